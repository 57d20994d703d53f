/*
 * Holds one points record (amount, remark and creation time, all strings) readable through getters
 * only; the amount must be parsed before any sum.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * One points record of the user.
 */
public class IntegrationDetails implements Serializable {
    private String integration;
    private String remark;
    private String createTime;

    public String getIntegration() {
        return integration;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
