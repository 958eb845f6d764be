/*
 * Shows a title-less intro pager of three full-screen drawables, one DrawableFragment per page,
 * with a circle indicator bound to the pager to mark the current page.
 */
package com.ralrefen.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.ralrefen.act.fra.third_party.DrawableFragment;
import com.galvivia.benny.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 引导页面：点击最后一页进入首页
 */
public class StartCirclesPage extends FragmentActivity {
	private static final int[] PAGES = { R.drawable.start_page1, R.drawable.start_page2,
			R.drawable.start_page3 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simple_circles);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position runs from 0 to PAGES.length - 1, as getCount bounds it.
				return new DrawableFragment(PAGES[position]);
			}

			@Override
			public int getCount() {
				return PAGES.length;
			}
		});
		((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
	}
}
