/*
 * Shows one pay code passed as a serializable "PayCodeInfo" extra. onCreate binds the views and
 * then fills them. Three codes are turned into readable text: the day/night flag becomes a usage
 * time window, the type becomes mileage or amount with a unit, and the state becomes expired, used
 * or unused.
 */
package com.ralrefen.act;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrefen.entity.PayCodeInfo;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

public class PayCodeInfoAct extends BaseActivity {

	private TextView payCode = null;
	private TextView codeName = null;
	private TextView type = null;
	private TextView codeVaule = null;
	private TextView useTime = null;
	private TextView state = null;
	private TextView expiryDate = null;

	private PayCodeInfo payCodeInfo = null;

	public PayCodeInfoAct() {
		super(R.string.PayCodeInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paycodeinfo);

		// The extra must be present, because setUI reads its fields without a null check.
		payCodeInfo = (PayCodeInfo) getIntent().getSerializableExtra(
				"PayCodeInfo");

		initView();
		setUI();

	}

	private void initView() {

		payCode = (TextView) findViewById(R.id.payCode_tv_PayCode);
		codeName = (TextView) findViewById(R.id.payCode_tv_CodeName);
		type = (TextView) findViewById(R.id.payCode_tv_Type);
		codeVaule = (TextView) findViewById(R.id.payCode_tv_CodeVaule);
		useTime = (TextView) findViewById(R.id.payCode_tv_UseTime);
		state = (TextView) findViewById(R.id.payCode_tv_State);
		expiryDate = (TextView) findViewById(R.id.payCode_tv_ExpiryDate);

	}

	private void setUI() {

		payCode.setText(payCodeInfo.getPayCode());
		codeName.setText(payCodeInfo.getPayCodeName());
		setPay(payCodeInfo.getPayCodeType());
		// "0" means daytime use (08:00-22:00) and "1" means night use. Any other value, including
		// an empty string, shows 全天 (all day).
		if (payCodeInfo.getDayOrNight().equals("0")) {
			useTime.setText("08:00-22:00");
		} else if (payCodeInfo.getDayOrNight().equals("1")) {
			useTime.setText("22:00-08:00");
		} else {
			useTime.setText("全天");
		}
		setUseType(payCodeInfo.getPayState());
		expiryDate.setText(RegExpressionsUtil.getInstance().getCeil(
				payCodeInfo.getExpiryDate()));
	}

	/**
	 * Type "0" is a mileage credit shown in 公里 (km) and "1" is a money credit shown in 元. For
	 * example, value 50 with type "1" shows "50元". Other codes leave both views with whatever text
	 * the layout gives them.
	 */
	private void setPay(String state) {

		if (state.equals("0")) {
			type.setText("里程");
			codeVaule.setText(payCodeInfo.getPayValue() + "公里");
		} else if (state.equals("1")) {
			type.setText("金额");
			codeVaule.setText(payCodeInfo.getPayValue() + "元");
		}
	}

	private void setUseType(String payState) {

		// Maps "-1" to expired, "0" to used and "1" to unused. Any other value leaves the state
		// view untouched.
		if (payState.equals("-1")) {
			state.setText("已过期");
		} else if (payState.equals("0")) {
			state.setText("已使用");
		} else if (payState.equals("1")) {
			state.setText("未使用");
		}
	}
}
