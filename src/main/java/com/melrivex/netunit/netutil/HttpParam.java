/*
 * Accumulates text in one StringBuilder, which GetFormatParameter() returns as it stands. Begin
 * clears the builder so that one instance can be reused for the next request.
 */
package com.melrivex.netunit.netutil;

/**
 * The parameter text of one request. Begin() starts it, PutParameter adds one field, End()
 * closes it; fields are split by FIELD_SEPARATOR so the server can take them apart.
 */
public abstract class HttpParam {
	public static final String FIELD_SEPARATOR = ";";

	public static interface IProcessResponse {
		public boolean ProcessResponse(String szResponse);
		public boolean ProcessResponse(int iResStatusCode);
	}

	private StringBuilder m_szParam = new StringBuilder();

	public void Begin() {
		m_szParam.setLength(0);
	}

	public void PutParameter(String szParameter) {
		// The separator goes in only after existing text: PutParameter("a") then PutParameter("b")
		// gives "a;b". A first parameter of "" leaves the builder empty, so no separator comes
		// before the next one.
		if (m_szParam.length() > 0) {
			SetParam(FIELD_SEPARATOR);
		}
		SetParam(szParameter);
	}

	public void End() {
	}

	// Adds raw text after what is already there.
	public void SetParam(String szText) {
		m_szParam.append(szText);
	}

	public String GetFormatParameter() {
		return m_szParam.toString();
	}

	public abstract String GetFormatParameter(Object obj);
}
