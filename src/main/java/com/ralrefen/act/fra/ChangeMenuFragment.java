/*
 * Builds the side menu list from the menu_names and menu_imgs resource arrays. A header shows the
 * account and balance read from the "user_info" preferences. A row tap picks a content fragment
 * and passes it to FragmentChangeActivity.switchContent. With no network, every row leads to
 * NetworkErroFragment. Orders and account need a saved UserID; without one a LoginInDialog opens
 * instead. Share, contact and logout act in place and switch nothing. Posting UPDATE_YE to the
 * static handler redraws the header from preferences; this happens on creation and after logout.
 */
package com.ralrefen.act.fra;

import static com.ralrefen.constant.HandlerConstant.UPDATE_YE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.act.FragmentChangeActivity;
import com.ralrefen.act.dialog.LoginInDialog;
import com.ralrefen.util.CheckNetworkUtil;
import com.galvivia.benny.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeMenuFragment extends ListFragment implements
		Handler.Callback, View.OnClickListener {

	/**
	 * Being public and static, this handler lets other code post UPDATE_YE to refresh the header.
	 * It points to the newest instance.
	 */
	public static Handler handler = null; // 自定义Handler

	/**
	 * Stays null until the first tap; the highlighting block uses it to restore the previous row.
	 */
	private View selectedView = null; // 获取当前选中的view
	private TextView accTv = null;
	private TextView yeTv = null;

	private ImageView side = null; // 侧边栏效果
	private ImageView side1 = null; // 侧边栏效果

	private RelativeLayout accReLay = null;

	private SharedPreferences spUserInfo = null; // 用户信息存储对象

	private String userID = null;
	private String acc = null;
	private String ye = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.list, null);
		spUserInfo = getActivity().getSharedPreferences("user_info",
				Activity.MODE_PRIVATE);
		accTv = (TextView) view.findViewById(R.id.changemenu_tv_acc);
		yeTv = (TextView) view.findViewById(R.id.changemenu_tv_ye);
		accReLay = (RelativeLayout) view.findViewById(R.id.changemenu_lay);

		handler = new Handler(this);
		// Posting defers updateUI until the view has been returned and laid out.
		handler.sendEmptyMessage(UPDATE_YE);
		
		accReLay.setOnClickListener(this);
		return view;
	}

	private void updateUI() {
		// Preferences are read on each refresh, so a login or logout written elsewhere shows up on
		// the next UPDATE_YE.
		acc = spUserInfo.getString("UserAcc", "");
		ye = spUserInfo.getString("UserYe", "");
		accTv.setText("账号：" + acc);
		// An empty balance shows just the label, for example "余额：" instead of "余额：元".
		if (ye.equals("")) {
			yeTv.setText("余额：");
		} else {
			yeTv.setText("余额：" + ye + "元");
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String[] menus = getResources().getStringArray(R.array.menu_names);
		// getData indexes both arrays with the same index, so menu_imgs must list icons in the
		// same order as menu_names.
		TypedArray imgs = getResources().obtainTypedArray(R.array.menu_imgs);
		// 定义适配器
		SimpleAdapter menusAdapter = new SimpleAdapter(getActivity(),
				getData(menus, imgs), R.layout.menuslistadapter, new String[] {
						"img", "title" }, new int[] { R.id.img, R.id.title });
		// Recycled only after getData has copied the resource IDs into the maps; a TypedArray must
		// not be read after recycle.
		imgs.recycle();
		setListAdapter(menusAdapter);
	}

	/* 获取数据源 */
	private List<Map<String, Object>> getData(String[] menus, TypedArray imgs) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < menus.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// If no resource exists at that index, -1 is stored as the icon.
			map.put("img", imgs.getResourceId(i, -1));
			map.put("title", menus[i]);
			list.add(map);
		}

		System.out.println("list:" + list.toString());
		return list;
	}

	/* 监听列表点击事件 */
	public void onListItemClick(ListView lv, View v, int position, long id) {

		Fragment newContent = null; // Fragment声明

		// The network check runs first and overrides every row, including share and logout.
		if (!CheckNetworkUtil.checkNetwork(getActivity())) {
			newContent = new NetworkErroFragment();
		} else {

			switch (position) {

			case 0:
				newContent = new FindDriFragment();

				break;

			case 1:
				userID = spUserInfo.getString("UserID", "");
				// An empty UserID means logged out, matching logout, which writes "" rather than
				// removing the key.
				if (userID.equals("")) {
					new LoginInDialog(getActivity()).show();
				} else {
					newContent = new MyOrderFragment();
				}

				break;

			case 2: // 账户界面
				// 先判断该用户是否登陆，然后判断是否跳转账户或者弹出登陆界面
				userID = spUserInfo.getString("UserID", "");
				if (userID.equals("")) {
					new LoginInDialog(getActivity()).show();
				} else {
					newContent = new UserAccFragment();
				}
				break;

			case 3: // 收费标准界面
				newContent = new ChargingStandFragment();
				break;

			case 4: // 分享
				// A chooser wrapped around ACTION_SEND lets the user pick the app that receives
				// the plain text.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT,
						"朋友都来问我，你为啥每次开车都喝酒呢？因为我用安途代驾，百分百沪籍司机，"
								+ "把我安全送到家！" + "自己省心，老婆也放心！" + "你也试试！"
								+ "http://wap.service.example");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent, "分享"));

				break;

			case 5: // 增值服务界面
				newContent = new AddServiceFragment();
				break;

			case 6: // 关于我们界面
				newContent = new AboutUsFragment();
				break;

			case 7: // 联系客服

				new AlertDialog.Builder(getActivity())
						.setTitle("联系客服")
						.setMessage("是否确认需要联系客服？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										Uri tel = Uri.parse("tel:4001234567");
										// ACTION_CALL dials straight away rather than opening the
										// dialer, which requires the CALL_PHONE permission.
										Intent i = new Intent(
												Intent.ACTION_CALL, tel);
										startActivity(i);
									}
								}).setNegativeButton("否", null).show();

				break;

			case 8: // 注销登陆

				// Each key is blanked in its own synchronous commit, so readers using default ""
				// see a logged-out user.
				spUserInfo.edit().putString("UserID", "").commit();
				spUserInfo.edit().putString("UserAcc", "").commit();
				spUserInfo.edit().putString("UserYe", "").commit();
				Toast.makeText(getActivity(), "退出登陆成功！", Toast.LENGTH_LONG).show();
				// Redraws the header so it shows the empty account and balance at once.
				handler.sendEmptyMessage(UPDATE_YE);
				break;
			}
		}

		// newContent stays null for the login dialog, share, contact and logout, so the current
		// screen remains.
		if (newContent != null)
			switchFragment(newContent);

		// selectedView holds the last tapped row: rgb(32,32,32) with its side marker visible marks
		// the selection, and rgb(51,51,51) restores the previous row.
		if (selectedView == null) {
			v.setBackgroundColor(Color.rgb(32, 32, 32));
			side = (ImageView) v.findViewById(R.id.side);
			side.setVisibility(View.VISIBLE);
			selectedView = v;
		} else {
			side = (ImageView) selectedView.findViewById(R.id.side);
			side.setVisibility(View.GONE);

			side = (ImageView) v.findViewById(R.id.side);
			side.setVisibility(View.VISIBLE);

			selectedView.setBackgroundColor(Color.rgb(51, 51, 51));
			v.setBackgroundColor(Color.rgb(32, 32, 32));
			selectedView = v;
		}
	}

	/**
	 * 切换新的Fragment界面
	 * 
	 * @param fragment
	 *            新Fragment参数
	 ***/
	private void switchFragment(Fragment fragment) {

		// Guards against taps arriving while the fragment is detached from its activity.
		if (getActivity() == null)
			return;

		// Only a FragmentChangeActivity host switches content; under any other host the tap only
		// changes the highlight.
		if (getActivity() instanceof FragmentChangeActivity) {

			((FragmentChangeActivity) getActivity()).switchContent(fragment);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		case UPDATE_YE:// 更新用户信息

			updateUI();
			break;

		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(accReLay)) {

		}

	}


}
