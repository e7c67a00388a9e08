package com.melrivex.netunit.netutil;

/**
* All parameter define
*/

public class UtilsParamDefine {
	// toast show times 
	 public static final int TOAST_SHOW_TIMES= 8000; 
	 
	 public static final String SIP_SERVER = "server_name";
	 public static final String SIP_PIN = "pin";
	 public static final String SIP_MOBILE = "mobile";
	 public static final String SIP_CONFIG_FAILURE_TIMES= "sip.failure.times";
	 public static final String SIP_HAS_CONFIG= "sip.has.config";
	 public static final String SIP_START_FIRST= "sip.start.first";
	 
	public static final int MAX_FAILURE_TIMES = 3;
	
	// Flag of c2dm regist is done or not
	public static final int C2DM_REGED_FLAG_NOTREGED = 0;
	public static final int C2DM_REGED_FLAG_OK = 2;
	public static final int C2DM_REGED_FLAG_FAILED = 3;
	
	// c2dm regid report flag
	public static final int C2DM_REGID_REPORT_FLAG_NOTREPORT = 0;
	public static final int C2DM_REGID_REPORT_FLAG_OK = 2;
	public static final int C2DM_REGID_REPORT_FLAG_FAILED = 3;
	
	// last time of c2dm regist
	public static final long DEF_C2DM_LAST_REGED_TIME = 0;
	// last time of c2dm regid report
	public static final long DEF_C2DM_LAST_REGID_REPORT_TIME = 0;
	
	// c2dm regiset interval
	public static final long DEF_C2DM_REG_INTERVAL = 1000*60*60*24*10; // 10 days

	
	/**
	 * Key names under which the C2DM state is stored. DEF_C2DM_REGISTRATION is a default
	 * registration value, not a key.
	 */
	public static final String C2DM_REGISTRATION = "c2dm.registration"; // c2dm registration id
	public static final String DEF_C2DM_REGISTRATION = "c2dm.registration.is.null";
	public static final String C2DM_REGED_FLAG = "c2dm.reged.flag"; // Flag of regist
	public static final String C2DM_REGID_REPORT_FLAG = "c2dm.regid_report.flag"; // Flag of regid report
	public static final String C2DM_LAST_REGED_TIME = "c2dm.last.reged.time"; // Last time of regist
	public static final String C2DM_LAST_REGID_REPORT_TIME = "c2dm.last.regid_report.time"; // Last time of regid report
	
	// error code defind
	public static final int C2DM_REGED_FALILED_SERVICE_NOT_AVAILABLE = 30; //SERVICE_NOT_AVAILABLE	
	public static final int C2DM_REGED_FALILED_ACCOUNT_MISSING = 31; //ACCOUNT_MISSING	
	public static final int C2DM_REGED_FALILED_AUTHENTICATION_FAILED = 32;
	public static final int C2DM_REGED_FALILED_TOO_MANY_REGISTRATIONS = 33;
	public static final int C2DM_REGED_FALILED_INVALID_SENDER =34;
	public static final int C2DM_REGED_FALILED_PHONE_REGISTRATION_ERROR = 35;
	// SERVICE_NOT_AVAILABLE\ACCOUNT_MISSING\AUTHENTICATION_FAILED\TOO_MANY_REGISTRATIONS\INVALID_SENDER\PHONE_REGISTRATION_ERROR

}
