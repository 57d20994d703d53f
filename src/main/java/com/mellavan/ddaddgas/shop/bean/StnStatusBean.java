/*
 * Wraps one station's status reply; the class itself declares only data, whose nested item pairs
 * each mode's status number with that mode's message.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * A station's service status: {code, message, data:{dcstatus, dcmsg, dtstatus, dtmsg}}; status 0 = the mode is closed.
 */
public class StnStatusBean extends BaseBean {
    /**
     * Null until set, so callers must check it before reading the item.
     */
    private StnStatusItemBean data;

    public StnStatusItemBean getData() {
        return data;
    }

    public void setData(StnStatusItemBean data) {
        this.data = data;
    }

    public static class StnStatusItemBean {
        /**
         * An int, so it reads 0, the closed value, when the reply leaves it out or nothing set it.
         */
        private int dcstatus;
        private String dcmsg;
        /**
         * Also defaults to 0, so an unset dt status reads as closed too; dtmsg goes with it.
         */
        private int dtstatus;
        private String dtmsg;

        public int getDcstatus() {
            return dcstatus;
        }

        public void setDcstatus(int dcstatus) {
            this.dcstatus = dcstatus;
        }

        public String getDcmsg() {
            return dcmsg;
        }

        public void setDcmsg(String dcmsg) {
            this.dcmsg = dcmsg;
        }

        public int getDtstatus() {
            return dtstatus;
        }

        public void setDtstatus(int dtstatus) {
            this.dtstatus = dtstatus;
        }

        public String getDtmsg() {
            return dtmsg;
        }

        public void setDtmsg(String dtmsg) {
            this.dtmsg = dtmsg;
        }
    }
}
