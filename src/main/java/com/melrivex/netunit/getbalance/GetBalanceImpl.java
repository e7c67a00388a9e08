/*
 * Builds the request parameter for a balance query from one String. GetFormatParameter runs Begin,
 * PutParameter and End, then returns the base class's formatted value. For non-String input it
 * logs the class and returns null.
 */
package com.melrivex.netunit.getbalance;

import com.melrivex.netunit.netutil.HttpParam;

public class GetBalanceImpl extends HttpParam{

	@Override
	public void Begin() {
		SetParam(TAG_FIELD);	
	}

	@Override
	public void End() {
		
	}

	@Override
	public void PutParameter(String szParameter) {
		SetParam(TAG_FIELD +szParameter);
	}
	
	@Override
	public String GetFormatParameter(Object object){
		if(object instanceof String){
			Begin();
			PutParameter((String) object);
			End();
			return super.GetFormatParameter();
		}
		System.out.println("ClassError:["+object.getClass().toString()+"]");
		return null;
	}
	
	private final static String TAG_FIELD  	= "";
}
