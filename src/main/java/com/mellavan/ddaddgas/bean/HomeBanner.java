package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home banner service: {code, success:{rows:[{imgPath, imgUrl}]}}; imgPath is the picture, imgUrl the
 * page a tap opens.
 */
public class HomeBanner implements Serializable {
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
            private String imgPath;
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
