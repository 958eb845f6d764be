/*
 * Carries twelve string fields as a serializable bean, filled either by the no-argument
 * constructor plus setters or all at once by the twelve-argument constructor. Every field, the
 * coordinates included, is a String that defaults to null, so callers must parse any numeric
 * values themselves. toString renders the fields in declaration order for logging.
 */
package com.ralrefen.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM computes one from the
 * class shape, and adding or removing fields changes it.
 */
public class DriInfo implements Serializable {
	private String driID = null;
	private String driPho = null;
	private String driName = null;
	private String driPhone = null;
	private String driRange = null;
	private String driStar = null;
	private String driIDidentity = null;
	private String driTime = null;
	private String driYear = null;
	private String driState = null;
	/**
	 * Coordinates are stored as text, and neither the constructor nor the setters check their
	 * range or format.
	 */
	private String lat = null;
	private String lng = null;

	public DriInfo() {
		super();
	}

	/**
	 * 此处是详细初始化
	 * 
	 * @param driID
	 * @param driPho
	 * @param driName
	 * @param driPhone
	 * @param driRange
	 * @param driStar
	 * @param driIDidentity
	 * @param driTime
	 * @param driYear
	 * @param driState
	 * @param driLat
	 * @param driLng
	 */
	public DriInfo(String driID, String driPho, String driName, String driPhone, String driRange, String driStar,
			String driIDidentity, String driTime, String driYear, String driState, String driLat, String driLng) {
		super();
		this.driID = driID;
		this.driPho = driPho;
		this.driName = driName;
		this.driPhone = driPhone;
		this.driRange = driRange;
		this.driStar = driStar;
		this.driIDidentity = driIDidentity;
		this.driTime = driTime;
		this.driYear = driYear;
		this.driState = driState;
		// The constructor parameters driLat and driLng go into the fields lat and lng, whose
		// accessors are getLat and getLng rather than following the dri prefix.
		this.lat = driLat;
		this.lng = driLng;
	}

	public String getDriID() {
		return driID;
	}

	public void setDriID(String driID) {
		this.driID = driID;
	}

	public String getDriPho() {
		return driPho;
	}

	public void setDriPho(String driPho) {
		this.driPho = driPho;
	}

	public String getDriName() {
		return driName;
	}

	public void setDriName(String driName) {
		this.driName = driName;
	}

	public String getDriPhone() {
		return driPhone;
	}

	public void setDriPhone(String driPhone) {
		this.driPhone = driPhone;
	}

	public String getDriRange() {
		return driRange;
	}

	public void setDriRange(String driRange) {
		this.driRange = driRange;
	}

	public String getDriStar() {
		return driStar;
	}

	public void setDriStar(String driStar) {
		this.driStar = driStar;
	}

	public String getDriIDidentity() {
		return driIDidentity;
	}

	public void setDriIDidentity(String driIDidentity) {
		this.driIDidentity = driIDidentity;
	}

	public String getDriTime() {
		return driTime;
	}

	public void setDriTime(String driTime) {
		this.driTime = driTime;
	}

	public String getDriYear() {
		return driYear;
	}

	public void setDriYear(String driYear) {
		this.driYear = driYear;
	}

	public String getDriState() {
		return driState;
	}

	public void setDriState(String driState) {
		this.driState = driState;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	@Override
	public String toString() {
		// The labels driPhoUrlName, driLat and driLng differ from the field names driPho, lat and
		// lng, so searches through logs must use these labels.
		return "DriInfo [driID=" + driID + ", driPhoUrlName=" + driPho + ", driName=" + driName + ", driPhone="
				+ driPhone + ", driRange=" + driRange + ", driStar=" + driStar + ", driIDidentity=" + driIDidentity
				+ ", driTime=" + driTime + ", driYear=" + driYear + ", driState=" + driState + ", driLat=" + lat
				+ ", driLng=" + lng + "]";
	}

}
