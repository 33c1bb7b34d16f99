package com.nornera;

import android.os.Handler;
import android.os.Message;

final class StateHandler extends Handler {
	final Kz_3xkg owner;
	StateHandler(Kz_3xkg a){
		super();
		this.owner = a;
	}
	/**
	 * Cases 0 to 3 drive querying and scanning. Cases 4 to 7 redraw from owner.buffer, where 49
	 * means on.
	 */
	public final void handleMessage(Message message) {
		switch(message.what)
		{
			case 0:
				owner.stateA = 1;
				owner.sendQuery();
				owner.stateB = 1;
				break;
			case 1:
				owner.timer.cancel();
				owner.scanDevice();
				owner.stateB = 1;
				owner.sendQuery();
				break;
			case 2:
				owner.scanDevice();
				break;
			case 3:
				owner.timer.cancel();
				owner.sendQuery();
				owner.stateB = 1;
				break;
			case 4:	
				// The master switch in buffer[0] redraws all three sockets and sets the lock
				// state.
				if(owner.buffer[0] == 49){
					owner.switchImage.setImageResource(R.drawable.kg_3x_on);
					owner.button1.setImageResource(R.drawable.sockes_on); 
					owner.button2.setImageResource(R.drawable.sockes_on); 
					owner.button3.setImageResource(R.drawable.sockes_on); 
					owner.locked(true);
				}
				else{
					owner.switchImage.setImageResource(R.drawable.kg_3x_off);
					owner.button1.setImageResource(R.drawable.sockes_off); 
					owner.button2.setImageResource(R.drawable.sockes_off); 
					owner.button3.setImageResource(R.drawable.sockes_off); 
					owner.locked(false);
				} 
				break;
			case 5: 
				// buffer[1] to buffer[3] map to button1 to button3, matching cases 5, 6 and 7.
				if(owner.buffer[1] == 49){
					owner.button1.setImageResource(R.drawable.sockes_on); 
				}
				else{
					owner.button1.setImageResource(R.drawable.sockes_off); 
				}
				break;					
			case 6:
				if(owner.buffer[2] == 49){
					owner.button2.setImageResource(R.drawable.sockes_on); 
				}
				else{
					owner.button2.setImageResource(R.drawable.sockes_off); 	
				}
				break;					
			case 7:	 
				if(owner.buffer[3] == 49){
					owner.button3.setImageResource(R.drawable.sockes_on); 
				}
				else{
					owner.button3.setImageResource(R.drawable.sockes_off); 
				}
				break;					  	
		}
	}
}
