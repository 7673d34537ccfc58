/*
 * Reads child regions from a separate region database obtained through the shared DbConfig. Each
 * query opens the database by file name and maps every matching row to a Region in cursor order.
 * It then closes the database through DbConfig before returning the list.
 */
package com.daldemex.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RegionDao {

    private Context context;

    private SQLiteDatabase database;

    private String dbName = "clw_region1.db";

    private DbConfig dbConfig;

    public RegionDao(Context context) {
        this.context = context;
        DbConfig.init(context);
        dbConfig = DbConfig.getInstance();
    }

    // Returns the regions whose parent_id equals the given id; the second argument is not used.
    public List<Region> queryChildRegions(int regionId, int regionType) {
        database = dbConfig.getDatabase(dbName);
        List<Region> list = new ArrayList<Region>();
        if (database != null) {
            String[] columns = {"region_id", "region_name", "region_type"};
            // The id is bound as a string argument to the parent_id placeholder, so it is never
            // spliced into the SQL text.
            String[] selectionArgs = {String.valueOf(regionId)};
            StringBuilder sb = new StringBuilder();
            sb.append("select ");
            sb.append("region_id,region_name,region_type");
            sb.append(" from ");
            sb.append("clw_region");
            sb.append(" where ");
            sb.append("parent_id=? ");
            Cursor cursor = database.rawQuery(sb.toString(), selectionArgs);
            // An empty result skips the loop and yields an empty list, and a null database also
            // returns an empty list after the close call.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (cursor.moveToPosition(i)) {
                        Region region = new Region();
                        region.regionId = cursor.getInt(0);
                        region.regionName = cursor.getString(1);
                        region.regionType = cursor.getInt(2);
                        list.add(region);
                    }
                }
            }
            cursor.close();
        }
        dbConfig.closeDatabase(dbName);
        return list;
    }
}
