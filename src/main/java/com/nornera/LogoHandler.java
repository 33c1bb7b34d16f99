/*
 * Handles the splash screen's connection results: messages 0 and 1 stop the Logo timer and either
 * show a toast or go to the main screen, and message 2 shows a toast and runs ExitTask after two
 * seconds. Other message numbers are ignored.
 */
package com.nornera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LogoHandler extends Handler 
{
	final Logo owner;
	LogoHandler(Logo a)
	{
		super();
		this.owner = a;
	}
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		
		case 0:
			owner.stopTimer();
			Toast.makeText(owner, "连接服务器失败", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			owner.stopTimer();
			owner.gotoMain();
			break;
		case 2:
			Toast.makeText(owner, "网络未连接！", Toast.LENGTH_SHORT).show();
			owner.stopTimer();
			Handler localHandler = new Handler();
			localHandler.postDelayed(new ExitTask(this), 2000L);
			break;
		}
	}
}
