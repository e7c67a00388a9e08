/*
 * Shows a two-row list, setup and about, and opens the preferences screen or the about screen on a
 * tap. onCreate builds one map per row from the parallel text and icon arrays, and a SimpleAdapter
 * binds each map's two keys to the row layout's image and text views. The click handler chooses by
 * position, so array order and switch cases must stay in step.
 */
package com.melrivex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melrivex.R;
import com.melrivex.ui.messages.ComposeMessageActivity;
import com.melrivex.ui.prefs.MainPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class More extends Activity {
	/**
	 * Sets how many rows are built; it must not exceed the length of either array below, or the
	 * loop throws ArrayIndexOutOfBoundsException.
	 */
	protected static final int MORE_ITEM_NUM = 2;
	
	private String[] moreItemText = {
					"setup",
					"about"
			};
	
	private int[] moreItemIcon = {
			R.drawable.more_item_setup_icon,
			R.drawable.more_item_about_icon
	};
	
	private Intent mAboutIntent; 
	private Intent mInviteIntent; 
	private Intent mSetIntent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.more_activity);
    	
    	mAboutIntent = new Intent(this, More_about.class);
    	mInviteIntent = new Intent(this,ComposeMessageActivity.class);
    	mSetIntent = new Intent(this,MainPrefs.class);
    	
    	ListView list = (ListView) findViewById(R.id.more_list);
    	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    	
    	for (int i=0; i<MORE_ITEM_NUM; i++) {
    		
    		HashMap<String, Object> map = new HashMap<String, Object>();
            // These keys must match the from-array given to the adapter, or the row views stay
            // empty.
            map.put("MoreItemImage", moreItemIcon[i]);
            map.put("MoreItemText", moreItemText[i]);
            listItem.add(map);
    	}
    	
    	SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, 
				R.layout.more_listlayout,
				new String[] { "MoreItemImage", "MoreItemText" },
				new int[] { R.id.moreitem_image, R.id.moreitem_textview });

    	list.setAdapter(listItemAdapter);
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is setup and 1 is about; any other position does nothing.
				switch(position){
				case 0:
					mSetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mSetIntent);
			    	break;
				case 1:
					mAboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mAboutIntent);
					break;
				}
			}
		});
    }
    
}
