/*
 * Shows a fixed five-entry "about" menu. Positions 0 to 3 each open a screen. Position 4 starts
 * GetVersionThread and shows a progress dialog. Replies arrive at the static handler:
 * RETURN_VERSION passes the VersionInfo in msg.obj to HttpDownLoadUtil, which runs checkVer and
 * feeds its result to showDownload. RETURN_SERVICEERROR shows a toast. The handler is reassigned
 * on every view creation, so it always targets the newest fragment.
 */
package com.ralrefen.act.fra;

import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_VERSION;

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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrefen.act.CompanyInfoAct;
import com.ralrefen.act.DriveAgreeAct;
import com.ralrefen.act.FAQAct;
import com.ralrefen.act.SubmitSuggestAct;
import com.ralrefen.entity.VersionInfo;
import com.ralrefen.thead.GetVersionThread;
import com.ralrefen.util.HttpDownLoadUtil;
import com.galvivia.benny.R;

public class AboutUsFragment extends Fragment implements AdapterView.OnItemClickListener,
		Handler.Callback {
	/**
	 * The label order must match the positions handled in onItemClick's switch.
	 */
	private static final String[] accStr = { "公司信息", "服务协议", "常见问题", "意见反馈",
			"软件更新" };
	public static Handler handler = null;
	private HttpDownLoadUtil load = null;

	private ListView listView = null;
	private ProgressDialog pd = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(R.string.AboutsUs);

		handler = new Handler(this);

		// Inflating with a null parent means the layout's root parameters are not resolved against
		// a container.
		View view = inflater.inflate(R.layout.fra_list, null);

		initView(view);

		return view;
	}

	private void initView(View view) {

		listView = (ListView) view.findViewById(R.id.fra_lv_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.adapter_list, accStr);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent i = new Intent();
		// The flags are set once for all cases; case 4 never uses this intent.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		switch (position) {

		case 0:
			
			i.setClass(getActivity(), CompanyInfoAct.class);
			startActivity(i);
			break;

		case 1:
			i.setClass(getActivity(), DriveAgreeAct.class);
			startActivity(i);

			break;

		case 2:
			i.setClass(getActivity(), FAQAct.class);
			startActivity(i);
			break;

		case 3:
			i.setClass(getActivity(), SubmitSuggestAct.class);
			startActivity(i);
			break;

		case 4:
			// This is the last case, so falling out of the switch needs no break.
			new GetVersionThread().start();
			pd = ProgressDialog.show(getActivity(), "版本更新", "正在获取最新版本信息，请稍后！");
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any version-check spinner is closed before the reply is handled.
		if (pd != null) {
			pd.dismiss();
		}
		switch (msg.what) {
		case RETURN_SERVICEERROR:
			Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_LONG).show();
			break;

		case RETURN_VERSION:
			// The cast assumes msg.obj is a VersionInfo; a null object makes the following
			// toString throw.
			VersionInfo vd = (VersionInfo) msg.obj;
			System.out.println("vd" + vd.toString());
			System.out.println("getActivity().getParent().getApplicationContext()"
					+ getActivity());
			// A new helper is built for each version reply, replacing any earlier one.
			load = new HttpDownLoadUtil(getActivity(), vd);
			load.showDownload(load.checkVer());

			break;
		}
		return true;
	}
}
