/*
 * Binds OrderInfo records to order rows, reusing inflated rows through a ViewHolder tag. Each row
 * shows the driver name, a formatted reservation time and a label from setOrderState. Evaluated
 * orders (isevaluate "1") never show the button bar, and tapping them opens OrderInfoAct. Other
 * rows toggle the bar through comSba, which setCheck resets so that only one bar is open. In the
 * bar, the details button opens OrderInfoAct. The second button opens SubmitEvaluateAct for state
 * "7" and TaximeterAct with the order ID otherwise. The call button shows only for unevaluated
 * orders that are not in state "7".
 */
package com.ralrefen.act.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.act.OrderInfoAct;
import com.ralrefen.act.SubmitEvaluateAct;
import com.ralrefen.act.TaximeterAct;
import com.ralrefen.entity.OrderInfo;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

import java.util.List;

/**
 * 
 *	功能：自定义订单列表适配器
 *
 */
public class OrderListAdapter extends BaseAdapter {

	/**
	 * Held by reference; the count and every bind and click read the current list.
	 */
	private List<OrderInfo> listOrderInfo = null;// 订单列表数据
	private LayoutInflater layoutInflater = null;// 布局加载器
	private Context context = null;
	/**
	 * Maps each position to the visibility of its details/taximeter bar, and starts with every
	 * entry GONE.
	 */
	private SparseIntArray comSba = null;// 是否显示按钮布局集合		

	public OrderListAdapter(Context context, List<OrderInfo> listOrderInfo) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.listOrderInfo = listOrderInfo;// 订单数据
		
		// Must follow the list assignment, because setCheck sizes the map from it.
		setCheck();
	}

	class ViewHolder {
		TextView driName;// 司机姓名
		TextView resTime;// 预约时间
		TextView driPhn;// 司机电话
		TextView orderState;// 订单状态
		TextView orderInfoTV;//订单详情
		TextView tmAndEva;//计价器评价按钮
		LinearLayout layout;//订单详情，计价器评价按钮布局
		RelativeLayout rlayout;	//每个条目的布局
	}

	@Override
	public int getCount() {
		return listOrderInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the OrderInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when no recycled row is offered, and caches the child lookups in the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_orderlist, parent, false);
			holder = new ViewHolder();
			holder.driName = (TextView) convertView.findViewById(R.id.adapter_tv_driName);// 司机姓名TextView
			holder.resTime = (TextView) convertView.findViewById(R.id.adapter_tv_resTime);//预约时间
			holder.driPhn = (TextView) convertView.findViewById(R.id.adapter_tv_driphone);// 司机电话TextView
			holder.orderState = (TextView) convertView.findViewById(R.id.adapter_tv_orderState);//订单状态TextView
			holder.orderInfoTV=(TextView) convertView.findViewById(R.id.adapter_tv_orderinfo);//订单详情TextView
			holder.tmAndEva=(TextView) convertView.findViewById(R.id.adapter_tv_btn);//计价器评价按钮
			holder.layout=(LinearLayout) convertView.findViewById(R.id.adapter_LL);//订单详情，计价器评价按钮布局
			holder.rlayout=(RelativeLayout) convertView.findViewById(R.id.adapter_rl_bg);	//每个条目的布局
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rebinds everything, because a recycled row keeps the text, visibility and listeners of
		// its previous position.
		initView(holder, position);

		return convertView;
	}
	
	private void initView(ViewHolder holder,final int position) {
		//司机姓名
		holder.driName.setText(listOrderInfo.get(position).getDriName());
		//预约时间
		holder.resTime.setText(RegExpressionsUtil.getInstance().getDateOutTop(RegExpressionsUtil.getInstance().getCeil(listOrderInfo.get(position).getResTime())));
		//订单状态
		holder.orderState.setText(setOrderState(listOrderInfo.get(position).getOrderState()));
		
		//拨打电话图片
		holder.driPhn.setVisibility(View.GONE);
		//是否显示两个TextView
		if(listOrderInfo.get(position).getIsevaluate().equals("1")){
			//已评价
			holder.layout.setVisibility(View.GONE);
		}else {
			// The call button was hidden above for every row, so only the non-"7" branch below
			// shows it again. This reset keeps a recycled row from showing a stale button.
			holder.layout.setVisibility(comSba.get(position));
			holder.orderInfoTV.setText("订单详情");
			// State "7" turns the second button into the evaluation entry. Any other state labels
			// it as the taximeter and shows the call button.
			if (listOrderInfo.get(position).getOrderState().equals("7")){
				//可以评论
				holder.tmAndEva.setText("评价打分");
			}else {
				//未完成，显示司机电话和计价器
				holder.driPhn.setVisibility(View.VISIBLE);
				holder.tmAndEva.setText("计价器");
			}	
		}		
		
		//司机电话点击事件
		holder.driPhn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {				
				// State "1", whose label is 等待服务, shows a toast instead of dialing.
				if(listOrderInfo.get(position).getOrderState().equals("1")){
					Toast.makeText(context, "当前没有匹配司机，请稍后再联系，您可以点击刷新查看状态，或者选择立即预约！", Toast.LENGTH_LONG).show();
				}else {
					// ACTION_CALL dials at once without a dialer screen, which Android allows only
					// with the CALL_PHONE permission.
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+listOrderInfo.get(position).getDriPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		
		//每个条目的点击事件
		holder.rlayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Evaluated orders open details directly, because their bar is never shown.
				if(listOrderInfo.get(position).getIsevaluate().equals("1")){
					//跳转至订单详情界面							
					Intent intent=new Intent(context,OrderInfoAct.class);	
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP); 		
					intent.putExtra("OrderInfo", listOrderInfo.get(position));
					context.startActivity(intent);
				}else {
					// Resetting every entry first keeps only one bar open.
					if(comSba.get(position)==View.VISIBLE){
						setCheck();
						comSba.put(position, View.GONE);
					}else {
						setCheck();
						comSba.put(position, View.VISIBLE);
					}
					// Redraws all rows so each one reads the rebuilt comSba.
					notifyDataSetChanged();
				}							
			}
		});
		
		//订单详情点击事件
		holder.orderInfoTV.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				//跳转至订单详情界面							
				Intent intent=new Intent(context,OrderInfoAct.class);	
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP); 		
				intent.putExtra("OrderInfo", listOrderInfo.get(position));
				context.startActivity(intent);	
			}
		});
		
		//计价器评价按钮点击事件
		holder.tmAndEva.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				// State "7" passes the whole OrderInfo to the evaluation screen, while the
				// taximeter receives only the order ID.
				if(listOrderInfo.get(position).getOrderState().equals("7")){
					//评价
				intent.putExtra("OrderInfo", listOrderInfo.get(position));
				intent.setClass(context, SubmitEvaluateAct.class);
				context.startActivity(intent);
				System.out.println("pingjia");
				}
				else{
					intent.putExtra("orderID", listOrderInfo.get(position).getOrderID());
					intent.setClass(context, TaximeterAct.class);
					context.startActivity(intent);
				}
				
			}
		});
	}
	
	/**
	 * 设置集合
	 */
	private void setCheck() {
		// A fresh map is built each time, with one GONE entry per order. For example, four orders
		// give keys 0 to 3, all GONE.
		comSba = new SparseIntArray();
		for (int i = 0; i < listOrderInfo.size(); i++) {
			comSba.put(i, View.GONE);
		}
	}
	
	/**
	 * 设置订单显示信息
	 * @param orderState
	 * @return
	 */
	private String setOrderState(String orderState){
		// Maps the codes 1 to 8 and 11 to labels; any other code, such as "9", is returned
		// unchanged and shown raw.
		if(orderState.equals("1")){
			//等待服务
			orderState="等待服务";
		}else if(orderState.equals("2")){
			//已匹配司机
			orderState="已匹配司机";
		}else if(orderState.equals("3")){
			//正在服务
			orderState="正在服务";
		}else if(orderState.equals("4")){
			//暂停服务
			orderState="暂停服务";
		}else if(orderState.equals("5")){
			//挂起服务
			orderState="挂起服务";
		}else if(orderState.equals("6")){
			//等待支付
			orderState="等待支付";
		}else if(orderState.equals("7")){
			//订单已完成
			orderState="订单已完成";
		}else if(orderState.equals("8")){
			//取消订单
			orderState="取消订单";
		}else if(orderState.equals("11")){
			//等待评价
			orderState="等待评价";
		}
		
		return orderState;
	}
}
