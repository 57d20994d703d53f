/*
 * Mirrors the points-list reply as Success, then rows, exposed through getters only. Unlike the
 * other replies it keeps no code field, so the reply's code is not read into it.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the points-list service: {code, success:{rows:[{type, amount, remark, createTime}]}}; type 1 = earned,
 * 0 = spent.
 */
public class PointsBean implements Serializable {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success implements Serializable {
        private List<Item> rows;

        public List<Item> getRows() {
            return rows;
        }

        public static class Item implements Serializable {
            /**
             * Type and amount are strings; a caller splitting earned from spent compares the type
             * text and must parse the amount before summing.
             */
            private String type;
            private String amount;
            private String remark;
            private String createTime;

            public String getType() {
                return type;
            }

            public String getAmount() {
                return amount;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
