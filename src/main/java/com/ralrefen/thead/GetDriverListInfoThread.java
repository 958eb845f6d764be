/*
 * Requests the drivers near a position and posts the list to FindDriFragment.handler as
 * RETURN_DRIVICEINFO. Any exception sends RETURN_SERVICEERROR. The coordinates are strings and are
 * passed on without any parsing.
 */
package com.ralrefen.thead;

import static com.ralrefen.constant.HandlerConstant.RETURN_DRIVICEINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import com.ralrefen.act.fra.FindDriFragment;
import com.ralrefen.dao.impl.HttpDaoImpl;
import com.ralrefen.entity.DriInfo;

import java.util.List;

public class GetDriverListInfoThread extends Thread{

	private String lng = null;
	private String lat = null;
	
	public GetDriverListInfoThread(String lng,String lat) {
		this.lng = lng;
		this.lat = lat;
	}
	
	public void run() {
		try {
			// Longitude comes before latitude, matching the order of the constructor arguments.
			List<DriInfo> listDriInfo = new HttpDaoImpl().getRangeDrive(lng, lat);
			FindDriFragment.handler.sendMessage(
					FindDriFragment.handler.obtainMessage(RETURN_DRIVICEINFO,listDriInfo));
		} catch (Exception e) {
			FindDriFragment.handler.sendEmptyMessage(RETURN_SERVICEERROR);
		}
	}
}
