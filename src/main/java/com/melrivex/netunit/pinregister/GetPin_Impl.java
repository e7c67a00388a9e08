/*
 * Builds the pin request's parameter string through HttpParam. Each GetFormatParameter call runs
 * Begin, one PutParameter per String argument and then End, and returns what the superclass
 * formats from the values passed to SetParam.
 */
package com.melrivex.netunit.pinregister;

import com.melrivex.netunit.netutil.HttpParam;

public class GetPin_Impl extends HttpParam {
	
	final static String TAG = "GetPin_report";
	private static final String TAG_FIELD = "";
	
	@Override
	public void Begin() {
		SetParam(TAG_FIELD);
	}

	@Override
	public void PutParameter(String szParameter) {
			SetParam( TAG_FIELD+szParameter );
	}

	@Override
	public void End() {
	}
	
	/**
	 * Both arguments must be Strings and are put in the order obj0 then obj1; otherwise a class
	 * message is printed and null is returned.
	 */
	public String GetFormatParameter(Object obj0, Object obj1) {
		String szRet = null;
		if( obj0 instanceof String && obj1 instanceof String )
		{
			Begin();
			PutParameter((String)obj0);
			PutParameter((String)obj1);
			End();
			szRet = super.GetFormatParameter();
		}else
		{
			System.out.println("ClassError:["+obj0.getClass().toString()+"]");
		}
		return szRet;
	}

	@Override
	public String GetFormatParameter(Object obj) {
		String szRet = null;
		if( obj instanceof String )
		{
			Begin();
			PutParameter((String)obj);
			End();
			szRet = super.GetFormatParameter();
		}else
		{
			System.out.println("ClassError:["+obj.getClass().toString()+"]");
		}
		return szRet;
	}
}
