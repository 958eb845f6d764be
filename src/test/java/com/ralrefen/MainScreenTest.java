package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvivia.benny.R;
import com.ralrefen.act.MainAct;
import com.ralrefen.act.fra.AboutUsFragment;

import org.junit.Test;

public class MainScreenTest extends JobTest {

	@Test
	public void menuItemShowsItsPageAndClosesTheMenu() {
		MainAct main = startMain();
		View menuFrame = main.findViewById(R.id.menu_frame);
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
		menu(main, 6);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutUsFragment);
		assertEquals(View.GONE, menuFrame.getVisibility());
		main.findViewById(R.id.bar_iv_back).performClick();
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
	}
}
