/*
 * Hosts a menu pane beside a content pane, starting with ChangeMenuFragment in the menu and
 * FindDriFragment as the content. The title-bar icon shows or hides the menu. switchContent swaps
 * the content pane and hides the menu. Titles set by content fragments are copied into the custom
 * title bar.
 */
package com.ralrefen.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralrefen.act.fra.ChangeMenuFragment;
import com.ralrefen.act.fra.FindDriFragment;
import com.galvivia.benny.R;

/**
 * 主框架：左侧菜单与内容页，首页为寻找司机；标题栏左侧图标打开或收起菜单。
 */
public class FragmentChangeActivity extends BaseActivity {
	private View menu = null;

	public FragmentChangeActivity() {
		super(R.string.FindDri);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		menu = findViewById(R.id.menu_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new ChangeMenuFragment())
				.replace(R.id.content_frame, new FindDriFragment()).commit();
		findViewById(R.id.bar_iv_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flips between VISIBLE and GONE; GONE also frees the menu's layout space, which
				// INVISIBLE would keep.
				menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * 切换内容页并收起菜单
	 */
	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		menu.setVisibility(View.GONE);
	}

	// 内容页的 setTitle 显示在自定义标题栏中
	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// Guarded because findViewById returns null when the current layout has no such view.
		TextView conTitle = (TextView) findViewById(R.id.bar_tv_content);
		if (conTitle != null) {
			conTitle.setText(title);
		}
	}
}
