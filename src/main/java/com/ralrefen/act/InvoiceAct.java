/*
 * Lets the user apply for a paper invoice and, when the balance cannot cover the courier fee, top
 * up through the UnionPay plugin. onCreate reads the user ID and saved contact details from the
 * "user_info" preferences, prefills the form and posts GET_CANINVOICEVAULE to its own handler.
 * handleMessage deals with both the requests the activity posts to itself and the RETURN_*
 * replies, closing any open progress dialog first. Submit checks the form against the fetched
 * limit and posts SUBMIT_INVOICEINFO. A RETURN_INVOICFALSE reply offers a top-up, which fetches a
 * transaction number, starts the payment plugin and reads the outcome in onActivityResult.
 */
package com.ralrefen.act;

import static com.ralrefen.constant.HandlerConstant.GET_CANINVOICEVAULE;
import static com.ralrefen.constant.HandlerConstant.GET_TN;
import static com.ralrefen.constant.HandlerConstant.RETURN_CANINVOICEVAULE;
import static com.ralrefen.constant.HandlerConstant.RETURN_FALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_INVOICFALSE;
import static com.ralrefen.constant.HandlerConstant.RETURN_SERVICEERROR;
import static com.ralrefen.constant.HandlerConstant.RETURN_TN;
import static com.ralrefen.constant.HandlerConstant.RETURN_TRUE;
import static com.ralrefen.constant.HandlerConstant.SUBMIT_INVOICEINFO;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.entity.InvoiceInfo;
import com.ralrefen.thead.GetBalanceThread;
import com.ralrefen.thead.GetInvoiceVauleThread;
import com.ralrefen.thead.GetTn2Thread;
import com.ralrefen.thead.SubmitInvoiceInfoThread;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;
import com.unionpay.UPPayAssistEx;

/**
 * 发票申请相关操作Act
 */
public class InvoiceAct extends BaseActivity implements View.OnClickListener, Handler.Callback {

	  //判断插件是否安装及升级插件的作用
    private final static int PLUGIN_NOT_INSTALLED = -1;
    private final static int PLUGIN_NEED_UPGRADE = 2;
    /**
     * Static, and replaced in every onCreate, so messages sent through this field reach the
     * activity instance created most recently.
     */
    public static Handler handler = null;
    private EditText invoiceMoney = null;
    private EditText invoiceHead = null;
    private EditText receiverName = null;
    private EditText receiverPhn = null;
    private EditText receiverAddress = null;
    private TextView submit = null;
    private TextView invoiceMoneyVaule = null;
    /**
     * Holds the latest progress dialog; handleMessage dismisses it on every message, so any reply
     * closes whichever spinner is showing.
     */
    private ProgressDialog pd = null;
    private SharedPreferences spUserInfo = null;
    private String userID = null;
    private InvoiceInfo invoiceInfo = null;
    /**
     * Amount sent with GET_TN when the user agrees to top up, matching the 10 yuan courier fee
     * named in the balance dialog.
     */
    private static final String INVOICESUM = "10";//发票金额为10元
    /**
     * Passed unchanged as the mode argument of UPPayAssistEx.startPay.
     */
    private String mMode = "00";

    public InvoiceAct() {
        super(R.string.Invoice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invoice);
        spUserInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        // Falls back to "" when no user ID has been stored; it is passed as is to every background
        // thread.
        userID = spUserInfo.getString("UserID", "");
        initView();
        // The handler must exist before the send; the message is handled only after onCreate
        // returns, so the views from initView are ready by then.
        handler = new Handler(this);
        handler.sendEmptyMessage(GET_CANINVOICEVAULE);
    }

    /**
     * 组件初始化
     */

    private void initView() {
        invoiceMoney = (EditText) this.findViewById(R.id.invoice_et_invoiceamount);
        invoiceHead = (EditText) this.findViewById(R.id.invoice_et_invoicehead);
        receiverName = (EditText) this.findViewById(R.id.invoice_et_receivername);
        receiverPhn = (EditText) this.findViewById(R.id.invoice_et_receiverphn);
        receiverAddress = (EditText) this.findViewById(R.id.invoice_et_receuveraddress);
        submit = (TextView) this.findViewById(R.id.invoice_tv_sure);
        invoiceMoneyVaule = (TextView) this.findViewById(R.id.invoice_tv_invoiceamount);

        submit.setOnClickListener(this);


        // Each field prefers what was saved at the last submit and otherwise falls back to profile
        // data: the header and receiver name use UserName, the phone uses UserAcc, the address
        // uses HomeAddress.
        if (spUserInfo.getString("InvoiceHead", "").equals("")) {
            invoiceHead.setText(spUserInfo.getString("UserName", ""));
        } else {
            invoiceHead.setText(spUserInfo.getString("InvoiceHead", ""));
        }

        if (spUserInfo.getString("ReceiverName", "").equals("")) {
            receiverName.setText(spUserInfo.getString("UserName", ""));
        } else {
            receiverName.setText(spUserInfo.getString("ReceiverName", ""));
        }

        if (spUserInfo.getString("ReceiverPhn", "").equals("")) {
            receiverPhn.setText(spUserInfo.getString("UserAcc", ""));
        } else {
            receiverPhn.setText(spUserInfo.getString("ReceiverPhn", ""));
        }

        if (spUserInfo.getString("ReceiverAddress", "").equals("")) {
            receiverAddress.setText(spUserInfo.getString("HomeAddress", ""));
        } else {
            receiverAddress.setText(spUserInfo.getString("ReceiverAddress", ""));
        }
    }

    /**
     * 显示可开票金额
     *
     * @param invoiceVaule 可开票金额
     */

    private void setUI(String invoiceVaule) {
        // The text set here is the limit that onClick later parses as an integer when it checks
        // the requested amount.
        invoiceMoneyVaule.setText(invoiceVaule);
    }


    @Override
    public void onClick(View v) {

        if (v.equals(submit)) {
            // Built before validation; the header, name and address go through changeUTF, while
            // the amount and phone are taken raw.
            invoiceInfo = new InvoiceInfo(userID, invoiceMoney.getText().toString(),
                    RegExpressionsUtil.changeUTF(invoiceHead.getText().toString()),
                    RegExpressionsUtil.changeUTF(receiverName.getText().toString()),
                    receiverPhn.getText().toString(),
                    RegExpressionsUtil.changeUTF(receiverAddress.getText().toString()));

            // Saved before validation, so even rejected input fills the form next time; the raw
            // text is stored, not the changeUTF result.
            spUserInfo.edit().putString("InvoiceHead", invoiceHead.getText().toString()).commit();
            spUserInfo.edit().putString("ReceiverName", receiverName.getText().toString()).commit();
            spUserInfo.edit().putString("ReceiverPhn", invoiceInfo.getRecipientsPhone()).commit();
            spUserInfo.edit().putString("ReceiverAddress", receiverAddress.getText().toString()).commit();

            // Checks run in order and only the first failure shows a toast; the emptiness of the
            // header, name and address is judged on the changeUTF output.
            if (invoiceInfo.getInvoiceHead().equals("")) {
                Toast.makeText(this, "开票抬头不能为空！", Toast.LENGTH_LONG).show();
            } else if (invoiceMoney.getText().toString().equals("")) {
                Toast.makeText(this, "申请开票金额不能为空！", Toast.LENGTH_LONG).show();
            } else if (invoiceInfo.getRecipientsName().equals("")) {
                Toast.makeText(this, "收件人姓名不能为空！", Toast.LENGTH_LONG).show();
            } else if (invoiceInfo.getRecipientsPhone().equals("")) {
                Toast.makeText(this, "收件人手机号码不能为空！", Toast.LENGTH_LONG).show();
            } else if (invoiceInfo.getRecipientsAddress().equals("")) {
                Toast.makeText(this, "收件地址不能为空！", Toast.LENGTH_LONG).show();
            } else if (!RegExpressionsUtil.getInstance().isMobileNO(invoiceInfo.getRecipientsPhone())) {
                Toast.makeText(this, "收件人手机号码不正确！", Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(invoiceMoney.getText().toString().trim()) >
                    Integer.parseInt(invoiceMoneyVaule.getText().toString().trim())) {
                Toast.makeText(this, "申请的金额不能大于可开票金额！", Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(invoiceMoney.getText().toString().trim()) == 0) {
                Toast.makeText(this, "申请的金额不能为0！", Toast.LENGTH_LONG).show();
            } else {
                // Submission goes through the handler so that its SUBMIT_INVOICEINFO case starts
                // the thread and shows the progress dialog.
                handler.sendEmptyMessage(SUBMIT_INVOICEINFO);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 步骤3：处理银联手机支付控件返回的支付结果
         ************************************************/
        if (data == null) {
            return;
        }

        String msg = "";
        String str = data.getExtras().getString("pay_result");
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */

        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
            Toast.makeText(this.getApplicationContext(), "支付已成功，请重新点击提交！", Toast.LENGTH_LONG).show();

        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    int startpay(Activity act, String tn, int serverIdentifier) {
        return 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so a request case can replace pd with a new dialog while a reply
        // case only closes it.
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            case RETURN_TRUE:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
                // On success the balance is refreshed in the background, passing this activity,
                // and the screen then closes.
                new GetBalanceThread(userID, InvoiceAct.this).start();
                this.finish();
                break;
            case RETURN_FALSE:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case RETURN_SERVICEERROR:
                Toast.makeText(this, "网络错误", Toast.LENGTH_LONG).show();
                break;
            /**
             * 获取开票最高限额
             */
            case GET_CANINVOICEVAULE:
                // The reply can only be handled after this method returns, because the handler
                // runs on the main thread, so pd is already set when that reply dismisses it.
                new GetInvoiceVauleThread(userID).start();
                pd = ProgressDialog.show(this, "开票申请", "正在获取您开票资料信息，请稍后！");
                break;
            case RETURN_CANINVOICEVAULE:
                setUI((String) msg.obj);
                break;
            case SUBMIT_INVOICEINFO:
                // Sends the invoiceInfo built by the most recent onClick.
                new SubmitInvoiceInfoThread(invoiceInfo).start();
                pd = ProgressDialog.show(this, "开票申请", "正在提交您的开票申请，请稍后！");
                break;
            case RETURN_INVOICFALSE:
                // The server refused for lack of balance; "是" posts GET_TN carrying INVOICESUM,
                // and "否" only closes the dialog.
                new AlertDialog.Builder(InvoiceAct.this)
                        .setTitle("发票申请")
                        .setMessage("当前账户余额不足，无法支付10元快递费，是否需要进行在线充值后进行申请！")
                        .setIcon(android.R.drawable.ic_menu_help)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.sendMessage(handler.obtainMessage(GET_TN, INVOICESUM));
                            }
                        })
                        .setNegativeButton("否", null)
                        .create()
                        .show();
                break;
            //请求充值方法
            case GET_TN:
                pd = ProgressDialog.show(this, "流水号", "正在获取本次充值流水号，请稍后！");
                // The top-up amount arrives as msg.obj, which is INVOICESUM when this comes from
                // the balance dialog.
                new GetTn2Thread(userID, (String) msg.obj).start();
                break;

            case RETURN_TN:
                // A null or empty transaction number shows an error dialog and stops here without
                // starting the plugin.
                if (msg.obj == null || ((String) msg.obj).length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("错误提示");
                    builder.setMessage("网络连接失败,请重试!");
                    builder.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    break;
                }
                String tn = (String) msg.obj;
				/********************************
                 * 调支付方法
				 * 步骤2：通过银联工具类启动支付插件
				 *******************************/
                int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);

                // The return value is compared with the two constants declared at the top; both
                // buttons of the prompt only close it.
                if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                    Log.e("test", " plugin not found or need upgrade!!!");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                    builder.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }

                            });
                    builder.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;
        }
        // Returns true for every message, including what values with no case.
        return true;
    }
}
