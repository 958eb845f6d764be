/*
 * Loads the added-service list, fetches each service picture through BMapUtil, and posts the list
 * to AddServiceFragment.handler. Each picture URL in the list is rewritten to a file name before
 * the list is sent. An exception on any item drops the whole list and sends RETURN_SERVICEERROR
 * instead.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_ADDSERVICEINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import android.content.Context;

import com.ralrefen.act.fra.AddServiceFragment;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.AddSerInfo;
import com.ralrefen.util.BMapUtil;
import com.ralrefen.util.RegExpressionsUtil;

import java.util.List;

public class GetAddSerListInfoThread extends Thread {

	private Context context = null;
	
	public GetAddSerListInfoThread(Context context) {
		this.context = context;
	}
	
	public void run() {
		try {
			List<AddSerInfo> listAddSerInfo = new HttpDaoImpl().getAddSerInfo();
			// An empty list skips the loop and is still sent as a successful
			// RETURN_ADDSERVICEINFO.
			for(int i=0;i<listAddSerInfo.size();i++){
				 // The picture must be fetched before the next line runs, because setAddSerPic
				 // replaces the URL that getBitmap needs. The returned bitmap is discarded.
				 BMapUtil.getInstance().getBitmap(listAddSerInfo.get(i).getAddSerPic(),context);
				 listAddSerInfo.get(i).setAddSerPic(RegExpressionsUtil.getInstance().convertUrlToFileName(listAddSerInfo.get(i).getAddSerPic()));
			}
			AddServiceFragment.handler.sendMessage(
					AddServiceFragment.handler.obtainMessage(RETURN_ADDSERVICEINFO,listAddSerInfo));
		} catch (Exception e) {
			AddServiceFragment.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}

}
