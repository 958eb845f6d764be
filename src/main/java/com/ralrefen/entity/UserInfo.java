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

	public UserInfo() {
		super();
	}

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

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserHomeAddress() {
		return userHomeAddress;
	}

	public void setUserHomeAddress(String userHomeAddress) {
		this.userHomeAddress = userHomeAddress;
	}

	public String getUserCompanyAddress() {
		return userCompanyAddress;
	}

	public void setUserCompanyAddress(String userCompanyAddress) {
		this.userCompanyAddress = userCompanyAddress;
	}

	public String getUserOtherAddress() {
		return userOtherAddress;
	}

	public void setUserOtherAddress(String userOtherAddress) {
		this.userOtherAddress = userOtherAddress;
	}

	public String getKinName() {
		return kinName;
	}

	public void setKinName(String kinName) {
		this.kinName = kinName;
	}

	public String getKinPhone() {
		return kinPhone;
	}

	public void setKinPhone(String kinPhone) {
		this.kinPhone = kinPhone;
	}

	public String getSendMessage() {
		return sendMessage;
	}

	public void setSendMessage(String sendMessage) {
		this.sendMessage = sendMessage;
	}

	@Override
	public String toString() {
		return "UserInfo [userName=" + userName + ", userPhone=" + userPhone
				+ ", userHomeAddress=" + userHomeAddress
				+ ", userCompanyAddress=" + userCompanyAddress
				+ ", userOtherAddress=" + userOtherAddress + ", kinName="
				+ kinName + ", kinPhone=" + kinPhone + ", sendMessage="
				+ sendMessage + "]";
	}

}
