/*
 * Binds driver evaluations to list rows showing the comment text, a star rating and a time with
 * any trailing ".<digits>" part removed, reusing recycled rows.
 */
package com.ralrefen.act.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrefen.entity.EvaluateInfo;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

import java.util.List;

/**
 * 
 *	功能：司机评价列表适配器
 *
 */
public class EvaluateListAdapter extends BaseAdapter {

	private List<EvaluateInfo> listEvaluateInfo = null;
	private LayoutInflater layoutInflater = null;

	public EvaluateListAdapter(Context context, List<EvaluateInfo> listEvaluateInfo) {
		this.layoutInflater = LayoutInflater.from(context);
		this.listEvaluateInfo = listEvaluateInfo;
	}

	@Override
	public int getCount() {
		return listEvaluateInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; every field is set below, so no stale
		// data from a reused row shows.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_evaluate, parent, false);
		}
		// The star count arrives as text: non-numeric text throws NumberFormatException and null
		// throws NullPointerException while the row is built.
		EvaluateInfo evaluateInfo = listEvaluateInfo.get(position);
		((TextView) convertView.findViewById(R.id.evaluate_tv_content)).setText(evaluateInfo.getEvaluate());
		((RatingBar) convertView.findViewById(R.id.evaluate_rb_star)).setRating(Float.parseFloat(evaluateInfo.getStarNum()));
		((TextView) convertView.findViewById(R.id.evaluate_tv_time)).setText(RegExpressionsUtil.getInstance().getCeil(evaluateInfo.getResTime()));
		return convertView;
	}
}
