/*
 * Robolectric tests of JsonDatabase, whose rows are JSON objects naming their table in a
 * "tablename" key. Each test gets a new JsonDatabase on the application context. rows() reads a
 * table back through queryJson and parses the reply as an object holding a "data" array. The tests
 * cover a create statement, a table growing a column, an empty row being refused, array rows saved
 * and then replaced under conditions, and changes refused when conditions are missing.
 */
package com.daldemex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonDatabaseTest {
    private final JsonDatabase db = new JsonDatabase(RuntimeEnvironment.getApplication());

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    private JSONArray rows(String table) throws Exception {
        // The query names only the table, and the tests expect every row back in insertion order.
        return new JSONObject(db.queryJson(json("{\"tablename\":\"" + table + "\"}"))).getJSONArray("data");
    }

    @Test
    public void theUserInfoTableIsCreated() {
        assertTrue(db.executeStatement(DbConstants.CREATE_USERINFO_TABLE));
    }

    @Test
    public void aNewTableAndANewColumnAreFilledAndAnEmptyRowIsRefused() throws Exception {
        assertTrue(db.save(json("{\"tablename\":\"bike\",\"sn\":\"SN1\"}")));
        // This row adds a name column the first save lacked; it is the row read back at index 1.
        assertTrue(db.save(json("{\"tablename\":\"bike\",\"sn\":\"SN2\",\"name\":\"blue\"}")));
        assertEquals("blue", rows("bike").getJSONObject(1).getString("name"));
        // A row with nothing but a tablename has no values to store and must be refused.
        assertFalse(db.save(json("{\"tablename\":\"nothing\"}")));
    }

    @Test
    public void rowsOfAnArrayAreSavedAndThenUpdatedInPlace() throws Exception {
        assertTrue(db.saveOrUpdate(json("{\"data\":[{\"v\":\"a\"},{\"v\":\"b\"}]}"),
                json("{\"tablename\":\"track\",\"day\":\"1\"}")));
        // Same conditions as the save above, so the row must be updated in place: the table still
        // holds two rows and the first now reads c.
        assertTrue(db.replace(json("{\"data\":[{\"v\":\"c\"}]}"), json("{\"tablename\":\"track\",\"day\":\"1\"}")));
        assertEquals(2, rows("track").length());
        assertEquals("c", rows("track").getJSONObject(0).getString("v"));
    }

    @Test
    public void missingConditionsChangeNoRow() throws Exception {
        db.save(json("{\"tablename\":\"trip\",\"v\":\"a\"}"));
        // An update with no condition object must fail. Replace and saveOrUpdate with null on
        // either side must fail too, leaving the row at a.
        assertFalse(db.update(json("{\"tablename\":\"trip\",\"v\":\"b\"}")));
        assertFalse(db.replace(json("{\"v\":\"b\"}"), null));
        assertFalse(db.replace(null, json("{\"tablename\":\"trip\"}")));
        assertFalse(db.saveOrUpdate(json("{\"v\":\"b\"}"), null));
        assertEquals("a", rows("trip").getJSONObject(0).getString("v"));
    }
}
