/*
 * Parses an XML stream with SAX and returns the text of every element whose local name is
 * "string", in document order. The work is done by XmlHandler, and the list of matches is logged
 * before it is returned.
 */
package com.melrivex.netunit.netutil;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class UserSAXParserXml {
    /**
     * Replaced on each call, so it holds the handler from the most recent parse.
     */
    XmlHandler m_handler;
	public List<String> getContextList(InputStream xml) {
		List<String> objList = null;
		try{
			SAXParserFactory objFactory=SAXParserFactory.newInstance();
			// Must be namespace-aware, because XmlHandler matches on localName, which a non-aware
			// parser may leave empty.
			objFactory.setNamespaceAware(true);
			try{
				// Turns off the resolution of external general and parameter entities. A parser
				// that rejects these feature names still goes on to parse.
				objFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				objFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch(Exception ignored){
				// parser does not support these features
			}
			SAXParser objSAXpaser = objFactory.newSAXParser();
			m_handler = new XmlHandler();
		    objSAXpaser.parse(xml, m_handler);
		    System.out.println("==============Start Print All infomation ======");
		    m_handler.DebugAll();
		    System.out.println("==============End Print All infomation ======");
		    // The list belongs to this call's handler, so a later parse does not change it.
		    objList = m_handler.getList();
		}catch(Exception e){
			e.printStackTrace();
			// A parse or setup failure returns null rather than a partial list.
			objList = null;
		}

		return objList;
	}
}
