/*
 * Adds a data object to the envelope inherited from BaseBean; data holds the order list, and each
 * order row carries its own lines as OcOrderdetailsBean entries. There is no logic, and absent
 * keys leave fields null or 0.
 */
package com.mellavan.ddaddgas.shop.bean;

import com.mellavan.ddaddgas.shop.bean.order.OcOrderdetailsBean;
import java.math.BigDecimal;
import java.util.List;

/**
 * One page of the user's shop orders: {code, message, data:{orderList:[...]}}.
 */
public class NewOrderListBean extends BaseBean {
    private OrderDataBean data;

    public OrderDataBean getData() {
        return data;
    }

    public void setData(OrderDataBean data) {
        this.data = data;
    }

    public static class OrderDataBean {
        /**
         * Null, not empty, when the reply has no orderList key.
         */
        private List<OrderListInfoBean> orderList;

        public List<OrderListInfoBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListInfoBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListInfoBean {
            private String billno;
            private String stnname;
            /**
             * Status and type are text codes; compare them with equals, not ==.
             */
            private String orderstatus;
            private String ordertype;
            /**
             * Kept as the reply's text and not parsed here.
             */
            private String createdate;
            /**
             * Exact decimal; compare totals with compareTo, since equals also checks scale and new
             * BigDecimal("2.0").equals(new BigDecimal("2.00")) is false.
             */
            private BigDecimal sstotal;
            /**
             * Has a getter but no setter, so only direct field writes such as reflective parsing
             * fill it; otherwise it reads 0.
             */
            private int urgentservice;
            /**
             * The order's lines; null when the key is absent.
             */
            private List<OcOrderdetailsBean> detail;

            public String getBillno() {
                return billno;
            }

            public void setBillno(String billno) {
                this.billno = billno;
            }

            public String getStnname() {
                return stnname;
            }

            public void setStnname(String stnname) {
                this.stnname = stnname;
            }

            public String getOrderstatus() {
                return orderstatus;
            }

            public void setOrderstatus(String orderstatus) {
                this.orderstatus = orderstatus;
            }

            public String getOrdertype() {
                return ordertype;
            }

            public void setOrdertype(String ordertype) {
                this.ordertype = ordertype;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public BigDecimal getSstotal() {
                return sstotal;
            }

            public void setSstotal(BigDecimal sstotal) {
                this.sstotal = sstotal;
            }

            public int getUrgentservice() {
                return urgentservice;
            }

            public List<OcOrderdetailsBean> getDetail() {
                return detail;
            }

            public void setDetail(List<OcOrderdetailsBean> detail) {
                this.detail = detail;
            }
        }
    }
}
