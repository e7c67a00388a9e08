/*
 * Post reads the parameter text on the calling thread, runs the blocking GET on a new thread and
 * posts the status back to the main looper, so cbf always runs on the main thread. ctx must be
 * assigned before any instance is built, because the handler field initializer reads it.
 */
package com.melrivex.netunit.c2dm;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melrivex.netunit.netutil.HttpParam;
import com.melrivex.netunit.pinregister.GetPin_http;

/**
 * Sends the registration id report as a GET and hands the HTTP status to the callback on the
 * main thread.
 */
public class C2dm_Regid_report_http {

	public static final String TAG = "C2dm_Regid_report_http";
	public static Context ctx = null;

	private HttpParam m_param = null;
	private String m_szServer = null;
	private String m_szPath = null;
	private Handler handler = new Handler(ctx.getMainLooper());

	public C2dm_Regid_report_http(HttpParam param, String szServer, String szPath) {
		m_param = param;
		Log.e(TAG, m_param.getClass().toString());
		m_szServer = szServer;
		m_szPath = szPath;
	}

	public void Post(final HttpParam.IProcessResponse cbf) {
		final String szUrl = "http://" + m_szServer + "/" + m_szPath;
		final String szParam = m_param.GetFormatParameter();
		new Thread() {
			@Override
			public void run() {
				final int iResStatusCode = GetPin_http.sendGetRequestThread(szUrl, szParam);
				handler.post(new Runnable() {
					public void run() {
						if (cbf != null) {
							cbf.ProcessResponse(iResStatusCode);
						}
					}
				});
			}
		}.start();
	}
}
