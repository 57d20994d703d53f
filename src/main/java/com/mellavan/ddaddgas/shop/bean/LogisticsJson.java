/*
 * Tracking reply that inherits code and message from BaseBean and adds a list of status entries.
 * Each DataBean carries a status description and a time string, both settable, and three further
 * strings with getters only, which Java callers can read but not change.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.util.List;

/**
 * Delivery tracking: {code, message, data:[{statusDesc, statusTime}]}.
 */
public class LogisticsJson extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String statusDesc;
        private String statusTime;
        private String type;
        private String eclpSoNo;
        private String waybillNo;

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(String statusTime) {
            this.statusTime = statusTime;
        }

        public String getType() {
            return type;
        }

        public String getEclpSoNo() {
            return eclpSoNo;
        }

        public String getWaybillNo() {
            return waybillNo;
        }
    }
}
