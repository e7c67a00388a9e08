/*
 * Covers the PIN sign-up through getPinCode and sipRegester against the stub. The cases are
 * requesting a PIN, country codes, refused input, an unreachable server, checking and resetting
 * the PIN, the web sign-up link and the XML answer parser. A successful check must leave the setup
 * flag set, one stored account and a SipHome intent carrying pin, mobile and server_name.
 */
package com.melrivex.netunit.pinregister;

import static com.melrivex.StubbedServer.checkPin;
import static com.melrivex.StubbedServer.firstStart;
import static com.melrivex.StubbedServer.open;
import static com.melrivex.StubbedServer.requestPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.melrivex.R;
import com.melrivex.StubbedServer;
import com.melrivex.api.SipProfile;
import com.melrivex.db.DBAdapter;
import com.melrivex.netunit.c2dm.C2dmUtil;
import com.melrivex.netunit.netutil.UserSAXParserXml;
import com.melrivex.ui.SipHome;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import appserver.AppServerStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
	private static final String MOBILE = "00355612345";
	private AppServerStub stub;

	@Before
	public void startServer() throws Exception {
		stub = StubbedServer.start(Collections.<String, String>emptyMap());
	}

	@After
	public void stopServer() {
		StubbedServer.stop(stub);
	}

	/**
	 * Opens the PIN screen directly with MOBILE and skips the request, so the stub has issued no
	 * PIN for it.
	 */
	private sipRegester pinScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), sipRegester.class);
		intent.putExtra(getPinCode.MOBILE_NUMBER, MOBILE);
		return Robolectric.buildActivity(sipRegester.class, intent).setup().get();
	}

	@Test
	public void connectAsksTheServerForAPinAndOpensThePinScreen() throws Exception {
		Intent next = requestPin(firstStart(), 3, "612345");
		assertEquals(sipRegester.class.getName(), next.getComponent().getClassName());
		assertEquals(MOBILE, next.getStringExtra(getPinCode.MOBILE_NUMBER));
		assertEquals(1, stub.requests("setupac.php"));
		// The issued PIN is five or six digits.
		assertTrue(stub.pinSentTo(MOBILE).matches("\\d{5,6}"));
	}

	@Test
	public void pickedCountrySendsItsDiallingCode() throws Exception {
		getPinCode screen = firstStart();
		int congo = 0;
		// Finds the country by its name prefix, so the test does not depend on its position in the
		// list.
		while (!CountryCode.GetInstance(null).get(congo).GetContryName().startsWith("Congo, The Democratic")) {
			congo++;
		}
		requestPin(screen, congo, "812345");
		// The shown code keeps "+", while the number sent to the server uses "00": +243 and 812345
		// give 00243812345.
		assertEquals("+243", ((TextView) screen.findViewById(R.id.country_code)).getText().toString());
		assertNotNull(stub.pinSentTo("00243812345"));
	}

	@Test
	public void nonDigitPhoneNumberIsRefusedAndNothingSent() throws Exception {
		getPinCode screen = firstStart();
		// The number is refused before any request: nothing is started and setupac.php is never
		// hit.
		assertNull(requestPin(screen, 3, "12ab34"));
		assertEquals(screen.getString(R.string.phone_number_illegal), ShadowToast.getTextOfLatestToast());
		assertEquals(0, stub.requests("setupac.php"));
	}

	@Test
	public void unreachableServerIsReported() throws Exception {
		getPinCode screen = firstStart();
		stub.stop();
		assertNull(requestPin(screen, 3, "612345"));
		assertEquals(screen.getString(R.string.pin_failure_netserviceerror), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void issuedPinStoresTheAccountAndOpensHome() throws Exception {
		sipRegester screen = open(sipRegester.class, requestPin(firstStart(), 3, "612345"));
		String pin = stub.pinSentTo(MOBILE);
		Intent home = checkPin(screen, pin);
		assertEquals(SipHome.class.getName(), home.getComponent().getClassName());
		assertEquals(pin, home.getStringExtra("pin"));
		assertEquals(MOBILE, home.getStringExtra("mobile"));
		assertEquals(StubbedServer.SIP_SERVER, home.getStringExtra("server_name"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("sip.has.config", false));
		DBAdapter db = new DBAdapter(screen).open();
		List<SipProfile> accounts = db.getListAccounts();
		db.close();
		assertEquals(1, accounts.size());
		assertEquals(MOBILE, accounts.get(0).username);
		assertEquals(pin, accounts.get(0).data);
		// The account row stores the number as username, the PIN as data and the server as a sip:
		// registration URI.
		assertEquals("sip:" + StubbedServer.SIP_SERVER, accounts.get(0).reg_uri);
	}

	@Test
	public void serverAnswerKeepsEachTextWholeAndUntrimmed() {
		// Expects only the two string texts, with &amp; decoded to &, and none of the newlines or
		// indentation between elements.
		String answer = "<plist>\n  <string>1</string>\n  <string>sip&amp;example</string>\n</plist>";
		assertEquals(Arrays.asList("1", "sip&example"),
				new UserSAXParserXml().getContextList(new ByteArrayInputStream(answer.getBytes())));
	}

	@Test
	public void wrongPinIsRefused() throws Exception {
		sipRegester screen = open(sipRegester.class, requestPin(firstStart(), 3, "612345"));
		// Picks a five-digit PIN that differs from the issued one, whichever PIN was issued.
		String wrong = stub.pinSentTo(MOBILE).equals("99999") ? "88888" : "99999";
		assertNull(checkPin(screen, wrong));
		assertEquals(screen.getString(R.string.pin_config_failure), ShadowToast.getTextOfLatestToast());
		// A refused PIN stores no account, so C2dmUtil has no current account name.
		assertNull(C2dmUtil.instance().getCurrentSipAccountName());
	}

	@Test
	public void resetSendsANewPinThatChecks() throws Exception {
		sipRegester screen = open(sipRegester.class, requestPin(firstStart(), 3, "612345"));
		screen.findViewById(R.id.bt_resetpin).performClick();
		StubbedServer.awaitResponses();
		// The reset sends a second PIN request. pinSentTo is read afterwards, so the PIN checked
		// is the one the stub holds after the reset.
		assertEquals(2, stub.requests("setupac.php"));
		Intent home = checkPin(screen, stub.pinSentTo(MOBILE));
		assertEquals(SipHome.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void webSignUpOpensTheSignUpPageWithTheNumber() {
		sipRegester screen = pinScreen();
		screen.findViewById(R.id.bt_webregest).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.signup-portal.example/setupss.php?number=" + MOBILE + "&app=android",
				web.getDataString());
	}

	@Test
	public void pinOfWrongLengthIsRefused() throws Exception {
		sipRegester screen = pinScreen();
		for (String pin : new String[] { "1234", "1234567", "12a45" }) {
			// Cleared each round, so the toast checked is the one this PIN produced.
			ShadowToast.reset();
			// The PIN is the assertion message, so a failure names the input that caused it.
			assertNull(pin, checkPin(screen, pin));
			assertEquals(pin, screen.getString(R.string.pin_config_invalifromat), ShadowToast.getTextOfLatestToast());
		}
		// Format checks happen locally, so pinvalidate.php is never called.
		assertEquals(0, stub.requests("pinvalidate.php"));
	}

	@Test
	public void savedAccountIsReadBackAsTheCurrentAccount() {
		// firstStart runs SipHome.onCreate, which initialises C2dmUtil before C2dmUtil.instance()
		// is read below.
		firstStart();
		pinScreen().SaveACount("sip.example");
		assertEquals(MOBILE, C2dmUtil.instance().getCurrentSipAccountName());
	}
}
