/*
 * Drives the about-us list of the main screen against the test server held by ScreenTest.
 * tapAboutUs starts the main activity, waits out the start-up version check, taps one row, and
 * leaves `main` set. Each test then follows the screen, dialog or toast that row produced. Server
 * data is only read or changed while holding the lock on server.data(). The rules test calls the
 * FAQ parser, the URL-to-name rule and the version comparison directly, without the UI.
 */
package com.ralrefen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivia.benny.R;
import com.ralrefen.act.CompanyInfoAct;
import com.ralrefen.act.DriveAgreeAct;
import com.ralrefen.act.FAQAct;
import com.ralrefen.act.MainAct;
import com.ralrefen.act.SubmitSuggestAct;
import com.ralrefen.constant.HttpConstant;
import com.ralrefen.entity.VersionInfo;
import com.ralrefen.util.HttpDownLoadUtil;
import com.ralrefen.util.ReflectionUtil;
import com.ralrefen.util.RegExpressionsUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutUsTest extends ScreenTest {
	/**
	 * Set by tapAboutUs and used afterwards by each test to reach the activity the row opened;
	 * null before tapAboutUs runs.
	 */
	private MainAct main;

	/** Opens about us from the menu, once the start-up version check has answered and been closed, and taps a row. */
	private void tapAboutUs(int row) {
		main = startMain();
		// The start-up check ends either in a toast or in a shown update dialog, so the wait
		// accepts both. Without it, that result could arrive after the resets below and be
		// mistaken for the row's own result.
		waitFor(() -> ShadowToast.shownToastCount() > 0 || offered());
		// Only an offered update needs dismissing, by its negative button; a toast needs no
		// action.
		if (offered()) {
			press(DialogInterface.BUTTON_NEGATIVE);
		}
		// Emptying both shadows means the later toast and dialog checks see only what the tapped
		// row causes.
		ShadowToast.reset();
		ShadowAlertDialog.reset();
		// Menu entry 6 holds the list whose rows the tests use as 0 company info, 1 agreement, 2
		// FAQ, 3 suggestion, 4 version check.
		menu(main, 6);
		ListView list = (ListView) main.findViewById(R.id.fra_lv_list);
		list.performItemClick(null, row, row);
	}

	private static String asset(String name) throws Exception {
		// Reads the shipped asset from the source tree as UTF-8, so the Chinese text compares byte
		// for byte with what the screen shows.
		return new String(Files.readAllBytes(Paths.get("src/main/assets", name)), UTF_8);
	}

	private static String shown(Activity act) {
		return text(act, R.id.simple_tv_con);
	}

	private static boolean offered() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so a spinner shown during a request must be excluded
		// or it would count as an offer.
		return d != null && d.isShowing() && !(d instanceof ProgressDialog);
	}

	private static AlertDialog offer() {
		// Once a non-progress dialog is showing, the latest dialog is that offer.
		waitFor(AboutUsTest::offered);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void companyInfoShowsItsText() throws Exception {
		tapAboutUs(0);
		assertEquals(asset("companyinfo.txt"), shown((CompanyInfoAct) next(main)));
	}

	@Test
	public void agreementShowsItsText() throws Exception {
		tapAboutUs(1);
		assertEquals(asset("agree.txt"), shown((DriveAgreeAct) next(main)));
	}

	@Test
	public void faqListsQuestionsAndATapOpensOnlyThatAnswer() {
		tapAboutUs(2);
		FAQAct faq = next(main);
		ListView list = (ListView) faq.findViewById(R.id.faq_lv_list);
		laidOut(list);
		// The FAQ asset holds eight pairs, as the rules test also counts; laidOut must run first
		// or the list has no child rows.
		assertEquals(8, list.getChildCount());
		assertEquals("什么是代驾服务？", ((TextView) list.getChildAt(0).findViewById(R.id.faq_tv_question)).getText());
		// Tapping question 2 and then question 5 must leave only answer 5 open, so opening one
		// answer closes the previously opened one.
		list.getChildAt(2).findViewById(R.id.faq_tv_question).performClick();
		list.getChildAt(5).findViewById(R.id.faq_tv_question).performClick();
		laidOut(list);
		for (int i = 0; i < 8; i++) {
			TextView answer = (TextView) list.getChildAt(i).findViewById(R.id.faq_tv_answer);
			assertEquals(i == 5 ? View.VISIBLE : View.GONE, answer.getVisibility());
		}
		assertTrue(((TextView) list.getChildAt(5).findViewById(R.id.faq_tv_answer)).getText().toString()
				.startsWith("在“我的账户”中选择发票申请"));
		// A second tap on the open question closes its answer again.
		list.getChildAt(5).findViewById(R.id.faq_tv_question).performClick();
		laidOut(list);
		assertEquals(View.GONE, list.getChildAt(5).findViewById(R.id.faq_tv_answer).getVisibility());
	}

	@Test
	public void suggestionArrivesIntactAndSaysSubmitted() {
		loggedIn("4559", "13800000001");
		tapAboutUs(3);
		SubmitSuggestAct act = next(main);
		((EditText) act.findViewById(R.id.suggest_et_word)).setText("司机很专业，建议增加夜间优惠！");
		act.findViewById(R.id.suggest_tv_submit).performClick();
		waitFor(() -> "提交成功，感谢您的建议！".equals(ShadowToast.getTextOfLatestToast()));
		// The first entry of the server's suggestions array must carry the logged-in user's ID and
		// the text exactly as typed.
		synchronized (server.data()) {
			JsonObject s = server.data().getAsJsonArray("suggestions").get(0).getAsJsonObject();
			assertEquals("4559", s.get("userID").getAsString());
			assertEquals("司机很专业，建议增加夜间优惠！", s.get("userSuggest").getAsString());
		}
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndOpenedInTheInstaller() throws Exception {
		tapAboutUs(4);
		AlertDialog dialog = offer();
		// The offer names the server's version, 1.1.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The installer intent is started only after the download, so the test waits for it
		// instead of checking at once.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		// The saved name is the last segment of the download URL, the same rule the rules test
		// checks for app-1.1.apk.
		File apk = new File(Environment.getExternalStorageDirectory(), "app-1.1.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		byte[] bytes = Files.readAllBytes(apk.toPath());
		// Every APK is a zip archive, whose first two bytes are 'P' and 'K'.
		assertArrayEquals(new byte[] { 'P', 'K' }, new byte[] { bytes[0], bytes[1] });
	}

	@Test
	public void sameVersionSaysUpToDate() {
		synchronized (server.data()) {
			// versionCode 1 equals the installed code used in the rules test, so the check finds
			// nothing newer.
			server.data().getAsJsonObject("version").addProperty("versionCode", "1");
		}
		tapAboutUs(4);
		waitFor(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
		// The latest dialog staying a ProgressDialog shows that no offer dialog was opened.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void updateErrorsAreTold() {
		// The package withdrawn between the offer and the download.
		tapAboutUs(4);
		AlertDialog dialog = offer();
		synchronized (server.data()) {
			// The record is changed only after the offer is on screen, so the dialog still names
			// 1.1 when its button is pressed.
			server.data().getAsJsonObject("version").addProperty("file", "app-1.2.apk");
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed download must leave no file under the offered name.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "app-1.1.apk").exists());
		// The version record unreachable.
		HttpConstant.USER_BASE_URL = server.userBaseUrl() + "gone/";
		((ListView) main.findViewById(R.id.fra_lv_list)).performItemClick(null, 4, 4);
		waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rules() throws Exception {
		RegExpressionsUtil re = RegExpressionsUtil.getInstance();
		// Both lists must be as long as the FAQ list's eight rows, so each question has its
		// answer.
		assertEquals(8, re.getQuestion(asset("faq.txt")).size());
		assertEquals(8, re.getAnswer(asset("faq.txt")).size());
		// FAQ: questions and answers in order and equal in number.
		String text = "问：甲？\n答：一。\n问：乙？\n答：二：是。\n";
		assertEquals(List.of("甲？", "乙？"), re.getQuestion(text));
		assertEquals(List.of("一。", "二：是。"), re.getAnswer(text));
		// URL to file name: the part after the last '/'.
		assertEquals("ser1.png", re.convertUrlToFileName("http://127.0.0.1:8080/driving/pic/ser1.png"));
		// A name with no '/' comes back unchanged.
		assertEquals("app-1.1.apk", re.convertUrlToFileName("app-1.1.apk"));
		// Version: only a larger number than the installed versionCode 1 is newer.
		String[][] cases = { { "2", "true" }, { "10", "true" }, { "1", "false" }, { "0", "false" } };
		for (String[] c : cases) {
			// Only versionCode varies; the other two fields are filled empty so the object is
			// complete.
			VersionInfo v = (VersionInfo) ReflectionUtil.json2object(new JSONObject()
					.put("versionCode", c[0]).put("versionName", "").put("downloadUrl", ""), new VersionInfo());
			// c[0] is the assertion message, so a failing case names its version.
			assertEquals(c[0], Boolean.parseBoolean(c[1]), new HttpDownLoadUtil(app(), v).checkVer());
		}
	}
}
