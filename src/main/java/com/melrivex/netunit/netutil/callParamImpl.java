/*
 * Formats request parameters through HttpParam's Begin, PutParameter and End sequence. A current
 * local timestamp is added after the caller's values. The formatted result is read back with the
 * superclass's no-argument GetFormatParameter.
 */
package com.melrivex.netunit.netutil;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class callParamImpl extends HttpParam {

	/**
	 * Puts the string, then the timestamp. Any non-String argument is logged, and null is
	 * returned.
	 */
	@Override
	public String GetFormatParameter(Object str) {
		String szOutput = null;
		 // Begin, the puts and End must run in this order before the formatted string is read
		 // back.
		 if (str instanceof String){
			 	Begin();
			 	PutParameter((String) str );
			 	PutParameter(GetDate());
			 	End();
			 	szOutput = super.GetFormatParameter();
		 }else{
			 Log.e("callPareImpl" , "ClassError:["+str.getClass().toString()+"]");
		 }
		return szOutput;
	}
	/**
	 * Puts the string, then the phone, then the timestamp. The phone is cast without a check, so a
	 * non-String phone throws ClassCastException.
	 */
	public String GetFormatParameter(Object str, Object szPhone) {
		String szOutput = null;
		 if (str instanceof String){
			 	Begin();
			 	PutParameter((String) str );
			 	PutParameter((String) szPhone );
			 	PutParameter(GetDate());
			 	End();
			 	szOutput = super.GetFormatParameter();
		 }else{
			 Log.e("callPareImpl" , "ClassError:["+str.getClass().toString()+"]");
		 }
		return szOutput;
	}

	/**
	 * Formats the current time in the default time zone as 19 characters: a four-digit year,
	 * two-digit month, day, and 24-hour time.
	 */
	private String GetDate() {
		SimpleDateFormat sdfTimea = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		String output = sdfTimea.format(curDate);
		Log.e("callPareImpl","GetData output["+output+"]");
		return output;
	}
}
