/*
 * Holds one request definition: function id, server name, path and the class name of the response
 * callback. ManagerRequest fills it through the setters, and SignatonRequest reads it through the
 * getters.
 */
package com.melrivex.netunit.netutil;

public class RequestItem {
	private int  m_nType;
	private String m_szServer;
	private String m_szPath;
	private String m_szRespose;

	public RequestItem(){
	}

	public void SetParamType(int nType){
		m_nType = nType;
	}
	public void SetServerName(String szServer){
		m_szServer = szServer;
	}
	public void SetServerPath(String szPath){
		m_szPath = szPath;
	}
	public void SetResponseClass(String szRespose){
		m_szRespose = szRespose;
	}
	public int GetParamType(){
		return m_nType;
	}
	public String GetServerName(){
		return m_szServer;
	}
	public String GetServerPath(){
		return m_szPath;
	}
	public String GetResponseClass(){
		return m_szRespose;
	}

	/**
	 * Frames the four fields between separator lines, one field per CRLF-terminated line, for the
	 * log dump in ManagerRequest.DebugAll.
	 */
	@Override
	public String toString(){
		String szFlag = "=============================\r\n";
		StringBuilder objStr = new StringBuilder(szFlag);
		objStr.append("Type :").append(m_nType).append(";\r\n");
		objStr.append("Server :").append(m_szServer).append(";\r\n");
		objStr.append("Path :").append(m_szPath).append(";\r\n");
		objStr.append("Respose Impl :").append(m_szRespose).append(szFlag).append(";\r\n\r\n");

		return objStr.toString();
	}
}
