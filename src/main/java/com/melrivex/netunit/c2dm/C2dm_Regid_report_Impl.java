package com.melrivex.netunit.c2dm;

import com.melrivex.netunit.pinregister.GetPin_Impl;

/**
 * The report's parameter text, sent as given ("username=...&token=..."), as GetPin_Impl does.
 */
public class C2dm_Regid_report_Impl extends GetPin_Impl {
}
