/*
 * Chooses between sign-up and home on every create. C2dmUtil is initialised first so both paths
 * have it. Only a phone that is already set up gets the layout, the stored account values and a
 * C2DM registration start.
 */
package com.melrivex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.melrivex.R;
import com.melrivex.netunit.c2dm.C2dmUtil;
import com.melrivex.netunit.getbalance.getBalance;
import com.melrivex.netunit.netutil.UtilsParamDefine;
import com.melrivex.netunit.pinregister.getPinCode;
import com.melrivex.utils.PreferencesWrapper;

/**
 * The start screen: sends an unregistered phone to getPinCode, else shows the account and offers
 * the balance and More screens.
 */
public class SipHome extends Activity implements View.OnClickListener {

	private static final String[] ACCOUNT_KEYS = { UtilsParamDefine.SIP_PIN,
			UtilsParamDefine.SIP_MOBILE, UtilsParamDefine.SIP_SERVER };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		C2dmUtil.initC2dmUtil(this);
		// Finishing here returns before the layout is set, so none of the views below exist on
		// this path.
		if (!new PreferencesWrapper(this).hasAlreadySetup()) {
			startActivity(new Intent(this, getPinCode.class));
			finish();
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		// Copies only the extras that are present, so a launch without them keeps the values
		// already stored.
		for (String key : ACCOUNT_KEYS) {
			String value = getIntent().getStringExtra(key);
			if (value != null) {
				editor.putString(key, value);
			}
		}
		editor.commit();

		// The reads below come after the commit, so they show the values just copied, or "" for a
		// key that was never stored.
		setContentView(R.layout.siphome);
		((TextView) findViewById(R.id.home_mobile)).setText(prefs.getString(UtilsParamDefine.SIP_MOBILE, ""));
		((TextView) findViewById(R.id.home_server)).setText(prefs.getString(UtilsParamDefine.SIP_SERVER, ""));
		findViewById(R.id.home_balance).setOnClickListener(this);
		findViewById(R.id.home_more).setOnClickListener(this);

		C2dmUtil.instance().c2dmRegStart();
	}

	@Override
	public void onClick(View view) {
		// Only the two buttons above have this listener, so any id other than home_balance is
		// home_more.
		Class<?> cls = view.getId() == R.id.home_balance ? getBalance.class : More.class;
		startActivity(new Intent(this, cls));
	}
}
