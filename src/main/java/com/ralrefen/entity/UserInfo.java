/*
 * Serializable profile record: name, phone, three addresses, a kin contact and an SMS flag. Values
 * are set through the eight-argument constructor and read through getters.
 */
package com.ralrefen.entity;

import java.io.Serializable;

/**
 * 用户个人资料
 * 
 */
public class UserInfo implements Serializable {
	private String userName = null;
	private String userPhone = null;
	private String userHomeAddress = null;
	private String userCompanyAddress = null;
	private String userOtherAddress = null;
	private String kinName = null;
	private String kinPhone = null;
	private String sendMessage = null;// "0" 发送短信, "1" 不发送

	/**
	 * Leaves every field null, and there are no setters, so only reflection or deserialization can
	 * fill such an instance.
	 */
	public UserInfo() {
		super();
	}

	/**
	 * Arguments go in declaration order; all are Strings, so swapping two at a call site still
	 * compiles.
	 */
	public UserInfo(String userName, String userPhone, String userHomeAddress,
			String userCompanyAddress, String userOtherAddress,
			String kinName, String kinPhone, String sendMessage) {
		super();
		this.userName = userName;
		this.userPhone = userPhone;
		this.userHomeAddress = userHomeAddress;
		this.userCompanyAddress = userCompanyAddress;
		this.userOtherAddress = userOtherAddress;
		this.kinName = kinName;
		this.kinPhone = kinPhone;
		this.sendMessage = sendMessage;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserHomeAddress() {
		return userHomeAddress;
	}

	public String getUserCompanyAddress() {
		return userCompanyAddress;
	}

	public String getUserOtherAddress() {
		return userOtherAddress;
	}

	public String getKinName() {
		return kinName;
	}

	public String getKinPhone() {
		return kinPhone;
	}

	public String getSendMessage() {
		return sendMessage;
	}

	@Override
	public String toString() {
		// The output includes phone numbers and addresses, so it carries personal data into logs.
		return "UserInfo [userName=" + userName + ", userPhone=" + userPhone
				+ ", userHomeAddress=" + userHomeAddress
				+ ", userCompanyAddress=" + userCompanyAddress
				+ ", userOtherAddress=" + userOtherAddress + ", kinName="
				+ kinName + ", kinPhone=" + kinPhone + ", sendMessage="
				+ sendMessage + "]";
	}

}
