/*
 * Drives one device screen from a status buffer shared across instances. onCreate binds the views,
 * clears status byte 0 and the timeout flag, and shows a loading dialog. It then starts
 * InitThread3, a 10-second TimeoutTask on exitTimer and PollThread3, each given this activity.
 * refreshStatus turns status bytes into panel visibility and button states, with showPanelsFor
 * drawing the two-digit value, and fillCommand reads that visibility back, so refreshStatus must
 * run first for command bytes 1 to 3 to reflect the device. onBackPressed clears the Protocol send
 * flag and opens Glsb, and onDestroy stops handler messages and timers and drops references.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

/**
 * Device screen that shows the last status from Protocol.humidifierServerBuffer as panels and
 * digit pairs, and builds the five-byte command in activeData from what is shown.
 * humidifierServerBuffer is static, so every instance reads the same buffer.
 */
public class Device_jsq extends Activity {
	/**
	 * After refreshStatus, at most one of the three mode panels is visible, chosen by status byte
	 * 4: 48 shows A0, 49 shows A1, 50 shows A2, and any other value hides all three. fillCommand
	 * maps them back into command byte 2.
	 */
	RelativeLayout modePanelA2;
	RelativeLayout modePanelA1;
	RelativeLayout modePanelA0;
	
	/**
	 * refreshStatus shows B3 when status byte 3 is not 49, together with the value from status
	 * bytes 8 and 9.
	 */
	RelativeLayout panelGroupB3; 
	RelativeLayout panelGroupB4;
	
	/**
	 * B1 is the counterpart of B3 and is shown when status byte 3 is 49. B0 is shown alone when
	 * status byte 2 is not 49, and showPanelsFor hides it whenever it draws a value.
	 */
	RelativeLayout panelGroupB1;
	RelativeLayout panelGroupB0;
	
	/**
	 * Follows status byte 5 (49 shows it) and is echoed into command byte 3 by fillCommand.
	 */
	RelativeLayout panelGroupC;
	
	/**
	 * One panel per ones digit: digit 0 shows Right0, digit 1 shows Right1, and digits 2 to 9 show
	 * Left0 to Left7.
	 */
	RelativeLayout panelOnesRight0;
    RelativeLayout panelOnesRight1;
    RelativeLayout panelOnesLeft0;
    RelativeLayout panelOnesLeft1;
    RelativeLayout panelOnesLeft2;
    RelativeLayout panelOnesLeft3;
    RelativeLayout panelOnesLeft4;
    RelativeLayout panelOnesLeft5;
    RelativeLayout panelOnesLeft6;
    RelativeLayout panelOnesLeft7;
    
    /**
     * One panel per tens digit, matched by the number in the name; the declaration order here does
     * not matter.
     */
    RelativeLayout panelTensLeft0;
    RelativeLayout panelTensLeft1;
    RelativeLayout panelTensLeft2;
    RelativeLayout panelTensLeft3;
    RelativeLayout panelTensLeft4;
    RelativeLayout panelTensLeft5;
    RelativeLayout panelTensLeft7;
    RelativeLayout panelTensLeft8;
    RelativeLayout panelTensLeft9;
    RelativeLayout panelTensLeft6;
   
	/**
	 * Copied from Protocol.currentMac in onCreate.
	 */
	String deviceId;
	Button kz_kg;
	Button kz_wsd;
	private Button timerButton;
	Button kz_flz;
	TextView title_l;
	TextView title_c;
	TextView title_r;
	Button kz_wl;
	/**
	 * Built with this activity; onDestroy removes its pending callbacks and messages before
	 * dropping the reference.
	 */
	UpdateHandler updateHandler = new UpdateHandler(this);
	/**
	 * onDestroy cancels this only when it is non-null, so it may stay null for the whole visit.
	 */
	Timer pollTimer = null;
	byte activeTab= 0;
	/**
	 * Five command bytes holding ASCII digit codes (48 is '0', 49 '1', 50 '2', 57 '9').
	 * fillCommand rewrites every slot except the one the caller skips.
	 */
	byte[] activeData= new byte[5];
	/**
	 * Its send flag is set true in onCreate before PollThread3 starts and set false in
	 * onBackPressed.
	 */
	Protocol sharedState= new Protocol();
	int retryCount=0;
	int tempVal=0;
	/**
	 * volatile, so a write made on one thread is seen by reads on another without a lock; onCreate
	 * resets it to 0 on each visit.
	 */
	volatile byte timedOut = 0;
	LoadingDialog progressDialog= null;
	byte queryType = 8;
	byte commandType = 1;
	byte exchangeDone = 0;
	/**
	 * Holds the 10-second TimeoutTask so onDestroy can cancel it if it has not fired yet.
	 */
	Timer exitTimer;
	
	void dismissProgressDialog()
	{
		// Nulling after dismiss makes a second call a no-op, and lets onCreate's null check build
		// a fresh dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	// Fills the command bytes from the current panel state, except the slot given by skipIndex
	void fillCommand(int skipIndex)
	{
		// Byte 0 is written even when skipIndex is 0, so only slots 1 to 4 can be skipped, and any
		// other skipIndex fills all five. Example: B1 and A1 visible, C hidden, skipIndex 4 gives
		// 50, 49, 49, 48, and byte 4 keeps whatever the caller stored there.
		activeData[0] = 50;
		// Bytes 1 to 3 are read back from panel visibility, not from humidifierServerBuffer, so
		// they echo the status as refreshStatus last drew it. panelGroupB1 is shown only when
		// status byte 3 was 49.
		if (skipIndex != 1) {
			if (panelGroupB1.getVisibility() == View.VISIBLE) {
				activeData[1] = 49;
			} else {
				activeData[1] = 48;
			}
		}
		if (skipIndex != 2) {
			// Checked in the order A0, A1, A2, so the first visible panel wins. When none is
			// visible, as after a status byte 4 outside 48 to 50 or after hideAllPanels, the byte
			// becomes 51.
			if (modePanelA0.getVisibility() == View.VISIBLE) {
				activeData[2] = 48;
			} else if (modePanelA1.getVisibility() == View.VISIBLE) {
				activeData[2] = 49;
			} else if (modePanelA2.getVisibility() == View.VISIBLE) {
				activeData[2] = 50;
			} else {
				activeData[2] = 51;
			}
		}
		if (skipIndex != 3) {
			if (panelGroupC.getVisibility() == View.VISIBLE) {
				activeData[3] = 49;
			} else {
				activeData[3] = 48;
			}
		}
		if (skipIndex != 4) {
			// A fixed 57 unless the caller sets byte 4 itself and passes skipIndex 4.
			activeData[4] = 57;
		}
	}
	
	void markTimedOut()
	{
		timedOut = 1;
	}
	
	// Updates panels and buttons from the last received device status
	void refreshStatus()
	{
		// Byte 1 equal to 49 enables all four control buttons. Any other value goes to
		// hideAllPanels, which disables kz_wsd, kz_flz and kz_wl but leaves kz_kg unchanged.
		if (Protocol.humidifierServerBuffer[1] == 49) {
			kz_kg.setEnabled(true);
			kz_flz.setEnabled(true);
			kz_wsd.setEnabled(true);
			kz_wl.setEnabled(true);
			// Byte 2 equal to 49 draws the full status. Any other value takes the else branch,
			// which shows only panelGroupB0 and disables all four buttons.
			if (Protocol.humidifierServerBuffer[2] == 49) {
				// Each value byte is an ASCII digit, so subtracting 48 gives its digit value. For
				// example, bytes '2' and '5' give (50-48)*10 + (53-48) = 25, which showPanelsFor
				// draws as tens 2 and ones 5.
				if (Protocol.humidifierServerBuffer[3] == 49) {
					panelGroupB3.setVisibility(View.GONE);
					panelGroupB1.setVisibility(View.VISIBLE);
					showPanelsFor((Protocol.humidifierServerBuffer[6] - 48) * 10 + (Protocol.humidifierServerBuffer[7] - 48));
				} else {
					panelGroupB1.setVisibility(View.GONE);
					panelGroupB3.setVisibility(View.VISIBLE);
					showPanelsFor((Protocol.humidifierServerBuffer[8] - 48) * 10 + (Protocol.humidifierServerBuffer[9] - 48));
				}
				// Every mode branch sets all three panels, so a previous mode never stays on
				// screen.
				if (Protocol.humidifierServerBuffer[4] == 48) {
					modePanelA1.setVisibility(View.GONE);
					modePanelA2.setVisibility(View.GONE);
					modePanelA0.setVisibility(View.VISIBLE);
				} else if (Protocol.humidifierServerBuffer[4] == 49) {
					modePanelA2.setVisibility(View.GONE);
					modePanelA0.setVisibility(View.GONE);
					modePanelA1.setVisibility(View.VISIBLE);
				} else if (Protocol.humidifierServerBuffer[4] == 50) {
					modePanelA2.setVisibility(View.VISIBLE);
					modePanelA1.setVisibility(View.GONE);
					modePanelA0.setVisibility(View.GONE);
				} else {
					modePanelA1.setVisibility(View.GONE);
					modePanelA2.setVisibility(View.GONE);
					modePanelA0.setVisibility(View.GONE);
				}
				if (Protocol.humidifierServerBuffer[5] == 49) {
					panelGroupC.setVisibility(View.VISIBLE);
				} else {
					panelGroupC.setVisibility(View.GONE);
				}
			} else {
				modePanelA2.setVisibility(View.GONE);
				modePanelA1.setVisibility(View.GONE);
				modePanelA0.setVisibility(View.GONE);
				panelGroupB3.setVisibility(View.GONE);
				panelGroupB4.setVisibility(View.GONE);
				panelGroupB1.setVisibility(View.GONE);
				panelGroupB0.setVisibility(View.VISIBLE);
				panelGroupC.setVisibility(View.GONE);
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				kz_kg.setEnabled(false);
				kz_flz.setEnabled(false);
				kz_wsd.setEnabled(false);
				kz_wl.setEnabled(false);
			}
		} else {
			hideAllPanels();
		}
	}
	
	public void hideAllPanels()
	{
		
		// Unlike the byte 2 branch of refreshStatus, this also hides panelGroupB0, so no panel at
		// all stays visible.
		modePanelA2.setVisibility(View.GONE);
		modePanelA1.setVisibility(View.GONE);
		modePanelA0.setVisibility(View.GONE);
		
		panelGroupB0.setVisibility(View.GONE);
		panelGroupB1.setVisibility(View.GONE);
		panelGroupB3.setVisibility(View.GONE);  
		panelGroupB4.setVisibility(View.GONE);
		
		panelGroupC.setVisibility(View.GONE);
		
		panelOnesRight0.setVisibility(View.GONE);
		panelOnesRight1.setVisibility(View.GONE);
		panelOnesLeft0.setVisibility(View.GONE);
		panelOnesLeft1.setVisibility(View.GONE);
		panelOnesLeft2.setVisibility(View.GONE);
		panelOnesLeft3.setVisibility(View.GONE);
		panelOnesLeft4.setVisibility(View.GONE);
		panelOnesLeft5.setVisibility(View.GONE);
		panelOnesLeft6.setVisibility(View.GONE);
		panelOnesLeft7.setVisibility(View.GONE);
		
		panelTensLeft0.setVisibility(View.GONE);
		panelTensLeft1.setVisibility(View.GONE);
		panelTensLeft2.setVisibility(View.GONE);
		panelTensLeft3.setVisibility(View.GONE);
		panelTensLeft4.setVisibility(View.GONE);
		panelTensLeft5.setVisibility(View.GONE);
		panelTensLeft6.setVisibility(View.GONE);
		panelTensLeft7.setVisibility(View.GONE);
		panelTensLeft8.setVisibility(View.GONE);
		panelTensLeft9.setVisibility(View.GONE);
		
		//设置按钮是否可以点击
		kz_wsd.setEnabled(false);     
		kz_flz.setEnabled(false);
		kz_wl.setEnabled(false);

	}

	
	public  void showPanelsFor(int titleNumber)
	{
		// Splits the value into digits, so 47 gives tens 4 and ones 7. A result outside 0 to 9
		// matches no case and leaves that digit's panels as they were. For example, 123 gives tens
		// 12, and -3 gives tens 0 and ones -3, because Java's / and % keep the sign.
		int testIntTensValue= titleNumber / 10;
		int testIntOnesValue= titleNumber % 10;
		// Any drawn value replaces the B0 placeholder, even when a digit matches no case below.
		panelGroupB0.setVisibility(View.GONE);
		switch (testIntOnesValue)
		{
			// Ones digits 0 and 1 use the two Right panels, and 2 to 9 use Left0 to Left7 offset
			// by two, so 7 shows panelOnesLeft5. Each case sets all ten panels, so only one stays
			// visible.
			case 0 :
				panelOnesRight0.setVisibility(View.VISIBLE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 1 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.VISIBLE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 2 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.VISIBLE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 3 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.VISIBLE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 4 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.VISIBLE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 5 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.VISIBLE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 6 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.VISIBLE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 7 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.VISIBLE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 8 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.VISIBLE);
				panelOnesLeft7.setVisibility(View.GONE);
				break;
			case 9 :
				panelOnesRight0.setVisibility(View.GONE);
				panelOnesRight1.setVisibility(View.GONE);
				panelOnesLeft0.setVisibility(View.GONE);
				panelOnesLeft1.setVisibility(View.GONE);
				panelOnesLeft2.setVisibility(View.GONE);
				panelOnesLeft3.setVisibility(View.GONE);
				panelOnesLeft4.setVisibility(View.GONE);
				panelOnesLeft5.setVisibility(View.GONE);
				panelOnesLeft6.setVisibility(View.GONE);
				panelOnesLeft7.setVisibility(View.VISIBLE);
				break;
		}
		// Tens digit d shows panelTensLeft d and hides the other nine.
		switch (testIntTensValue)
		{
			case 0 :
				panelTensLeft0.setVisibility(View.VISIBLE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 1 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.VISIBLE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 2 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.VISIBLE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 3 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.VISIBLE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 4 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.VISIBLE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 5 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.VISIBLE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 6 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.VISIBLE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 7 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.VISIBLE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 8 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.VISIBLE);
				panelTensLeft9.setVisibility(View.GONE);
				break;
			case 9 :
				panelTensLeft0.setVisibility(View.GONE);
				panelTensLeft1.setVisibility(View.GONE);
				panelTensLeft2.setVisibility(View.GONE);
				panelTensLeft3.setVisibility(View.GONE);
				panelTensLeft4.setVisibility(View.GONE);
				panelTensLeft5.setVisibility(View.GONE);
				panelTensLeft6.setVisibility(View.GONE);
				panelTensLeft7.setVisibility(View.GONE);
				panelTensLeft8.setVisibility(View.GONE);
				panelTensLeft9.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// The send flag is cleared first. The 400 ms sleep then runs on the UI thread, so the
		// screen does not respond during that pause.
		sharedState.setSendFlag(false);
		try {
			Thread.sleep(400);
		} catch (InterruptedException e) {
			e.printStackTrace();
		};
		// Opens Glsb as a new activity and finishes this one without calling super.onBackPressed.
		// The slide animation is set right after finish.
		Intent intent = new Intent(Device_jsq.this, Glsb.class);
		startActivity(intent);
        this.finish();
        super.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView or Android throws, and
		// setFeatureInt with the title layout has to follow it for the custom title to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsq_bjwj);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		deviceId = Protocol.currentMac;
		modePanelA2 = (RelativeLayout) findViewById(R.id.jsq_rl_1);
		modePanelA1 = (RelativeLayout) findViewById(R.id.jsq_rl_2);
		modePanelA0 = (RelativeLayout) findViewById(R.id.jsq_rl_3);
		
		panelGroupB3 = (RelativeLayout) findViewById(R.id.jsq_rl_4);
		panelGroupB4 = (RelativeLayout) findViewById(R.id.jsq_rl_5);
		
		panelGroupB1 = (RelativeLayout) findViewById(R.id.jsq_rl_6);
		panelGroupB0 = (RelativeLayout) findViewById(R.id.jsq_rl_7);
		
		panelGroupC = (RelativeLayout) findViewById(R.id.jsq_rl_8);
		
		panelOnesRight0 = (RelativeLayout) findViewById(R.id.jsq_rl_13);
		panelOnesRight1 = (RelativeLayout) findViewById(R.id.jsq_rl_14);
		panelOnesLeft0 = (RelativeLayout) findViewById(R.id.jsq_rl_15);
		panelOnesLeft1 = (RelativeLayout) findViewById(R.id.jsq_rl_16);
		panelOnesLeft2 = (RelativeLayout) findViewById(R.id.jsq_rl_17);
		panelOnesLeft3 = (RelativeLayout) findViewById(R.id.jsq_rl_18);
		panelOnesLeft4 = (RelativeLayout) findViewById(R.id.jsq_rl_19);
		panelOnesLeft5 = (RelativeLayout) findViewById(R.id.jsq_rl_20);
		panelOnesLeft6 = (RelativeLayout) findViewById(R.id.jsq_rl_21);
		panelOnesLeft7 = (RelativeLayout) findViewById(R.id.jsq_rl_22);
		
		panelTensLeft0 = (RelativeLayout) findViewById(R.id.jsq_rl_23);
		panelTensLeft1 = (RelativeLayout) findViewById(R.id.jsq_rl_24);
		panelTensLeft2 = (RelativeLayout) findViewById(R.id.jsq_rl_25);
		panelTensLeft3 = (RelativeLayout) findViewById(R.id.jsq_rl_26);
		panelTensLeft4 = (RelativeLayout) findViewById(R.id.jsq_rl_27);
		panelTensLeft5 = (RelativeLayout) findViewById(R.id.jsq_rl_28);
		panelTensLeft6 = (RelativeLayout) findViewById(R.id.jsq_rl_29);
		panelTensLeft7 = (RelativeLayout) findViewById(R.id.jsq_rl_30);
		panelTensLeft8 = (RelativeLayout) findViewById(R.id.jsq_rl_31);
		panelTensLeft9 = (RelativeLayout) findViewById(R.id.jsq_rl_32);

		title_l=(TextView) findViewById(R.id.title_l);
		title_c=(TextView) findViewById(R.id.title_c);
		title_r=(TextView) findViewById(R.id.title_r);

		kz_kg = (Button) findViewById(R.id.kz_kg);
		kz_flz = (Button) findViewById(R.id.kz_flz);
		kz_wsd = (Button) findViewById(R.id.kz_wsd);
		timerButton= (Button) findViewById(R.id.kz_ds);
		kz_wl = (Button) findViewById(R.id.kz_wl);
		// title_l acts as the back control through DeviceBackListener, and each listener is given
		// this activity so it can reach its fields and methods.
		title_l.setText(getString(R.string.fh));
		title_c.setText(Protocol.deviceName);
		title_r.setText("");
		title_l.setOnClickListener(new DeviceBackListener(this));
		kz_kg.setOnClickListener(new ModeClickListener(this));
		kz_flz.setOnClickListener(new Option3ClickListener(this));
		kz_wsd.setOnClickListener(new Option1ClickListener(this));
		timerButton.setOnClickListener(new TimerClickListener(this));
		kz_wl.setOnClickListener(new LightClickListener(this));

		// Per-visit state is reset here, before any worker thread or timer is started.
		exchangeDone = 0;
		// The dialog is reused if it still exists. Otherwise a new one is built, and it is shown
		// before the threads start.
		if(progressDialog==null)
			progressDialog=LoadingDialog.createLoadingDialog(this);
		progressDialog.show();
		// Cleared before the init thread starts. humidifierServerBuffer is static, so otherwise its
		// first byte would carry over from a previous visit. markTimedOut sets timedOut to 1 when
		// the timeout fires.
		Protocol.humidifierServerBuffer[0]=0;
		timedOut = 0;
		
		// The init thread and the 10-second TimeoutTask start together, so the timeout counts from
		// the start of initialisation.
		InitThread3 th2 = new InitThread3(this);
		th2.start();
		exitTimer=new Timer();
		exitTimer.schedule(new TimeoutTask(this), 10000);
		
		// 启动轮训线程
		sharedState.setSendFlag(true);
		// Started after the send flag is set true, so the flag already reads true when the thread
		// begins.
		PollThread3 th4 = new PollThread3(this);
		th4.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.device_jsq, menu);
		return true;
	}
	@Override
	protected void onDestroy() {
		// Every view field is nulled first. After this point refreshStatus, hideAllPanels,
		// showPanelsFor and fillCommand would throw a NullPointerException.
		modePanelA2= null;
		 modePanelA1= null;
		 modePanelA0= null;
		
		panelGroupB3= null; 
		 panelGroupB4= null;
		
		 panelGroupB1= null;
		 panelGroupB0= null;
		
		panelGroupC= null;
		
		 panelOnesRight0= null;
		 panelOnesRight1= null;
		 panelOnesLeft0= null;
		 panelOnesLeft1= null;
		 panelOnesLeft2= null;
		 panelOnesLeft3= null;
		 panelOnesLeft4= null;
		 panelOnesLeft5= null;
		 panelOnesLeft6= null;
		 panelOnesLeft7= null;
		
		 panelTensLeft0= null;
		 panelTensLeft1= null;
		 panelTensLeft2= null;
		 panelTensLeft3= null;
		 panelTensLeft4= null;
		 panelTensLeft5= null;
		 panelTensLeft7= null;
		 panelTensLeft8= null;
		 panelTensLeft9= null;
		 panelTensLeft6= null;
		title_l= null;
		title_c= null;
		title_r= null;
		    
		kz_kg= null;
		kz_flz= null;
		 kz_wsd= null;
		timerButton= null;
		 kz_wl= null;
		// Nothing may use the handler or the fields below once they are cleared.
		updateHandler.removeCallbacksAndMessages(null);
		// exitTimer is created in every onCreate, so it is cancelled without a check, while
		// pollTimer gets one because it can be null.
		exitTimer.cancel();
		if (pollTimer != null)
			pollTimer.cancel();
		updateHandler= null;
		exitTimer= null;
		pollTimer= null;
		activeData= null;
		sharedState= null;
		progressDialog= null;
		// super.onDestroy runs last, after the handler queue and the timers are stopped.
		super.onDestroy();
	}
}
