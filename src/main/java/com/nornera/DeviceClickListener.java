/*
 * Turns a tap on a device row's icons into work: the "on" icon builds a command for that device
 * and hands it to Protocol's shared buffers, and the "sz" icon opens a detail screen. For "on",
 * the row map gives the MAC, the device type comes from two hex digits of that MAC, the row's
 * current on image picks the flag byte, and in connection modes 2 and 3 a per-device stored value
 * from Protocol.deviceTable is mixed in. The command is written into fields of the owning
 * DeviceListAdapter2, framed with its commandType, and published by raising Protocol.dataReady
 * and, in modes 2 and 3, Protocol.cmdReady.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.util.Map;

final class DeviceClickListener implements View.OnClickListener {
	private int position;
	final DeviceListAdapter2 owner;
	DeviceClickListener(DeviceListAdapter2 b,int i){
		owner = b;
		this.position = i;
	}
	public final void onClick(View view) {
		Protocol.currentMac = (String)((Map)this.owner.items.get(position)).get("ItemMac");
		// device type: hex digits 2-3 of the MAC string
		int i = Integer.parseInt(Protocol.currentMac.substring(2, 4),16);
		// Acts only when the tapped view's tag is "on" and the row shows either online image; a
		// row showing neither does nothing.
		if (view.getTag().equals("on") && (((((Integer)((Map)this.owner.items.get(this.position)).get("img_online")).intValue() ==R.drawable.list_online))||(((Integer)((Map)this.owner.items.get(this.position)).get("img_online1")).intValue() ==R.drawable.list_online1)))
			{
				// The flag is 48 when the row currently shows list_on and 49 otherwise, and it
				// stays in owner.onOffFlag for the type branches below.
				if(((Integer)((Map)this.owner.items.get(this.position)).get("img_on")).intValue()== R.drawable.list_on){
					this.owner.onOffFlag =48;
				}
				else{
					this.owner.onOffFlag = 49;
				}
				// stays null when the device is not in the table
				byte[] stored = null;
				// Modes 2 and 3 look for the first deviceTable row whose column 0 equals the MAC;
				// column 3 equal to "1" means column 4's UTF-8 bytes are used, any other value
				// gives the default array, and the loop stops at that row.
				if((Protocol.connectMode == 2)||(Protocol.connectMode == 3))
				{
					for (int j = 0; j < Protocol.deviceTable.length; j++)
					{
						if (Protocol.currentMac.equals(Protocol.deviceTable[j][0]))
						{
							if (Protocol.deviceTable[j][3].equals("1"))
							{
								try
								{
									stored = Protocol.deviceTable[j][4].getBytes("utf-8");
								}
								catch (Exception e)
								{
									// The default arrays leave index 0 at zero; only indices 1 to
									// 6 are read later.
									stored = new byte[7];
									stored[1] = 52;
									stored[2] = 52;
									stored[3] = 52;
									stored[4] = 52;
									stored[5] = 52;
									stored[6] = 52;
								}
								break;
							}
							else
							{
								stored = new byte[7];
								stored[1] = 52;
								stored[2] = 52;
								stored[3] = 52;
								stored[4] = 52;
								stored[5] = 52;
								stored[6] = 52;
								break;
							}
						}
					}
				}
				else
				{	
					stored = new byte[7];
					stored[1] = 52;
					stored[2] = 52;
					stored[3] = 52;
					stored[4] = 52;
					stored[5] = 52;
					stored[6] = 52;	
				}
				
			// Type 2 gives five bytes: flag, stored bytes 1 to 3, then 57. If stored is null or
			// shorter than four bytes the catch writes 54 into bytes 1 to 3; for a two-byte stored
			// value, byte 1 is copied, stored[2] throws, and all three are then overwritten.
			if (i == 2){
				this.owner.commandBytes = new byte[5];
				this.owner.commandBytes[0] = this.owner.onOffFlag;
				try
				{
					this.owner.commandBytes[1] = stored[1];
					this.owner.commandBytes[2] = stored[2];
					this.owner.commandBytes[3] = stored[3];

				}
				catch (Exception e)
				{
					this.owner.commandBytes[1] = 54;
					this.owner.commandBytes[2] = 54;
					this.owner.commandBytes[3] = 54;
				}
				this.owner.commandBytes[4] = 57;
				this.owner.commandLength = 5;
			}
			else if  (i == 0){
				// Type 0 gives 12 bytes: flag, stored bytes 1 to 6 (six 50s if stored is null or
				// too short), then five 52s.
				this.owner.commandBytes = new byte[12];
				this.owner.commandBytes[0] = this.owner.onOffFlag;
				try
				{
					this.owner.commandBytes[1] = stored[1]; 
					this.owner.commandBytes[2] = stored[2];
					this.owner.commandBytes[3] = stored[3];
					this.owner.commandBytes[4] = stored[4]; 
					this.owner.commandBytes[5] = stored[5]; 
					this.owner.commandBytes[6] = stored[6]; 
				}
				catch (Exception e)
				{
					this.owner.commandBytes[1] = 50;
					this.owner.commandBytes[2] = 50;
					this.owner.commandBytes[3] = 50;
					this.owner.commandBytes[4] = 50; 
					this.owner.commandBytes[5] = 50; 
					this.owner.commandBytes[6] = 50; 
				}	
				this.owner.commandBytes[7] = 52;
				this.owner.commandBytes[8] = 52;
				this.owner.commandBytes[9] = 52;
				this.owner.commandBytes[10] = 52;
				this.owner.commandBytes[11] = 52;
				this.owner.commandLength = 12;
			}
			else if((i == 3)||(i == 6)||(i == 7)||(i == 8)||(i == 9)||(i == 10)){
				// Types 3 and 6 to 10 ignore stored and send 49 followed by three copies of the
				// flag: flag 48 gives 49 48 48 48, flag 49 gives 49 49 49 49.
				this.owner.commandBytes = new byte[4];
				if(this.owner.onOffFlag == 48){
					this.owner.commandBytes[0] = 49;
					this.owner.commandBytes[1] = 48;
					this.owner.commandBytes[2] = 48;
					this.owner.commandBytes[3] = 48;
				}
				else if(this.owner.onOffFlag == 49){
					this.owner.commandBytes[0] = 49;
					this.owner.commandBytes[1] = 49;
					this.owner.commandBytes[2] = 49;
					this.owner.commandBytes[3] = 49;
				}
				this.owner.commandLength = 4;			
			}
			else if (i == 1){
				// Type 1 sends just the flag and 52; every other type sends the flag and five 52s.
				this.owner.commandBytes = new byte[2];
				this.owner.commandBytes[0] = this.owner.onOffFlag;
				this.owner.commandBytes[1] = 52;
				this.owner.commandLength = 2;
			}
			else{
				this.owner.commandBytes = new byte[6];
				this.owner.commandBytes[0] = this.owner.onOffFlag;
				this.owner.commandBytes[1] = 52;
				this.owner.commandBytes[2] = 52;
				this.owner.commandBytes[3] = 52;
				this.owner.commandBytes[4] = 52;
				this.owner.commandBytes[5] = 52;
				this.owner.commandLength = 6;
			}
				
				
			try 
			{
				// A typed frame adds eight bytes, so the 5-byte type-2 command becomes a 13-byte
				// frameBuffer and frameLength 13.
				Protocol.frameBuffer = Protocol.buildTypedFrame(this.owner.commandBytes, this.owner.commandType);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			Protocol.frameLength = (byte)Protocol.frameBuffer.length;
			Protocol.localIp = this.owner.deviceStore.getIpByMac(Protocol.currentMac);
			// dataReady is volatile and is raised after frameBuffer, frameLength and localIp are
			// written, so a thread that reads it as 1 also sees those values.
			Protocol.dataReady = 1;
			if((Protocol.connectMode == 2)||(Protocol.connectMode == 3))
			{
			try
			{
				// The MAC text goes before the command: a 12-character MAC with a 5-byte command
				// gives a 17-byte payload and a 25-byte frame. The MAC's length() serves as its
				// byte count, which assumes each character encodes to one UTF-8 byte.
				Protocol.dataBuffer = Protocol.buildTypedFrame(Protocol.concatBytes(Protocol.currentMac.getBytes("utf-8"), Protocol.currentMac.length(), this.owner.commandBytes, this.owner.commandLength), this.owner.commandType);
			}
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
			Protocol.dataLength = (byte)Protocol.dataBuffer.length;
			Protocol.cmdReady = 1;
			}
   		}
	else if ((view.getTag().equals("sz")) && (((((Integer)((Map)this.owner.items.get(this.position)).get("img_online")).intValue() ==R.drawable.list_online))||(((Integer)((Map)this.owner.items.get(this.position)).get("img_online1")).intValue() ==R.drawable.list_online1)))
		{
			Intent localIntent = null;
			// The "sz" branch needs the same online check; it records the row's MAC and name in
			// Protocol, clears the send flag and busy, and waits 80 ms on the calling thread
			// before switching screens.
			Protocol.currentMac = (String)((Map)this.owner.items.get(this.position)).get("ItemMac");
			Protocol.deviceName = (String)((Map)this.owner.items.get(this.position)).get("ItemText");
			Protocol.setSendFlag(false);
			Protocol.busy = false; 
			try 
			{
				Thread.sleep(80L);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			// The row's logo resource picks the screen; both multi-socket logos lead to Kz_3xkg.
			switch (((Integer)((Map)this.owner.items.get(this.position)).get("img_logo")).intValue())
			{
			case R.drawable.chu15_5:
				localIntent = new Intent(this.owner.context, Device_jsq.class);
				break;
			case R.drawable.list_logo1:
				localIntent = new Intent(this.owner.context, Kz.class);
				break;
			case R.drawable.multi_sockets_logo:
			case R.drawable.multi_sockets_logo1:
				localIntent = new Intent(this.owner.context, Kz_3xkg.class);
				break;
			default:
				localIntent = null;
				break;
			}
			// owner.context must be an Activity for the casts that follow; the current screen is
			// finished after the next one starts, and the slide animation is applied last.
			this.owner.context.startActivity(localIntent);
			((Activity)this.owner.context).finish();
			((Activity)this.owner.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
	
}
	
}
