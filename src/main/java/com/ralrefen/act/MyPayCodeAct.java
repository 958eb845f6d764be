/*
 * Lists the user's payment codes across three tabs: unused, used and expired. onCreate posts
 * GET_PAYCODEINFO and builds the pager; the message is handled after onCreate returns, so the
 * adapter exists by the time a reply arrives. A RETURN_PAYCODEINFO reply replaces listCodeInfos,
 * refreshes the adapter and sends UPDATE_UI to CodeListFragment's static handler. The adapter
 * filters the current list by state each time it instantiates a tab.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.GET_PAYCODEINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_PAYCODEINFO;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;
import static com.ralrefen.constant.HandlerConstant.UPDATE_UI;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralrefen.act.fra.CodeListFragment;
import com.ralrefen.entity.PayCodeInfo;
import com.ralrefen.thead.GetCodeInfoThread;
import com.galvivia.benny.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付码相关操作Act
 */
public class MyPayCodeAct extends BaseActivity implements Handler.Callback {

    /**
     * Tab titles in page order; position 0 holds unused codes, 1 used codes and 2 expired codes in
     * instantiateItem.
     */
    private static final String[] CONTENT = new String[]{"未使用", "已使用", "已过期"};
    /**
     * State codes compared with PayCodeInfo.getPayState in checkPayCodeList.
     */
    public static final String UNUSED = "1";
    public static final String USED = "0";
    public static final String OVERDUE = "-1";
    public static Handler handler = null;
    private ProgressDialog pd = null;
    private SharedPreferences spUserInfo = null;
    private String userID = null;
    /**
     * Starts empty, so tabs built before the reply arrives get empty lists.
     */
    private List<PayCodeInfo> listCodeInfos = new ArrayList<PayCodeInfo>();
    public PayCodePagerAdapter adapter = null;

    public MyPayCodeAct() {
        super(R.string.PayCodeTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUserInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        userID = spUserInfo.getString("UserID", "");
        handler = new Handler(this);
        // Posted before the layout is set; the handler runs it later, after the pager is in place.
        handler.sendMessage(handler.obtainMessage(GET_PAYCODEINFO));

        setTheme(R.style.TabTeme);
        setContentView(R.layout.simple_tabs);

        adapter = new PayCodePagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    public class PayCodePagerAdapter extends FragmentPagerAdapter {
        public PayCodePagerAdapter(FragmentManager fm) {
            super(fm);
        }


        public Fragment getItem(int position) {
            return new CodeListFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may return an existing fragment instead of a new one from
            // getItem, so the filtered list is set here in either case.
            CodeListFragment f = (CodeListFragment) super.instantiateItem(container, position);

            System.out.println("position" + position);
            switch (position) {
                case 0:
                    f.setListPayCodeInfo(checkPayCodeList(listCodeInfos, UNUSED));
                    break;
                case 1:
                    f.setListPayCodeInfo(checkPayCodeList(listCodeInfos, USED));
                    break;
                case 2:
                    f.setListPayCodeInfo(checkPayCodeList(listCodeInfos, OVERDUE));
                    break;
                default:
                    break;
            }
            return f;
        }

        public int getItemPosition(Object object) {
            // Makes the pager treat every page as changed on notifyDataSetChanged, so
            // instantiateItem runs again and refilters the new list.
            return POSITION_NONE;
        }

        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the three titles.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        public int getCount() {
            return CONTENT.length;
        }
    }

    /**
     * 按状态筛选支付码
     *
     * @param listPayCodeInfos 全部支付码
     * @param state            支付码状态
     * @return 符合该状态的支付码
     */
    private List<PayCodeInfo> checkPayCodeList(List<PayCodeInfo> listPayCodeInfos, String state) {

        List<PayCodeInfo> lisInfos = new ArrayList<PayCodeInfo>();

        for (PayCodeInfo payCodeInfo : listPayCodeInfos) {


            // Used and expired need an exact state match, while the unused tab takes every state
            // that is neither; for example, with states "1", "0", "-1" and "2", the unused tab
            // gets "1" and "2".
            if (state.equals(OVERDUE) || state.equals(USED)) {
                if (state.equals(payCodeInfo.getPayState())) {
                    lisInfos.add(payCodeInfo);

                }
            } else {
                if (!payCodeInfo.getPayState().equals(OVERDUE)
                        && !payCodeInfo.getPayState().equals(USED)) {
                    lisInfos.add(payCodeInfo);
                }
            }
        }

        return lisInfos;
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            case RETURN_TRUE:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case RETURN_FALSE:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case RETURN_SERVICEERROR:
                Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
                break;
            case GET_PAYCODEINFO:
                pd = ProgressDialog.show(this, "支付码信息", "正在获取支付码信息，请稍后！");
                new GetCodeInfoThread(userID).start();
                break;
            case RETURN_PAYCODEINFO:
                // Unchecked cast; the list received is used directly, not copied, and becomes the
                // source for every tab.
                listCodeInfos = (List<PayCodeInfo>) msg.obj;
                adapter.notifyDataSetChanged();
                // Tells the fragments to redraw once the adapter has handed them the new lists.
                CodeListFragment.handler.sendEmptyMessage(UPDATE_UI);
                break;

            default:
                break;
        }
        return true;
    }
}
