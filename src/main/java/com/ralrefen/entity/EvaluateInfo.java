/*
 * Holds one rating record that ties a star count and a text to the IDs of a dri, a user and a
 * form. The text has two sources: evaluate, and evaluateValue as a fallback, which getEvaluate and
 * toString copy into evaluate the first time they find it null.
 */
package com.ralrefen.entity;

/**
 * 订单评价表
 * 
 *
 */
public class EvaluateInfo {
	private String evaluate = null;
	private String evaluateValue = null;
	private String starNum = null;
	private String resTime = null;
	private String driID = null;
	private String userID = null;
	private String formID = null;

	public EvaluateInfo() {
		super();
	}

	public EvaluateInfo(String evaluate, String starNum, String resTime,
			String driID, String userID, String formID) {
		super();
		// evaluateValue has not been set at this point, so a null evaluate argument leaves the
		// field null, and the fallback only takes effect later in getEvaluate.
		if (evaluate == null) {
			this.evaluate = evaluateValue;
		} else {
			this.evaluate = evaluate;
		}

		this.starNum = starNum;
		this.resTime = resTime;
		this.driID = driID;
		this.userID = userID;
		this.formID = formID;
	}

	public String getEvaluateValue() {
		return evaluateValue;
	}

	public void setEvaluateValue(String evaluateValue) {
		this.evaluateValue = evaluateValue;
	}

	public String getEvaluate() {
		// Once the value is copied, evaluate no longer follows evaluateValue, so a
		// setEvaluateValue call made after this getter has run does not change what it returns.
		if (evaluate == null) {
			evaluate = evaluateValue;
		}
		return evaluate;
	}

	public void setEvaluate(String evaluate) {

		this.evaluate = evaluate;
	}

	public String getStarNum() {
		return starNum;
	}

	public void setStarNum(String starNum) {
		this.starNum = starNum;
	}

	public String getResTime() {
		return resTime;
	}

	public void setResTime(String resTime) {
		this.resTime = resTime;
	}

	public String getDriID() {
		return driID;
	}

	public void setDriID(String driID) {
		this.driID = driID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getFormID() {
		return formID;
	}

	public void setFormID(String formID) {
		this.formID = formID;
	}

	@Override
	public String toString() {
		if (evaluate == null) {
			evaluate = evaluateValue;
		}
		return "EvaluateInfo [evaluate=" + evaluate + ", starNum=" + starNum
				+ ", resTime=" + resTime + ", driID=" + driID + ", userID="
				+ userID + ", formID=" + formID + "]";
	}

}
