/*
 * Parses a balance response stream with a namespace-aware SAX parser driven by balanceXmlHandler,
 * and returns the text of each request_balance element. The handler is recreated on every call and
 * kept in m_handler. Its list is printed to standard output before it is returned.
 */
package com.melrivex.netunit.getbalance;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class BalanceResponseParserXml {

	balanceXmlHandler m_handler;
	
	public List<String> getContextList(InputStream is){
		try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            // keep the server response from pulling in external entities
            try {
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SAXParser sp = spf.newSAXParser();
            m_handler = new balanceXmlHandler();
            sp.parse(is, m_handler);
            System.out.println("==============Start Print All infomation ======");
            m_handler.DebugAll();
            System.out.println("==============End Print All infomation ======");
            return m_handler.getList();
         } catch (Exception e) {
            e.printStackTrace();
         }
		// Any failure in parser setup or parsing ends here, and callers treat the null as an error
		// result.
		return null;
	}
}
