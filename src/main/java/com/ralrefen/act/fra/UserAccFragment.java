/*
 * Lists four account actions and opens the matching activity when one is tapped. The order of
 * accStr is what the code relies on: onItemClick maps positions 0 to 3 to the personal info,
 * recharge, payment code and invoice screens. Adding or reordering entries needs the switch
 * changed to match.
 */
package com.ralrefen.act.fra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralrefen.act.InvoiceAct;
import com.ralrefen.act.MyPayCodeAct;
import com.ralrefen.act.RechargeAct;
import com.ralrefen.act.UserInfoAct;
import com.galvivia.benny.R;

public class UserAccFragment extends Fragment implements AdapterView.OnItemClickListener {
	private ListView listView = null;
	private static final String[] accStr = { "个人资料","充值", "支付码", "发票申请"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(R.string.MyAccount);

		View view = inflater.inflate(R.layout.fra_list, null);
		initView(view);

		return view;
	}

	private void initView(View view) {
		listView = (ListView) view.findViewById(R.id.fra_lv_list);
		// Each label is drawn with the adapter_list row layout.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.adapter_list, accStr);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent();
		// SINGLE_TOP keeps the target from being stacked again when it is already on top.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		switch (position) {
		case 0://个人资料
			i.setClass(getActivity(), UserInfoAct.class);
			break;
		case 1://充值
			i.setClass(getActivity(), RechargeAct.class);
			break;
		case 2://支付码
			i.setClass(getActivity(), MyPayCodeAct.class);
			break;
		case 3://发票申请
			i.setClass(getActivity(), InvoiceAct.class);
			break;
		}
		startActivity(i);
	}
}
