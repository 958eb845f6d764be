/*
 * Compares the server's version code with the installed one, then offers, downloads and installs
 * the new package. checkVer produces the flag that showDownload expects. On "yes", a worker thread
 * fetches the package into external storage, named by the URL's last path segment. The main thread
 * then closes the progress dialog and either shows a failure toast or launches the installer.
 */
package com.ralrefen.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralrefen.entity.VersionInfo;
import com.ralrefen.net.NetTool;

import java.io.File;
import java.io.IOException;

/**
 * 版本检查与新版本安装包的下载、安装
 */
public class HttpDownLoadUtil {

	private Context context = null;
	private VersionInfo versionInfo = null;
	private ProgressDialog pd = null;

	public HttpDownLoadUtil(Context context, VersionInfo versionInfo) {
		this.context = context;
		this.versionInfo = versionInfo;
	}

	/**
	 * @return 服务端版本号大于已安装的版本号时为 true
	 */
	public boolean checkVer() {
		// Parsed outside the try, so a non-numeric code throws NumberFormatException to the caller
		// instead of returning false.
		int serverCode = Integer.parseInt(versionInfo.getVersionCode());
		try {
			int localCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			return serverCode > localCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Failing to find its own package counts as no update.
			return false;
		}
	}

	/**
	 * @param newer
	 *            是否有新版本：有则询问是否下载，否则提示已是最新版本
	 */
	public void showDownload(boolean newer) {
		if (!newer) {
			Toast.makeText(context, "当前已是最新版本！", Toast.LENGTH_LONG).show();
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("软件更新")
				.setMessage("发现新版本 V" + versionInfo.getVersionName() + "，是否下载更新？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				}).setNegativeButton("否", null).show();
	}

	private void download() {
		pd = ProgressDialog.show(context, "软件更新", "正在下载新版本，请稍后！");
		// Bound to the main looper so the dialog and toast calls run on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				File file = null;
				try {
					String url = versionInfo.getDownloadUrl();
					// An existing file of the same name is overwritten.
					file = NetTool.download(url, new File(Environment.getExternalStorageDirectory(),
							RegExpressionsUtil.getInstance().convertUrlToFileName(url)));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Stays null after an IOException, which the UI step reads as a failed download.
				final File apk = file;
				handler.post(new Runnable() {
					public void run() {
						pd.dismiss();
						if (apk == null) {
							Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
						} else {
							install(apk);
						}
					}
				});
			}
		}.start();
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// Starting an activity from a non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
