/*
 * Integer message codes named for the outcomes of PIN checks, PIN fetches, balance queries and
 * registration-id reports; several share the values 3 and 4.
 */
package com.melrivex.netunit.netutil;

public class AllCallbackMessageDef {
	public static final int MSG_PIN_CHECK = 0x01;
	public static final int MSG_PIN_ERROR = 0x02;
	public static final int MSG_PIN_NETERROR = 0x03;
	public static final int MSG_GET_BALANCE_OK = 0x03;
	public static final int MSG_GET_BALANCE_ERROR = 0x04;
	public static final int MSG_C2DM_REGID_REPORT_OK = 0x03;
	public static final int MSG_C2DM_REGID_REPORT_ERROR = 0x04;
	
	public static final int MSG_GET_PIN_OK = 0x10;
	public static final int MSG_GET_PIN_ERROR = 0x11;
}
