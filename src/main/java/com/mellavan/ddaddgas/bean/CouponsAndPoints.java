/*
 * Gson-style reply of the points-and-coupons service: a code plus a nested success object with the
 * remaining points amount and the coupon count, both read as strings.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Reply of the points-and-coupons count service: {code, success:{remantAmount, coupons}}.
 */
public class CouponsAndPoints implements Serializable {
    private String code;
    private Success success;

    public String getCode() {
        return code;
    }

    public Success getSuccess() {
        return success;
    }

    /**
     * Both counts are strings, so callers have to parse them if they need numbers.
     */
    public static class Success implements Serializable {
        private String remantAmount;
        private String coupons;

        public String getRemantAmount() {
            return remantAmount;
        }

        public String getCoupons() {
            return coupons;
        }
    }
}
