/*
 * Runs the fare calculator screen. Tapping calculate parses the entered kilometre count as an int
 * and passes it to TaximeterUtil.getMileage. The "day" and "night" entries of the result are shown
 * in the two price fields. Input that parseInt rejects shows a toast and leaves the previous
 * prices in place.
 */
package com.ralrefen.act.fra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.util.TaximeterUtil;
import com.galvivia.benny.R;

import java.util.Map;

/**
 * 收费标准界面
 **/
public class ChargingStandFragment extends Fragment {

	private TextView calculate;// 计算按钮
	private EditText milNum;// 里程数
	private TextView dayTime;// 日间费用
	private TextView nigthTime;// 夜间费用

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getActivity().setTitle(R.string.ChargingStand);
		View view = inflater.inflate(R.layout.fra_chargingstand, null);// 获取该view

		initView(view);

		return view;
	}

	private void initView(View view) {
		calculate = (TextView) view.findViewById(R.id.calculate_btn);
		milNum = (EditText) view.findViewById(R.id.chars_tv_rangevaule);
		dayTime = (TextView) view.findViewById(R.id.chars_tv_daypricevaule);
		nigthTime = (TextView) view.findViewById(R.id.chars_tv_nightpricevaule);
		// The listener is attached here, so the button does nothing before onCreateView runs.
		calculate.setOnClickListener(new calOcl());
	}

	private class calOcl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// mileage:即处理完后的结果 ,milNum:得到的公里数
			Map<String, Integer> mileage;
			try {
				// parseInt throws NumberFormatException for empty text, non-digits or values
				// beyond int range such as "3000000000". A negative entry like "-5" passes through
				// to getMileage unchanged.
				mileage = TaximeterUtil.getMileage(Integer.parseInt(milNum.getText().toString()));
			} catch (NumberFormatException e) {
				// 未输入或超出范围的公里数
				Toast.makeText(getActivity(), "请输入公里数", Toast.LENGTH_LONG).show();
				return;
			}

			// Concatenating with "" turns the Integer into text; a missing "day" key would show
			// "null".
			dayTime.setText("" + mileage.get("day"));
			nigthTime.setText("" + mileage.get("night"));
		}

	}
}
