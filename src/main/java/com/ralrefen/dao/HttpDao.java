package com.ralrefen.dao;

import com.ralrefen.entity.AddSerInfo;
import com.ralrefen.entity.DriInfo;
import com.ralrefen.entity.EvaluateInfo;
import com.ralrefen.entity.InvoiceInfo;
import com.ralrefen.entity.OrderInfo;
import com.ralrefen.entity.PayCodeInfo;
import com.ralrefen.entity.ResOrderInfo;
import com.ralrefen.entity.UserInfo;
import com.ralrefen.entity.VersionInfo;

import java.util.List;
import java.util.Map;

/**
 * Each call posts form fields to a server endpoint and reads named fields from the JSON reply. In
 * HttpDaoImpl, login returns "-1" unless loginState is "0", and rechargeAmount returns null unless
 * state is "0". The list methods return an empty list, never null, when the server list is empty.
 * A reply missing an expected field makes the call throw rather than return a default.
 * getTaximeter returns exactly the keys "km", "waitTime" and "kmValue".
 */
public interface HttpDao {

	/**
	 * 获取验证码
	 * 
	 * @param userPhn
	 *            用户手机号
	 * @return 验证码
	 * @throws Exception
	 */
	String getCode(String userPhn) throws Exception;

	/**
	 * 登录
	 * 
	 * @param acc
	 *            账号
	 * @param psd
	 *            密码
	 * @return 返回用户ID
	 */
	String login(String acc, String psd) throws Exception;

	/**
	 * 提交订单
	 * 
	 * @param resOrderInfo
	 *            提交到服务端实体类
	 * @return 返回状态结果
	 * @throws Exception
	 */
	String resOrder(ResOrderInfo resOrderInfo) throws Exception;

	/**
	 * 电话预定司机
	 * 
	 * @param userID
	 *            用户ID
	 * @param driID
	 *            司机ID
	 * @return 返回状态
	 * @throws Exception
	 */
	String phnResOrder(String userID, String driID) throws Exception;

	/**
	 * 获取范围内司机
	 * 
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 * @return 返回范围内司机列表
	 * @throws Exception
	 */
	List<DriInfo> getRangeDrive(String lng, String lat) throws Exception;

	/**
	 * 获取用户订单信息
	 * 
	 * @param userID
	 * @return 返回用户订单列表
	 * @throws Exception
	 */
	List<OrderInfo> getMyOrderList(String userID) throws Exception;

	/**
	 * 提交评论
	 * 
	 * @param evaluateInfo
	 * @throws Exception
	 */
	String submitEvaluate(EvaluateInfo evaluateInfo) throws Exception;

	/**
	 * 获取用户个人信息
	 * 
	 * @param userID
	 * @return UserInfo
	 * @throws Exception
	 */
	UserInfo getUserInfo(String userID) throws Exception;

	/**
	 * 更新用户信息
	 * 
	 * @param userInfo
	 *            用户实体类
	 * @return 返回状态
	 * @throws Exception
	 */
	String updataUserInfo(String userID, UserInfo userInfo) throws Exception;

	/**
	 * 查询用户余额
	 * 
	 * @param userID
	 *            用户id
	 * @return 返回用户余额
	 * @throws Exception
	 */
	String getUserBalance(String userID) throws Exception;

	/**
	 * 充值金额
	 * 
	 * @param userID
	 *            用户id
	 * @param rechargeMoney
	 *            充值金额
	 * @return 交易流水号
	 * @throws Exception
	 */
	String rechargeAmount(String userID, String rechargeMoney) throws Exception;

	/**
	 * 获得用户消费码信息
	 * 
	 * @param userID
	 * @return 返回用户所有消费码信息
	 * @throws Exception
	 */
	List<PayCodeInfo> getMyPayCodeList(String userID) throws Exception;

	/**
	 * 获取发票可开额度
	 * 
	 * @param userID
	 * @throws Exception
	 */
	String getCanInvoiceVaule(String userID) throws Exception;

	/**
	 * 提交发票申请
	 * 
	 * @param invoiceInfo
	 * @throws Exception
	 */
	String submitInvoiceInfo(InvoiceInfo invoiceInfo) throws Exception;

	/**
	 * 提交用户建议
	 * 
	 * @param userID
	 * @param userSuggest
	 * @throws Exception
	 */
	String submitSuggest(String userID, String userSuggest) throws Exception;

	/**
	 * 更新最新版本
	 * 
	 * @param appType
	 * @throws Exception
	 */
	VersionInfo updateVersion(String appType) throws Exception;

	/**
	 * 加载增值服务信息
	 * 
	 * @throws Exception
	 */
	List<AddSerInfo> getAddSerInfo() throws Exception;


	/**
	 * 装载计价器信息
	 * @param orderID
	 * @throws Exception 
	 */
	Map<String, String> getTaximeter(String orderID) throws Exception;

}
