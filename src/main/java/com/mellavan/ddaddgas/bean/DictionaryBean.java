package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * A name / value entry of a picker or spinner (value is the code sent to the server), with its parent's code.
 * Sorted by code.
 */
public class DictionaryBean implements Serializable, Comparable<DictionaryBean> {
    private String name;
    private String value;
    private String parentId;

    public DictionaryBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public DictionaryBean(String name, String value, String parentId) {
        this(name, value);
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(DictionaryBean other) {
        return value.compareTo(other.value);
    }
}
