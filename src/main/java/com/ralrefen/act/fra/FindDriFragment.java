/*
 * Home screen that finds the user's position and counts nearby drivers. On view creation it uses
 * the last known GPS fix, or else requests updates and takes the first one. Each fix is shown,
 * starts GetDriverListInfoThread with longitude then latitude, and opens a progress dialog. The
 * thread answers through the static handler, which closes the dialog and either stores the driver
 * list or shows a network-error toast. The two labels open the driver list with the stored list,
 * or the reservation page with the "longitude,latitude" text.
 */
package com.ralrefen.act.fra;

import static com.ralrefen.constant.HandlerConstant.RETURN_DRIVICEINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.act.DriListInfoAct;
import com.ralrefen.act.ReserveDriveOrderAct;
import com.ralrefen.entity.DriInfo;
import com.ralrefen.thead.GetDriverListInfoThread;
import com.galvivia.benny.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：按当前位置寻找附近司机
 **/
public class FindDriFragment extends Fragment implements Handler.Callback,
		View.OnClickListener, LocationListener {

	/**
	 * 13 附近司机列表, 2 网络错误
	 */
	public static Handler handler = null;

	private TextView pos = null;
	private TextView count = null;
	private TextView driList = null;
	private TextView reserve = null;
	private ProgressDialog pd = null;
	private LocationManager locationManager = null;

	/**
	 * Empty until the first fix; the reservation page receives it as it stands.
	 */
	private String nowLocation = "";
	/**
	 * Empty until the driver list arrives, so opening the list earlier passes an empty list.
	 */
	private ArrayList<DriInfo> listDriInfo = new ArrayList<DriInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(R.string.FindDri);
		View view = inflater.inflate(R.layout.fra_finddri, null);
		pos = (TextView) view.findViewById(R.id.finddri_tv_pos);
		count = (TextView) view.findViewById(R.id.finddri_tv_count);
		driList = (TextView) view.findViewById(R.id.finddri_tv_drilist);
		reserve = (TextView) view.findViewById(R.id.finddri_tv_reserve);
		driList.setOnClickListener(this);
		reserve.setOnClickListener(this);
		// Static and replaced on each view creation, so replies reach the newest instance.
		handler = new Handler(this);

		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			onLocationChanged(location);
		} else {
			pos.setText("正在定位…");
			// A minimum time and distance of 0 ask for every update; onLocationChanged unregisters
			// on the first one.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}
		return view;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Stops updates so one fix triggers one lookup; it also runs on the last-known-location
		// path, where nothing was registered.
		locationManager.removeUpdates(this);
		nowLocation = location.getLongitude() + "," + location.getLatitude();
		pos.setText("当前位置：" + nowLocation);
		// 经度在前，纬度在后
		new GetDriverListInfoThread(String.valueOf(location.getLongitude()),
				String.valueOf(location.getLatitude())).start();
		pd = ProgressDialog.show(getActivity(), "寻找司机", "正在获取附近司机信息，请稍后！");
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters in case no fix arrived before the view went away.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		// Any view other than the driver-list label, which here means the reserve label, opens the
		// reservation page.
		if (v.equals(driList)) {
			i.setClass(getActivity(), DriListInfoAct.class);
			i.putExtra("DriListInfo", listDriInfo);
		} else {
			i.setClass(getActivity(), ReserveDriveOrderAct.class);
			i.putExtra("NowLocation", nowLocation);
		}
		startActivity(i);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (pd != null) {
			pd.dismiss();
		}
		switch (msg.what) {
		case RETURN_DRIVICEINFO:
			// Copied into an ArrayList, which putExtra accepts as a Serializable extra.
			listDriInfo = new ArrayList<DriInfo>((List<DriInfo>) msg.obj);
			count.setText("附近有" + listDriInfo.size() + "位司机");
			break;
		case RETURN_SERVICEERROR:
			Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
			break;
		}
		return true;
	}
}
