/*
 * Plain holder with no logic; fields stay null when the reply omits their keys, and a missing
 * titleArr gives null rather than an empty list, so code iterating it must check first.
 */
package com.mellavan.ddaddgas.shop.bean;

import java.util.List;

/**
 * Store wording (getGlobalJson): {title, titleArr:[{type}]}.
 */
public class NewDaoZITiBean {
    private String title;
    private List<TitleArr> titleArr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TitleArr> getTitleArr() {
        return titleArr;
    }

    public void setTitleArr(List<TitleArr> titleArr) {
        this.titleArr = titleArr;
    }

    public static class TitleArr {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
