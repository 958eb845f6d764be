/*
 * Starts the main screen and checks for a newer app version. onCreate sets the static handler and
 * then starts GetVersionMainThread. handleMessage shows a toast on RETURN_SERVICEERROR, or passes
 * the VersionInfo from RETURN_VERSION to HttpDownLoadUtil.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_VERSION;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralrefen.entity.VersionInfo;
import com.ralrefen.thead.GetVersionMainThread;
import com.ralrefen.util.HttpDownLoadUtil;

/**
 * 我的Activity事件控制
 */

public class MainAct extends FragmentChangeActivity implements Handler.Callback {
    private HttpDownLoadUtil load = null;
    public static Handler handler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the thread starts, so the handler exists when a reply is posted.
        handler = new Handler(this);
        new GetVersionMainThread().start();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case RETURN_SERVICEERROR:
                Toast.makeText(this, "网络错误", Toast.LENGTH_LONG).show();
                break;
            case RETURN_VERSION:
                /*版本更新模块*/
                final VersionInfo vd = (VersionInfo) msg.obj;
                System.out.println("vd" + vd.toString());
                System.out.println("getActivity().getParent().getApplicationContext()" + this);
                load = new HttpDownLoadUtil(this, vd);
                // checkVer's result decides what showDownload presents to the user.
                load.showDownload(load.checkVer());
                break;
            default:
                break;
        }
        return true;
    }
}
