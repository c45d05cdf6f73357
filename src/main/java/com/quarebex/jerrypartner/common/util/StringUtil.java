/*
 * Converts between int flags and booleans or labels: 1 maps to true or "女", and every other value
 * maps to false or "男".
 */
package com.quarebex.jerrypartner.common.util;

public class StringUtil {

	public static String IntToString(int sex){
		return sex==1?"女":"男";
	}
	
	public static boolean IntToBoolean(int i){
		if(i==1){
			return true;
		}
		else{
			return false;
		}
	}
	public static int booleanToInt(boolean b){
		return b?1:0;
	}
	
}
