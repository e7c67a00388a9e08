/*
 * Handler that turns two message codes into retries: one restarts C2DM registration, the other
 * re-sends the stored registration id with the first SIP account's username to the app server,
 * reusing the notify callback given at construction.
 */
package com.melrivex.netunit.c2dm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melrivex.netunit.netutil.UtilsParamDefine;

class C2dmMsgHandler extends Handler {
	
	public static final int RETRY_REGTO_C2DM_SERVER = 1;
	public static final int RETRY_REPORTTO_APP_SERVER = 2;
	
	private C2dm_Regid_report_CallbackImpl.INotify mNotify = null;

	
	C2dmMsgHandler(C2dm_Regid_report_CallbackImpl.INotify iNotify) {
		mNotify = iNotify;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case RETRY_REGTO_C2DM_SERVER: {
				Log.e("C2DMReceiver", "Retry Msg RETRY_REGTO_C2DM_SERVER");
				C2dmUtil.instance().c2dmRegStart();
				break;
			}
			case RETRY_REPORTTO_APP_SERVER: {
				Log.e("C2DMReceiver", "Retry Msg RETRY_REGTO_C2DM_SERVER");
				String szUserName = C2dmUtil.instance().getCurrentSipAccountName();
				String szToken = C2dmUtil.instance().getC2dmRegistration();
				// Skips the report when there is no account or the stored token still equals the
				// default, meaning no id was saved yet.
				if (szUserName != null && !UtilsParamDefine.DEF_C2DM_REGISTRATION.equals(szToken)) {
					C2dmUtil.instance().setRegidReportCallbackCfg(mNotify);
					C2dmUtil.instance().c2dmRegidReportStart(szUserName, szToken);
				}
				break;
			}
		}
	}
}
