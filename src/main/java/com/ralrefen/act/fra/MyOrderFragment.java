/*
 * Loads the signed-in user's orders on a background thread and shows them in three tabs: orders
 * still running, completed orders not yet evaluated, and completed orders already evaluated.
 * onCreateView posts GET_MYODRDERINFO with "0" to its own handler. handleMessage answers by
 * showing a progress dialog and starting GetMyOrderInfoThread. A later RETURN_MYODRDERINFO message
 * replaces listOrderInfo and refreshes the pager, where instantiateItem gives each
 * OrderListFragment page its slice via checkOrderList. A pull-down in a page posts
 * GET_MYODRDERINFO with another string, which skips the dialog, and the reply is passed on to
 * OrderListFragment.handler as UPDATE_UI.
 */
package com.ralrefen.act.fra;

import static com.ralrefen.constant.HandlerConstant.GET_MYODRDERINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_MYODRDERINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;
import static com.ralrefen.constant.HandlerConstant.UPDATE_UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralrefen.entity.OrderInfo;
import com.ralrefen.thead.GetMyOrderInfoThread;
import com.galvivia.benny.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends Fragment implements Handler.Callback
{
	/**
	 * Only its difference from COMPLETEORDER matters: checkOrderList never compares an order with
	 * "-1", it keeps every order whose state is not "7".
	 */
	public static final String NOWORDER = "-1";// 正在执行的订单
	public static final String Isevaluate = "1";//此订单已评价
	public static final String IsNoevaluate = "0";//此订单未评价
	public static final String COMPLETEORDER = "7";
	private ProgressDialog pd = null;
	private SharedPreferences spUserInfo = null;
	private String userID = null;
	private List<OrderInfo> listOrderInfo = new ArrayList<OrderInfo>();
	public OrderPagerAdapter adapter = null;
	/**
	 * Static and public so OrderListFragment can post refresh requests into it; it is replaced by
	 * a handler bound to this instance each time the view is created.
	 */
	public static Handler handler = null;
	private static final String[] CONTENT = new String[] { "当前订单", "待评订单",
			"历史订单", };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		getActivity().setTitle(R.string.MyOrder);
		spUserInfo = getActivity().getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		userID = spUserInfo.getString("UserID", "");// 用户编号
		handler = new Handler(this);
		// Handled on the main looper after this method returns, so the dialog and the fetch start
		// once the view exists.
		handler.sendMessage(handler.obtainMessage(GET_MYODRDERINFO, "0"));
		
		ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.TabTeme);  
		View view = LayoutInflater.from(ctw).inflate(R.layout.simple_tabs, null);
		adapter = new OrderPagerAdapter(getFragmentManager());
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		return view;
	}

	public class OrderPagerAdapter extends FragmentPagerAdapter
	{
		public OrderPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// page 的内容
			return new OrderListFragment();
		}

		/**
		 * Calls super first so an existing fragment for this position is reused, then sets its
		 * list on every call. For orders with state "-1", state "7" with flag "0", and state "7"
		 * with flag "1", page 0 gets the first, page 1 the second and page 2 the third.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// 当page被载入的时候 设置内容
			OrderListFragment f = (OrderListFragment) super.instantiateItem(container, position);
			switch (position)
			{
			case 0:
				f.setListOrderInfo(checkOrderList(listOrderInfo, NOWORDER, IsNoevaluate));
				break;
			case 1:
				f.setListOrderInfo(checkOrderList(listOrderInfo, COMPLETEORDER, IsNoevaluate));
				break;
			case 2:
				f.setListOrderInfo(checkOrderList(listOrderInfo, COMPLETEORDER, Isevaluate));
				break;
			}
			return f;
		}
		
		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged rebuild the pages, which sends fresh
		 * data through instantiateItem again.
		 */
		@Override
		public int getItemPosition(Object object) {
		    // 刷新时重建所有页面
		    return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// 如果需要item自己的标题就重写这个按照position来分别返回对应的标题
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount()
		{
			// return fragment的个数
			return CONTENT.length;
		}
	}

	/**
	 * Builds a new list and leaves the input untouched. For COMPLETEORDER it keeps orders in state
	 * "7" whose evaluation flag equals getIsevaluate; for any other state it keeps all orders not
	 * in state "7" and ignores getIsevaluate. An order with a null state throws here, while a null
	 * flag just fails the match.
	 */
	private List<OrderInfo> checkOrderList(List<OrderInfo> listOrderInfos,
			String state,String getIsevaluate)
	{
		List<OrderInfo> lisInfos = new ArrayList<OrderInfo>();
		for (OrderInfo orderInfo : listOrderInfos)
		{
			if (state.equals(MyOrderFragment.COMPLETEORDER))//查询状态为完成的
			{
				if (orderInfo.getOrderState().equals(MyOrderFragment.COMPLETEORDER)&&getIsevaluate.equals(orderInfo.getIsevaluate()))
				{
					lisInfos.add(orderInfo);
				}
			}else if(!orderInfo.getOrderState().equals(MyOrderFragment.COMPLETEORDER))//查询状态为正在执行的
			{
				lisInfos.add(orderInfo);
			}
		}
		return lisInfos;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Any message closes a pending dialog, so an error reply ends the loading state as well as
		// a result does.
		if (pd != null)
		{
			pd.dismiss();
		}
		// Messages arriving after the fragment is detached are dropped, since toasts and the
		// dialog need an Activity.
		if (getActivity() == null)
		{
			return true;// 已离开订单界面
		}
		switch (msg.what)
		{
		case RETURN_TRUE:
			Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case RETURN_FALSE:
			Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case RETURN_SERVICEERROR:
			Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
			break;
		case GET_MYODRDERINFO:
			int isUpdate = 0;
			// msg.obj must be a String: "0" is the first load with a dialog, and any other value
			// is a silent refresh passed to the thread as isUpdate 1.
			if (!((String) msg.obj).equals("0"))
			{
				isUpdate = 1;
			} else
			{
				pd = ProgressDialog.show(getActivity(), "我的订单", "正在获取您的订单信息，请稍后！");
			}
			new GetMyOrderInfoThread(userID, isUpdate).start();
			break;
		case RETURN_MYODRDERINFO:
			listOrderInfo = (List<OrderInfo>) msg.obj;
			adapter.notifyDataSetChanged();
			// arg1 of 1 marks a refresh reply; only the page that registered
			// OrderListFragment.handler last is told to redraw.
			if (msg.arg1 == 1)
			{
				OrderListFragment.handler.sendEmptyMessage(UPDATE_UI);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
