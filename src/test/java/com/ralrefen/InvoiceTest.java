/*
 * Drives the invoice-application screen against the server that ScreenTest starts for each test.
 * invoice() reaches the screen through side-menu item 2 and account row 3, then waits for the
 * invoiceable amount. submit() fills the five form fields and taps confirm. Each test then checks
 * the toast, the dialog or the invoices and recharges stored in server.data(). Every read of that
 * data is wrapped in synchronized, as data() asks.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galvivia.benny.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrefen.act.InvoiceAct;
import com.ralrefen.act.MainAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InvoiceTest extends ScreenTest {

	/** Opens 发票申请 from the account page and waits for the invoiceable amount. */
	private static InvoiceAct invoice(MainAct main, String amount) {
		menu(main, 2);
		InvoiceAct invoice = account(main, 3);
		// waitFor idles the main looper until the amount text matches, which gives the app's
		// threads time to fetch it before the form is filled.
		waitFor(() -> text(invoice, R.id.invoice_tv_invoiceamount).equals(amount));
		return invoice;
	}

	/** Fills amount, head, name, phone, address and submits. */
	private static void submit(InvoiceAct invoice, String... values) {
		// The ids run in the same order as the values: amount, head, receiver name, phone,
		// address. The loop only goes over the ids, so a sixth value, such as the expected toast
		// in checksRefuseInTheirOrder's rows, is ignored.
		int[] ids = { R.id.invoice_et_invoiceamount, R.id.invoice_et_invoicehead, R.id.invoice_et_receivername,
				R.id.invoice_et_receiverphn, R.id.invoice_et_receuveraddress };
		for (int i = 0; i < ids.length; i++) {
			((EditText) invoice.findViewById(ids[i])).setText(values[i]);
		}
		invoice.findViewById(R.id.invoice_tv_sure).performClick();
	}

	@Test
	public void validApplicationIsSubmittedClosesAndRefreshesBalance() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		InvoiceAct invoice = invoice(main, "98");
		submit(invoice, "50", "上海某某贸易公司", "王小明", "13800000001", "上海市虹口区四川北路1号");
		waitFor(() -> "发票申请提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Success must also close the screen.
		assertTrue(invoice.isFinishing());
		synchronized (server.data()) {
			JsonArray invoices = server.data().getAsJsonArray("invoices");
			// Exactly one invoice is stored, and it carries the entered amount, head and address.
			assertEquals(1, invoices.size());
			JsonObject inv = invoices.get(0).getAsJsonObject();
			assertEquals("50", inv.get("invoiceValue").getAsString());
			assertEquals("上海某某贸易公司", inv.get("invoiceHead").getAsString());
			assertEquals("上海市虹口区四川北路1号", inv.get("recipientsAddress").getAsString());
		}
		// The menu balance for this account, 100 in LoginTest, loses the 10 yuan fee: 100 − 10 =
		// 90. It is awaited because the header refreshes later.
		waitFor(() -> text(main, R.id.changemenu_tv_ye).equals("余额：90元"));
	}

	@Test
	public void balanceBelowFeeOffersTopUpThatGoesToThePlugin() {
		loggedIn("4560", "13800000002");
		MainAct main = startMain();
		InvoiceAct invoice = invoice(main, "39");
		submit(invoice, "39", "李华", "李华", "13800000002", "上海市杨浦区国定路8号");
		// The balance is below the delivery fee, so a top-up offer appears. yes() accepts it, and
		// the next dialog asks to install the payment plugin.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& latestMessage().startsWith("当前账户余额不足，无法支付10元快递费"));
		yes();
		waitFor(() -> "完成购买需要安装银联支付控件，是否安装？".equals(latestMessage()));
		// The invoice screen stays open, a recharge of exactly the 10 yuan fee is stored for this
		// user, and no invoice is stored.
		assertFalse(invoice.isFinishing());
		synchronized (server.data()) {
			JsonObject topUp = server.data().getAsJsonArray("recharges").get(0).getAsJsonObject();
			assertEquals("4560", topUp.get("userID").getAsString());
			assertEquals("10", topUp.get("rechargeAmount").getAsString());
			assertEquals(0, server.data().getAsJsonArray("invoices").size());
		}
	}

	@Test
	public void checksRefuseInTheirOrder() {
		loggedIn("4559", "13800000001");
		MainAct main = startMain();
		InvoiceAct invoice = invoice(main, "98");
		// Each row holds the five values and then the expected toast. Rows move from empty towards
		// valid so that each trips only the next check. This pins the check order: head, amount,
		// name, phone, address, phone format (ten digits, or a number starting 12), amount above
		// the invoiceable 98, then zero.
		String[][] cases = {
				{ "", "", "", "", "", "开票抬头不能为空！" },
				{ "", "公司", "", "", "", "申请开票金额不能为空！" },
				{ "5", "公司", "", "", "", "收件人姓名不能为空！" },
				{ "5", "公司", "王", "", "", "收件人手机号码不能为空！" },
				{ "5", "公司", "王", "1380000000", "", "收件地址不能为空！" },
				{ "5", "公司", "王", "1380000000", "上海", "收件人手机号码不正确！" },
				{ "5", "公司", "王", "12800000001", "上海", "收件人手机号码不正确！" },
				{ "99", "公司", "王", "13800000001", "上海", "申请的金额不能大于可开票金额！" },
				{ "0", "公司", "王", "13800000001", "上海", "申请的金额不能为0！" } };
		for (String[] c : cases) {
			// The reset makes a missing toast show as null rather than the previous row's text.
			ShadowToast.reset();
			submit(invoice, c);
			// The assertion message names the failing row by its address and amount.
			assertEquals(c[4] + "/" + c[0], c[5], ShadowToast.getTextOfLatestToast());
		}
		// settle() gives any request a refused row might have sent time to arrive before the check
		// that no invoice was stored.
		settle();
		synchronized (server.data()) {
			assertEquals(0, server.data().getAsJsonArray("invoices").size());
		}
		// The full invoiceable amount of 98 is accepted, so the upper bound is inclusive; a number
		// starting 199 passes the phone check.
		submit(invoice, "98", "公司", "王", "19900000001", "上海");
		waitFor(() -> "发票申请提交成功！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
