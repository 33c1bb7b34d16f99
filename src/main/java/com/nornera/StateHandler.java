/*
 * Updates the Kz_3xkg screen for messages from its worker threads, with the message number picking
 * the action. Messages 0, 1 and 3 end a pending exchange: they dismiss the loading display and set
 * exchangeDone, which lets PollThread2 start forwarding replies. Messages 4 to 7 redraw switch
 * images from owner.buffer, and other numbers are ignored.
 */
package com.nornera;

import android.os.Handler;
import android.os.Message;

final class StateHandler extends Handler {
	final Kz_3xkg owner;
	StateHandler(Kz_3xkg a){
		super();
		this.owner = a;
	}
	public final void handleMessage(Message message) {
		switch(message.what)
		{
			// Message 0 also sets cc to 1 and, unlike 1 and 3, leaves the timer running.
			case 0:
				owner.cc = 1;
				Kz_3xkg.dismissLoading(owner);
				owner.exchangeDone = 1;
				break;
			case 1:
				owner.timer.cancel();
				Kz_3xkg.showSwitchState(owner);
				owner.exchangeDone = 1;
				Kz_3xkg.dismissLoading(owner);
				break;
			// Sent by PollThread2 each time it picks up a flagged reply buffer.
			case 2:
				Kz_3xkg.showSwitchState(owner);
				break;
			case 3:
				owner.timer.cancel();
				Kz_3xkg.dismissLoading(owner);
				owner.exchangeDone = 1;
				break;
			// Byte 49 at buffer[0] turns the master and all three socket images on and enables the
			// buttons; any other value turns them off and disables them.
			case 4:	
				if(owner.buffer[0] == 49){
					owner.zkgb.setImageResource(R.drawable.kg_3x_on);
					owner.kg1.setImageResource(R.drawable.sockes_on); 
					owner.kg2.setImageResource(R.drawable.sockes_on); 
					owner.kg3.setImageResource(R.drawable.sockes_on); 
					Kz_3xkg.setButtonsEnabled(owner, true);
				}
				else{
					owner.zkgb.setImageResource(R.drawable.kg_3x_off);
					owner.kg1.setImageResource(R.drawable.sockes_off); 
					owner.kg2.setImageResource(R.drawable.sockes_off); 
					owner.kg3.setImageResource(R.drawable.sockes_off); 
					Kz_3xkg.setButtonsEnabled(owner, false);
				} 
				break;
			// Messages 5, 6 and 7 each check one byte, buffer[1] to buffer[3], for kg1 to kg3.
			case 5: 
				if(owner.buffer[1] == 49){
					owner.kg1.setImageResource(R.drawable.sockes_on); 
				}
				else{
					owner.kg1.setImageResource(R.drawable.sockes_off); 
				}
				break;					
			case 6:
				if(owner.buffer[2] == 49){
					owner.kg2.setImageResource(R.drawable.sockes_on); 
				}
				else{
					owner.kg2.setImageResource(R.drawable.sockes_off); 	
				}
				break;					
			case 7:	 
				if(owner.buffer[3] == 49){
					owner.kg3.setImageResource(R.drawable.sockes_on); 
				}
				else{
					owner.kg3.setImageResource(R.drawable.sockes_off); 
				}
				break;					  	
		}
	}
}
