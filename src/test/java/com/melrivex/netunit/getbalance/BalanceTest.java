/*
 * Walks through sign-up, home and the balance screen against a stub that knows one balance, 12.50
 * for 00355612345.
 */
package com.melrivex.netunit.getbalance;

import static com.melrivex.StubbedServer.open;
import static com.melrivex.StubbedServer.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.melrivex.R;
import com.melrivex.StubbedServer;
import com.melrivex.ui.SipHome;

import java.util.Collections;

import appserver.AppServerStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
	private AppServerStub stub;

	@Before
	public void startServer() throws Exception {
		stub = StubbedServer.start(Collections.singletonMap("00355612345", "12.50"));
	}

	@After
	public void stopServer() {
		StubbedServer.stop(stub);
	}

	/** Signs up with that number, opens the balance screen from home and asks for the balance. */
	private EditText balanceOf(String number) throws Exception {
		// signUp's intent carries the account extras and the setup flag is set, so SipHome opens
		// on the home path with the balance button.
		SipHome home = open(SipHome.class, signUp(stub, number));
		home.findViewById(R.id.home_balance).performClick();
		getBalance screen = open(getBalance.class, shadowOf(home).getNextStartedActivity());
		EditText balance = screen.findViewById(R.id.balance);
		// The preset text makes an unanswered or ignored response show up as "unchanged".
		balance.setText("unchanged");
		screen.findViewById(R.id.getbalance).performClick();
		StubbedServer.awaitResponses();
		// Exactly one balance request is sent per click, whether or not the number is known.
		assertEquals(1, stub.requests("balance.php"));
		return balance;
	}

	@Test
	public void balanceOfTheRegisteredNumberShows() throws Exception {
		assertEquals("12.50", balanceOf("612345").getText().toString());
	}

	@Test
	public void unknownNumberLeavesTheFieldAsItWas() throws Exception {
		// "600000" becomes "00355600000", for which the stub holds no balance, so the field keeps
		// its preset.
		assertEquals("unchanged", balanceOf("600000").getText().toString());
	}
}
