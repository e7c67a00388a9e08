/*
 * Collects the text of every element whose local name is "string", ignoring case, into a list. The
 * list is rebuilt at the start of each document. A single text buffer is cleared at each start and
 * end tag, and characters appends to it. At the end of a matching element, the buffered text is
 * added to the list.
 */
package com.melrivex.netunit.netutil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XmlHandler extends DefaultHandler {
	private String tag;
	private List<String> m_list = null;
	/**
	 * Compared without regard to case, so "String" and "STRING" also match.
	 */
	private static final String XML_TAG = "string";

	void PrintLog(String szValue) {
		System.out.println("TAG:" + szValue);
	}

	private String m_szContent;

	private String GetContext() {
		return m_szContent;
	}

	/**
	 * Null clears the buffer. Any other value replaces its contents.
	 */
	private void SetContext(String szText) {
		m_szContent = null;
		if (szText != null) {
			m_szContent = new String(szText);
		}
	}

	private String m_listtsg;

	public List<String> getList() {
		return m_list;
	}

	/**
	 * Starts a new list for each document, so results from an earlier parse are dropped.
	 */
	@Override
	public void startDocument() throws SAXException {
		m_list = null;
		m_list = new ArrayList<String>();
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {
		// Clearing the buffer here means only text after the most recent start or end tag is
		// collected.
		SetContext(null);
		PrintLog("11 startElement  uri:[" + namespaceURI + "] TAG["
				+ localName + "] qname [" + qName + "]");
		if (XML_TAG.equalsIgnoreCase(localName)) {
			PrintLog("TAG[" + localName + "]");
			tag = qName;

		} else {
			PrintLog("Other TAG[" + localName + "]");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may deliver an element's text in several chunks, so each one is appended.
		String textdata = new String(ch, start, length);
		SetContext(GetContext() == null ? textdata : GetContext() + textdata);
		PrintLog("Context[" + textdata + "]");
	}

	@Override
	public void endElement(String uri, String localname, String qName)
			throws SAXException {

		if (XML_TAG.equalsIgnoreCase(localname)) {
			// The text is added even when it is null. For example, an empty <string/> adds a null
			// entry, and <string>ab</string> adds "ab".
			m_list.add(GetContext());
		}
		// Reset so that text between elements is not carried into the next one.
		SetContext(null);
		tag = null;
	}

	public void DebugAll() {
		if (m_list != null && m_list.size() > 0) {
			for (String s : m_list) {
				System.out.println(s);
			}
		} else {
			System.out.println(" size == null");
		}
	}
}
