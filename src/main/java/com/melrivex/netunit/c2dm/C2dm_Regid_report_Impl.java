package com.melrivex.netunit.c2dm;

import com.melrivex.netunit.netutil.HttpParam;

/**
 * The report's parameter text, sent as given ("username=...&token=...").
 */
public class C2dm_Regid_report_Impl extends HttpParam {

	@Override
	public void Begin() {
		SetParam("");
	}

	@Override
	public void PutParameter(String szParameter) {
		SetParam(szParameter);
	}

	@Override
	public void End() {
	}

	@Override
	public String GetFormatParameter(Object obj) {
		String szRet = null;
		if (obj instanceof String) {
			Begin();
			PutParameter((String) obj);
			End();
			szRet = super.GetFormatParameter();
		} else {
			System.out.println("ClassError:[" + obj.getClass().toString() + "]");
		}
		return szRet;
	}
}
