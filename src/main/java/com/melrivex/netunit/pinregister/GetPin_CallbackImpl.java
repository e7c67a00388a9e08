/*
 * Turns the server's reply to a pin request into a notification for the static m_getpin_cbf
 * listener. A reply body is parsed by the inherited getContextList into strings: a non-empty list
 * gives MSG_GET_PIN_OK with its first string, while a null or empty list gives MSG_GET_PIN_ERROR.
 * A bare status code gives OK for HTTP 200 and ERROR otherwise, with the code passed as text. The
 * listener is static, so it is shared by every instance and must be set before a reply arrives, or
 * nothing is notified.
 */
package com.melrivex.netunit.pinregister;

import android.util.Log;

import com.melrivex.netunit.netutil.AllCallbackMessageDef;
import com.melrivex.netunit.netutil.HttpParam;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;

public class GetPin_CallbackImpl extends GetPin_ResponseParserXml implements
		HttpParam.IProcessResponse {

	static final String TAG = "GetPin_CallbackImpl";
	public static interface INotify
	{
		public int OnNotify(int Code, String Value,Object data);
	};
	public static INotify m_getpin_cbf = null;
	public static INotify m_resendpin_cfb = null;
	
	@Override
	public boolean ProcessResponse(String Response) {
		
		Log.e(TAG, TAG+" report:---response"+Response);
		
		// getBytes encodes with the platform default charset, and that is the byte form the parser
		// reads.
		InputStream is_checkpin = new ByteArrayInputStream( Response.getBytes() );
		List<String> list = getContextList(is_checkpin);
		ProcessResult(list);
		return true;
	}

	@Override
	public boolean ProcessResponse(int iResStatusCode) {
		
		Log.e(TAG, TAG+":---response status code:"+iResStatusCode);
		// With no listener set, the status is only logged and the call still returns true.
		if( null != GetCallBack() )
		{
			Log.e(TAG, TAG+":---Callbacking------");
			if( HttpURLConnection.HTTP_OK == iResStatusCode)
			{
				GetCallBack().OnNotify( AllCallbackMessageDef.MSG_GET_PIN_OK, String.valueOf(iResStatusCode),null);
			}else
			{
				GetCallBack().OnNotify( AllCallbackMessageDef.MSG_GET_PIN_ERROR, String.valueOf(iResStatusCode),null);
			}
		}else
		{
			Log.e(TAG, TAG+" report:---Callback is null");
		}
		return true;
	}
	
	private boolean ProcessResult( List<String> list ){
		boolean bRet = true;
		if( list == null )
		{
			if( null != GetCallBack() ){
				GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_PIN_ERROR, "",list);
			}
			
			bRet = false;
		}
		else
		{
			if ( list.size() > 0){
				
				if( list.size() > 1){
					
					if( null != GetCallBack() )
						GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_PIN_OK, list.get(0),list);
				}else{
					if( null != GetCallBack() ){
						GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_PIN_OK, list.get(0),list);
					}
				}
				
			}else
			{
				if( null != GetCallBack() ){
					GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_PIN_ERROR, "",list);
				}
				bRet = false;
			}
		}
		return bRet;
		
	}
	
	private INotify GetCallBack(){
			return m_getpin_cbf;
	}
}
