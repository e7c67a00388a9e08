/*
 * Turns a raw HTTP response body into a balance notification. ProcessResponse wraps the text in a
 * stream, parses it through the inherited getContextList, and ProcessResult forwards the outcome
 * to the static m_cbf listener. The status-code variant sends nothing and returns false.
 */
package com.melrivex.netunit.getbalance;

import com.melrivex.netunit.netutil.AllCallbackMessageDef;
import com.melrivex.netunit.netutil.HttpParam;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class GetBalanceCallbackImpl extends BalanceResponseParserXml implements HttpParam.IProcessResponse{

	@Override
	public  boolean ProcessResponse(String szResponse) {
		// getBytes uses the platform default charset, so the parser sees the text in that
		// encoding.
		InputStream is = new ByteArrayInputStream(szResponse.getBytes());
		List<String> list = getContextList(is);
		ProcessResult(list);
		return true;
	}
	
	@Override
	public  boolean ProcessResponse(int statuscode) {
		return false;
	}

	/**
	 * A null or empty result notifies MSG_GET_BALANCE_ERROR with "0.00". Any non-empty list
	 * notifies MSG_GET_BALANCE_OK with its first entry, which may itself be null. Nothing is sent
	 * while m_cbf is unset.
	 */
	private  boolean ProcessResult(List<String> list){
		if(list == null){
			if(GetCallBack() != null){
				GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_BALANCE_ERROR,"0.00",list);
			}
			return false;
		}
		if(list.size()<=0){
			if(GetCallBack() != null){
				GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_BALANCE_ERROR,"0.00",list);
			}
			return false;
		}else if(list.size() > 1){
			if(GetCallBack() != null){
				GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_BALANCE_OK,list.get(0),list);
			}
			return true;
		}else if(list.size() == 1){
			if(GetCallBack() != null){
				GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_BALANCE_OK,list.get(0),list);
			}
			return true;
		}
		return true;
	}
	private INotify GetCallBack(){
		return m_cbf;
	}
	/**
	 * Implementations receive the message code, the balance text and the whole parsed list, which
	 * is null when parsing failed.
	 */
	public interface INotify{
		int OnNotify(int nop,String szValue,Object obj);
	}
	
	/**
	 * Because it is static, one listener serves every instance, and whoever set it last receives
	 * all notifications.
	 */
	public static INotify m_cbf = null;
}
