/*
 * Holds server addresses: two base URLs and the names of the server endpoints the app calls, such
 * as login, order query, balance, invoice and evaluation. How a name is joined to a base URL is
 * left to the code that uses these strings.
 */
package com.ralrefen.constant;

public class HttpConstant
{
	/**
	 * The two base URLs are not final, so any code can reassign them at runtime; one uses https
	 * and the other http.
	 */
	public static String SERVLET_BASE_URL = "https://server.example/driving/servlet/";
	public static String USER_BASE_URL = "http://server.example/driving/user/";
	public static final String LOGIN_SERVLET = "LoginServlet";// 登入
	public static final String FORM_SERVLET = "FormServlet";// 联系管理员
	public static final String QUERY_APPVERSION = "appVersion";// 判断更新版本
	public static final String QUERY_USERINFO = "loadUserInfo";// 用户信息查询
	public static final String SUBMIT_USERINFO = "submitUserInfo";// 用户信息更新
	public static final String QUERY_ORDER = "queryOrder";// 订单查询
	public static final String QUERY_DRI = "queryDri";// 司机查询
	public static final String RES_ORDER = "insert";// 订单预约
	public static final String QUERY_BALANCE = "querybalance";// 余额查询
	public static final String UPDATA_BALANCE = "AccountServlet";// 余额更新
	public static final String QUERY_TAXIMETERDATA = "laodtaximeter.action";// 计价器数据查询
	public static final String QUERY_INVOICEVAULE = "queryInvoice.action";// 问题查询
	public static final String QUERY_ADDSERVERINFO = "vas.action";// 增值服务信息查询
	public static final String QUERY_PAYCODE = "querypaycode";// 支付码查询
	public static final String APPLY_INVOICE = "applyInvoice";// 发票申请
	public static final String SUBMIT_SUGGEST = "userSuggest";// 用户提供建议
	public static final String SUBMIT_EVALUATE = "evaluate";// 用户提交评价
	public static final String GET_EVALUATE = "laodEval";// 获取评价
}
