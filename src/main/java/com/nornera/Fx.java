/*
 * Shows a QR image for the device whose identifier is in Protocol.currentMac, which
 * Glsb.openShareScreen sets just before opening this screen. onCreate reads that device's record
 * from PrefsHelper and joins the identifier and the record's second field with "|". It passes the
 * joined text through Pdata.dewm and sets the Bitmap returned by com.zxing.c.a.a on qrImage. Back
 * and the left title lead back to Glsb.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import zdyjx.Pdata;

/**
 * 分享二维码屏幕
 */
public class Fx extends Activity {
    /**
     * 顶部文本
     */
    TextView titleLeft;
    TextView titleCenter;
    TextView titleRight;
    /**
     * 二维码图片视图
     */
    ImageView qrImage;
    /**
     * 分享按钮
     */
    Button shareButton;


    /**
     * The three helpers are created when the activity object is constructed, before onCreate runs.
     */
    Protocol shareHelper = new Protocol();
    PrefsHelper codeHelper = new PrefsHelper(this);

    Pdata pdataHelper = new Pdata();

    /**
     * 返回设备管理界面
     */
    public void onBackPressed(){
        // Restarts Glsb instead of only finishing, with the slide-in-from-left transition.
        startActivity(new Intent(this, Glsb.class));
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the custom title is requested after super.onCreate but still before setContentView,
        // which is the order Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.fx);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        // 初始化界面控件
        titleLeft = (TextView)findViewById(R.id.title_l);
        titleCenter = (TextView)findViewById(R.id.title_c);
        titleRight = (TextView)findViewById(R.id.title_r);
        shareButton = (Button)findViewById(R.id.fenx);

        titleLeft.setText(getString(R.string.fh));
        titleCenter.setText(getString(R.string.fx_text));
        titleRight.setText("");
        qrImage = (ImageView)findViewById(R.id.ewm);
        // Only WriterException is caught, and it leaves the image empty. Any other failure, such as a
        // null record from getDeviceStateAndPassword, propagates out of onCreate.
        try {
            // 设备的状态和密码
            String[] dsInfo = codeHelper.getDeviceStateAndPassword(Protocol.currentMac);
            // 二维码字符串
            String rcodeStr = Protocol.currentMac + "|" + dsInfo[1];
            // The text returned by dewm, not the raw one, is what the image encodes; it is also
            // printed to standard output.
            String ewmString = pdataHelper.dewm(rcodeStr);
            System.out.println("erw1:" + ewmString);
            // The Bitmap returned here replaces whatever qrImage showed; if WriterException is
            // thrown, no image is set.
            Bitmap bitmap = com.zxing.c.a.a(ewmString);
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        titleLeft.setOnClickListener(new FxBackListener(this));
        // The share button gets an FxEmptyClickListener bound to this activity.
        shareButton.setOnClickListener(new FxEmptyClickListener(this));
    }


    /**
     * Inflates R.menu.fx; returning true lets the menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fx, menu);
        return true;
    }





}
