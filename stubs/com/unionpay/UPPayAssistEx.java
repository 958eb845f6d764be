package com.unionpay;

import android.app.Activity;

/**
 * Stand-in for the bank's payment plug-in, which can't be had here. It never pays: every call
 * answers that the plug-in is not installed (-1), so the screens show their install prompt.
 */
public class UPPayAssistEx {

	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		return -1;
	}
}
