/*
 * Maps a list of button texts with no logic; each item holds four strings that stay null when
 * their keys are absent.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Texts of the pickup-mode buttons: {data:[{button, buttonName, mainTitle, subTitle}]}.
 */
public class StationWenAnBean {
    /**
     * Null, not empty, when the reply has no data key.
     */
    private List<StationWenAnItemBean> data;

    public List<StationWenAnItemBean> getData() {
        return data;
    }

    public void setData(List<StationWenAnItemBean> data) {
        this.data = data;
    }

    /**
     * Only the item is Serializable, so single items can go through Java serialization but the
     * outer StationWenAnBean cannot; serializing it throws NotSerializableException.
     */
    public static class StationWenAnItemBean implements Serializable {
        private String button;
        private String buttonName;
        private String mainTitle;
        private String subTitle;

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
