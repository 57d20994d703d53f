package com.mellavan.ddaddgas.shop.bean;

import java.util.List;

/**
 * Reply of PAY_URL: {data:[{name, istop, select}]}; name is one of EW_Constant.PAY_*, istop marks the
 * preselected channel.
 */
public class PayChannelBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private boolean istop;
        private boolean select;

        public String getName() {
            return name;
        }

        public boolean isIstop() {
            return istop;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
