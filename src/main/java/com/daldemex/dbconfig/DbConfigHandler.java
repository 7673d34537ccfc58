/*
 * SAX callback that builds a DbConfig from the name and psw attributes of a DBINFO element;
 * DbConfigParser hands it to the parser and reads getConfig once parsing finishes.
 */
package com.daldemex.dbconfig;

import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DbConfigHandler extends DefaultHandler{
    /**
     * Stays null unless a DBINFO element is seen, and getConfig passes that null on to the caller.
     */
    private DbConfig config=null;
    public DbConfig getConfig(){
            return config;
    }
    private String currentElement = null;
    @Override
    public void startDocument() throws SAXException{

    }
    //外部实体一律解析为空内容，不读取外部资源
    @Override
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException{
            return new InputSource(new StringReader(""));
    }
    @Override
        public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException{
            // localName is only filled when the factory is namespace-aware, so the element is
            // matched by qName.
            if(qName.equals("DBINFO")){
                    // Each DBINFO element replaces the previous config, so the last one in the
                    // document wins.
                    config = new DbConfig();
                    // A missing attribute yields null, which replaces the default name or
                    // password.
                    config.setDbName(attributes.getValue("name"));
                    config.setPassword(attributes.getValue("psw"));
            }
            currentElement=qName;
    }
    @Override
        public void characters(char[] ch, int start, int length)throws SAXException{
    }
    @Override
        public void endElement(String uri, String localName, String qName)throws SAXException{
            currentElement = null;
    }

}
