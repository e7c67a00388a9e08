/*
 * Turns a function id into an HTTP post. It looks up the id's RequestItem in ManagerRequest,
 * creates the named callback class by reflection, and picks a handler by comparing that class
 * name. The handler gets the caller's HttpParam with the item's server and path.
 */
package com.melrivex.netunit.netutil;

import android.util.Log;

import com.melrivex.netunit.c2dm.C2dm_Regid_report_http;
import com.melrivex.netunit.getbalance.balancehttp;
import com.melrivex.netunit.pinregister.GetPin_http;
import com.melrivex.netunit.pinregister.siphttp;

// Dispatches a request to the HTTP handler registered for its function type
public class SignatonRequest {
	public static final String TAG="SignatonRequest";

	// 发送请求给服务器
	public boolean Request(int nFunType,HttpParam objParam){
		boolean bflag = false;
		HttpParam.IProcessResponse objCallback = null;

		// A lookup with an unregistered id returns null. All registered items are then logged and
		// false is returned.
		RequestItem objIns = ManagerRequest.GetInstance().get(nFunType);

		if( objIns == null ){
			ManagerRequest.GetInstance().DebugAll();
			return bflag;
		}

		try{	
			String szClass = objIns.GetResponseClass();
			Log.e(TAG,  "getResponseClass  "+szClass);
			if( szClass!= null && szClass.length() > 0 ){
				Log.e(TAG, " Instance Class ["+szClass+"]");
				// The named class must have a public no-argument constructor and implement
				// HttpParam.IProcessResponse, or this throws and the catch below returns false.
				objCallback = (HttpParam.IProcessResponse)Class.forName(objIns.GetResponseClass()).newInstance();
			}else{
				Log.e(TAG, "System not need callback ");
			}

			// Handlers are chosen by comparing class names without regard to case. For example, an
			// id of 0x08 maps to GetBalanceCallbackImpl and so goes to balancehttp.
			if( szClass.equalsIgnoreCase("com.melrivex.netunit.pinregister.SimPinCallbackImpl") ){
				
				siphttp sipins= new siphttp(objParam,objIns.GetServerName(),objIns.GetServerPath());
				sipins.Post(objCallback);
				bflag= true;
			}
			else if( szClass.equalsIgnoreCase("com.melrivex.netunit.getbalance.GetBalanceCallbackImpl"))
			{
				balancehttp balanceins=new balancehttp(objParam,objIns.GetServerName(),objIns.GetServerPath());
				balanceins.Post(objCallback);
				bflag= true;
			}
			else if( szClass.equalsIgnoreCase("com.melrivex.netunit.c2dm.C2dm_Regid_report_CallbackImpl") ){
				
				C2dm_Regid_report_http c2dmRegidReport = new C2dm_Regid_report_http(objParam,objIns.GetServerName(),objIns.GetServerPath());
				c2dmRegidReport.Post(objCallback);
				bflag= true;
			}
			else if( szClass.equalsIgnoreCase("com.melrivex.netunit.pinregister.GetPin_CallbackImpl") ){
				
				GetPin_http GetPin=new GetPin_http(objParam,objIns.GetServerName(),objIns.GetServerPath());	
				GetPin.Post(objCallback);
				bflag= true;
			}
			else{
				Log.e("signatonRequest", "no callback");
				
				// Used for any class name not matched above. FUN_RESET_PIN has an empty name, so
				// it takes this path with a null callback.
				siphttp sipins= new siphttp(objParam,objIns.GetServerName(),objIns.GetServerPath());
				sipins.Post(objCallback);
				bflag= true;
			}
		}catch(Exception e){
			// Any exception from reflection, the handler constructors or Post ends up here and
			// makes the result false.
			Log.e(TAG,"process Error",e);
			bflag = false;
		}

		// True only means a handler's Post returned without throwing. It says nothing about the
		// server's reply.
		return bflag;
	}

}
