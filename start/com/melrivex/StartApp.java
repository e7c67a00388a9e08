/*
 * Runs as a single Robolectric test that launches SipHome and prints its screen to standard
 * output. The server is started before the activity is built, so it is already listening when the
 * activity's setup runs. If SipHome finishes itself and starts another activity, that activity is
 * built from the same intent and printed in its place.
 */
package com.melrivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrivex.ui.SipHome;

import java.util.Collections;

import appserver.AppServerStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not part of the test suite: starts the app server stand-in on loopback and
 * points the app's request table at it; Robolectric plays the host, launches SipHome and prints
 * what the screen shows. Run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServerStub server = StubbedServer.start(Collections.<String, String>emptyMap());
		System.out.println("App server stand-in at " + server.address());
		Activity shown = Robolectric.buildActivity(SipHome.class).setup().get();
		// Peeking does not remove the started service, so this only checks whether setup started
		// any service at all.
		if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null) {
			// The C2DM service's part: answer a registered phone's REGISTER with an id made up here.
			StubbedServer.answerRegistration("registration_id", "start-" + System.nanoTime());
		}
		// Unlike the peek above, this call takes the intent off the queue.
		Intent next = shadowOf(shown).getNextStartedActivity();
		// A redirect is followed only when SipHome has both finished and started an activity; if
		// either is missing, SipHome itself is printed.
		if (shown.isFinishing() && next != null) {
			// The target class is loaded by name and checked to be an Activity. It is then built
			// with the original intent, so any extras carry over.
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(cls, next).setup().get();
		}
		System.out.println("Screen: " + shown.getClass().getSimpleName());
		print(shown.findViewById(android.R.id.content));
	}

	/**
	 * Prints each view's text in tree order; views that are not text or spinners print nothing.
	 * EditText must be tested before TextView because it is a subclass. Spinner must be tested
	 * before ViewGroup because it is one too, so a spinner's children are never walked.
	 */
	private static void print(View view) {
		if (view instanceof EditText) {
			System.out.println("  [" + ((EditText) view).getText() + "] (" + ((EditText) view).getHint() + ")");
		} else if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof Spinner) {
			System.out.println("  < " + ((Spinner) view).getSelectedItem() + " >");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
