/*
 * Parses a one-element DBCONFIG XML document from memory and checks that DBINFO's name and psw
 * attributes come back as the database name and password.
 */
package com.daldemex.dbconfig;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class DbConfigParserTest {
    @Test
    public void theNameAndPasswordAreRead() throws Exception {
        DbConfig config = DbConfigParser.parseConfig(new ByteArrayInputStream(
                "<DBCONFIG><DBINFO name=\"app.db\" psw=\"pw\"/></DBCONFIG>".getBytes("UTF-8")));
        assertEquals("app.db", config.getDbName());
        assertEquals("pw", config.getPassword());
    }
}
