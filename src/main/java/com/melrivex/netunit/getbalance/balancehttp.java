/*
 * Sends an HTTP GET on a background thread and hands the response body back to an IProcessResponse
 * on the Handler's thread. Post builds the URL and fills a Message with MSG_RESPONSE, with the
 * callback as obj and mMyHandle as target. It then passes the Message to sendGetRequest. MyThread
 * calls sendGetRequestThread, stores the body in the message Bundle under KEY_RESPONSE and sends
 * it, and Myhandler calls ProcessResponse only for a non-null body.
 */
package com.melrivex.netunit.getbalance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melrivex.netunit.netutil.HttpParam;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class balancehttp {
	public 		final static boolean ENABLE_LOG		=	true;
	public 		final static String TAG				=	"balancehttp";
	public 		final static String PARA_LIST			= 	"plist";
	private static final String KEY_RESPONSE            = "response";
	private static final int MSG_RESPONSE              = 0xFE000001;
	
	public balancehttp(HttpParam param,String szServer,String szPath){
		m_param			= 	param;
		// m_param must be non-null, since its class is read here.
		Log.e(TAG,m_param.getClass().toString());
		m_szPath		=	szPath;
		m_szServer		=	szServer;
	}
		/**
	     * 异步的Get请求
	     */
	   public   void sendGetRequest(final String endpoint,final String requestParameters,Message msg) {
		   Log.e(TAG, "REQUESTPARAMETERS" + requestParameters);
		   MyThread mythread = new MyThread(endpoint,requestParameters,msg);
		   mythread.start();
	    }
	    
	    class MyThread extends Thread{
	    	private String szEndPoint;
	    	private String szrequestParameterst;
	    	private Message lmsg;
	    	public MyThread(String endpoint,String requestParameters,Message msg){
	    		szEndPoint = endpoint;
	    		szrequestParameterst = requestParameters;
	    		lmsg = msg;
	    	}

	        public void run() {
	        	// szReturn is null after an exception or for a non-http endpoint, and empty for a
	        	// non-2xx status that did not throw. It is sent either way.
	        	String szReturn = sendGetRequestThread(szEndPoint,szrequestParameterst);
	        	Bundle bld = new Bundle();  
                bld.putString(KEY_RESPONSE,szReturn);  
                lmsg.setData(bld);
                lmsg.sendToTarget();
	        }
	    }
	    
	    class Myhandler extends Handler{
	    	@Override  
	        public void handleMessage(Message msg) {  
	    		switch (msg.what) {
				case MSG_RESPONSE:
					Log.e(TAG,"handlemessage");
					Object o = msg.obj;
					
					if (o instanceof HttpParam.IProcessResponse) {
						HttpParam.IProcessResponse cbf = (HttpParam.IProcessResponse) o;	
						String szValue = msg.getData().getString(KEY_RESPONSE);  
						Log.e(TAG,"handlemessage:"+szValue);
	        			// An empty body still reaches ProcessResponse, where the SAX parse of
	        			// empty input fails. The listener then gets MSG_GET_BALANCE_ERROR with
	        			// "0.00".
	        			if(szValue != null) {
	        				cbf.ProcessResponse(szValue); 
	        			}else{
	        				System.out.println(" ************ ProcessResponse key value == null");
	        			}
					}

					break;
				default:
					break;
				}
	        }
	    }

	    public static String sendGetRequestThread(String endpoint, String requestParameters) {

	        String result = null;

	        // 建立HTTP Get联机
	        if (endpoint.startsWith("http://")) {
	            try {
	                String urlStr = endpoint;
	                String szurl = URLEncoder.encode(requestParameters,"utf-8");
	                if (requestParameters != null && requestParameters.length() > 0) {
	                    // The encoded parameters become the value of the user query parameter, so
	                    // "a b" is appended as ?user=a+b.
	                    urlStr = urlStr + "?user="+szurl;
	                    Log.e(TAG,urlStr);
	                }

	                URL url = new URL(urlStr);
	                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					/*
                     * http header 参数设定
                     */
	                /*use text/xml model*/

	                conn.setRequestProperty("Content-Type","text/xml");
	                conn.setRequestProperty("content-encoding", "utf-8");
	                /*use GET model*/
	                conn.setRequestMethod("GET");

	                conn.connect();

	                // HttpURLConnection.getInputStream throws for status 400 and above, so those
	                // responses end in the catch and return null. The else branch below therefore
	                // only sees other non-2xx codes.
	                InputStreamReader r = new InputStreamReader(conn.getInputStream());
	                BufferedReader rd = new BufferedReader(r);
	                StringBuffer sb = new StringBuffer();
	                // Integer division keeps only the status class, so 200 through 299 count as
	                // success, while 302 gives 3 and falls to the else branch.
	                if ((conn.getResponseCode() / 100) == 2) {
	                    String line;
	                    while ((line = rd.readLine()) != null) {
	                        // readLine drops line terminators, so the lines of a multi-line body
	                        // are joined without newlines.
	                        sb.append(line);
	                    }
	                    rd.close();
	                    result = sb.toString();
	                }else{
	                	System.out.println("**************************Post Status Value =["+conn.getResponseCode()+"]");
	                	result ="";
	                }
	            } catch (Exception e) {
	            	e.printStackTrace();
	            }
	        }
	        return result;
	    }

		public void Post(HttpParam.IProcessResponse cbf){
			// The endpoint is always built as http, the server, a slash, then the path, which
			// matches the only scheme sendGetRequestThread accepts.
			String szUrl = "http://" + GetServer() + "/"+GetPath();
			try {
				Message msg = Message.obtain();
				msg.what = MSG_RESPONSE;
				msg.obj = cbf;
				msg.setTarget(mMyHandle);
				// If GetFormatParameter or starting the thread throws, the failure is only logged
				// and the callback never runs.
				sendGetRequest(szUrl, GetParam().GetFormatParameter(),msg);
			}catch (Exception e) {
				Log.e(TAG, " failure", e);
			}
		}

		private HttpParam	GetParam(){
			return m_param;
		}
		private String		GetPath(){
			return m_szPath;
		}
		private String		GetServer(){
			return m_szServer;
		}

		
		private  String m_szServer 	= null;
		private  String m_szPath 	= null;
		private  HttpParam m_param	= null;
		private HttpParam.IProcessResponse m_callback = null;
		
		/**
		 * It is created with the no-argument Handler constructor, so it binds to the Looper of the
		 * thread that constructs balancehttp. That thread must have a Looper, and the callbacks
		 * run on it.
		 */
		private Myhandler mMyHandle = new Myhandler();

}
