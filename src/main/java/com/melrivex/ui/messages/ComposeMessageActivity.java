/*
 * Declares an activity with no members, so it behaves as a plain Activity with no content set.
 */
package com.melrivex.ui.messages;

import android.app.Activity;

public class ComposeMessageActivity extends Activity {
}
