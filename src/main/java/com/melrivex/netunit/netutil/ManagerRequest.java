/*
 * Builds a lazily created, process-wide map from function id to RequestItem, filled from the flat
 * ALL_REQUEST table. SignatonRequest looks up an id here to get the server, path and callback
 * class name for a request. GetInstance fills the map with Init on first use, so callers never see
 * an empty instance.
 */
package com.melrivex.netunit.netutil;

import android.util.Log;

import java.util.HashMap;
import java.util.Set;

public class ManagerRequest extends HashMap<Integer,RequestItem>{
	public static final int ITEM_SIZE = 4;
	public static final int FUN_CALL=0x01;
	public static final int FUN_RESET_PIN=0x02;
	public static final int FUN_SMS_FROM_PIN=0x04;
	public static final int FUN_GET_BALANCE=0x08;
	public static final int FUN_C2DM_REGID_REPORT=0x10;

	// Groups of ITEM_SIZE entries: function id, server, path, response callback class
	public static String ALL_REQUEST[] = new String[]{
		Integer.toString(FUN_RESET_PIN),
		"api.example",
		"setupac.php",
		"",

		Integer.toString(FUN_CALL), 
		"api.example", 
		"setupac.php",	
		"com.melrivex.netunit.pinregister.GetPin_CallbackImpl",

		Integer.toString(FUN_SMS_FROM_PIN),
		"api.example",
		"pinvalidate.php",
		"com.melrivex.netunit.pinregister.SimPinCallbackImpl",
		
		Integer.toString(FUN_GET_BALANCE),
		"api.example",
		"balance.php",
		"com.melrivex.netunit.getbalance.GetBalanceCallbackImpl",
		
		Integer.toString(FUN_C2DM_REGID_REPORT),
		"api.example",
		"APNSW.php",
		"com.melrivex.netunit.c2dm.C2dm_Regid_report_CallbackImpl"
	};

	/**
	 * Set on the first GetInstance call and reused after that.
	 */
	private static ManagerRequest m_ins=null;
	private ManagerRequest(){
	}

	/**
	 * Init runs only when the instance is created, so later changes to ALL_REQUEST are not picked
	 * up.
	 */
	public static ManagerRequest GetInstance(){
		if( m_ins == null ){
			m_ins = new ManagerRequest();
			m_ins.Init();
		}

		return m_ins;
	}

	private RequestItem CreateRequestItem(int nID,String szServer,String szPath,String szImpl){
		RequestItem objIns = new RequestItem();
		objIns.SetParamType(nID);
		objIns.SetServerName(szServer);
		objIns.SetServerPath(szPath);
		objIns.SetResponseClass(szImpl);
		return objIns;
	}

	public void Init(){
		int nSize = ALL_REQUEST.length;
		// Steps through the table in groups of ITEM_SIZE, so its length must be a multiple of 4.
		// The current 20 entries give groups at indexes 0, 4, 8, 12 and 16.
		for( int nIndex = 0 ; nIndex < nSize; nIndex+=ITEM_SIZE ){
			System.out.println("TAG:id["+nIndex+"] = ["+ALL_REQUEST[nIndex]+"]");
			// The first entry of each group must be a decimal integer, or parseInt throws
			// NumberFormatException.
			RequestItem objIns = CreateRequestItem( Integer.parseInt(ALL_REQUEST[nIndex]),ALL_REQUEST[nIndex+1],ALL_REQUEST[nIndex+2],ALL_REQUEST[nIndex+3]);
			// Keyed by the parsed id, so a repeated id replaces the earlier entry.
			put( objIns.GetParamType() , objIns ); 
		}
	}
	@Override
	public RequestItem put(Integer nId,RequestItem objIns){
		return super.put( nId , objIns );
	}

	/**
	 * Logs every registered item through RequestItem.toString, at error level.
	 */
	public void DebugAll(){
		Set<Integer> set = keySet();
		for( Integer nKey : set ){
			Log.e( "ManagerRequest" , get(nKey).toString());
		}
	}
}
