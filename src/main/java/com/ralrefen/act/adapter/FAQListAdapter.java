/*
 * Shows FAQ questions with collapsible answers, where the question and answer lists are matched by
 * index. Two SparseIntArrays hold per-position state: comSba holds the answer's visibility and
 * upDownSba holds the arrow drawable. setCheck rebuilds both with every entry collapsed. A
 * question click calls it, then opens the clicked entry unless it was already open, and redraws.
 * getView reads both maps on each bind.
 */
package com.ralrefen.act.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivia.benny.R;

import java.util.List;

/**
 * 
 *	功能：自定义FAQ适配器
 *
 */
public class FAQListAdapter extends BaseAdapter{

	private List<String> listQuestion=null;//问题信息
	private List<String> listAnswer=null;//答案信息
	private LayoutInflater layoutInflater=null;//布局加载器
	
	/**
	 * Maps each position to a View visibility constant; setCheck replaces the whole map rather
	 * than clearing it.
	 */
	private SparseIntArray comSba;//是否显示答案集合	
	private SparseIntArray upDownSba=null;//箭头显示集合
	
	public FAQListAdapter(Context context,List<String> listQuestion,List<String> listAnswer){
		layoutInflater=LayoutInflater.from(context);
		this.listQuestion=listQuestion;//问题信息
		this.listAnswer=listAnswer;//答案信息		

		// Must run after listQuestion is assigned, since setCheck sizes both maps from it.
		setCheck();
	}
	
	class ViewHolder{
		TextView questionTv;//问题信息
		TextView answerTv;//答案信息
		ImageView upDownImg;//是否显示答案箭头
	}
	
	@Override
	public int getCount() {
		// The row count comes from the questions only, so listAnswer needs at least as many
		// entries as listQuestion.
		return listQuestion.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.adapter_faq,parent,false);
			holder=new ViewHolder();
			holder.questionTv=(TextView) convertView.findViewById(R.id.faq_tv_question);//问题信息
			holder.answerTv=(TextView) convertView.findViewById(R.id.faq_tv_answer);//答案信息
			holder.upDownImg=(ImageView) convertView.findViewById(R.id.faq_iv_updown);//是否显示答案箭头
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		initView(holder,position);
		
		return convertView;
	}

	private void initView(ViewHolder holder, final int position) {

		//问题信息
		holder.questionTv.setText(listQuestion.get(position));
		//答案信息
		holder.answerTv.setText(listAnswer.get(position));
		//是否显示箭头
		holder.upDownImg.setBackgroundResource(upDownSba.get(position));
		//是否显示答案
		holder.answerTv.setVisibility(comSba.get(position));
		
		//问题信息点击事件
		holder.questionTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both branches first collapse every item, so at most one answer is open at a
				// time.
				if(comSba.get(position)==View.VISIBLE){
					setCheck();
					upDownSba.put(position, R.drawable.icon_down);
					comSba.put(position, View.GONE);
				}else {
					setCheck();
					upDownSba.put(position, R.drawable.icon_up);
					comSba.put(position, View.VISIBLE);
				}
				// Rebinds every visible row so each one reads the updated maps.
				notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 设置集合
	 */
	private void setCheck(){
		// Positions 0 to size−1 all start collapsed with the down arrow. For example, three
		// questions give three entries of GONE and icon_down.
		comSba=new SparseIntArray();
		upDownSba=new SparseIntArray();
		for (int i = 0; i < listQuestion.size(); i++) {
			comSba.put(i, View.GONE);
			upDownSba.put(i, R.drawable.icon_down);
		}
	}
}
