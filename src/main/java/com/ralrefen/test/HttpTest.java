/*
 * Runs the HTTP data-access calls one by one against sample ids, as an Android instrumentation
 * test case. Each method builds a fresh HttpDaoImpl, makes a single request with fixed arguments
 * and prints the raw result with a label. No method asserts anything, so a method fails only when
 * the request throws, or when toString is called on a null result. No state is shared between
 * methods, so they can run in any order.
 */
package com.ralrefen.test;

import android.test.AndroidTestCase;

import com.ralrefen.dao.impl.HttpDaoImpl;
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

import java.util.List;
import java.util.Map;

public class HttpTest extends AndroidTestCase{
	
	public void getCodeTest() throws Exception{
		// Sends a code request for a phone number and prints the returned status string after the
		// label "state".
		String str = new HttpDaoImpl().getCode("13800000002");
		System.out.println("state"+str);
	}
	
	
	public void login() throws Exception{
		String str = new HttpDaoImpl().login("13800000001","12345");
		System.out.println("state"+str);
	}
	
	public void resOrder() throws Exception{
		ResOrderInfo roi = new ResOrderInfo("4559", "13800000001",
				"2014-05-13 22:00", "11", "222", "5");
		String str = new HttpDaoImpl().resOrder(roi);
		System.out.println("state"+str);
	}
	
	public void phnResOrder() throws Exception{
		String str = new HttpDaoImpl().phnResOrder("4559", "389");
		System.out.println("state"+str);
	}
	
	public void getRangeDriveTest() throws Exception{
		// Longitude comes first and latitude second, the same order GetDriverListInfoThread passes
		// to getRangeDrive.
		List<DriInfo> list = new HttpDaoImpl().getRangeDrive("121.479968","31.2776653");
		// Calling toString on a null list throws here, so a null reply counts as a test failure.
		System.out.println("getRangeDrive"+list.toString());
	}
	
	public void getMyOrderList() throws Exception{
		List<OrderInfo> res = new HttpDaoImpl().getMyOrderList("4559");
		System.out.println("res"+res.toString());
	}
	
	public void submitEvaluate() throws Exception{
		EvaluateInfo e = new EvaluateInfo("ev", "4", "2014-09-09 09:09:09", "389", "4559", "19645");
		String state = new HttpDaoImpl().submitEvaluate(e);
		System.out.println("state"+state);
	}
	
	public void getUserInfo() throws Exception{
		// The test fails with a NullPointerException if the DAO returns no user object.
		UserInfo userInfo = new HttpDaoImpl().getUserInfo("4559");
		System.out.println("userInfo"+userInfo.toString());
	}
	
	public void updataUserInfo() throws Exception{
		String userID = "4559";
		// The user id is passed apart from the UserInfo object, so the first constructor argument
		// is left empty here.
		UserInfo userInfo = new UserInfo("","13800000003","sadsa","sddd","ddd","sdadasd","23213213","0");
		String state = new HttpDaoImpl().updataUserInfo(userID, userInfo);
		System.out.println("state"+state);
	}
	
	public void getUserBalance() throws Exception{
		String userID = "4552";
		String state = new HttpDaoImpl().getUserBalance(userID);
		System.out.println("state"+state);

	}
	
	public void rechargeAmount() throws Exception{
		String userID = "4559";
		String rechargeAmount = "200";
		String state = new HttpDaoImpl().rechargeAmount(userID, rechargeAmount);
		System.out.println("state"+state);

	}
	
	
	public void getMyPayCodeList() throws Exception{
		List<PayCodeInfo> res = new HttpDaoImpl().getMyPayCodeList("4552");
		System.out.println("res"+res.toString());
	}
	
	public void getCanInvoiceVaule() throws Exception{
		String userID = "4552";
		String state = new HttpDaoImpl().getCanInvoiceVaule(userID);
		System.out.println("state"+state);
	}
	
	public void commitInvoiceInfo() throws Exception{
		InvoiceInfo ii = new InvoiceInfo("4559", "213", "sad", "asdsad", "1322", "213213213");
		// The test name says "commit", but the DAO method it calls is submitInvoiceInfo.
		String state = new HttpDaoImpl().submitInvoiceInfo(ii);
		System.out.println("state"+state);
	}
	
	public void submitSuggest() throws Exception{
		
		String userID = "4559";
		String userSuggest = "200";
		String state = new HttpDaoImpl().submitSuggest(userID, userSuggest);
		System.out.println("state"+state);

	}
	
	public void updateVersion() throws Exception{
		String appType = "4559";
		VersionInfo versionInfo = new HttpDaoImpl().updateVersion(appType);
		// String concatenation prints "null" for a missing result instead of throwing, unlike the
		// tests that call toString.
		System.out.println("versionInfo"+versionInfo);

	}
	
	
	public void getAddSerVer() throws Exception{
		List<AddSerInfo> lstAddSerInfos = new HttpDaoImpl().getAddSerInfo();
		System.out.println("lstAddSerInfos"+lstAddSerInfos);

	}
	
	
	
	
	public void getTaximeterData() throws Exception {
		// GetTaximeterDataThread treats a null map as a service error, but here a null map makes
		// toString throw.
		Map<String, String>  map = new HttpDaoImpl().getTaximeter("12710");
		System.out.println("map"+map.toString());
	}
	
	public void getEvaluateList() throws Exception {
		EvaluateInfoList evaluateInfoList = new HttpDaoImpl().getEvaluation("389");
		System.out.println("evaluateInfoList"+evaluateInfoList.toString());
	}
	
	
}
