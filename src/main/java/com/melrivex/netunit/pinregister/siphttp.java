package com.melrivex.netunit.pinregister;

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

public class siphttp {
	public static final String TAG="siphttp";
	private   String m_szServer=null;
	private   String m_szPath  =null;
	private   HttpParam  m_param=null;
	private   HttpParam.IProcessResponse  m_callback=null;
	/**
	 * Created during construction, so it is bound to the constructing thread's looper and
	 * callbacks run there.
	 */
	private   Myhandler   mMyHandle=new Myhandler();
	private   static final  int  MSG_RESPONSE=0xfe000001;
	private  static final String KEY_RESPONSE="response";

	public siphttp(HttpParam param,String szServer,String szPath )
	{
		m_param=param;
		Log.e("siphttp", m_param.getClass().toString());
		m_szPath=szPath;
		m_szServer=szServer;
	}


	public void sendGetRequest(final String endpoint, final String requestParameters,final Message msg)
	{
		MyThread mythread=new MyThread(endpoint,requestParameters,msg);
		mythread.start();
	};

	public static final boolean ENABLE_LOG=true;
	public static final String PARA_LIST = "plist";
	public static  String sendGetRequestThread(final String endpoint, final String requestParameters) {
		String result = null;
		String szurl;
		String strUrlPath ;
		boolean  isHttpUrl = endpoint.startsWith("http://");
		try
		{
		    if (isHttpUrl)
		    {
			strUrlPath = endpoint;
			szurl=URLEncoder.encode(requestParameters, "utf-8");

			Log.d(TAG, "Get="+requestParameters);
			System.out.println(requestParameters);
			System.out.println(szurl);
			if(requestParameters!=null && (requestParameters.length()>0))
			{
				strUrlPath=new StringBuilder (strUrlPath).append("?").append(PARA_LIST).append("=").append(szurl).toString();
                if(siphttp.ENABLE_LOG)
                {
                    Log.d(siphttp.TAG, "Get="+strUrlPath);
                }

			}

			URL url= new URL(strUrlPath);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("Content-Type", "text/xml");
			conn.setRequestProperty("content-encoding", "utf-8");

			conn.setRequestMethod("GET");

			conn.connect();
			InputStreamReader r = new InputStreamReader(conn.getInputStream());
			BufferedReader rd=new BufferedReader(r);

			StringBuffer sb = new StringBuffer();
			String line;
			Thread.sleep(20);


			// Integer division groups the status, so 200 to 299 all give 2.
			if( conn.getResponseCode()/100 ==2)
			{
		    	Log.v("siphttp", "----------------------------------0001"
	    			+" code=["+conn.getResponseCode()+"]");

				while ((line = rd.readLine()) != null)
				{
					System.out.println(line);
				    sb.append(line);
				}
		    	rd.close();
		    	result = sb.toString();

			}else
			{
		    	Log.v(TAG, "********************Post Status Value =["+conn.getResponseCode()+"]");
		    	result="";
			}


		    }

		} 	catch(Exception  e)
		{
			result=null;
			Log.e(TAG, "sendGetRequestThread error");
			e.printStackTrace();
		}


		return result;
    }


	public void Post(HttpParam.IProcessResponse callback)
	{
		String szUrl=new StringBuilder().append("http://").append(GetServer()).append("/").append(GetPath()).toString();

	    try {

            Message msg=Message.obtain();
            msg.what=MSG_RESPONSE;
            msg.obj=callback;
            // The message targets mMyHandle, so sendToTarget in the worker thread delivers it
            // there.
            msg.setTarget(mMyHandle);
	        // GetFormatParameter on the HttpParam given to the constructor supplies the query
	        // value.
	        sendGetRequest( szUrl,GetParam().GetFormatParameter(), msg);

		} catch (Exception e)
		{
			Log.e("siphttp", " failure", e);
		}
	}

	private HttpParam  GetParam()
	{
		return m_param;
	}

	private String GetPath()
	{
		return m_szPath;
	}

	private String GetServer()
	{
		return m_szServer;
	}



	class MyThread extends Thread
	{
		private String szEndPoint;
		private String szrequestParameterst;
		private Message lmsg;
		public MyThread(String endpoint,String requestParameters,Message msg)
		{
			szEndPoint=endpoint;
			szrequestParameterst=requestParameters;
			lmsg=msg;

		}
		@Override
		public void run()
		{
			String szReturn=siphttp.sendGetRequestThread(szEndPoint, szrequestParameterst);
			Bundle bld=new Bundle();
			// A failed request is sent as the literal text null, so callbacks get that string
			// rather than a null reference.
			if(szReturn==null)
			{
				Log.e("siphttp", "-----response null net error-----------");
				bld.putString(KEY_RESPONSE, "null");
			}else
			{
				bld.putString(KEY_RESPONSE, szReturn);
			}
			lmsg.setData(bld);
			lmsg.sendToTarget();
		}


	};



	class Myhandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{

			switch(msg.what)
			{
			case MSG_RESPONSE:
				 Object obj=msg.obj;
				 if(obj instanceof HttpParam.IProcessResponse)
				 {
					 HttpParam.IProcessResponse cbf=(HttpParam.IProcessResponse)msg.obj;
					 String szValue=msg.getData().getString(KEY_RESPONSE);
					 // A null here only happens if the bundle lacks the key; errors arrive as
					 // text.
					 if(szValue!=null)
					 {
						 cbf.ProcessResponse(szValue);
					 }else
					 {
						 System.out.println(" ************ ProcessResponse key value == null");
					 }
				 }
				 break;
				default:
					break;
			}
		}
	};
}
