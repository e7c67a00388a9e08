/*
 * Formats a call ID and a PIN as request parameters through the HttpParam builder calls Begin,
 * PutParameter and End, with the call ID first and the PIN second, then returns the built string.
 * Any object other than SmsPinInput yields null.
 */
package com.melrivex.netunit.pinregister;

import com.melrivex.netunit.netutil.HttpParam;

public class  smsFromPinImpl extends  HttpParam
{
	public static class SmsPinInput
	{
		private String m_szCallID;
		private String m_szPin;

		public SmsPinInput(String szID ,String szPin)
		{
			m_szCallID=szID;
			m_szPin=szPin;
		}

		public String GetCallID()
		{
			return m_szCallID;
		}

		public String GetPin()
		{
			return m_szPin;
		}
	}

	@Override
	public  String GetFormatParameter(Object obj)
	{
		String szValue=null;
		if(obj instanceof SmsPinInput)
		{
			SmsPinInput ins=(SmsPinInput)obj;
			Begin();
			PutParameter(ins.GetCallID());
			PutParameter(ins.GetPin());
			End();
			szValue=GetFormatParameter();
		}
		return szValue;
	}


}
