/*
 * Shows one filtered order list in a pull-down list and forwards refresh gestures to
 * MyOrderFragment. The list must be set through setListOrderInfo before onCreateView, which wraps
 * it in a new OrderListAdapter. A pull-down posts GET_MYODRDERINFO with "1" to
 * MyOrderFragment.handler, and the refresh reply comes back here as UPDATE_UI.
 */
package com.ralrefen.act.fra;

import static com.ralrefen.constant.HandlerConstant.GET_MYODRDERINFO;
import static com.ralrefen.constant.HandlerConstant.UPDATE_UI;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.trinea.android.common.view.DropDownListView;

import com.ralrefen.act.adapter.OrderListAdapter;
import com.ralrefen.entity.OrderInfo;
import com.galvivia.benny.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OrderListFragment extends Fragment implements Handler.Callback {
	public DropDownListView listView = null;
	private OrderListAdapter orderListAdapter = null;
	/**
	 * Static: each instance overwrites it in onCreateView, so only the most recently created page
	 * receives UPDATE_UI.
	 */
	public static Handler handler = null;
	private List<OrderInfo> listOrderInfo = new ArrayList<OrderInfo>();
	
	public OrderListFragment() {
	}

	public List<OrderInfo> getListOrderInfo() {
		return listOrderInfo;
	}

	/**
	 * Only swaps the reference; an adapter built earlier keeps the old list until the view is
	 * created again.
	 */
	public void setListOrderInfo(List<OrderInfo> listOrderInfo) {
		this.listOrderInfo = listOrderInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fra_myorder, null);
		handler = new Handler(this);
		initView(view);
		setUI(getListOrderInfo());
		return view;
	}

	private void initView(View view) {
		listView = (DropDownListView) view.findViewById(R.id.order_lv_list);
		listView.setDrawingCacheBackgroundColor(0xFFFFFFFF);
		listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

			@Override
			public void onDropDown() {
				// The message is obtained from this fragment's handler, but sendMessage retargets
				// it to MyOrderFragment.handler, which is where it is handled.
				MyOrderFragment.handler.sendMessage(handler.obtainMessage(
						GET_MYODRDERINFO, "1"));
			}
		});
		listView.setHasMore(false);
		listView.onBottomComplete();
	}

	private void setUI(List<OrderInfo> listOrderInfo) {
		orderListAdapter = new OrderListAdapter(getActivity(), listOrderInfo);
		listView.setAdapter(orderListAdapter);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case UPDATE_UI:
			orderListAdapter.notifyDataSetChanged();
			Toast.makeText(getActivity(), "已经刷新", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		return false;
	}

}
