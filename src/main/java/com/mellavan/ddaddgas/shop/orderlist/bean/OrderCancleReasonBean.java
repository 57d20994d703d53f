/*
 * Models one reply holding a list of cancel reasons, each an id with its reason text; the getters
 * and setters only read and replace the fields.
 */
package com.mellavan.ddaddgas.shop.orderlist.bean;

import com.mellavan.ddaddgas.shop.bean.BaseBean;

import java.util.List;

/**
 * Reasons offered for cancelling an unpaid shop order: {code, message, data:[{id, reason}]}.
 */
public class OrderCancleReasonBean extends BaseBean {
    /**
     * Stays null until setData is called or the reply is parsed into it, so check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One reason entry; both fields are null until set.
     */
    public static class DataBean {
        private String id;
        private String reason;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
