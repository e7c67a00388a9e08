/*
 * Screen where the user picks a country and types a mobile number to request a PIN. Country
 * entries come from a config file into a spinner, and a selection copies its code into a text
 * view. On click the code is normalised, the number is checked to be digits only, and a FUN_CALL
 * request is sent through SignatonRequest after this activity is stored in static fields of
 * GetPin_CallbackImpl and GetPin_http. OnNotify receives the outcome: an error shows a toast,
 * while success opens sipRegester with the combined number and closes this screen; onDestroy
 * clears the static fields.
 */
package com.melrivex.netunit.pinregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivex.R;
import com.melrivex.netunit.netutil.AllCallbackMessageDef;
import com.melrivex.netunit.netutil.ManagerRequest;
import com.melrivex.netunit.netutil.SignatonRequest;
import com.melrivex.netunit.netutil.callParamImpl;

import java.util.ArrayList;

public class getPinCode extends Activity implements View.OnClickListener, GetPin_CallbackImpl.INotify
{
    /**
     * Country code plus mobile, set on a valid click and passed to sipRegester under
     * MOBILE_NUMBER.
     */
    public String PhoneNum;
    public  static final String MOBILE_NUMBER="mobile";
    private EditText m_phonenumber=null;
    private TextView m_countrycode=null;
    private Spinner  m_sprinner=null;
    private Button   m_btconnect;
    private static final String CONFIG_FILE="/data/code_contry.cfg";
    private ArrayList<ItemCountryCode> m_listCount=null;
    /** Called when the activity  is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getpincode);
        m_listCount=CountryCode.GetInstance(CONFIG_FILE);
        m_phonenumber=(EditText)findViewById(R.id.phonenumber);
        m_countrycode=(TextView)findViewById(R.id.country_code);
        m_sprinner   =(Spinner )findViewById(R.id.county_sprinner);
        ArrayAdapter<ItemCountryCode> adapter= new ArrayAdapter<ItemCountryCode>(this,
                android.R.layout.simple_spinner_item, m_listCount);
        m_sprinner.setAdapter(adapter);
        m_sprinner.setOnItemSelectedListener(new SprinnerClick());
        // The code starts empty until the spinner reports a selection.
        SetCountryCode("");
        m_btconnect=(Button)findViewById(R.id.call_connect);
        m_btconnect.setOnClickListener(this);

    }

    private void SetCountryCode(String szCode)
    {
        m_countrycode.setText(szCode);
    }

    private void Post(String szCountryCode, String szPhoneNumber)
    {
        // Static fields are set before the request is issued; they are cleared again in onDestroy.
        GetPin_CallbackImpl.m_getpin_cbf=this;
        GetPin_http.ctx=getPinCode.this;
        callParamImpl ins=new callParamImpl();
        ins.GetFormatParameter(szCountryCode,szPhoneNumber);
        SignatonRequest  inp=new SignatonRequest();
        inp.Request(ManagerRequest.FUN_CALL, ins);
    }


    class SprinnerClick implements AdapterView.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The adapter is built over m_listCount, so the position indexes that list directly.
            ItemCountryCode obj=m_listCount.get(position);
            SetCountryCode(obj.GetCodeNumber());
            parent.setVisibility(View.VISIBLE);


        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    @Override
    public void onClick(View v)
    {
        String szCountryCode=trimPhomeNumber(m_countrycode.getText().toString());
        String szMobile=m_phonenumber.getText().toString();

        if(isValidPhoneNumber(szMobile)==false)
        {
            ShowToast(R.string.phone_number_illegal, null);
        }else
        {
            // For example, code 0086 and mobile 13800000000 give 008613800000000.
            PhoneNum=new StringBuilder(szCountryCode).append(szMobile).toString();
            Post(szCountryCode, szMobile);
        }

    }

    // Normalises the country code to a "00" prefixed form
    private String trimPhomeNumber(String szPn)
    {
        StringBuilder  tmpSb=new StringBuilder (szPn.trim());
        // Traces: +86 gives 086 then 0086; 86 gives 086 then 0086; 0086 is left as is. The input
        // must be non-blank, and after this first step it must be at least two characters long.
        if(tmpSb.charAt(0)=='+')
            tmpSb.setCharAt(0, '0');
        else if(tmpSb.charAt(0)!='0')
            tmpSb.insert(0, '0');

        if(tmpSb.charAt(1)!='0')
        {
            tmpSb.insert(1, '0');
        }

        return  tmpSb.toString();
    }

    private  Boolean isValidPhoneNumber(String szPhoneNumber)
    {
        // isNumeric returns true for an empty string, so the length check is what rejects empty
        // input.
        return  szPhoneNumber.length()>0 && isNumeric(szPhoneNumber);
    }

    public boolean isNumeric(String str)
    {
        if(str!=null)
        {
            int i = str.length();
            // Scans from the end; Character.isDigit also accepts non-ASCII Unicode digits.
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
    private void ShowToast(int nRCID, String OtherInfomation)
    {
        String szValue=getString(nRCID);
        if(szValue!=null)
        {
            Toast inst = Toast.makeText(this,szValue,Toast.LENGTH_LONG);
            inst.show();
        }
    }


    @Override
    public int OnNotify(int nMsg, String szValue, Object obj)
    {
        // The result is -1 for a PIN error and 0 for success or any other message.
        int nRC=0;
        switch(nMsg)
        {
            case AllCallbackMessageDef.MSG_GET_PIN_ERROR:
                ShowToast(R.string.pin_failure_netserviceerror, null);
                nRC=-1;
                break;
            case AllCallbackMessageDef.MSG_GET_PIN_OK:
                Log.e("getPinCode", "GetPinOK");
                Intent intent=new Intent();
                // The launched screen reads this extra in its onCreate.
                intent.putExtra(MOBILE_NUMBER, PhoneNum);
                intent.setClass(getPinCode.this, sipRegester.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        return nRC;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        GetPin_CallbackImpl.m_getpin_cbf=null;
        GetPin_http.ctx=null;
    }
}
