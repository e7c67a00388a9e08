/*
 * Shows an Activity with a button that requests the balance and a text field that shows the
 * result. It registers itself as the static GetBalanceCallbackImpl listener in onResume and clears
 * it in onDestroy. A click builds a GetBalanceImpl from the current SIP account name and passes it
 * to SignatonRequest under FUN_GET_BALANCE. OnNotify then writes a returned value into the field.
 */
package com.melrivex.netunit.getbalance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrivex.R;
import com.melrivex.netunit.c2dm.C2dmUtil;
import com.melrivex.netunit.netutil.AllCallbackMessageDef;
import com.melrivex.netunit.netutil.ManagerRequest;
import com.melrivex.netunit.netutil.SignatonRequest;

import java.util.ArrayList;
import java.util.List;

public class getBalance extends Activity implements View.OnClickListener,GetBalanceCallbackImpl.INotify {

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.getbalance);
	  InitView();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// The registration is cleared only in onDestroy, so a paused activity keeps receiving
		// notifications.
		GetBalanceCallbackImpl.m_cbf = this;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		GetBalanceCallbackImpl.m_cbf = null;
	}
	
	private void InitView(){
		m_balance = (EditText)this.findViewById(R.id.balance);
		m_btgetbalance = (Button)this.findViewById(R.id.getbalance);
		m_btgetbalance.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int nID = view.getId();
		switch (nID) {
		case R.id.getbalance:
			GetBalance();
			break;
		default:

			break;
		}
		
	}
	
	private void GetBalance(){
		GetBalanceImpl	ins =new GetBalanceImpl();
		ins.GetFormatParameter(C2dmUtil.instance().getCurrentSipAccountName());
		m_ins.Request(ManagerRequest.FUN_GET_BALANCE,ins);
	}

	private EditText 	m_balance;
	private Button 		m_btgetbalance;
	
	private SignatonRequest m_ins = new SignatonRequest();
	
	@Override
	public int OnNotify(int nMsg,String szValue,Object obj) {
		int nRet = 0;
		switch (nMsg) {
		case AllCallbackMessageDef.MSG_GET_BALANCE_ERROR:
			break;
		case AllCallbackMessageDef.MSG_GET_BALANCE_OK:
			if(obj instanceof List<?>){
				@SuppressWarnings("unchecked")
				ArrayList<String> list = (ArrayList<String>) obj;
				if(list.get(0) == null){
					nRet = -2;
					break;
				}else{
					m_balance.setText(szValue);
				}
			}else{
				nRet = -1;
			}
		}
		return nRet;
	}

}
