package com.mellavan.ddaddgas.shop.shopraise.bean;

import java.util.List;

/**
 * A station's goods categories: {code, message, data:[{id, label}]}.
 */
public class CategoryListBean {
    private int code;
    private String message;
    private List<CategoryInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CategoryInfo> getData() {
        return data;
    }

    public void setData(List<CategoryInfo> data) {
        this.data = data;
    }

    public static class CategoryInfo {
        private String id;
        private String label;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
