/*
 * Progress dialog that ignores the back key until setDismissFlag(true) is called; after that, back
 * cancels it.
 */
package com.talsavia.glassball.android;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyProgressDialog extends ProgressDialog{
	
	private boolean flagDismiss = false;
	
	public MyProgressDialog(Activity activity){
		super(activity);
	}
	
	public void setDismissFlag(boolean flag){
		flagDismiss = flag;
	}
	
	@Override
    public void onBackPressed() {
		if (flagDismiss){
			this.cancel();
		}
    }
}
