package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Languages extends Activity {
	/**
	 * 设备元素
	 */
	TextView titleL, titleC, titleR;
	ListView langList ;
    
	public LanguageAdapter myAdapter;
    public List items ;
    
    Map<String,String> map = new HashMap<String, String>();   //listview显示文字
    private List<Map<String, String>> mData;
    
   //获取SharedPrefences中保存的数据
  	SharedPreferences preferences ;
  	
	LanguageViewHolder holder;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置显示界面与预设显示界面
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	//自定义标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.languages);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		titleL = (TextView) findViewById(R.id.title_l);		
		titleC = (TextView) findViewById(R.id.title_c);		
		titleR = (TextView) findViewById(R.id.title_r);
		titleL.setText(getString(R.string.fh));
		titleC.setText("");		
		titleR.setText("");		
        
        langList = (ListView) findViewById(R.id.list_lang);        

	    mData=new ArrayList<Map<String,String>>();
	    // Each row needs its own HashMap because mData holds references; reusing one map would
	    // make both rows show the last text.
	    map = new HashMap<String, String>();
	    map.put("tv", getString(R.string.language1));
	    mData.add(map);	    
	    // Rows are added in order, so language1 is at position 0 and language2 at position 1.
	    map = new HashMap<String, String>();
	    map.put("tv", getString(R.string.language2));
	    mData.add(map);
        
        // items is the same object as mData, not a copy, so changes to either show in both.
        items = mData;
        
        myAdapter = new LanguageAdapter(Languages.this,Languages.this);
        langList.setAdapter(myAdapter); 

		// Preferences are loaded after the adapter is set but before the click listener is
		// attached, so preferences is ready when a row is clicked.
		preferences = PreferenceManager.getDefaultSharedPreferences(Languages.this);

	    // 点击返回 
        titleL.setOnClickListener(new BackClickListener4(this));
        langList.setOnItemClickListener(new LanguageClickListener(this)); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.languages, menu);
		return true;
	}
	
	@Override   
      public void onBackPressed() {
		// Back always returns to a new Glsb screen with the reverse slide animation.
		Intent intent = new Intent(this, Glsb.class);
    	startActivity(intent);
    	Languages.this.finish();
    	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);	//返回上一种类型的动画转场
	}
}
