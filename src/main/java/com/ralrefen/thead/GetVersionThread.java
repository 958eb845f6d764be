/*
 * Makes the same "android" version request as GetVersionMainThread, but delivers the result to
 * AboutUsFragment.handler. A null result or any exception sends RETURN_SERVICEERROR.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_VERSION;

import com.ralrefen.act.fra.AboutUsFragment;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.VersionInfo;

public class GetVersionThread extends Thread {

	public void run() {
		try {
			VersionInfo versionInfo = new HttpDaoImpl().updateVersion("android");
			System.out.println("vd th"+versionInfo.toString());
			AboutUsFragment.handler.sendMessage(
					AboutUsFragment.handler.obtainMessage(RETURN_VERSION,versionInfo));
		} catch (Exception e) {
			AboutUsFragment.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
