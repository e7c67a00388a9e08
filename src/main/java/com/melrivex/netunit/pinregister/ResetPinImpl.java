/*
 * Adds nothing to smsFromPinImpl, so it behaves exactly like it.
 */
package com.melrivex.netunit.pinregister;

public class ResetPinImpl extends smsFromPinImpl {
}
