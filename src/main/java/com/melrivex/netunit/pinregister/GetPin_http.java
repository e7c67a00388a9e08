package com.melrivex.netunit.pinregister;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.melrivex.netunit.netutil.HttpParam;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GetPin_http {
	
	public static final String TAG = "GetPin_http";
	public static final boolean ENABLE_LOG = true;
	
	private HttpParam m_param = null;
	private String m_szServer = null;
	private String m_szPath = null;
	private String m_Username = null;
	private String m_Token = null;
	private HttpParam.IProcessResponse m_callback = null;
	/**
	 * Evaluated at construction, so a null ctx throws NullPointerException here.
	 */
	private Handler handler = new Myhandler(ctx.getMainLooper());
	
	private static final int MSG_RESPONSE = 0xfe000001;
	public static final String PARA_LIST = "plist";
	private static final String KEY_RESPONSE = "response";
	private static final String KEY_RESSTATUSCODE = "res.status.code";
	public static Context ctx = null;

	
	/**
	 * param must not be null, because its class is logged at once.
	 */
	public GetPin_http( HttpParam param, String szServer, String szPath ){
		m_param = param;
		Log.e(TAG,m_param.getClass().toString());
		m_szPath = szPath;
		m_szServer = szServer;
	}
	
	public void sendGetRequest(final String endpoint,
            final String requestParameters,Message msg) {
		MyThread mythread = new MyThread(endpoint,requestParameters,msg);
		mythread.start();
    }
	
	public static int sendGetRequestThread(final String endpoint,
            final String requestParameters) {
		int iResStatusCode = -1;
		
		Log.e(TAG,"requestParameters:"+requestParameters);
		if (endpoint.startsWith("http://")) {
			
    	    // Send the request to the server
    	    try {
    	            String urlStr = endpoint;

    	            {
    	                // The whole parameter string becomes one query value under PARA_LIST; for
    	                // example "a b&c" encodes to "a+b%26c", giving "?plist=a+b%26c". An empty
    	                // string adds no query part.
    	                String szurl = URLEncoder.encode(requestParameters, "utf-8");
    	                if( requestParameters != null && requestParameters.length() > 0 )
    	                {
    	                	urlStr +=  ("?" +  PARA_LIST + "=" +szurl);	
    	                	if( ENABLE_LOG )
    	                		Log.d(TAG, "Get="+ urlStr);
    	                }
    	            }

    	            URL url = new URL(urlStr);
    	            HttpURLConnection conn = (HttpURLConnection) url
    	                    .openConnection();
    	            // Execute HTTP Get Request
    	            conn.setRequestProperty("Content-Type","text/xml");
    	            conn.setRequestProperty("content-encoding", "utf-8");
    	            conn.setRequestMethod("GET");
    	            conn.connect();

    	            Thread.sleep(20);
    			    
    			    Log.e(TAG,"Post Status Value =["+conn.getResponseCode()+"]");
    			    
    			    iResStatusCode = conn.getResponseCode();
    			    conn.disconnect();
    	    } catch (Exception e) {
    	            e.printStackTrace();
    	    }
		}
		return iResStatusCode;
     }
	
	/**
	 * A null cbf is still sent along; handleMessage then finds no callback and drops the result.
	 */
	public void Post( HttpParam.IProcessResponse cbf ){
	    
	    String szUrl = "http://" + GetServer() +"/"+GetPath();
	    
	    try {
	    	Message msg = Message.obtain();
	    	msg.what = MSG_RESPONSE;

	    	if( cbf == null )
		    	
	    		Log.e(TAG,"cbf is null");
	    	else
	    		Log.e(TAG,"cbf is not null");
	    	
			msg.obj = cbf;
			
			
			sendGetRequest(
					szUrl,
					GetParam().GetFormatParameter(),
					msg
				);
	    } catch (Exception e) {
			Log.e(TAG, " failure", e);
	    }
	}
	
	class MyThread extends Thread{
		private Message lmsg;
		private String szEndPoint;
		private String szrequestParameterst;
			public MyThread(final String endpoint,
		            final String requestParameters,Message msg){
				szEndPoint = endpoint;
				szrequestParameterst = requestParameters;
				lmsg = msg;
			}
			@Override
			public void run() {
				
				String szResponse = "";
				int    iResStatusCode = sendGetRequestThread( szEndPoint, szrequestParameterst );
				Bundle bld = new Bundle();
				bld.putString(KEY_RESPONSE, szResponse);
				bld.putInt(KEY_RESSTATUSCODE,iResStatusCode);
				lmsg.setData(bld);
				
				// The handler is read only when the request finishes, so a SetHandler call made
				// before then redirects the result.
				GetHandler().sendMessage(lmsg);
			}
			
	}
    
	class Myhandler extends Handler{
		
		public Myhandler(Looper loop) {
			super(loop);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESPONSE:
				Object obj = msg.obj;
				HttpParam.IProcessResponse cbf = null;
				
				if( obj instanceof HttpParam.IProcessResponse){
					cbf = (HttpParam.IProcessResponse)obj;
				}else//Just break
				{
					break;
				}
				
				Bundle bld = msg.getData();
				String szValue = bld.getString(KEY_RESPONSE);
				int iResStatusCode = bld.getInt(KEY_RESSTATUSCODE);
				
				if(szValue!=null && cbf!=null){

					cbf.ProcessResponse(iResStatusCode);
				}else
				{
					System.out.println(" ************ ProcessResponse key value == null");
				}
				break;

			default:
				break;
			}
		}
		
	}

	Handler GetHandler(){
		return handler;
	}
	
	/**
	 * A replacement handler receives the MSG_RESPONSE messages from MyThread and must handle them
	 * itself.
	 */
	public void SetHandler( Handler handle ){
		handler = handle;
	}
	
	private HttpParam GetParam(){
		return m_param;
	}
	
	private String GetPath(){
		return m_szPath;
	}
	
	private String GetServer(){
		return m_szServer;
	}
		
}
