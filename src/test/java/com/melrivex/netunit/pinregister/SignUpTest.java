package com.melrivex.netunit.pinregister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melrivex.R;
import com.melrivex.netunit.c2dm.C2dmUtil;
import com.melrivex.ui.SipHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	/** Starts the app as a first-time user and returns the screen SipHome opens. */
	private getPinCode firstStart() {
		SipHome home = Robolectric.buildActivity(SipHome.class).setup().get();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(getPinCode.class.getName(), next.getComponent().getClassName());
		assertEquals(true, home.isFinishing());
		return Robolectric.buildActivity(getPinCode.class, next).setup().get();
	}

	private sipRegester pinScreen(String mobile) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), sipRegester.class);
		intent.putExtra(getPinCode.MOBILE_NUMBER, mobile);
		return Robolectric.buildActivity(sipRegester.class, intent).setup().get();
	}

	@Test
	public void nonDigitPhoneNumberIsRefused() {
		getPinCode screen = firstStart();
		((EditText) screen.findViewById(R.id.phonenumber)).setText("12ab34");
		screen.findViewById(R.id.call_connect).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(screen.getString(R.string.phone_number_illegal), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void pinOfWrongLengthIsRefused() {
		sipRegester screen = pinScreen("0093123456");
		for (String pin : new String[] { "1234", "1234567", "12a45" }) {
			ShadowToast.reset();
			((EditText) screen.findViewById(R.id.sim_pin)).setText(pin);
			screen.findViewById(R.id.bt_checkpin).performClick();
			assertEquals(pin, screen.getString(R.string.pin_config_invalifromat), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void savedAccountIsReadBackAsTheCurrentAccount() {
		firstStart();
		pinScreen("0093123456").SaveACount("sip.example");
		assertEquals("0093123456", C2dmUtil.instance().getCurrentSipAccountName());
	}
}
