/*
 * Serializable holder for six String values with matching getters and setters and no other
 * behaviour; nothing is checked or defaulted, so unset values read as null.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

public class WPayBean implements Serializable {

    /**
     * The accessor names mirror the field names exactly, underscores included, as in getMweb_url
     * and setPrepay_id.
     */
    private String acqcode;
    private String mweb_url;
    private String prepay_id;
    private String rescode;
    private String resinfor;
    private String trxtype;

    public String getAcqcode() {
        return acqcode;
    }

    public void setAcqcode(String acqcode) {
        this.acqcode = acqcode;
    }

    public String getMweb_url() {
        return mweb_url;
    }

    public void setMweb_url(String mweb_url) {
        this.mweb_url = mweb_url;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getRescode() {
        return rescode;
    }

    public void setRescode(String rescode) {
        this.rescode = rescode;
    }

    public String getResinfor() {
        return resinfor;
    }

    public void setResinfor(String resinfor) {
        this.resinfor = resinfor;
    }

    public String getTrxtype() {
        return trxtype;
    }

    public void setTrxtype(String trxtype) {
        this.trxtype = trxtype;
    }
}
