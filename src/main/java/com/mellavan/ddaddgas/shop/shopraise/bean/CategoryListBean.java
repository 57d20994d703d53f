/*
 * Parse target of the station's category reply: the BaseBean part plus the data list, each entry
 * holding an id and a display label.
 */
package com.mellavan.ddaddgas.shop.shopraise.bean;

import com.mellavan.ddaddgas.shop.bean.BaseBean;

import java.util.List;

/**
 * A station's goods categories: {code, message, data:[{id, label}]}.
 */
public class CategoryListBean extends BaseBean {
    private List<CategoryInfo> data;

    public List<CategoryInfo> getData() {
        return data;
    }

    public void setData(List<CategoryInfo> data) {
        this.data = data;
    }

    /**
     * One category entry; its field names id and label match the reply keys.
     */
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
