/*
 * Mirrors the hot-station reply in three levels (code, a Success wrapper, then a list of rows),
 * each reachable only through getters. Reaching a row means calling getSuccess().getRows() and
 * checking each level for null, since a reply missing success or rows leaves those fields null.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the hot-station service: {code, success:{rows:[{stnName, remark}]}}; remark is the
 * station code.
 */
public class HotStationBean implements Serializable {
    private String code;
    private Success success;

    public String getCode() {
        return code;
    }

    public Success getSuccess() {
        return success;
    }

    public static class Success implements Serializable {
        private List<Item> rows;

        public List<Item> getRows() {
            return rows;
        }

        public static class Item implements Serializable {
            private String stnName;
            private String remark;

            public String getStnName() {
                return stnName;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
