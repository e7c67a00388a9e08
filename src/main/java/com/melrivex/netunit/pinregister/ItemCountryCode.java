/*
 * Holds one country's name and dialling-code text; printing an item shows only the name.
 */
package com.melrivex.netunit.pinregister;

public class ItemCountryCode {
	
	private String   m_szCode;
	private String   m_szContry;
	
	/**
	 * The code comes first and the name second.
	 */
	public ItemCountryCode( String szCode, String szContry ){
		Init(szCode, szContry);
	}
	
	public void Init( String szCode, String szContry ){
		SetCodeNumber(szCode);
		SetContryName(szContry);
	}
	
	public String toString(){
		return m_szContry;
	}
	
	protected void SetCodeNumber( String szCodeNumber ){
		m_szCode = szCodeNumber;
	}
	
	protected void SetContryName( String szContryName ){
		m_szContry = szContryName;
	}
	
	public String GetCodeNumber(){
		return m_szCode;
	}
	public String GetContryName(){
		return m_szContry;
	}
}
