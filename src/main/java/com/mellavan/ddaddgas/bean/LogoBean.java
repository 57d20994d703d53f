/*
 * Plain holder for an image path together with its device OS and size; all three are Strings with
 * unchecked setters.
 */
package com.mellavan.ddaddgas.bean;

/**
 * app启动页面图片
 */
public class LogoBean {
	/**url地址*/
	private String imgPath;
	/**设备类型*/
	private String equipOs;
	/**图片尺寸*/
	private String equipSize;
	
	public LogoBean() {
		super();
	}

	/**
	 * Sets the path and size only; equipOs stays null until setEquipOs is called.
	 */
	public LogoBean(String imgPath, String equipSize) {
		super();
		this.imgPath = imgPath;
		this.equipSize = equipSize;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getEquipOs() {
		return equipOs;
	}

	public void setEquipOs(String equipOs) {
		this.equipOs = equipOs;
	}

	public String getEquipSize() {
		return equipSize;
	}

	public void setEquipSize(String equipSize) {
		this.equipSize = equipSize;
	}
}
