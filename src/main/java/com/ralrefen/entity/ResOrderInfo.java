/*
 * Holds one booking as nullable strings: the user's ID and tel, resTime, startPos, desPos and
 * driNum. It offers an empty constructor for filling through setters, and a six-argument
 * constructor whose parameters follow the field order.
 */
package com.ralrefen.entity;

import java.io.Serializable;

/**
 * 预约订单相关
 * 
 */
public class ResOrderInfo implements Serializable {
	private String userID = null;
	private String userTel = null;
	private String resTime = null;
	private String startPos = null;
	private String desPos = null;
	/**
	 * driNum is stored as text and is never parsed or checked here, so callers must convert it and
	 * handle null.
	 */
	private String driNum = null;

	public ResOrderInfo() {
		super();
	}

	public ResOrderInfo(String userID, String userTel, String resTime,
			String startPos, String desPos, String driNum) {
		super();
		this.userID = userID;
		this.userTel = userTel;
		this.resTime = resTime;
		this.startPos = startPos;
		this.desPos = desPos;
		this.driNum = driNum;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserTel() {
		return userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}

	public String getResTime() {
		return resTime;
	}

	public void setResTime(String resTime) {
		this.resTime = resTime;
	}

	public String getStartPos() {
		return startPos;
	}

	public void setStartPos(String startPos) {
		this.startPos = startPos;
	}

	public String getDesPos() {
		return desPos;
	}

	public void setDesPos(String desPos) {
		this.desPos = desPos;
	}

	public String getDriNum() {
		return driNum;
	}

	public void setDriNum(String driNum) {
		this.driNum = driNum;
	}

	@Override
	public String toString() {
		// Fields are printed in declaration order, and any field that is still unset appears as
		// null.
		return "ResOrderInfo [userID=" + userID + ", userTel=" + userTel
				+ ", resTime=" + resTime + ", startPos=" + startPos
				+ ", desPos=" + desPos + ", driNum=" + driNum + "]";
	}

}
