/*
 * Talks to a remote service over HTTP by posting form name-value pairs and reading JSON replies.
 * Every method follows the same order: clear the shared params list, build urlPath from a base URL
 * constant plus an endpoint constant, add its pairs, send them with
 * NetTool.sendNameValuePostRequest, parse the reply, and then return one string field or map
 * entries to entity objects through ReflectionUtil.json2object or Gson. The fields params,
 * urlPath, response and json hold the state of the latest request and are overwritten by every
 * call, so calls on one instance must not overlap. Some methods replace the literal string "null"
 * in a reply with a default value.
 */
package com.ralrefen.dao.impl;

import com.ralrefen.constant.HttpConstant;
import com.ralrefen.dao.HttpDao;
import com.ralrefen.entity.AddSerInfo;
import com.ralrefen.entity.DriInfo;
import com.ralrefen.entity.EvaluateInfo;
import com.ralrefen.entity.EvaluateInfoList;
import com.ralrefen.entity.InvoiceInfo;
import com.ralrefen.entity.OrderInfo;
import com.ralrefen.entity.PayCodeInfo;
import com.ralrefen.entity.ResOrderInfo;
import com.ralrefen.entity.UserInfo;
import com.ralrefen.entity.VersionInfo;
import com.ralrefen.net.NetTool;
import com.ralrefen.util.ReflectionUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDaoImpl implements HttpDao {

	/**
	 * Each method clears this list before it adds its own pairs.
	 */
	private List<BasicNameValuePair> params;

	/**
	 * Full address of the latest request, rebuilt at the start of every method.
	 */
	private String urlPath;

	/**
	 * Raw reply body of the latest request.
	 */
	private String response;

	/**
	 * Latest parsed object; after a list method's loop it holds the last entry of the array.
	 */
	private JSONObject json;

	/**
	 * Creates the one pair list that every method reuses; the other fields stay null until the
	 * first call sets them.
	 */
	public HttpDaoImpl() {
		params = new ArrayList<BasicNameValuePair>();

		urlPath = null;
		response = null;
		json = null;
	}

	/**
	 * 获取验证码
	 * 
	 * @param userPhn
	 *            用户手机号
	 * @return 验证码
	 * @throws Exception
	 */
	@Override
	public String getCode(String userPhn) throws Exception {
		// Clearing first keeps the pairs of the previous call out of this request.
		params.clear();
		urlPath = HttpConstant.SERVLET_BASE_URL + HttpConstant.LOGIN_SERVLET;

		// getCode and login post to the same servlet address and differ only in this "action"
		// value and the pairs that follow it.
		params.add(new BasicNameValuePair("action", "user-getcode"));
		params.add(new BasicNameValuePair("tel", userPhn));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		// getString throws JSONException when "code" is absent, and the exception leaves through
		// the throws clause.
		return json.getString("code");
	}

	@Override
	public String login(String acc, String psd) throws Exception {

		params.clear();
		urlPath = HttpConstant.SERVLET_BASE_URL + HttpConstant.LOGIN_SERVLET;

		params.add(new BasicNameValuePair("action", "user-login"));
		params.add(new BasicNameValuePair("acc", acc));
		params.add(new BasicNameValuePair("psd", psd));

		response = NetTool.sendNameValuePostRequest(urlPath, params);
		System.out.println("res" + response.toString());
		json = new JSONObject(response);

		// Only a loginState of "0" returns the server's userID; any other value, such as "1",
		// yields "-1", so callers test the result against "-1".
		return json.getString("loginState").equals("0") ? json
				.getString("userID") : "-1";
	}

	@Override
	public String resOrder(ResOrderInfo resOrderInfo) throws Exception {

		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.RES_ORDER;

		params.add(new BasicNameValuePair("userID", resOrderInfo.getUserID()));
		params.add(new BasicNameValuePair("userTel", resOrderInfo.getUserTel()));
		params.add(new BasicNameValuePair("startPos", resOrderInfo
				.getStartPos()));
		params.add(new BasicNameValuePair("desPos", resOrderInfo.getDesPos()));
		params.add(new BasicNameValuePair("resTime", resOrderInfo.getResTime()));
		params.add(new BasicNameValuePair("driNum", resOrderInfo.getDriNum()));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		// The server's "state" string is returned unchanged; the caller decides what each value
		// means.
		return json.getString("state");
	}

	@Override
	public String phnResOrder(String userID, String driID) throws Exception {
		params.clear();
		urlPath = HttpConstant.SERVLET_BASE_URL + HttpConstant.FORM_SERVLET;

		// The keys "userid" and "driid" are lowercase here, while the other methods send "userID"
		// and "driID".
		params.add(new BasicNameValuePair("action", "user-dhddsc"));
		params.add(new BasicNameValuePair("userid", userID));
		params.add(new BasicNameValuePair("driid", driID));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		return json.getString("state");
	}

	@Override
	public List<DriInfo> getRangeDrive(String lng, String lat) throws Exception {

		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_DRI;

		params.add(new BasicNameValuePair("lat", lat));
		params.add(new BasicNameValuePair("lng", lng));
		response = NetTool.sendNameValuePostRequest(urlPath, params);
		// getJSONArray throws when "driList" is absent, so an empty list comes back only when the
		// array is present but has no entries.
		JSONArray jsonArray = new JSONObject(response).getJSONArray("driList");
		List<DriInfo> list = new ArrayList<DriInfo>();
		// opt(0) is null for an empty array, which skips the loop and returns the empty list.
		if (jsonArray.opt(0) != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				json = (JSONObject) jsonArray.opt(i);
				// json2object fills the fields of a new DriInfo from this array entry.
				DriInfo driInfo = (DriInfo) ReflectionUtil.json2object(json,
						new DriInfo());

				// 服务端以字符串 "null" 表示缺省值
				if (driInfo.getDriStar().equals("null")) {
					// For example, an entry with driStar "null" and driPho "null" ends up with
					// driStar "3" and driPho "none.jpg"; all other values are kept as sent.
					driInfo.setDriStar("3");
				}
				if (driInfo.getDriPho().equals("null")) {
					driInfo.setDriPho("none.jpg");
				}

				list.add(driInfo);
			}
			return list;

		}
		return list;

	}

	@Override
	public List<OrderInfo> getMyOrderList(String userID) throws Exception {
		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_ORDER;

		params.add(new BasicNameValuePair("userID", userID));

		List<OrderInfo> list = new ArrayList<OrderInfo>();

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		// This method has no opt(0) check; an empty "orderList" array still gives an empty list
		// because the loop runs zero times.
		JSONArray jsonArray = new JSONObject(response)
				.getJSONArray("orderList");

		for (int i = 0; i < jsonArray.length(); i++) {
			json = (JSONObject) jsonArray.opt(i);
			list.add((OrderInfo) ReflectionUtil.json2object(json,
					new OrderInfo()));
		}
		System.out.println("list" + list.toString());

		return list;

	}

	@Override
	public String submitEvaluate(EvaluateInfo evaluateInfo) throws Exception {
		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.SUBMIT_EVALUATE;

		params.add(new BasicNameValuePair("evaluate", evaluateInfo
				.getEvaluate()));
		params.add(new BasicNameValuePair("starNum", evaluateInfo.getStarNum()));
		params.add(new BasicNameValuePair("resTime", evaluateInfo.getResTime()));
		params.add(new BasicNameValuePair("driID", evaluateInfo.getDriID()));
		params.add(new BasicNameValuePair("userID", evaluateInfo.getUserID()));
		// The value of getFormID() is sent under the key "orderID".
		params.add(new BasicNameValuePair("orderID", evaluateInfo.getFormID()));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		return json.getString("state");
	}

	/**
	 * This method is not declared in HttpDao, so callers need an HttpDaoImpl reference to use it.
	 */
	public EvaluateInfoList getEvaluation(String driID) throws Exception {
		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.GET_EVALUATE;

		params.add(new BasicNameValuePair("driID", driID));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		// Parsing here only updates the json field, but a reply that is not a JSON object throws
		// before Gson reads it.
		json = new JSONObject(response);

		// Gson maps the whole reply body onto EvaluateInfoList.
		return new Gson().fromJson(response, EvaluateInfoList.class);
	}

	@Override
	public UserInfo getUserInfo(String userID) throws Exception {

		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_USERINFO;
		params.add(new BasicNameValuePair("userID", userID));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		// The user's fields are read from the top level of the reply, not from a nested object.
		return (UserInfo) ReflectionUtil.json2object(json, new UserInfo());
	}

	@Override
	public String updataUserInfo(String userID, UserInfo userInfo)
			throws Exception {
		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.SUBMIT_USERINFO;

		params.add(new BasicNameValuePair("userID", userID));
		params.add(new BasicNameValuePair("userName", userInfo.getUserName()));
		params.add(new BasicNameValuePair("userPhone", userInfo.getUserPhone()));
		params.add(new BasicNameValuePair("userHomeAddress", userInfo
				.getUserHomeAddress()));
		// The value of getUserCompanyAddress() is sent under the key "userCompany".
		params.add(new BasicNameValuePair("userCompany", userInfo
				.getUserCompanyAddress()));
		params.add(new BasicNameValuePair("userOtherAddress", userInfo
				.getUserOtherAddress()));
		params.add(new BasicNameValuePair("kinName", userInfo.getKinName()));
		params.add(new BasicNameValuePair("kinPhone", userInfo.getKinPhone()));
		params.add(new BasicNameValuePair("sendMessage", userInfo
				.getSendMessage()));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		return json.getString("state");
	}

	@Override
	public String getUserBalance(String userID) throws Exception {

		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_BALANCE;

		params.add(new BasicNameValuePair("userID", userID));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		return json.getString("balance");
	}

	@Override
	public String rechargeAmount(String userID, String rechargeAmount)
			throws Exception {

		params.clear();
		// This request goes to the servlet base URL with an "action" pair, like getCode and login,
		// not to the user base URL.
		urlPath = HttpConstant.SERVLET_BASE_URL + HttpConstant.UPDATA_BALANCE;

		params.add(new BasicNameValuePair("action", "user-zhcz"));
		params.add(new BasicNameValuePair("userID", userID));
		params.add(new BasicNameValuePair("rechargeAmount", rechargeAmount));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		// A state of "0" returns the "qn" value; any other state returns null, unlike login, which
		// returns "-1".
		return json.getString("state").equals("0") ? json.getString("qn")
				: null;
	}

	@Override
	public List<PayCodeInfo> getMyPayCodeList(String userID) throws Exception {
		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_PAYCODE;

		params.add(new BasicNameValuePair("userID", userID));

		List<PayCodeInfo> list = new ArrayList<PayCodeInfo>();

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		JSONArray jsonArray = new JSONObject(response)
				.getJSONArray("payCodeList");

		for (int i = 0; i < jsonArray.length(); i++) {
			json = (JSONObject) jsonArray.opt(i);
			list.add((PayCodeInfo) ReflectionUtil.json2object(json,
					new PayCodeInfo()));
		}
		System.out.println("list" + list.toString());

		return list;
	}

	@Override
	public String getCanInvoiceVaule(String userID) throws Exception {

		params.clear();
		// Reads the "cost" field of the reply as the amount that can still be invoiced.
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_INVOICEVAULE;

		params.add(new BasicNameValuePair("userID", userID));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		return json.getString("cost");
	}

	@Override
	public String submitInvoiceInfo(InvoiceInfo invoiceInfo) throws Exception {

		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.APPLY_INVOICE;

		params.add(new BasicNameValuePair("userID", invoiceInfo.getUserID()));
		// The value of getInvoiceVaule() is sent under the key "invoiceValue".
		params.add(new BasicNameValuePair("invoiceValue", invoiceInfo
				.getInvoiceVaule()));
		params.add(new BasicNameValuePair("invoiceHead", invoiceInfo
				.getInvoiceHead()));
		params.add(new BasicNameValuePair("recipientsName", invoiceInfo
				.getRecipientsName()));
		params.add(new BasicNameValuePair("recipientsPhone", invoiceInfo
				.getRecipientsPhone()));
		params.add(new BasicNameValuePair("recipientsAddress", invoiceInfo
				.getRecipientsAddress()));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		return json.getString("state");
	}

	@Override
	public String submitSuggest(String userID, String userSuggest)
			throws Exception {

		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.SUBMIT_SUGGEST;

		params.add(new BasicNameValuePair("userID", userID));
		params.add(new BasicNameValuePair("userSuggest", userSuggest));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		return json.getString("state");
	}

	@Override
	public VersionInfo updateVersion(String appType) throws Exception {
		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_APPVERSION;

		params.add(new BasicNameValuePair("appType", appType));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		// The version fields are read from the top level of the reply for the given appType.
		return (VersionInfo) ReflectionUtil.json2object(json, new VersionInfo());
	}

	@Override
	public List<AddSerInfo> getAddSerInfo() throws Exception {
		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_ADDSERVERINFO;

		// This call adds no pairs of its own, so the request carries none.
		response = NetTool.sendNameValuePostRequest(urlPath, params);

		// getJSONArray throws when "addSerList" is absent; when it is present, the opt(0) check
		// returns an empty list for an empty array.
		JSONArray jsonArray = new JSONObject(response)
				.getJSONArray("addSerList");

		List<AddSerInfo> list = new ArrayList<AddSerInfo>();
		if (jsonArray.opt(0) != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				json = (JSONObject) jsonArray.opt(i);

				list.add((AddSerInfo) ReflectionUtil.json2object(json,
						new AddSerInfo()));
			}
			return list;

		}
		return list;
	}

	@Override
	public Map<String, String> getTaximeter(String orderID) throws Exception {
		params.clear();
		urlPath = HttpConstant.USER_BASE_URL + HttpConstant.QUERY_TAXIMETERDATA;

		params.add(new BasicNameValuePair("orderID", orderID));

		response = NetTool.sendNameValuePostRequest(urlPath, params);

		json = new JSONObject(response);

		Map<String, String> map = new HashMap<String, String>();

		// Each getString throws when its key is missing, so the reply must carry all three keys.
		map.put("km", json.getString("km"));
		map.put("waitTime", json.getString("waitTime"));
		map.put("kmValue", json.getString("kmValue"));

		// The string "null" for waitTime or kmValue becomes "0", while km is kept as sent; for
		// example, a reply with km "5", waitTime "null" and kmValue "12" gives km=5, waitTime=0
		// and kmValue=12.
		if (map.get("waitTime").equals("null")) {
			map.put("waitTime", "0");
		}
		if (map.get("kmValue").equals("null")) {
			map.put("kmValue", "0");
		}

		return map;
	}
}
