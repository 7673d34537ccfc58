/*
 * Parses a database config XML stream with the platform SAX parser and DbConfigHandler, then
 * returns the DbConfig the handler built.
 */
package com.daldemex.dbconfig;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DbConfigParser {
    //sax解析数据库配置
    public static DbConfig parseConfig(InputStream inputStream){    
        try{
            SAXParserFactory spf = SAXParserFactory.newInstance();    
            SAXParser sp = spf.newSAXParser();    
            DbConfigHandler handler = new DbConfigHandler();    
            sp.parse(inputStream, handler);  
            inputStream.close();    
            return handler.getConfig();    
        } catch (Exception e) {    
            e.printStackTrace();    
            // Any parse or I/O failure is printed and returned as null, the same result as a
            // document with no DBINFO element.
            return null;    
        }
    }
}
