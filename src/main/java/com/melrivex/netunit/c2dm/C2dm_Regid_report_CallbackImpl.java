/*
 * Turns the HTTP status of a registration id report into C2dmUtil state and one notification: 200
 * counts as success, and every other status counts as failure carrying that status. m_cbf is one
 * static listener shared by all instances; when it is null the state is still updated but nobody
 * is told.
 */
package com.melrivex.netunit.c2dm;

import android.util.Log;

import com.melrivex.netunit.netutil.AllCallbackMessageDef;
import com.melrivex.netunit.netutil.HttpParam;

import java.net.HttpURLConnection;

public class C2dm_Regid_report_CallbackImpl implements HttpParam.IProcessResponse {

	static final String TAG = "C2dm_Regid_report_CallbackImpl";

	public static interface INotify {
		public int OnNotify(int Code, String Value, Object data);
	}

	public static INotify m_cbf = null;

	@Override
	public boolean ProcessResponse(String Response) {
		return false;
	}

	@Override
	public boolean ProcessResponse(int iResStatusCode) {
		Log.e(TAG, TAG + ":---response status code:" + iResStatusCode);
		int nMsg;
		if (HttpURLConnection.HTTP_OK == iResStatusCode) {
			C2dmUtil.instance().c2dmRegidReportOK();
			nMsg = AllCallbackMessageDef.MSG_C2DM_REGID_REPORT_OK;
		} else {
			C2dmUtil.instance().c2dmRegidReportFail(iResStatusCode);
			nMsg = AllCallbackMessageDef.MSG_C2DM_REGID_REPORT_ERROR;
		}
		if (m_cbf != null) {
			m_cbf.OnNotify(nMsg, String.valueOf(iResStatusCode), null);
		}
		return true;
	}
}
