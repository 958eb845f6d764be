/*
 * Holds one order as thirteen nullable strings: its ID, the dri's ID, phone, name and staff id,
 * resTime, orderState, startPos and desPos, cost and costWay, and the evaluation flag and content.
 * It can be built empty and filled with setters, or filled at once by the thirteen-argument
 * constructor. toString lists every field for logging.
 */
package com.ralrefen.entity;

import java.io.Serializable;

/**
 * 订单相关
 * 
 */
public class OrderInfo implements Serializable {

	/**
	 * No field is validated or converted, and cost and the isevaluate flag stay text, so
	 * comparisons and arithmetic are left to callers.
	 */
	private String orderID = null;
	private String driID = null;
	private String driPhone = null;
	private String driName = null;
	private String resTime = null;
	private String orderState = null;
	private String driStaffid = null;
	private String startPos = null;
	private String desPos = null;
	private String cost = null;
	private String costWay = null;
	private String evaluateContent = null;
	private String isevaluate = null;

	public OrderInfo() {
		super();
	}

	public OrderInfo(String orderID, String driID, String driPhone,
			String driName, String resTime, String orderState,
			String driStaffid, String startPos, String desPos, String cost,
			String costWay, String isevaluate, String evaluateContent) {
		super();
		this.orderID = orderID;
		this.driID = driID;
		this.driPhone = driPhone;
		this.driName = driName;
		this.resTime = resTime;
		this.orderState = orderState;
		this.driStaffid = driStaffid;
		this.startPos = startPos;
		this.desPos = desPos;
		this.cost = cost;
		this.costWay = costWay;
		// Positional order matters here because isevaluate comes before evaluateContent in the
		// parameter list, the reverse of the field declarations. Swapping these two arguments
		// still compiles, since both are String.
		this.isevaluate = isevaluate;
		this.evaluateContent = evaluateContent;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getDriID() {
		return driID;
	}

	public void setDriID(String driID) {
		this.driID = driID;
	}

	public String getDriPhone() {
		return driPhone;
	}

	public void setDriPhone(String driPhone) {
		this.driPhone = driPhone;
	}

	public String getDriName() {
		return driName;
	}

	public void setDriName(String driName) {
		this.driName = driName;
	}

	public String getResTime() {
		return resTime;
	}

	public void setResTime(String resTime) {
		this.resTime = resTime;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getDriStaffid() {
		return driStaffid;
	}

	public void setDriStaffid(String driStaffid) {
		this.driStaffid = driStaffid;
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

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCostWay() {
		return costWay;
	}

	public void setCostWay(String costWay) {
		this.costWay = costWay;
	}

	public String getIsevaluate() {
		return isevaluate;
	}

	public void setIsevaluate(String isevaluate) {
		this.isevaluate = isevaluate;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}

	@Override
	public String toString() {
		// Follows the field declaration order, so evaluateContent is printed before isevaluate,
		// the opposite of the constructor's parameter order.
		return "OrderInfo [orderID=" + orderID + ", driID=" + driID
				+ ", driPhone=" + driPhone + ", driName=" + driName
				+ ", resTime=" + resTime + ", orderState=" + orderState
				+ ", driStaffid=" + driStaffid + ", startPos=" + startPos
				+ ", desPos=" + desPos + ", cost=" + cost + ", costWay="
				+ costWay + ", evaluateContent=" + evaluateContent
				+ ", isevaluate=" + isevaluate + "]";
	}

}
