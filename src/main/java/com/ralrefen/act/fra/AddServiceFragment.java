/*
 * Shows the value-added service grid. On view creation it posts GET_ADDSERVICEINFO to its own
 * handler, which starts GetAddSerListInfoThread and shows a progress dialog. When
 * RETURN_ADDSERVICEINFO arrives, the list in msg.obj replaces lstAddSer and setUi binds a new
 * AddServiceAdapter. Tapping a cell opens WebViewActivity with that entry's URL as the "Url"
 * extra.
 */
package com.ralrefen.act.fra;

import static com.ralrefen.constant.HandlerConstant.GET_ADDSERVICEINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_ADDSERVICEINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ralrefen.act.WebViewActivity;
import com.ralrefen.act.adapter.AddServiceAdapter;
import com.ralrefen.entity.AddSerInfo;
import com.ralrefen.thead.GetAddSerListInfoThread;
import com.galvivia.benny.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 增值服务界面
 **/
public class AddServiceFragment extends Fragment implements
		AdapterView.OnItemClickListener, Handler.Callback {

	public static Handler handler = null; // 自定义Handler

	private GridView gridView = null; // 声明GridView对象

	/**
	 * Starts empty; the grid gets no adapter or click listener until data arrives.
	 */
	private List<AddSerInfo> lstAddSer = new ArrayList<AddSerInfo>();
	private ProgressDialog pd = null; // 进度条

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(R.string.AddSerVer);
		View view = inflater.inflate(R.layout.fra_gridview, null);
		initView(view);

		handler = new Handler(this);
		// Posting defers the fetch to a later pass of the main loop, after onCreateView has
		// returned the view.
		handler.sendEmptyMessage(GET_ADDSERVICEINFO);

		return view;

	}

	private void initView(View view) {
		gridView = (GridView) view.findViewById(R.id.fra_gv);

	}

	private void setUi() {
		// A fresh adapter is built for each result, bound to the list just received.
		AddServiceAdapter adapter = new AddServiceAdapter(getActivity(),
				lstAddSer);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent();
		i.setClass(getActivity(), WebViewActivity.class);
		// The position indexes lstAddSer, which is the same list the adapter was built from.
		i.putExtra("Url", lstAddSer.get(position).getAddSerUrl());
		startActivity(i);

	}

	@Override
	public boolean handleMessage(Message msg) {

		// Closes the spinner before handling any message, including the reply to the fetch it
		// belongs to.
		if (pd != null) {
			pd.dismiss();
		}
		switch (msg.what) {

		case GET_ADDSERVICEINFO:// 获取增值服务信息
			new GetAddSerListInfoThread(getActivity()).start();
			pd = ProgressDialog.show(getActivity(), "增值服务", "正在获取增值服务信息，请稍后！");

			break;

		case RETURN_ADDSERVICEINFO:// 获取成功

			// An unchecked cast: the whole list reference is swapped in, with no copy or merge
			// into the old list.
			lstAddSer = (List<AddSerInfo>) msg.obj;
			setUi();
			break;

		case RETURN_SERVICEERROR:// 网络异常
			Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
			break;
		}

		return true;
	}

}
