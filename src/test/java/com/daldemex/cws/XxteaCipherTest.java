/*
 * Checks that XxteaCipher.decrypt gives null, not garbage bytes, when data sealed with one key is
 * opened with another.
 */
package com.daldemex.cws;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XxteaCipherTest {
    @Test
    public void aWrongKeyGivesNull() throws Exception {
        byte[] sealed = XxteaCipher.encrypt("hello".getBytes("UTF-8"), "right key".getBytes("UTF-8"));
        assertNull(XxteaCipher.decrypt(sealed, "wrong key".getBytes("UTF-8")));
    }
}
