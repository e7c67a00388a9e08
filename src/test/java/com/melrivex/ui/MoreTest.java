/*
 * Checks that More lists two rows, setup and about, and that each row opens its own screen. It
 * also checks that the about screen's first view starts with "Melrivex" and that the settings
 * screen has the three account keys.
 */
package com.melrivex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivex.R;
import com.melrivex.ui.prefs.MainPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Test
	public void moreListsSetupAndAboutAndEachRowOpensItsScreen() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		ListView list = more.findViewById(R.id.more_list);
		assertEquals(2, list.getAdapter().getCount());
		Class<?>[] screens = { MainPrefs.class, More_about.class };
		String[] texts = { "setup", "about" };
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(texts[i], ((TextView) row.findViewById(R.id.moreitem_textview)).getText().toString());
			// Clicks through the list's item listener, so the started intent shows which screen
			// row i opens.
			list.performItemClick(row, i, i);
			Intent started = shadowOf(more).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void aboutAndSettingsScreensOpen() {
		More_about about = Robolectric.buildActivity(More_about.class).setup().get();
		View content = about.findViewById(android.R.id.content);
		// Reads the first child of the content frame, which is the view the about screen set as
		// its content.
		assertTrue(((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().toString().startsWith("Melrivex"));

		MainPrefs prefs = Robolectric.buildActivity(MainPrefs.class).setup().get();
		// Looks each key up on the screen built from main_prefs, so a renamed key fails here.
		for (String key : new String[] { "server_name", "mobile", "pin" }) {
			assertNotNull(key, prefs.findPreference(key));
		}
	}
}
