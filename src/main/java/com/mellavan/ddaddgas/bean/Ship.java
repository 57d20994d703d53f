/*
 * Holds one vessel record with its type, fuel, segment and registry ids and their display names,
 * tonnage, default flag, status, sort order, tenant and owner details, read and written through
 * plain accessors. Values are stored as given, with no checks against the codes noted beside the
 * fields, and toString prints them all for logging. The fixed serialVersionUID keeps serialized
 * instances readable across builds as long as the fields stay compatible.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * 资深油友——船舶实体类
 * 
 */
public class Ship implements Serializable {
	private static final long serialVersionUID = 9039212248274014507L;
	/**
	 * Kept as a String, so ids compare and sort as text: "10" sorts before "9".
	 */
	private String vesselid; /* 船舶自增id */
	/**
	 * Each coded field (vesselType, fuelType, segmentid, registryid) has a matching name field.
	 * The two are set independently, so a code and its name agree only if the caller sets both.
	 */
	private String vesselType; /* 船舶类型 */
	private String vesselTypeName; /* 船舶类型名称 */
	private String userid;
	private String vesselName; /* 船舶名称 */
	private String fuelType; /* 燃料类型 */
	private String segmentid; /* 航次id */
	private String registryid; /* 船舶关联ID */
	private String fueltypeName; /* 燃料类型名称 */
	private String segmentName; /* 航次名称 */
	private String registryName; /* 船舶关联名称 */
	/**
	 * setDefaultVessel accepts any string. Per the note, only "Y" and "N" carry meaning, and
	 * lowercase or other values are not normalized.
	 */
	private String defaultVessel; /* 默认船舶(N：不是默认船，Y：是默认船) */
	/**
	 * dwt, status and sorts are boxed types, so each is null until set, and unboxing a null (for
	 * example comparing status == 0) throws NullPointerException.
	 */
	private Double dwt; /* 船舶总吨位 */
	private String creator;
	private String updateUser;
	private Integer status; /* 是否可用(0:可用，1：不可用) */
	private Integer sorts; /* 排序字段 */
	private String tenantid; /* 租户id */
	/**
	 * userName, userTrueName and userPhone sit alongside userid but are filled separately, and
	 * nothing here looks them up from the id.
	 */
	private String userName;
	private String userTrueName;
	private String userPhone;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserTrueName() {
		return userTrueName;
	}

	public void setUserTrueName(String userTrueName) {
		this.userTrueName = userTrueName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getVesselType() {
		return vesselType;
	}

	public void setVesselType(String vesselType) {
		this.vesselType = vesselType;
	}

	public String getVesselTypeName() {
		return vesselTypeName;
	}

	public void setVesselTypeName(String vesselTypeName) {
		this.vesselTypeName = vesselTypeName;
	}

	public String getDefaultVessel() {
		return defaultVessel;
	}

	public void setDefaultVessel(String defaultVessel) {
		this.defaultVessel = defaultVessel;
	}

	public String getVesselid() {
		return vesselid;
	}

	public void setVesselid(String vesselid) {
		this.vesselid = vesselid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getVesselName() {
		return vesselName;
	}

	public void setVesselName(String vesselName) {
		this.vesselName = vesselName;
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public String getSegmentid() {
		return segmentid;
	}

	public void setSegmentid(String segmentid) {
		this.segmentid = segmentid;
	}

	public String getRegistryid() {
		return registryid;
	}

	public void setRegistryid(String registryid) {
		this.registryid = registryid;
	}

	public String getFueltypeName() {
		return fueltypeName;
	}

	public void setFueltypeName(String fueltypeName) {
		this.fueltypeName = fueltypeName;
	}

	public String getSegmentName() {
		return segmentName;
	}

	public void setSegmentName(String segmentName) {
		this.segmentName = segmentName;
	}

	public String getRegistryName() {
		return registryName;
	}

	public void setRegistryName(String registryName) {
		this.registryName = registryName;
	}

	public Double getDwt() {
		return dwt;
	}

	public void setDwt(Double dwt) {
		this.dwt = dwt;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getSorts() {
		return sorts;
	}

	public void setSorts(Integer sorts) {
		this.sorts = sorts;
	}

	public String getTenantid() {
		return tenantid;
	}

	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

	@Override
	public String toString() {
		// Prints all twenty-one fields in declaration order, so a new field shows up only if it is
		// added to this chain.
		return "Ship [vesselid=" + vesselid + ", vesselType=" + vesselType
				+ ", vesselTypeName=" + vesselTypeName + ", userid=" + userid
				+ ", vesselName=" + vesselName + ", fuelType=" + fuelType
				+ ", segmentid=" + segmentid + ", registryid=" + registryid
				+ ", fueltypeName=" + fueltypeName + ", segmentName="
				+ segmentName + ", registryName=" + registryName
				+ ", defaultVessel=" + defaultVessel + ", dwt=" + dwt
				+ ", creator=" + creator + ", updateUser=" + updateUser
				+ ", status=" + status + ", sorts=" + sorts + ", tenantid="
				+ tenantid + ", userName=" + userName + ", userTrueName="
				+ userTrueName + ", userPhone=" + userPhone + "]";
	}

}
