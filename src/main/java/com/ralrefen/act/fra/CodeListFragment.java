/*
 * Shows one list of pay codes. The list must be handed in through setListPayCodeInfo, or it stays
 * empty. Other code sends UPDATE_UI to the static handler, which rebuilds the adapter from the
 * current list.
 */
package com.ralrefen.act.fra;

import static com.ralrefen.constant.HandlerConstant.UPDATE_UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrefen.act.adapter.PayCodeListAdapter;
import com.ralrefen.entity.PayCodeInfo;
import com.galvivia.benny.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付码列表页（未使用、已使用、已过期各一页）
 */
public class CodeListFragment extends Fragment implements Handler.Callback {
	/**
	 * Static and reassigned in each onCreateView, so it targets whichever instance created its
	 * view last; earlier pages no longer receive UPDATE_UI.
	 */
	public static Handler handler = null;
	private ListView listView = null;
	private List<PayCodeInfo> listPayCodeInfo = new ArrayList<PayCodeInfo>();

	/**
	 * Replaces the reference rather than copying; call it before onCreateView, or send UPDATE_UI
	 * afterwards, for the change to show.
	 */
	public void setListPayCodeInfo(List<PayCodeInfo> listPayCodeInfo) {
		this.listPayCodeInfo = listPayCodeInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fra_list, null);
		handler = new Handler(this);
		listView = (ListView) view.findViewById(R.id.fra_lv_list);
		setUI();
		return view;
	}

	private void setUI() {
		// A new adapter every time rather than notifyDataSetChanged, so a replaced list reference
		// is picked up.
		listView.setAdapter(new PayCodeListAdapter(getActivity(), listPayCodeInfo));
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == UPDATE_UI) {
			setUI();
		}
		return true;
	}
}
