/*
 * Works as a SAX handler that collects the text of each request_balance element into a list,
 * matching the local name in any case. The list is rebuilt at every document start. Text builds up
 * in m_szContent across characters callbacks and is cleared at each start and end tag. As a
 * result, only the text after an element's last child tag is kept.
 */
package com.melrivex.netunit.getbalance;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class balanceXmlHandler extends DefaultHandler {

	private String m_szContent;
	private String tag;
	
	public balanceXmlHandler(){
	}
	
	void PrintLog(String szValue){
		System.out.println("TAG:"+szValue);
	}

	private String GetContext(){
		return m_szContent;
	}
	private void SetContext(String szText){
		m_szContent = null;
		if(szText == null){
			return;
		}
		m_szContent = new String(szText);
	}
	
	public List<String> getList(){
		return m_list;
	}

	@Override
	public void startDocument() throws SAXException {
		// A fresh list is made for each parse, so a reused handler never mixes results from two
		// documents.
		m_list = null;
		m_list = new ArrayList<String>();
	}

	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
		SetContext(null);
		PrintLog("11 startElement  uri:["+uri+"] TAG["+localName+"] qname ["+qName+"]");
		// localName is filled only when the factory is namespace-aware, as
		// BalanceResponseParserXml sets it.
		if(XML_TAG.equalsIgnoreCase(localName)){
			PrintLog("TAG["+localName+"]");
			tag = qName;
		}else{
			PrintLog("Other TAG["+localName+"]");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String textdata = new String(ch, start, length);
		// Appends each chunk of the text since the last tag. endElement reads it and then clears it.
		SetContext(GetContext() == null ? textdata : GetContext() + textdata);
		PrintLog("Context["+textdata+"]");
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		PrintLog("33 endElement  url=["+uri+"] TAG =["+tag+"]"+"qname ["+qName+"]");
		if(XML_TAG.equalsIgnoreCase(localName)){
			PrintLog("add Context["+GetContext()+"]");
			// An empty element adds null, because no characters arrived after the start tag
			// cleared the text. getBalance.OnNotify checks for that null.
			m_list.add(GetContext());
		}else{
			PrintLog("Other TAG["+localName+"] qname ["+qName+"]");
			PrintLog("Other Tag  Context["+GetContext()+"]");
		}
		SetContext(null);
		tag = null;
	}
	
	public void DebugAll(){
		if(m_list != null && m_list.size()>0){
			for(String iterable_element : m_list){
				System.out.println(iterable_element);
			}
		}else{
			System.out.println(" size == null");
		}
	}
	
	private List<String> m_list = null;
	private String m_listtsg = null;
	private final static String	XML_TAG = "request_balance";
}
