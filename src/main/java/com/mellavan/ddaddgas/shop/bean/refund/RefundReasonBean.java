/*
 * Pairs a reason's id with its text. Both are strings stored as set, and nothing here checks that
 * ids are unique or non-empty.
 */
package com.mellavan.ddaddgas.shop.bean.refund;

import java.io.Serializable;

/**
 * A refund reason offered to the user.
 */
public class RefundReasonBean implements Serializable {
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
