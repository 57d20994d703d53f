/*
 * Mirrors the station-info reply as a tree: Success holds the branch services as plain strings, an
 * "other" text, and a price list in which each oil name owns child rows of amount and price. Every
 * level is reached only through getters, and any list may be null when its key is absent. Callers
 * therefore walk success, then priceList, then children, checking each level.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the station-info service: {code, success:{branchService:[String], other,
 * priceList:[{oilName, children:[{oilAmount, oilPrice}]}]}}.
 */
public class StationInfo implements Serializable {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success implements Serializable {
        private List<String> branchService;
        private String other;
        private List<PriceItem> priceList;

        public List<String> getBranchService() {
            return branchService;
        }

        public String getOther() {
            return other;
        }

        public List<PriceItem> getPriceList() {
            return priceList;
        }

        public static class PriceItem implements Serializable {
            private String oilName;
            private List<ChildItem> children;

            public String getOilName() {
                return oilName;
            }

            public List<ChildItem> getChildren() {
                return children;
            }

            public static class ChildItem implements Serializable {
                /**
                 * Amount and price stay strings; any total or comparison needs parsing first.
                 */
                private String oilAmount;
                private String oilPrice;

                public String getOilAmount() {
                    return oilAmount;
                }

                public String getOilPrice() {
                    return oilPrice;
                }
            }
        }
    }
}
