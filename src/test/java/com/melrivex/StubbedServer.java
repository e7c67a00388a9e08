/*
 * Test helpers that drive the real screens through Robolectric against a local server stub. start
 * points the app's requests at the stub. Each step helper clicks through one screen, waits for the
 * app's request threads and returns the intent the screen started. signUp chains the steps into a
 * full registration. State lives in static places (ManagerRequest, C2dmUtil, the shadow queues),
 * so stop must run after each test.
 */
package com.melrivex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.melrivex.netunit.netutil.ManagerRequest;
import com.melrivex.netunit.pinregister.getPinCode;
import com.melrivex.netunit.pinregister.sipRegester;
import com.melrivex.ui.SipHome;

import java.io.IOException;
import java.util.Map;

import appserver.AppServerStub;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app against the app server stand-in, as a user would. */
public final class StubbedServer {
	public static final String SIP_SERVER = "sip.example";

	/** Starts the stand-in and points every server entry of the app's request table at it. */
	public static AppServerStub start(Map<String, String> balances) throws IOException {
		AppServerStub stub = new AppServerStub(SIP_SERVER, balances);
		// Treats ALL_REQUEST as a flat table of ITEM_SIZE-wide records and rewrites the entry at
		// offset 1 of each; Init is called only after every record points at the stub.
		for (int i = 1; i < ManagerRequest.ALL_REQUEST.length; i += ManagerRequest.ITEM_SIZE) {
			ManagerRequest.ALL_REQUEST[i] = stub.address();
		}
		ManagerRequest.GetInstance().Init();
		return stub;
	}

	/** Stops the server and answers a registration left pending, so that the next test starts afresh. */
	public static void stop(AppServerStub stub) {
		stub.stop();
		// A pending REGISTER is answered with ACCOUNT_MISSING. C2DMReceiver records that as a
		// failure without scheduling a retry, so no delayed message reaches the next test.
		if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null) {
			answerRegistration("error", "ACCOUNT_MISSING");
		}
	}

	/** The C2DM service's part: takes the REGISTER intent the app started and answers it. */
	public static Intent answerRegistration(String extra, String value) {
		Application app = RuntimeEnvironment.getApplication();
		// Consumes the oldest started service. The broadcast goes out with the app's package as
		// its category, and idleMainLooper runs the receiver before returning.
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.addCategory(app.getPackageName()).putExtra(extra, value));
		ShadowLooper.idleMainLooper();
		return register;
	}

	/** Waits for the app's request threads to end, then runs what they handed to the main thread. */
	public static void awaitResponses() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matches app threads by class name, so the anonymous Thread subclass in
			// C2dm_Regid_report_http.Post is awaited while plain java.lang.Thread objects are not.
			// The list is a snapshot, so threads started by the callbacks run below need a second
			// call.
			if (thread.getClass().getName().startsWith("com.melrivex.")) {
				thread.join(10000);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the app as a first-time user and returns the screen SipHome opens. */
	public static getPinCode firstStart() {
		SipHome home = Robolectric.buildActivity(SipHome.class).setup().get();
		// On a fresh install the setup flag is unset, so SipHome finishes and starts getPinCode.
		assertEquals(true, home.isFinishing());
		return open(getPinCode.class, shadowOf(home).getNextStartedActivity());
	}

	/** Picks a country, types the number and connects; returns what the app started next. */
	public static Intent requestPin(getPinCode screen, int country, String number) throws InterruptedException {
		((Spinner) screen.findViewById(R.id.county_sprinner)).setSelection(country);
		// Lets the selection listener run before the number is typed.
		ShadowLooper.idleMainLooper();
		((EditText) screen.findViewById(R.id.phonenumber)).setText(number);
		screen.findViewById(R.id.call_connect).performClick();
		awaitResponses();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Types the PIN and checks it; returns what the app started next. */
	public static Intent checkPin(sipRegester screen, String pin) throws InterruptedException {
		((EditText) screen.findViewById(R.id.sim_pin)).setText(pin);
		screen.findViewById(R.id.bt_checkpin).performClick();
		awaitResponses();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Signs up with a number of Albania (+355) and returns the SipHome intent. */
	public static Intent signUp(AppServerStub stub, String number) throws InterruptedException {
		sipRegester pinScreen = open(sipRegester.class, requestPin(firstStart(), 3, number));
		// The stub keys PINs by the full number, so "612345" becomes "00355612345".
		return checkPin(pinScreen, stub.pinSentTo("00355" + number));
	}
}
