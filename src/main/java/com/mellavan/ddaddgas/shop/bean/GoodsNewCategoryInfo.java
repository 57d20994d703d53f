/*
 * Read-only nested shape of a goods list reply, unwrapped as data, then list, then Items. Each
 * item keeps its image, name and both prices as strings, so comparing or adding prices needs
 * parsing first. data and list are null when never set, so each level is checked before an item is
 * reached.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.util.List;

/**
 * Reply of the hot goods list: {data:{list:[{image, name, currPrice, marketPrice}]}}.
 */
public class GoodsNewCategoryInfo {
    private CategoryInfo data;

    public CategoryInfo getData() {
        return data;
    }

    public static class CategoryInfo {
        private List<Items> list;

        public List<Items> getList() {
            return list;
        }

        public static class Items {
            private String image;
            private String name;
            private String currPrice;
            private String marketPrice;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getCurrPrice() {
                return currPrice;
            }

            public String getMarketPrice() {
                return marketPrice;
            }
        }
    }
}
