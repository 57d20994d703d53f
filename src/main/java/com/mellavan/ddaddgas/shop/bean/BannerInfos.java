/*
 * Read-only reply shape: a numeric result code and a list of link and image pairs. Only getters
 * exist, so the values come from the parser that fills the object.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.util.List;

/**
 * Reply of REQUEST_FINDADVERTINFO: {retCode:1, data:[{imgPath, imgUrl}]}.
 */
public class BannerInfos {
    private int retCode;
    private List<BannerData> data;

    public int getRetCode() {
        return retCode;
    }

    public List<BannerData> getData() {
        return data;
    }

    public static class BannerData {
        private String imgPath;
        private String imgUrl;

        public String getImgPath() {
            return imgPath;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
