/*
 * Screen where the user confirms the PIN received for the mobile number passed in from getPinCode.
 * A PIN of five or six digits is sent with the number as a FUN_SMS_FROM_PIN request; other buttons
 * request a PIN reset or open a web signup page in the browser. Replies reach OnNotify through
 * SimPinCallbackImpl, which holds this activity from onResume until onDestroy. A successful check,
 * carrying the SIP server as the first list entry, opens SipHome, records in preferences that SIP
 * is configured and stores a single SIP account in the database.
 */
package com.melrivex.netunit.pinregister;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melrivex.R;
import com.melrivex.api.SipProfile;
import com.melrivex.db.DBAdapter;
import com.melrivex.netunit.c2dm.C2dmUtil;
import com.melrivex.netunit.netutil.AllCallbackMessageDef;
import com.melrivex.netunit.netutil.ManagerRequest;
import com.melrivex.netunit.netutil.SignatonRequest;
import com.melrivex.netunit.netutil.UtilsParamDefine;
import com.melrivex.netunit.netutil.callParamImpl;
import com.melrivex.ui.SipHome;
import com.melrivex.utils.PreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

public class sipRegester extends Activity implements View.OnClickListener, SimPinCallbackImpl.INotify
{

    /**
     * The PIN as typed, stored by GetPin even when invalid; it becomes SipProfile.data in
     * SaveACount.
     */
    private String  m_szValue;
    private EditText m_edpin;
    private Button   m_btsetpin;
    private Button   m_btwebreg;
    private Button   m_btresetpin;
    private String m_szMoble;
    private static final int MIN_PIN_LENGTH =5;
    private static final int MAX_PIN_LENGTH =6;
    private static final int MSG_START_SIP_HOME=1;
    private static final int MSG_START_REG_COUNTE=2;
    /**
     * One request object is reused for every PIN check; resets create their own.
     */
    private SignatonRequest m_ins=new SignatonRequest();

    /**
     * Created with the activity, so it runs on the main thread's looper.
     */
    private Handler m_Handler=new MyHandler();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regestsimpin);
        // The launching intent must carry the MOBILE_NUMBER extra, which getPinCode sets.
        m_szMoble=getIntent().getStringExtra(getPinCode.MOBILE_NUMBER).toString();
        InitView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Set on every resume and cleared only in onDestroy, so replies still arrive while the
        // screen is paused.
        SimPinCallbackImpl.m_cbf=this;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SimPinCallbackImpl.m_cbf=null;
        GetPin_http.ctx=null;
    }

    private void InitView()
    {
        m_edpin=(EditText)findViewById(R.id.sim_pin);
        m_btresetpin=(Button)findViewById(R.id.bt_resetpin);
        m_btwebreg=(Button)findViewById(R.id.bt_webregest);
        m_btsetpin=(Button)findViewById(R.id.bt_checkpin);
        m_btsetpin.setOnClickListener(this);
        m_btwebreg.setOnClickListener(this);
        m_btresetpin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int nID=view.getId();
        switch(nID)
        {
            case R.id.bt_checkpin:
                CheckPin();
                break;
            case R.id.bt_webregest:
                WebRegPin();
                break;
            case R.id.bt_resetpin:
                ResetPin();
                break;
            default:
                Log.e("sipRegester", " id system not known ["+nID+"]");
                break;
        }
    }


    /**
     * Reads the field into m_szValue and reports whether it is a valid PIN.
     */
    private boolean GetPin()
    {
        m_szValue=m_edpin.getText().toString();
        return IsValidPin(m_szValue);
    }

    private boolean IsValidPin(String szValue)
    {
        if(szValue==null)
            return false;
        // For example, 12345 and 123456 pass, while 1234, 1234567 and 12a45 fail.
        if((szValue.length() < MIN_PIN_LENGTH) || (szValue.length()>MAX_PIN_LENGTH))
        {
            return false;
        }
        return isNumeric(szValue);
    }

    /**
     * The browser URL carries the mobile number as a query parameter.
     */
    private void WebRegPin()
    {
        String szUrl="http://www.signup-portal.example/setupss.php?number="+GetMobile()+"&app=android";
        Intent it=new Intent(Intent.ACTION_VIEW, Uri.parse(szUrl));
        startActivity(it);
    }


    private void ResetPin()
    {
        GetPin_http.ctx=sipRegester.this;
        callParamImpl ins=new callParamImpl();
        ins.GetFormatParameter(m_szMoble);
        SignatonRequest  inp=new SignatonRequest();
        inp.Request(ManagerRequest.FUN_RESET_PIN, ins);
    }


    public boolean isNumeric(String str)
    {
        if(str!=null)
        {
            int i = str.length();
            while(--i>= 0)
            {
                if (Character.isDigit(str.charAt(i)))
                    continue;

                return false;
            }

            return true;
        }
        return false;

    }

    /**
     * An invalid PIN only shows a toast and sends nothing.
     */
    private void CheckPin()
    {
        if(GetPin()==false)
        {

            ShowToast(R.string.pin_config_invalifromat, null);

        }else
        {
            smsFromPinImpl ins=new smsFromPinImpl();
            // The mobile number goes in as the call ID, followed by the PIN.
            smsFromPinImpl.SmsPinInput obj=new smsFromPinImpl.SmsPinInput(GetMobile(), GetRightPin());
            ins.GetFormatParameter(obj);
            m_ins.Request(ManagerRequest.FUN_SMS_FROM_PIN, ins);
        }

    }
    private void StartSipHome(Object obj)
    {
        // Runs only for a list, whose first entry is taken as the SIP server address.
        if(obj instanceof List )
        {
            List<String> list=(List<String>) obj;
            Intent intent=new Intent();
            intent.putExtra(UtilsParamDefine.SIP_PIN, GetRightPin());
            // Replace every non-digit character of the mobile number with '0'
            StringBuilder  tmp_szMn=new StringBuilder (m_szMoble);
            for (int i = 0; i < tmp_szMn.length(); i++)
            {
                if (!Character.isDigit(tmp_szMn.charAt(i)))
                {
                    tmp_szMn.setCharAt(i, '0');
                }
            }
            // For example, +8613800000000 becomes 08613800000000; the account saved by SaveACount
            // keeps the raw number.
            intent.putExtra(UtilsParamDefine.SIP_MOBILE, tmp_szMn.toString());
            intent.putExtra(UtilsParamDefine.SIP_SERVER, list.get(0));
            intent.setClass(sipRegester.this, SipHome.class);
            startActivity(intent);
            // finish only schedules closing, so OnNotify still goes on to save preferences and the
            // account after this returns.
            finish();

        }else
        {
            Log.e("sipRegester","Class error cls=["+obj.getClass().toString()+"]");
        }
    }


    /**
     * Fills a SipProfile with fixed values: Digest scheme, realm *, datatype 0, registration
     * timeout 180 and transport 1; the username is the raw mobile number and data is the PIN.
     */
    public void SaveACount(String szServer)
    {
        SipProfile account=new SipProfile();

        DBAdapter database=new DBAdapter(this);
        String display_name="wor(l)d";


        account.wizard="WORLD";
        account.display_name=display_name;
        // For mobile 0086138 and server host, acc_id is <sip:0086138@host> and reg_uri is
        // sip:host, which is also the only proxy.
        account.acc_id = "<sip:" + Uri.encode(m_szMoble) + "@" + szServer+ ">";
        String regUri = "sip:" + szServer;
        account.reg_uri = regUri;


        account.proxies = new String[] { regUri };
        account.realm="*";
        account.username=m_szMoble;
        account.data=m_szValue;
        account.scheme="Digest";
        account.datatype=0;
        account.reg_timeout=180;
        account.transport=1;
        // The database is opened here and closed at the end of the method on both branches.
        database.open();



        // With id -1, every stored account is removed first, so the new one is the only active
        // account; otherwise the existing row is updated.
        if(account.id==-1)
        {
            // insert
            database.removeAllAccounts();
            account.id=(int) database.insertAccount(account);
            database.setAccountActive(account.id, true);

            // Auto setup Cloud2dm, turn on a fresh account
            PreferencesWrapper prefWrapper = new PreferencesWrapper(this);

            // C2DM registration starts only when preferences report that setup has already been
            // done.
            if (prefWrapper.hasAlreadySetup()) {
                C2dmUtil.instance().c2dmRegStart();
            }

        }else
        {
            Log.e("-----------sipRegester","0000000000000000000000000003"+180);
            database.updateAccount(account);
        }
        database.close();
    }
    private void ShowToast(int nRCID, String OtherInfomation)
    {
        String szValue=getString(nRCID);
        if(szValue!=null)
        {
            Toast inst = Toast.makeText(this,szValue,Toast.LENGTH_LONG);
            inst.show();
        }
    }

    private void SendUserMessage(int nMsg)
    {
        // 5000+3000+100 gives an 8100 ms delay before MyHandler gets the message.
        long nDelayms=5000+3000+100;
        Message msg=Message.obtain();
        msg.what=nMsg;
        GetHandler().sendMessageDelayed(msg, nDelayms);
    }

    @Override
    public int OnNotify(int nMsg, long nParameter, Object obj)
    {
        // Returns -2 when the list's first entry is null, -1 when the payload is not a list or on
        // a network or PIN error, and 0 otherwise.
        int nRC=0;

        switch(nMsg)
        {
            case AllCallbackMessageDef.MSG_PIN_CHECK:
                if(obj instanceof List)
                {
                    ArrayList<String>  list=(ArrayList<String>) obj;

                    if(list.get(0)==null)
                    {
                        nRC=-2;
                        break;
                    }
                    // nParameter 0 means the check passed; any other value shows a failure toast
                    // but still returns 0.
                    if(0==nParameter)
                    {
                        StartSipHome(obj);
                        SharedPreferences Perferences=PreferenceManager.getDefaultSharedPreferences(this);
                        SharedPreferences.Editor editor = Perferences.edit();
                        // commit writes synchronously before the account is saved.
                        editor.putBoolean(UtilsParamDefine.SIP_HAS_CONFIG, true);
                        editor.commit();

                        SaveACount(list.get(0));
                        nRC=0;

                    }
                    else
                    {
                        ShowToast(R.string.pin_config_failure, null);
                        nRC=0;
                    }
                    break;
                }
                nRC=-1;
                break;
            case AllCallbackMessageDef.MSG_PIN_NETERROR:
                nRC=-1;
                ShowToast(R.string.pin_failure_netserviceerror, null);
                break;
            case AllCallbackMessageDef.MSG_PIN_ERROR:
                ShowToast(R.string.pin_config_failure, null);
                nRC=-1;
                break;
            default:
                break;
        }
        return nRC;
    }

    private String GetRightPin()
    {
        return  m_szValue;
    }

    private String GetMobile()
    {
        return m_szMoble;
    }
    private Handler GetHandler()
    {
        return m_Handler;
    }

    class  MyHandler extends Handler
    {
        private void StartActivtiy(Class cls)
        {
            Intent intent=new Intent();
            intent.setClass(sipRegester.this, cls);
            sipRegester.this.startActivity(intent);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Message codes map to a screen: MSG_START_SIP_HOME to SipHome and
            // MSG_START_REG_COUNTE to getPinCode.
            Class cls=null;
            switch(msg.what)
            {
                case MSG_START_SIP_HOME:
                    cls=SipHome.class;
                    break;
                case MSG_START_REG_COUNTE:
                    cls=getPinCode.class;
                    break;
                default:
                    break;
            }
            StartActivtiy(cls);
        }


    }
}
