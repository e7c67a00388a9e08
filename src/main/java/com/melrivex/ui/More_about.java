/*
 * Shows the about screen by inflating its layout; it holds no logic or state.
 */
package com.melrivex.ui;

import android.app.Activity;
import android.os.Bundle;

import com.melrivex.R;

public class More_about extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.more_about);
    }
}
