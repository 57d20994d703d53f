/*
 * LitePal model, through DataSupport, for an advertisement picture that keeps a local file path, a
 * network URL and three reserved text fields behind plain getters and setters.
 */
package com.mellavan.ddaddgas.bean;

import org.litepal.crud.DataSupport;

public class AdPicture extends DataSupport{

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * 本地文件路径path
	 */
	private String imgPath;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * 网络文件路径url
	 */
	private String imgUrl;

	/**
	 * 预留字段
	 */
	private String equipSize;

	public String getEquipSize() {
		return equipSize;
	}

	public void setEquipSize(String equipSize) {
		this.equipSize = equipSize;
	}

	public String getEquipOs() {
		return equipOs;
	}

	public void setEquipOs(String equipOs) {
		this.equipOs = equipOs;
	}

	/**
	 * 预留字段
	 */
	private String equipOs;

	/**
	 * 预留字段
	 * 排序字段
	 */
	private String sorts;

	/**
	 * sorts holds text, so any ordering by it compares strings, and "10" sorts before "9".
	 */
	public String getSorts() {
		return sorts;
	}

	@Override
	public String toString() {
		return "AdPicture [imgPath=" + imgPath + ", imgUrl=" + imgUrl + ", equipSize=" + equipSize + ", equipOs="
				+ equipOs + ", sorts=" + sorts + "]";
	}

	public void setSorts(String sorts) {
		this.sorts = sorts;
	}
	
	
}
