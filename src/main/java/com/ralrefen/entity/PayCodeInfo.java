/*
 * Holds one pay code entry as seven nullable strings: the code, its name and type, a value, a
 * state, a dayOrNight marker and an expiry date. It declares no constructor, so instances come
 * from the implicit no-argument one and are filled through setters.
 */
package com.ralrefen.entity;

import java.io.Serializable;

/**
 * 支付码相关
 * 
 */
public class PayCodeInfo implements Serializable {
	private String payCode = null;
	private String payCodeName = null;
	private String payCodeType = null;
	private String payValue = null;
	private String payState = null;
	private String dayOrNight = null;
	/**
	 * expiryDate is plain text, and nothing here parses it or compares it with the current time,
	 * so callers must check expiry.
	 */
	private String expiryDate = null;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getPayCodeName() {
		return payCodeName;
	}

	public void setPayCodeName(String payCodeName) {
		this.payCodeName = payCodeName;
	}

	public String getPayCodeType() {
		return payCodeType;
	}

	public void setPayCodeType(String payCodeType) {
		this.payCodeType = payCodeType;
	}

	public String getPayValue() {
		return payValue;
	}

	public void setPayValue(String payValue) {
		this.payValue = payValue;
	}

	public String getDayOrNight() {
		return dayOrNight;
	}

	public void setDayOrNight(String dayOrNight) {
		this.dayOrNight = dayOrNight;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	@Override
	public String toString() {
		// Fields are printed in declaration order, so payState comes before dayOrNight, although
		// their accessors appear in the other order.
		return "PayCodeInfo [payCode=" + payCode + ", payCodeName="
				+ payCodeName + ", payCodeType=" + payCodeType + ", payValue="
				+ payValue + ", payState=" + payState + ", dayOrNight="
				+ dayOrNight + ", expiryDate=" + expiryDate + "]";
	}

}
