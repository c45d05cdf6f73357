/*
 * Reads a JSON reply's status field: 1 returns true; -1 shows errorMessage in a long toast and
 * returns false; 0, any other status and any parse error return false.
 */
package com.quarebex.jerrypartner.common.util;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtil {

	public static boolean dealResponse(Context context, Object response){
		boolean boo = false;
		 try {
			 // response must be non-null, because its toString output is what gets parsed.
			 JSONObject object = new JSONObject(response.toString());
			 switch(object.getInt("status")){
			 case -1:
				 boo = false;
				 Toast.makeText(context, object.getString("errorMessage"), Toast.LENGTH_LONG).show();
				 break;
			 case 0:
				 boo = false;
				 break;
			 case 1:
				 boo = true;
				 break;
			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
			 boo = false;
		 }
		 return boo;
	}
	
}
