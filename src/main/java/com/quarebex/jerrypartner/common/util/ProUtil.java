/*
 * Holds one static progress dialog; each start call replaces the stored reference, so dismisProdio
 * closes only the most recent dialog.
 */
package com.quarebex.jerrypartner.common.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProUtil{
	public static ProgressDialog pd = null;
	public static void dismisProdio(){
		if(pd!=null){
			pd.dismiss();
		}
	}
	public static void startProdio(Context context,String title,String msg){
		// The dialog is indeterminate and can be cancelled by the user.
		pd = ProgressDialog.show(context, title, msg, true, true);
	}
}
