/*
 * Holds the int codes put in Message.what by the app's handlers and worker threads, mostly as GET_
 * request and RETURN_ reply pairs. A handler reacts only to the codes in its own switch, so two
 * codes with the same number are told apart only by which handler receives them.
 */
package com.ralrefen.constant;

public class HandlerConstant
{
	/**
	 * General outcomes: MyOrderFragment shows the String in msg.obj of RETURN_TRUE and
	 * RETURN_FALSE as a toast, and a fixed network message for RETURN_SERVICEERROR.
	 */
	public static final int RETURN_TRUE = 0;
	public static final int RETURN_FALSE = 1;
	public static final int RETURN_SERVICEERROR = 2;
	public static final int RETURN_VERSION = 3;//需要更新
	public static final int GET_USERINFO = 4;//获取用户信息
	public static final int RETURN_USERINFO = 5;//返回用户信息
	public static final int SUBMIT_USERINFO = 6;//提交用户信息
	public static final int GET_CANINVOICEVAULE = 7;//获取可开发票问题
	public static final int RETURN_CANINVOICEVAULE = 8;//返回可开发票问题
	public static final int SUBMIT_INVOICEINFO = 9;//开发票
	public static final int RETURN_INVOICFALSE = 10;//开发票提交失败
	/**
	 * obj is a String: "0" for the first load with a progress dialog, and any other value for a
	 * pull-down refresh.
	 */
	public static final int GET_MYODRDERINFO = 10;//获取我的订单信息
	/**
	 * obj carries the List<OrderInfo>, and arg1 is 1 when the reply answers a refresh.
	 */
	public static final int RETURN_MYODRDERINFO = 11;//返回我的订单信息
	public static final int GET_DRIVICEINFO = 12;// 获取司机列表
	public static final int RETURN_DRIVICEINFO = 13;// 返回司机列表
	public static final int GOTO_RESORDERACT = 14;//跳转到预约列表
	public static final int GET_PASSWORD = 15;// 获取密码
	public static final int LOGININ = 16;// 登入中
	public static final int RETURN_LOGININ = 17;//返回登入信息
	public static final int UPDATE_YE = 18;//修改余额
	public static final int RESERVATION = 19;// 发起预约
	public static final int RESERVATION_PHONE = 20;// 拨打电话
	public static final int GET_ACCBALANCE = 21;// 获取账户余额
	public static final int RETURN_ACCBALANCE = 22;// 返回账户余额
	public static final int GET_TN = 23;// 获取pay控件开发代码
	public static final int RETURN_TN = 24;// 返回
	public static final int UPDATE_UI = 25;// 刷新视图
	public static final int GET_ADDSERVICEINFO = 25;// 获取增值服务数据
	public static final int RETURN_ADDSERVICEINFO = 26;// 返回增值服务数据
	public static final int GET_PAYCODEINFO = 27;// 获取支付码
	public static final int RETURN_PAYCODEINFO = 28;// 返回支付码
	public static final int GET_TAXIMETERDATA = 29;//获取计价器数据
	public static final int RETURN_TAXIMETERDATA = 30;//返回计价器数据
	public static final int GEtEVALUATION = 31;//获取评价
}
