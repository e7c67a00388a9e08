/*
 * Parses an XML reply with a SAX parser and a new balanceXmlHandler, then returns the handler's
 * list of strings after printing everything it collected. A null stream or any exception during
 * setup or parsing yields null, so callers treat null as no usable reply.
 */
package com.melrivex.netunit.pinregister;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class GetPin_ResponseParserXml {
	/**
	 * Replaced on each getContextList call, so it only reflects the latest parse.
	 */
	balanceXmlHandler m_handler;
	public List<String> getContextList( InputStream is_checkpin ){
		
		List<String> list = null;
		if( null == is_checkpin )
			return null;
		
		try {
            //start parsing xml
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();

            // do not resolve external entities in the server response
            try {
                parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // the parser does not support these features
            }

            //set xml handler
            m_handler = new balanceXmlHandler();
            parser.parse(is_checkpin, m_handler);
           
            System.out.println("==============Start Print All infomation ======");
            m_handler.DebugAll();
	        System.out.println("==============End Print All infomation ======");
	        
	        list = m_handler.getList();
        }
        catch (Exception e) {
            e.printStackTrace();
        	return null;
        }
        return list;
	}
}
