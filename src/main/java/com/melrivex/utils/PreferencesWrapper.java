/*
 * Reports whether setup is done by reading the SIP_HAS_CONFIG flag from the default shared
 * preferences, false when the flag was never written. SipHome uses the answer to choose between
 * sign-up and home.
 */
package com.melrivex.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.melrivex.netunit.netutil.UtilsParamDefine;

public class PreferencesWrapper {
	private Context mContext;

	public PreferencesWrapper(Context aContext) {
		mContext = aContext;
	}

	// True once this phone is registered.
	public boolean hasAlreadySetup() {
		return PreferenceManager.getDefaultSharedPreferences(mContext)
				.getBoolean(UtilsParamDefine.SIP_HAS_CONFIG, false);
	}
}
