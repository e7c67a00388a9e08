/*
 * Branches on the extras of a registration broadcast in a fixed order: error first, then
 * unregistered, then registration_id, so an intent that carries both an error and an id counts as
 * a failure. For a new id the receiver sets itself as the report callback before starting the
 * report, so the report's outcome reaches OnNotify. OnNotify uses the mHandler created in
 * onReceive.
 */
package com.melrivex.netunit.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrivex.netunit.netutil.AllCallbackMessageDef;
import com.melrivex.netunit.netutil.UtilsParamDefine;
import com.melrivex.utils.Log;

/**
 * Receives the C2DM service's answer to a registration: a new registration id is saved and
 * reported to the app server, an error is recorded, and an unregistration clears the id. A
 * registration the service could not take, or a report the app server refused, is retried after
 * RETRY_DELAY_MS.
 */
public class C2DMReceiver extends BroadcastReceiver implements C2dm_Regid_report_CallbackImpl.INotify {

	static final String TAG = "C2DMReceiver";
	static final long RETRY_DELAY_MS = 60 * 1000;

	private C2dmMsgHandler mHandler = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A fresh handler is made for each broadcast, and OnNotify posts to whichever one the
		// latest onReceive created.
		mHandler = new C2dmMsgHandler(this);
		String szRegistration = intent.getStringExtra("registration_id");
		String szError = intent.getStringExtra("error");
		if (szError != null) {
			Log.e(TAG, "registration error " + szError);
			int nCode = errorCode(szError);
			C2dmUtil.instance().c2dmRegFail(nCode);
			// Only SERVICE_NOT_AVAILABLE is retried; every other code, such as ACCOUNT_MISSING,
			// just records the failure.
			if (nCode == UtilsParamDefine.C2DM_REGED_FALILED_SERVICE_NOT_AVAILABLE) {
				mHandler.sendEmptyMessageDelayed(C2dmMsgHandler.RETRY_REGTO_C2DM_SERVER, RETRY_DELAY_MS);
			}
		} else if (intent.getStringExtra("unregistered") != null) {
			C2dmUtil.instance().c2dmOnUnReged();
		} else if (szRegistration != null) {
			C2dmUtil.instance().c2dmRegOK(szRegistration);
			C2dmUtil.instance().setRegidReportCallbackCfg(this);
			C2dmUtil.instance().c2dmRegidReportStart(C2dmUtil.instance().getCurrentSipAccountName(), szRegistration);
		}
	}

	@Override
	public int OnNotify(int Code, String Value, Object data) {
		if (Code == AllCallbackMessageDef.MSG_C2DM_REGID_REPORT_ERROR) {
			mHandler.sendEmptyMessageDelayed(C2dmMsgHandler.RETRY_REPORTTO_APP_SERVER, RETRY_DELAY_MS);
		}
		return 0;
	}

	/**
	 * Any text not listed here maps to the phone registration error.
	 */
	private static int errorCode(String szError) {
		switch (szError) {
		case "SERVICE_NOT_AVAILABLE":
			return UtilsParamDefine.C2DM_REGED_FALILED_SERVICE_NOT_AVAILABLE;
		case "ACCOUNT_MISSING":
			return UtilsParamDefine.C2DM_REGED_FALILED_ACCOUNT_MISSING;
		case "AUTHENTICATION_FAILED":
			return UtilsParamDefine.C2DM_REGED_FALILED_AUTHENTICATION_FAILED;
		case "TOO_MANY_REGISTRATIONS":
			return UtilsParamDefine.C2DM_REGED_FALILED_TOO_MANY_REGISTRATIONS;
		case "INVALID_SENDER":
			return UtilsParamDefine.C2DM_REGED_FALILED_INVALID_SENDER;
		default:
			return UtilsParamDefine.C2DM_REGED_FALILED_PHONE_REGISTRATION_ERROR;
		}
	}
}
