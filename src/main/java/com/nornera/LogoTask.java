/*
 * In mode 1, fetches account data when the stored name is empty, copies it into Protocol and logs
 * in; otherwise clears initState. It always posts message 1 afterwards.
 */
package com.nornera;

import android.os.Message;

final class LogoTask implements Runnable {
	final Logo owner;
	LogoTask(Logo a)
	{
		this.owner = a;
	}
	public final void run(){
		if(Protocol.connectMode == 1)
		{
			if(this.owner.accounts[0].equals(""))
			{
				this.owner.sendQuery();
				this.owner.accounts=this.owner.db.getAccount();
			}
			Protocol.accountName =this.owner.accounts[0];
			Protocol.accountPassword =this.owner.accounts[1];
			this.owner.sendLogin();
		}
		else{Protocol.initState = 0;}
		Message k = new Message();
		k.what = 1;
		this.owner.handler.sendMessage(k);
	}

}
