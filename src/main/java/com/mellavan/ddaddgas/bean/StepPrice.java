/*
 * Holds one price step as two Strings, an oil price and the quantity it applies to, with no
 * parsing and no ordering between steps.
 */
package com.mellavan.ddaddgas.bean;

/**
 * 阶梯油价
 */
public class StepPrice {

    private  String oilPrice;//油价
    private  String oilAmount;//数量

    public String getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(String oilPrice) {
        this.oilPrice = oilPrice;
    }

    public String getOilAmount() {
        return oilAmount;
    }

    public void setOilAmount(String oilAmount) {
        this.oilAmount = oilAmount;
    }
}
