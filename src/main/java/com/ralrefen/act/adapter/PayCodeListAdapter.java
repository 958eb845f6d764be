/*
 * Backs a list widget with pay-code entries. getView inflates a row once, caches its views in a
 * ViewHolder stored as the row's tag, and on every call fills the row from the entry at that
 * position. The type label and value suffix come from setPayType, chosen by the entry's code-type
 * string. Tapping the row's background layout opens PayCodeInfoAct with that entry as the
 * "PayCodeInfo" extra. The caller's list is read directly on every call, not copied.
 */
package com.ralrefen.act.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrefen.act.PayCodeInfoAct;
import com.ralrefen.entity.PayCodeInfo;
import com.galvivia.benny.R;

import java.util.List;

public class PayCodeListAdapter extends BaseAdapter {

	private List<PayCodeInfo> listPayCodeInfo = null;
	private LayoutInflater layoutInflater = null;
	private Context context = null;

	public PayCodeListAdapter(Context context, List<PayCodeInfo> listPayCodeInfo) {

		this.layoutInflater = LayoutInflater.from(context);
		this.listPayCodeInfo = listPayCodeInfo;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			// A null convertView means there is no recycled row to reuse. Passing false for
			// attachToRoot leaves attaching the row to the list itself.
			convertView = layoutInflater.inflate(R.layout.adapter_codelist, parent, false);
			holder = new ViewHolder();

			holder.payCode = (TextView) convertView.findViewById(R.id.adapter_tv_payCode);
			holder.codeType = (TextView) convertView.findViewById(R.id.adapter_tv_codeType);
			holder.codeVaule = (TextView) convertView.findViewById(R.id.adapter_tv_codeVaule);
			holder.rlayout = (RelativeLayout) convertView.findViewById(R.id.adapter_rl_bg);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its cached holder, so findViewById runs only once per inflated
			// row.
			holder = (ViewHolder) convertView.getTag();
		}
		initView(holder, position);

		return convertView;
	}

	private void initView(ViewHolder holder, final int position) {
		holder.payCode.setText(listPayCodeInfo.get(position).getPayCode());
		setPayType(listPayCodeInfo.get(position).getPayCodeType(), holder, position);
		// The listener is set again on every bind, so a recycled row opens the entry for its
		// current position rather than the one it was first built for.
		holder.rlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, PayCodeInfoAct.class);
				// NEW_TASK lets the start succeed from a non-Activity context. SINGLE_TOP reuses
				// the detail screen if it is already on top.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.putExtra("PayCodeInfo", listPayCodeInfo.get(position));
				context.startActivity(i);
			}
		});
	}

	@Override
	public int getCount() {
		return listPayCodeInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entry; callers that need the data must index the
		// list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView payCode;
		TextView codeType;
		TextView codeVaule;
		RelativeLayout rlayout;
	}

	/**
	 * 格式化订单类型，公里还是金额
	 * 
	 * @param state
	 * @return 公里 - 金额
	 **/
	private String setPayType(String state, ViewHolder holder, int position) {

		// "0" means mileage and "1" means amount; for example, payValue 20 with "1" shows "金额" and
		// "20元". Any other code leaves both views untouched, so a recycled row keeps the previous
		// entry's text. A null code throws.
		if (state.equals("0")) {
			holder.codeType.setText("里程");
			holder.codeVaule.setText(String.valueOf(listPayCodeInfo.get(position).getPayValue()) + "公里");
		} else if (state.equals("1")) {
			holder.codeType.setText("金额");
			holder.codeVaule.setText(String.valueOf(listPayCodeInfo.get(position).getPayValue()) + "元");
		}
		// The returned code is ignored by initView.
		return state;
	}

}
