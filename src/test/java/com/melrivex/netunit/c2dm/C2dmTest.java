/*
 * Checks how C2DMReceiver and C2dmUtil react to each answer of the C2DM service. The full sign-up
 * in @Before leaves a REGISTER pending and a current account stored. The registered flag reads 2
 * after success, 3 after failure and 0 after unregistration; the report flag reads 2 or 3 in the
 * same way.
 */
package com.melrivex.netunit.c2dm;

import static com.melrivex.StubbedServer.answerRegistration;
import static com.melrivex.StubbedServer.awaitResponses;
import static com.melrivex.StubbedServer.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.melrivex.R;
import com.melrivex.StubbedServer;
import com.melrivex.ui.SipHome;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import appserver.AppServerStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class C2dmTest {
	private static final String MOBILE = "00355612345";
	private AppServerStub stub;

	@Before
	public void signUpOnTheServer() throws Exception {
		stub = StubbedServer.start(Collections.<String, String>emptyMap());
		signUp(stub, "612345");
	}

	@After
	public void stopServer() {
		StubbedServer.stop(stub);
	}

	private static void afterRetryDelay() {
		// Advances the main looper clock by RETRY_DELAY_MS + 1 = 60001 ms, so a message delayed by
		// 60000 ms is due and runs.
		ShadowLooper.idleMainLooper(C2DMReceiver.RETRY_DELAY_MS + 1, TimeUnit.MILLISECONDS);
	}

	@Test
	public void registrationIdIsSavedAndReportedToTheAppServer() throws Exception {
		Intent register = answerRegistration("registration_id", "regid-1");
		assertNotNull(register.getParcelableExtra("app"));
		assertNotNull(register.getStringExtra("sender"));
		assertEquals("regid-1", C2dmUtil.instance().getC2dmRegistration());
		assertEquals(2, C2dmUtil.instance().getC2dmRegedFlag());
		// The report runs on an app thread, so its status reaches the flag only after
		// awaitResponses.
		awaitResponses();
		assertEquals("regid-1", stub.tokenOf(MOBILE));
		assertEquals(2, C2dmUtil.instance().getC2dmRegIdReportFlag());
	}

	@Test
	public void errorAnswerFailsAndServiceNotAvailableRegistersAgain() {
		answerRegistration("error", "ACCOUNT_MISSING");
		assertEquals(3, C2dmUtil.instance().getC2dmRegedFlag());
		// ACCOUNT_MISSING schedules nothing, so even after the delay no new REGISTER is started.
		afterRetryDelay();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

		// The phone is now set up, so SipHome takes the home path, and its c2dmRegStart leaves a
		// new REGISTER to answer.
		Robolectric.buildActivity(SipHome.class).setup();
		answerRegistration("error", "SERVICE_NOT_AVAILABLE");
		assertEquals(3, C2dmUtil.instance().getC2dmRegedFlag());
		// The retry is delayed, so no REGISTER is pending right after SERVICE_NOT_AVAILABLE. One
		// appears only once the delay has passed, and stop() answers it.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
		afterRetryDelay();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
	}

	@Test
	public void unregisteredAnswerClearsTheId() throws Exception {
		answerRegistration("registration_id", "regid-1");
		awaitResponses();
		// Carries neither registration_id nor error, so the receiver reaches its unregistered
		// branch.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("unregistered", "com.melrivex"));
		ShadowLooper.idleMainLooper();
		assertEquals("c2dm.registration.is.null", C2dmUtil.instance().getC2dmRegistration());
		assertEquals(0, C2dmUtil.instance().getC2dmRegedFlag());
	}

	@Test
	public void refusedReportFailsAndIsSentAgain() throws Exception {
		// An empty id still goes through the registration branch, so a report is sent. The stub
		// refuses it and the receiver schedules a resend.
		answerRegistration("registration_id", "");
		awaitResponses();
		assertEquals(1, stub.requests("APNSW.php"));
		assertEquals(3, C2dmUtil.instance().getC2dmRegIdReportFlag());
		afterRetryDelay();
		awaitResponses();
		assertEquals(2, stub.requests("APNSW.php"));
	}

	@Test
	public void reportRetryAfterUnregistrationSendsNoPlaceholder() throws Exception {
		// With the stub stopped the report cannot be delivered, so it fails and queues a resend.
		stub.stop();
		answerRegistration("registration_id", "regid-1");
		awaitResponses();
		assertEquals(3, C2dmUtil.instance().getC2dmRegIdReportFlag());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("unregistered", "com.melrivex"));
		// The new stub counts requests from zero. The unregistration is handled before the resend
		// falls due, so the resend finds the cleared id and sends nothing.
		stub = StubbedServer.start(Collections.<String, String>emptyMap());
		afterRetryDelay();
		awaitResponses();
		assertEquals(0, stub.requests("APNSW.php"));
	}

	@Test
	public void alertDialogShowsTitleTextAndButtons() {
		DialogInterface.OnClickListener close = (dialog, which) -> dialog.cancel();
		C2dmUtil.instance().showC2dmAlertDlg("Push", "Push messages are on", "OK", close, "Later", close, null, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(true, dialog.isShowing());
		assertEquals("Push", shadowOf(dialog).getTitle().toString());
		// The text is read from the custom alertinfo_text view rather than from a dialog message.
		assertEquals("Push messages are on", ((TextView) dialog.findViewById(R.id.alertinfo_text)).getText().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}
}
