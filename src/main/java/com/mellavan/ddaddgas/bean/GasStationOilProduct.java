/*
 * Pairs an oil name with its StepPrice children; setChildren keeps the caller's list, so later
 * changes to that list show here.
 */
package com.mellavan.ddaddgas.bean;

import java.util.List;

public class GasStationOilProduct {
	private String oilName ;
	private List<StepPrice> children ;
	public String getOilName() {
		return oilName;
	}
	public void setOilName(String oilName) {
		this.oilName = oilName;
	}
	public List<StepPrice> getChildren() {
		return children;
	}
	public void setChildren(List<StepPrice> children) {
		this.children = children;
	}
	
}
