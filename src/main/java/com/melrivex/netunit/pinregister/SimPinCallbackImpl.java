/*
 * Turns the reply to a SIM pin check into a notification for the static m_cbf listener, which
 * every instance shares. The reply text is parsed by the inherited getContextList. A null reply,
 * the text "null" in any case, or a null parse result leads to MSG_PIN_NETERROR; a list holding
 * "1" leads to MSG_PIN_CHECK, and any other list to MSG_PIN_ERROR. ProcessResponse(int) ignores
 * the status code, notifies nothing and always returns false.
 */
package com.melrivex.netunit.pinregister;

import android.util.Log;

import com.melrivex.netunit.netutil.AllCallbackMessageDef;
import com.melrivex.netunit.netutil.HttpParam;
import com.melrivex.netunit.netutil.UserSAXParserXml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class SimPinCallbackImpl extends UserSAXParserXml implements
		HttpParam.IProcessResponse {
	
	private static final String PROC_OK = "1";
	private static final String PROC_FAILURE = "0";
	
	public static interface INotify{
		public int OnNotify(int iNotifyCode, long lValue, Object szData);
	};
	public static INotify  m_cbf = null;

	@Override
	public boolean ProcessResponse(String Response) {
		List<String> list = null;
		if( Response==null){
			Log.e("SimPinCallBackImpl","ProcessResponse error: response is null");
		}else
		{
			if( Response.equalsIgnoreCase("null") ){
				Log.e("SimPinCallBackImpl","ProcessResponse error: response is [null]");
			}else{
				InputStream is = new ByteArrayInputStream( Response.getBytes() );
				list = getContextList(is);
			}
		}
		ProcessResult(list);
		return true;
	}
	
	private boolean ProcessResult( List<String> list ){
		boolean bRet = true;
		// MSG_PIN_CHECK: success, MSG_PIN_ERROR: rejected by the server, MSG_PIN_NETERROR: no usable
		// response
		if( list == null ){
			if( null != GetCallBack() ){
				GetCallBack().OnNotify(AllCallbackMessageDef.MSG_PIN_NETERROR, 0L,list);
			}
			bRet = false;
		}else
		{
			// remove drops only the first "1", so ["1","abc"] reaches the listener as ["abc"].
			if( list.contains(PROC_OK)){
				list.remove(PROC_OK);
				
				if( null != GetCallBack() ){
					GetCallBack().OnNotify(AllCallbackMessageDef.MSG_PIN_CHECK, 0, list);
				}
				bRet = true;
				
			}else
			{
				// Removes the first "0" if present; a list with neither marker is passed on
				// unchanged.
				list.remove(PROC_FAILURE);
				
				if( null != GetCallBack() ){
					GetCallBack().OnNotify(AllCallbackMessageDef.MSG_PIN_ERROR, 0, list);
				}
				
				bRet = false;
			}
		}
		
		return bRet;
	}
	
	private INotify GetCallBack(){
		return m_cbf;
	}

	@Override
	public boolean ProcessResponse(int statuscode) {
		return false;
	}

}
