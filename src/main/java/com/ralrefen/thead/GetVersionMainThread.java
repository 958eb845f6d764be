/*
 * Asks the server for the version information of the app type "android" and posts it to
 * MainAct.handler as RETURN_VERSION. A null result fails at toString, and it is reported as
 * RETURN_SERVICEERROR along with any other exception.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_VERSION;

import com.ralrefen.act.MainAct;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.VersionInfo;

public class GetVersionMainThread extends Thread {

	public void run() {
		try {
			VersionInfo versionInfo = new HttpDaoImpl().updateVersion("android");
			System.out.println("vd th"+versionInfo.toString());
			MainAct.handler.sendMessage(
					MainAct.handler.obtainMessage(RETURN_VERSION,versionInfo));
		} catch (Exception e) {
			MainAct.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
