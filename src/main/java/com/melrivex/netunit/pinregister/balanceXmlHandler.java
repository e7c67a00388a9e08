/*
 * Collects, during a SAX parse, the text of every element whose local name is request_balance,
 * ignoring case, into a list that getList returns. startDocument makes a fresh list, startElement
 * and endElement reset a shared text buffer, and characters appends to it. Each stored entry is
 * therefore the text that arrived after the last start or end tag inside that element.
 */
package com.melrivex.netunit.pinregister;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class balanceXmlHandler extends DefaultHandler
{
    private final static String XML_TAG="request_balance";

    private List<String>  m_list=null;

    void PrintLog(String szValue)
    {
        System.out.println("TAG:"+szValue);
    }

    private String  m_szContent;
    private String tag;
    private String m_listtsg;
    private String GetContext()
    {
        return m_szContent;
    }
    /**
     * Null clears the buffer; any other value replaces it with a copy.
     */
    private void  SetContext(String szText)
    {
        m_szContent=null;
        if(szText!=null)
        {
            m_szContent=new String(szText);
        }
    }
    public List<String> getList() {
        return m_list;
    }
    /**
     * Each parse starts with a new empty list, so entries from an earlier parse are not kept;
     * before any parse getList returns null.
     */
    @Override
    public void startDocument() throws SAXException {
        m_list = null;
        m_list = new ArrayList<String>();

    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        SetContext(null);

        PrintLog("11 startElement  uri:["+uri+"] TAG["+localName+"] qname [" +
                ""+qName+"]");

        if (XML_TAG.equalsIgnoreCase(localName))
        {
            PrintLog("TAG["+localName+"]");
            tag=qName;
        }else
        {
            PrintLog("Other TAG["+localName+"]");
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        //将内容写到字符串里
        String textdata= new String(ch,start,length);
        // The parser may split one text run over several calls, so chunks are joined; for
        // <request_balance>12<x/>34</request_balance> the start and end of x clear the buffer and
        // only 34 is stored.
        SetContext(GetContext()==null ? textdata : GetContext()+textdata);
        PrintLog("Context["+textdata+"]");
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {

        PrintLog("33 endElement  url=["+uri+"] TAG =["+tag+"]qname ["+qName+"]");
        if (XML_TAG.equalsIgnoreCase( localName ))
        {
            PrintLog("add Context["+GetContext()+"]");
            // An empty element gets no characters call, so null is added to the list.
            m_list.add(GetContext());

        }else
        {
            PrintLog("Other TAG["+localName+"] qname ["+qName+"]");
            PrintLog("Other Tag  Context["+GetContext()+"]");
        }
        SetContext(null);
        tag=null;
    }

    public void DebugAll()
    {
        if( m_list!=null && m_list.size()>0)
        {
            for(String str  : m_list)
            {
                System.out.println(str);
            }
        }else
        {
            System.out.println(" size == null");
        }

    }
}
