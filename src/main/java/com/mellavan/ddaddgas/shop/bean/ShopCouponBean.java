/*
 * Plain holder with no logic; chick and usedWithCoin are its only booleans and both default to
 * false.
 */
package com.mellavan.ddaddgas.shop.bean;

/**
 * A coupon or voucher row of the fill-order picker; chick marks it chosen.
 */
public class ShopCouponBean {
    private String couponCode;
    private String name;
    /**
     * The amount is text; parse it, for example with new BigDecimal(money), before any arithmetic,
     * and expect a parse error on non-numeric text.
     */
    private String money;
    private String description;
    /**
     * Defaults to false, so a new row starts unchosen.
     */
    private boolean chick;
    /**
     * Primitive, so a reply without the key reads as false.
     */
    private boolean usedWithCoin;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public boolean isUsedWithCoin() {
        return usedWithCoin;
    }

    public void setUsedWithCoin(boolean usedWithCoin) {
        this.usedWithCoin = usedWithCoin;
    }
}
