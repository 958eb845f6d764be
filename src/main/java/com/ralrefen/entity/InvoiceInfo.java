/*
 * Holds the data for one invoice request as strings: a user ID, invoiceVaule, invoiceHead, and the
 * name, phone and address of the recipient. It is built only through its six-argument constructor,
 * and its fields are then read or changed through getters and setters.
 */
package com.ralrefen.entity;

import java.io.Serializable;

/**
 * 发票
 * 
 *
 */
public class InvoiceInfo implements Serializable {
	private String userID = null;
	/**
	 * The field keeps the spelling invoiceVaule, which also names its accessors getInvoiceVaule
	 * and setInvoiceVaule.
	 */
	private String invoiceVaule = null;
	private String invoiceHead = null;
	private String recipientsName = null;
	private String recipientsPhone = null;
	private String recipientsAddress = null;

	/**
	 * Because this is the only constructor, the implicit no-argument one does not exist, so tools
	 * that create an empty instance and then call setters cannot build this class.
	 */
	public InvoiceInfo(String userID, String invoiceVaule, String invoiceHead,
			String recipientsName, String recipientsPhone,
			String recipientsAddress) {
		super();
		this.userID = userID;
		this.invoiceVaule = invoiceVaule;
		this.invoiceHead = invoiceHead;
		this.recipientsName = recipientsName;
		this.recipientsPhone = recipientsPhone;
		this.recipientsAddress = recipientsAddress;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getInvoiceVaule() {
		return invoiceVaule;
	}

	public void setInvoiceVaule(String invoiceVaule) {
		this.invoiceVaule = invoiceVaule;
	}

	public String getInvoiceHead() {
		return invoiceHead;
	}

	public void setInvoiceHead(String invoiceHead) {
		this.invoiceHead = invoiceHead;
	}

	public String getRecipientsName() {
		return recipientsName;
	}

	public void setRecipientsName(String recipientsName) {
		this.recipientsName = recipientsName;
	}

	public String getRecipientsPhone() {
		return recipientsPhone;
	}

	public void setRecipientsPhone(String recipientsPhone) {
		this.recipientsPhone = recipientsPhone;
	}

	public String getRecipientsAddress() {
		return recipientsAddress;
	}

	public void setRecipientsAddress(String recipientsAddress) {
		this.recipientsAddress = recipientsAddress;
	}

	@Override
	public String toString() {
		return "InvoiceInfo [userID=" + userID + ", invoiceVaule="
				+ invoiceVaule + ", invoiceHead=" + invoiceHead
				+ ", recipientsName=" + recipientsName + ", recipientsPhone="
				+ recipientsPhone + ", recipientsAddress=" + recipientsAddress
				+ "]";
	}

}
