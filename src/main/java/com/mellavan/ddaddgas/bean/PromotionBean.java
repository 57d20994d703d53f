/*
 * Holds three amount strings for a promotion: the amount after it, the amount before it and the
 * promotion amount itself. All three are set together through the constructor and can be changed
 * one at a time through the setters.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

public class PromotionBean implements Serializable{
    private	String afterPromotionAmont;
    private	String beforPromotionAmont;
    private	String promotionAmont;
	/**
	 * Argument order is after, before, promotion, and values are stored with no arithmetic: new
	 * PromotionBean("90", "100", "10") keeps exactly those strings, and nothing checks that before
	 * minus promotion equals after. Because only this constructor is declared, Java supplies no
	 * no-argument constructor.
	 */
	public PromotionBean(String afterPromotionAmont, String beforPromotionAmont,String promotionAmont) {
		super();
		this.afterPromotionAmont = afterPromotionAmont;
		this.beforPromotionAmont = beforPromotionAmont;
		this.promotionAmont = promotionAmont;
	}
	public void setAfterPromotionAmont(String afterPromotionAmont) {
		this.afterPromotionAmont = afterPromotionAmont;
	}
	public String getAfterPromotionAmont() {
		return afterPromotionAmont;
	}
	public void setBeforPromotionAmont(String beforPromotionAmont) {
		this.beforPromotionAmont = beforPromotionAmont;
	}
	public String getBeforPromotionAmont() {
		return beforPromotionAmont;
	}
	public void setPromotionAmont(String promotionAmont) {
		this.promotionAmont = promotionAmont;
	}
	public String getPromotionAmont() {
		return promotionAmont;
	}
	@Override
	public String toString() {
		return "PromotionBean [afterPromotionAmont=" + afterPromotionAmont
				+ ", beforPromotionAmont=" + beforPromotionAmont
				+ ", promotionAmont=" + promotionAmont + "]";
	}
}
