/*
 * Shows a fixed notice that the network is unavailable and sets the activity title to the
 * network-error string, using the shared single-text layout.
 */
package com.ralrefen.act.fra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivia.benny.R;

/**
 * 网络不可用界面
 **/
public class NetworkErroFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(R.string.NetworkErro);
		View view = inflater.inflate(R.layout.simple_text, null);
		((TextView) view.findViewById(R.id.simple_tv_con)).setText("当前网络不可用，请检查您的网络设置后重试！");
		return view;
	}
}
