/*
 * Drives a two-stage C2DM setup: register the device with the C2DM service, store the returned
 * registration id, then post it with the SIP username to the app server. State is split between
 * static in-memory flags that block overlapping work and SharedPreferences values (last
 * registration time, registration id, status flags) that survive restarts. initC2dmUtil must run
 * first, since the preference methods and the registration intent all use the static context it
 * sets. Results come back through c2dmRegOK, c2dmRegFail, c2dmOnUnReged, c2dmRegidReportOK and
 * c2dmRegidReportFail, which clear the in-progress flags. A reusable alert dialog helper is also
 * provided.
 */
package com.melrivex.netunit.c2dm;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrivex.R;
import com.melrivex.api.SipProfile;
import com.melrivex.db.DBAdapter;
import com.melrivex.netunit.netutil.ManagerRequest;
import com.melrivex.netunit.netutil.SignatonRequest;
import com.melrivex.netunit.netutil.UtilsParamDefine;
import com.melrivex.utils.Log;

import java.util.List;

public class C2dmUtil {
	
    static final String TAG = "C2dmUtil"; 
    
	private static final String THIS_FILE = "C2dmUtil";
    
    public static Context mCtx = null;
    private static C2dmUtil mC2dmUtil = null;
    
    private static SharedPreferences prefs = null;
    
    /**
     * These live only in memory and reset with the process: bC2dmRegDoing blocks a second
     * registration, bC2dmReportDoing a second report, and bAppStartC2dmReportOk stops reports
     * after one succeeded until a new registration id arrives.
     */
    private static Boolean bC2dmRegDoing = false;
    private static Boolean bC2dmReportDoing = false;
    private static Boolean bAppStartC2dmReportOk = false; 
    
    // just for test code
    private boolean bC2dmTesting = false;
    
    public AlertDialog mAlertDialog = null;
    public View txtEntryView = null;
      
    /**
     * Must be called before instance() is used; it also hands the context to
     * C2dm_Regid_report_http.
     */
    public static void initC2dmUtil(Context aContext) {
    	mCtx = aContext;
    	C2dm_Regid_report_http.ctx = aContext;
    	prefs = PreferenceManager.getDefaultSharedPreferences(aContext);
    }
    
    /**
     * Lazy singleton without synchronization; most state is static, so the instance itself carries
     * only the dialog fields.
     */
    public static C2dmUtil instance() {
    	if(mC2dmUtil == null) {
    		mC2dmUtil = new C2dmUtil();
    	}
    	return mC2dmUtil;
    }
        
    /***********************************************************************
	 *************************Part1: For c2dm reg ********************
	 ************************************************************************/
    
    
    public void c2dmRegStart() {
    	Log.e(TAG, "c2dmRegStart --0000"); 
    	
    	// The flag is cleared only by c2dmRegOK or c2dmRegFail, so until one of them runs every
    	// call returns here.
    	if(bC2dmRegDoing) {
    		
    		Log.e(TAG, "c2dmRegStart --Reging now, so i quit");
    		
    		return;
    	}
    	
    	long currentTime = System.currentTimeMillis();
    	long lastC2dmRegedTime = getLastC2dmRegedTime();
    	
    	// The stored default time means no registration has succeeded or it was undone by
    	// c2dmOnUnReged, so register now.
    	if(lastC2dmRegedTime == UtilsParamDefine.DEF_C2DM_LAST_REGED_TIME) {
    		Log.e(THIS_FILE, "c2dmRegStart --Have not reged");
    		c2dmRegToC2dmServer();
    		bC2dmRegDoing = true;
    	}else if (currentTime > lastC2dmRegedTime) {
    		if (currentTime - lastC2dmRegedTime > UtilsParamDefine.DEF_C2DM_REG_INTERVAL) {
    			Log.e(THIS_FILE, "c2dmRegStart --reged time pass 10days");
    			c2dmRegToC2dmServer();
    			bC2dmRegDoing = true;
    		}
    	}
   }
    /**
     * Start c2dm reg ok. 
     * 
     * @param registration
     */
    public void c2dmRegOK(String registration) {

    	Log.e(THIS_FILE, "c2dmRegOK --i get a registration");
    	// Storing the time here makes c2dmRegStart skip re-registration until the interval has
    	// passed.
    	setLastC2dmRegedTime(System.currentTimeMillis());
    	
    	saveC2dmRegistration(registration); 
    	setC2dmRegedFlag(UtilsParamDefine.C2DM_REGED_FLAG_OK);
    	bC2dmRegDoing = false;
    	
    	bAppStartC2dmReportOk = false;			//Re-post after new c2dm registration come
    }
    /**
     *방금 전에 등록된 c2dm을 무효화한다.  
     */
    public void c2dmOnUnReged() {
    	
    	Log.e(THIS_FILE, "c2dmUnReged --onUnregistered");
    	// Resetting to the defaults makes the next c2dmRegStart register again and makes the retry
    	// handler skip reporting, because the token then equals the default.
    	setLastC2dmRegedTime(UtilsParamDefine.DEF_C2DM_LAST_REGED_TIME);
    	saveC2dmRegistration(UtilsParamDefine.DEF_C2DM_REGISTRATION);
    	setC2dmRegedFlag(UtilsParamDefine.C2DM_REGED_FLAG_NOTREGED);
    }
    
    public void c2dmRegFail(int statusCode) 
    {
    	Log.e(THIS_FILE, "c2dmRegFail --statusCode is" + statusCode);
    	// Only the persistent flag records the failure; the last registered time is untouched, so
    	// c2dmRegStart retries only if it was never set or has aged past the interval.
    	setC2dmRegedFlag(UtilsParamDefine.C2DM_REGED_FLAG_FAILED);
    	bC2dmRegDoing = false;
    }
    /**************** For c2dm reged time ********************/
    public long getLastC2dmRegedTime() {
    	 SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
    	 // Returns DEF_C2DM_LAST_REGED_TIME when nothing was stored, which c2dmRegStart treats as
    	 // never registered.
    	 long lC2dmLastRegedTime = Perferences.getLong(UtilsParamDefine.C2DM_LAST_REGED_TIME, UtilsParamDefine.DEF_C2DM_LAST_REGED_TIME);
    	 return lC2dmLastRegedTime;
    }
    
    public void setLastC2dmRegedTime(long mTime) {
    	 SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
	     SharedPreferences.Editor editor= Perferences.edit();
	     editor.putLong(UtilsParamDefine.C2DM_LAST_REGED_TIME, mTime);
	     // commit writes synchronously, so the value is stored before the next read in
	     // c2dmRegStart.
	     editor.commit();
	     
    }
    /**************** For real c2dm reged Flag  ********************/
    /**
     * Get c2dm reged flag
     * @return current flag
     */
    public int getC2dmRegedFlag() {
    	 SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
    	 int  lRegedFlag  = Perferences.getInt(UtilsParamDefine.C2DM_REGED_FLAG, UtilsParamDefine.C2DM_REGED_FLAG_NOTREGED);
    	 return lRegedFlag ;
    }
    
    public void setC2dmRegedFlag(int flag) { 
    	 SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
	     SharedPreferences.Editor editor= Perferences.edit();
	     editor.putInt(UtilsParamDefine.C2DM_REGED_FLAG, flag);
	     editor.commit();
    }
    
    /**
     * Register with C2DM service. This tells the C2DM service to associate 
     * the current applicaton being installed with the Senders email account 
     * specified. Result is returned in the intent, but it is 
     * also broadcast to the BroadcastReveiver
     */
    private void c2dmRegToC2dmServer() {
    	Log.e(THIS_FILE, "c2dmRegToC2dmServer --doing");
    	// No result comes back from this call; it arrives later as a broadcast, and bC2dmRegDoing
    	// stays set until c2dmRegOK or c2dmRegFail runs.
    	Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
    	registrationIntent.setPackage("com.google.android.gsf");
    	// The app extra is a PendingIntent that lets the C2DM service identify the calling
    	// package.
    	registrationIntent.putExtra("app", PendingIntent.getBroadcast(mCtx, 0, new Intent(), 0)); 
    	registrationIntent.putExtra("sender", "c2dm.sender@example.com"); 
    	mCtx.startService(registrationIntent);
    }
    
    /***********************************************************************
	 *************  Part2:  For reporting c2dm regid["register.id"]  ********************
	 ************************************************************************/
        
    public void c2dmRegidReportStart(String szUserName, String szToken) {
    	Log.e(THIS_FILE, "c2dmRegidReportStart --00");
    	
    	// A null username or token ends the call before any flag changes.
    	if(szUserName == null || szToken == null) {
    		Log.e(THIS_FILE, "c2dmRegidReportStart --quit:paraments error");
    		return;
    	}
    	
    	// No report is sent while registering, while another report is pending, or after one has
    	// succeeded since the last new registration id.
    	if(bC2dmReportDoing || bC2dmRegDoing|| bAppStartC2dmReportOk) {
    		Log.e(TAG, "c2dmRegidReportStart --quit:REGING OR REPORTING OR REPORTOK");
    		return;
    	}
    	
    	Log.e(THIS_FILE, "c2dmRegidReportStart --Post to app server");
    	
    	SignatonRequest m_ins = new SignatonRequest();
    	
		C2dm_Regid_report_Impl ins = new C2dm_Regid_report_Impl();
		
		// Builds the request body as a query string; e.g. user "u1" and token "t9" give
		// "username=u1&token=t9".
		ins.GetFormatParameter("username=" +szUserName+ "&token=" +szToken);  
			
		m_ins.Request(ManagerRequest.FUN_C2DM_REGID_REPORT, ins); 
		
		// Stays true until c2dmRegidReportOK or c2dmRegidReportFail runs, blocking any other
		// report meanwhile.
		bC2dmReportDoing=true;		
    }
    
    public void c2dmRegidReportOK() {
    	Log.e(THIS_FILE, "c2dmRegidReportOK ----- OK");
    	setC2dmRegIdReportFlag(UtilsParamDefine.C2DM_REGID_REPORT_FLAG_OK);
    	bC2dmReportDoing=false; 
    	// Blocks further reports until c2dmRegOK delivers a new registration id.
    	bAppStartC2dmReportOk = true; 
    }
    
    public void c2dmRegidReportFail(int statusCode) {
    	Log.e(THIS_FILE, "c2dmRegidReportFail ----- statusCode" + statusCode);
    	setC2dmRegIdReportFlag(UtilsParamDefine.C2DM_REGID_REPORT_FLAG_FAILED);
    	bC2dmReportDoing=false; 
    	// Leaving the success flag false lets a later c2dmRegidReportStart, such as the retry
    	// handler's, post again.
    	bAppStartC2dmReportOk = false; 
    }
    /**************** For report status flag ********************/
    /**
     * Get report c2dm regisdder flag
     * @return current flag
     */
    public int getC2dmRegIdReportFlag() {
    	 SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
    	 int  lRegedFlag  = Perferences.getInt(UtilsParamDefine.C2DM_REGID_REPORT_FLAG, UtilsParamDefine.C2DM_REGID_REPORT_FLAG_NOTREPORT);
    	 return lRegedFlag ;
    }
    
    public void setC2dmRegIdReportFlag(int flag) { 
    	 SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
	     SharedPreferences.Editor editor= Perferences.edit();
	     editor.putInt(UtilsParamDefine.C2DM_REGID_REPORT_FLAG, flag);
	     editor.commit();
    }
 
    /**************** For saving c2dm regid["register.id"]  ********************/
    
    public void saveC2dmRegistration(String szRegId) {
    	
    	 SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
	     SharedPreferences.Editor editor= Perferences.edit();
	     editor.putString(UtilsParamDefine.C2DM_REGISTRATION, szRegId);
	     editor.commit();
    }
    
    public String getC2dmRegistration() {
    	SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
		
		// Returns DEF_C2DM_REGISTRATION when nothing was saved; callers compare against it to
		// detect a missing id.
		String szRegeId = Perferences.getString(UtilsParamDefine.C2DM_REGISTRATION, UtilsParamDefine.DEF_C2DM_REGISTRATION);
		
		return szRegeId;
    }
           
    public void setRegidReportCallbackCfg(C2dm_Regid_report_CallbackImpl.INotify inotify) {
    	// Writes a static field, so the callback applies to every later report, not only those
    	// started through this instance.
    	C2dm_Regid_report_CallbackImpl.m_cbf = inotify;
    }
    
    
    /**************** some helps methods ********************/
    
    public String getCurrentSipAccountName() {
    	
    	String username = null;
    	
    	DBAdapter db = new DBAdapter(mCtx);
    	SipProfile account = new SipProfile();
    	// The database is opened only for this single query and closed before the list is read.
    	db.open();
    	List<SipProfile> accountAllList = db.getListAccounts();
    	db.close();
    	
    	// Only the first stored account is used; with no accounts the result is null, which makes
    	// the retry handler skip reporting.
    	if (!accountAllList.isEmpty()) {
    		account = accountAllList.get(0);    	  		
    		username = account.username;
    	} else {
    		Log.e(TAG, "getCurrentSipAccountName: no account username now");
    	}
    		
    	return username;	
    }
    
    /***********************************************************************
	 *************Part3: Alert dialog ********************
	 ************************************************************************/
    public void showC2dmAlertDlg(String szTitle,String szInfo, 
			String szBtnTxt1, DialogInterface.OnClickListener btn1ClickListener,
			String szBtnTxt2, DialogInterface.OnClickListener btn2ClickListener,
			String szBtnTxt3, DialogInterface.OnClickListener btn3ClickListener) {
	    // The dialog is built once and reused: each call overwrites the title and text and sets
	    // the buttons passed, while buttons left from an earlier call whose text or listener is
	    // null here stay unchanged.
	    if (mAlertDialog == null) {
		    AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
	    	mAlertDialog = builder.create(); 
	    }
	    mAlertDialog.setTitle(szTitle);
    	mAlertDialog.setView(getTextEntryView());
    	// The same cached view is set each time, and its alertinfo_text field receives the
    	// message.
    	TextView mt = (TextView)getTextEntryView().findViewById(R.id.alertinfo_text);
	    mt.setText(szInfo);
	    mAlertDialog.setCancelable(true);

	    if(szBtnTxt1 != null && btn1ClickListener != null) {
	    	mAlertDialog.setButton(szBtnTxt1, btn1ClickListener);
	    }

	    if(szBtnTxt2 != null && btn2ClickListener != null) {
	    	mAlertDialog.setButton2(szBtnTxt2, btn2ClickListener);
	    }

	    if(szBtnTxt3 != null && btn3ClickListener != null) {
	    	mAlertDialog.setButton3(szBtnTxt3, btn3ClickListener);
	    }
    
	    mAlertDialog.show();
	}
    
    /**
     * Inflated once from mCtx and cached; synchronized so two callers cannot inflate it twice.
     */
    protected synchronized View getTextEntryView() {
        if(txtEntryView==null) { 
            txtEntryView = LayoutInflater.from(mCtx).inflate(R.layout.c2dm_alertinfo, null);
        }
        return txtEntryView;
    }

    /**
     * Returns a listener that only cancels the dialog, usable as a button handler in
     * showC2dmAlertDlg.
     */
    private DialogInterface.OnClickListener cancelListener() {
    	return new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.cancel();
    		}
    	};
    }
    /**
     * Same behaviour as cancelListener: the click just cancels the dialog.
     */
    private DialogInterface.OnClickListener addTeamButtonListener() {
    	return new DialogInterface.OnClickListener() { 
    		public void onClick(DialogInterface dialog, int id) {
    			dialog.cancel();
    		}
    	};
    }

}
