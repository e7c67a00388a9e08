/*
 * Builds the whole screen from the main_prefs XML resource; the values it edits are saved to the
 * default shared preferences.
 */
package com.melrivex.ui.prefs;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.melrivex.R;

/**
 * The account settings: server_name, mobile and pin.
 */
public class MainPrefs extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.main_prefs);
	}
}
