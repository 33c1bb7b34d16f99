/*
 * Shows a fixed list of seven question-and-answer pairs under a custom title bar, and returns to
 * the Glsb screen on Back. onCreate fills a list of maps keyed "title" and "info" from string
 * resources and stores it in faqItems. Only after that does it create a FaqAdapter with this
 * activity and attach it to faqList. The left title text, set to the R.string.fh text, gets a
 * FaqBackListener.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FAQ extends Activity {
	
	// 标题文本
    TextView titleLeft;
    TextView titleCenter;
    TextView titleRight;
    // 列表
    ListView faqList;
    // 列表数据
    List faqItems;

    /**
     * 返回按钮事件
     */
    public void onBackPressed(){
        // Starts Glsb explicitly and then finishes, so Back always lands on the device screen; the
        // transition set afterwards slides this screen out to the right.
        startActivity(new Intent(this, Glsb.class));
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 创建界面并填充常见问题列表
     */
    protected void onCreate(Bundle savedInstanceState) {
    	// The custom title must be requested before setContentView, otherwise Android throws;
    	// setFeatureInt then fills that title area with R.layout.title, whose title_l/c/r views
    	// are looked up below.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        // 初始化控件
        titleLeft = (TextView)findViewById(R.id.title_l);
		titleCenter = (TextView)findViewById(R.id.title_c);
		titleRight = (TextView)findViewById(R.id.title_r);
		faqList = (ListView)findViewById(R.id.faq_lv);

	    List afaqItems = new ArrayList();

	    // Each row map has exactly two keys, "title" for the question (faq_qN) and "info" for the
	    // answer (faq_aN).
	    Map faqQ1 = new HashMap();
	    faqQ1.put("title",getString(R.string.faq_q1));
	    faqQ1.put("info", getString(R.string.faq_a1));
	    afaqItems.add(faqQ1);

	    // A blank row with a single space in both keys follows every question, so the list
	    // alternates question and spacer: seven questions give 14 rows, with questions at
	    // positions 0, 2, 4 … 12.
	    Map faqQ11 = new HashMap();
	    faqQ11.put("title"," ");
	    faqQ11.put("info", " ");
	    afaqItems.add(faqQ11);

	    Map faqQ2 = new HashMap();
	    faqQ2.put("title",getString(R.string.faq_q2));
	    faqQ2.put("info", getString(R.string.faq_a2));
	    afaqItems.add(faqQ2);

	    Map faqAQ22 = new HashMap();
	    faqAQ22.put("title"," ");
	    faqAQ22.put("info", " ");
	    afaqItems.add(faqAQ22);

	    Map faqQ3 = new HashMap();
	    faqQ3.put("title",getString(R.string.faq_q3));
	    faqQ3.put("info", getString(R.string.faq_a3));
	    afaqItems.add(faqQ3);

	    Map faqAQ33 = new HashMap();
	    faqAQ33.put("title"," ");
	    faqAQ33.put("info", " ");
	    afaqItems.add(faqAQ33);

	    Map faqQ4 = new HashMap();
	    faqQ4.put("title",getString(R.string.faq_q4));
	    faqQ4.put("info", getString(R.string.faq_a4));
	    afaqItems.add(faqQ4);

	    Map faqAQ44 = new HashMap();
	    faqAQ44.put("title"," ");
	    faqAQ44.put("info", " ");
	    afaqItems.add(faqAQ44);

	    Map faqQ5 = new HashMap();
	    faqQ5.put("title",getString(R.string.faq_q5));
	    faqQ5.put("info", getString(R.string.faq_a5));
	    afaqItems.add(faqQ5);

	    Map faqAQ55 = new HashMap();
	    faqAQ55.put("title"," ");
	    faqAQ55.put("info", " ");
	    afaqItems.add(faqAQ55);

	    Map faqQ6 = new HashMap();
	    faqQ6.put("title",getString(R.string.faq_q6));
	    faqQ6.put("info", getString(R.string.faq_a6));
	    afaqItems.add(faqQ6);

	    Map faqAQ66 = new HashMap();
	    faqAQ66.put("title"," ");
	    faqAQ66.put("info", " ");
	    afaqItems.add(faqAQ66);

	    Map faqQ7 = new HashMap();
	    faqQ7.put("title",getString(R.string.faq_q7));
	    faqQ7.put("info", getString(R.string.faq_a7));
	    afaqItems.add(faqQ7);

	    Map faqAQ77 = new HashMap();
	    faqAQ77.put("title"," ");
	    faqAQ77.put("info", " ");
	    afaqItems.add(faqAQ77);

	    // faqItems is assigned only once the list is complete, before the adapter is created on
	    // the next lines.
	    faqItems = afaqItems;

	    // The activity is passed twice to the adapter's constructor.
	    FaqAdapter fAdapter = new FaqAdapter(this, this);
	    faqList.setAdapter(fAdapter);
        //	顶部文字
        titleLeft.setText(getString(R.string.fh));
        // The centre title is a single space and the right one empty, so only the left text shows.
        titleCenter.setText(" ");
        titleRight.setText("");
        titleLeft.setOnClickListener(new FaqBackListener(this));
    }


    /**
     * Inflates R.menu.faq; returning true lets the menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.faq, menu);
        return true;
    }
}
