/*
 * FAQ screen. The asset file faq.txt is read once, and RegExpressionsUtil extracts a question list
 * and an answer list from the same text. FAQListAdapter receives both lists to fill the list view.
 */
package com.ralrefen.act;

import android.os.Bundle;
import android.widget.ListView;

import com.ralrefen.act.adapter.FAQListAdapter;
import com.ralrefen.util.GetAssestUtil;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

import java.util.List;

/**
 *
 * 常见问题(Q/A)主界面
 *
 */
public class FAQAct extends BaseActivity {
	//静态数据
	private static String fileName = "faq.txt";
	//数据
	private ListView listView = null;
	private List<String> listQuestion = null;//问题
	private List<String> listAnswer = null;//答案
	private FAQListAdapter adapter = null;//适配器
	public FAQAct() {
		super(R.string.FAQ);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fra_faqlist);
		initView();

	}
	private void initView(){
		//初始化
		String faqText = GetAssestUtil.getFaqText(this, fileName);
		// Both lists are extracted from the same text and passed separately, so question i pairs
		// with answer i only if both come out in the same order.
		listQuestion = RegExpressionsUtil.getInstance().getQuestion(faqText);
		listAnswer = RegExpressionsUtil.getInstance().getAnswer(faqText);
		// On Android, standard output goes to logcat, so these lines only log the parsed lists.
		System.out.println("q:" + listQuestion.toString());
		System.out.println("a:" + listAnswer.toString());
		listView = (ListView) findViewById(R.id.faq_lv_list);
		adapter = new FAQListAdapter(this, listQuestion, listAnswer);
		listView.setAdapter(adapter);
	}


}
