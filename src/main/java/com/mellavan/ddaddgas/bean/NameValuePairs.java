/*
 * Pairs a name with a value, both plain strings set and read without checks, so null, empty or
 * duplicate names are all accepted.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * A name / value pair of a picker.
 */
public class NameValuePairs implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
