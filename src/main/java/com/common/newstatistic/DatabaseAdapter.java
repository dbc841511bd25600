/*
 * Stores statistic events as rows in a SQLite table and reads them back as a JSON array, together
 * with the last row id, which deleteRecords takes as its upper bound. getDefaultAdapter,
 * getApmAdapter and getAdsAdapter each keep one adapter per application context, each backed by
 * its own database file, so the three streams never share rows. insert tags each event with a hash
 * of its JSON, and fetchRecords drops rows whose hash no longer matches. A SQLiteException in
 * insert, deleteRecords or deleteByToken deletes the database file, so the next access starts from
 * a freshly created, empty table.
 */
package com.common.newstatistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import logging.StatisticLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseAdapter {
    public enum Table {
        EVENTS("events");
        private final String mTableName;

        private Table(final String tableName) {
            mTableName = tableName;
        }

        public String getName() {
            return mTableName;
        }
    }

    /**
     * Rows keep the serialized event, its creation time in milliseconds, and the token that groups
     * them.
     */
    private static final String CREATE_EVENTS_TABLE_SQL =
            "CREATE TABLE " + Table.EVENTS.getName() + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "clickdata TEXT NOT NULL, " +
                    "creattime INTEGER NOT NULL, " +
                    "token TEXT NOT NULL DEFAULT ''" +
                    ")";

    /**
     * Indexes creattime because fetchRecords orders by it.
     */
    private static final String CREATE_EVENTS_TIME_INDEX_SQL = "CREATE INDEX IF NOT EXISTS time_idx ON " + Table.EVENTS.getName() + " (creattime);";
    private final DatabaseAdapter.DatabaseHelper dbHelper;

    DatabaseAdapter(final Context context) {
        this(context, "statistic_nd");
    }

    DatabaseAdapter(final Context context, final String persistentName) {
        dbHelper = new DatabaseAdapter.DatabaseHelper(context, persistentName);
    }

    private boolean hasEnoughSpace() {
        return dbHelper.hasSpace();
    }

    /**
     * Keyed by application context, so calls from different activities of one app share one
     * adapter and its open database.
     */
    private static final Map<Context, DatabaseAdapter> defaultAdapters = new HashMap<Context, DatabaseAdapter>();

    /**
     * Lookup and creation happen under the map's lock, so concurrent first calls create only one
     * adapter per context.
     */
    static DatabaseAdapter getDefaultAdapter(final Context context) {
        synchronized (defaultAdapters) {
            final Context appContext = context.getApplicationContext();
            final DatabaseAdapter ret;
            if (!defaultAdapters.containsKey(appContext)) {
                ret = new DatabaseAdapter(appContext);
                defaultAdapters.put(appContext, ret);
            } else {
                ret = defaultAdapters.get(appContext);
            }
            return ret;
        }
    }

    private static final Map<Context, DatabaseAdapter> apmAdapters = new HashMap<Context, DatabaseAdapter>();

    static DatabaseAdapter getApmAdapter(final Context context) {
        synchronized (apmAdapters) {
            final Context appContext = context.getApplicationContext();
            final DatabaseAdapter ret;
            if (!apmAdapters.containsKey(appContext)) {
                ret = new DatabaseAdapter(appContext, "apm");
                apmAdapters.put(appContext, ret);
            } else {
                ret = apmAdapters.get(appContext);
            }
            return ret;
        }
    }

    private static final Map<Context, DatabaseAdapter> adsAdapters = new HashMap<Context, DatabaseAdapter>();

    static DatabaseAdapter getAdsAdapter(final Context context) {
        synchronized (adsAdapters) {
            final Context appContext = context.getApplicationContext();
            final DatabaseAdapter ret;
            if (!adsAdapters.containsKey(appContext)) {
                ret = new DatabaseAdapter(appContext, "ads");
                adsAdapters.put(appContext, ret);
            } else {
                ret = adsAdapters.get(appContext);
            }
            return ret;
        }
    }

    public int insert(final JSONObject clickdata, final DatabaseAdapter.Table table, final String token) {
        if (!hasEnoughSpace()) {
            StatisticLog.warn("NDStatistic.DatabaseAdapter", "There is not enough space left on the device to store td data, oldest data will be deleted");
            // With a null token this takes the 100 oldest rows across all tokens; only their last
            // id is used, to delete every row whose id is up to it.
            final String[] oldest = fetchRecords(table, null, 100);//将最早的100条数据删除
            if (oldest == null) {
                // -2 means space could not be freed, either because no valid row could be read or
                // because the delete failed; the new event is then not stored.
                return -2;
            } else {
                if (deleteRecords(oldest[0], DatabaseAdapter.Table.EVENTS, null) < 0) {//删除数据失败
                    return -2;
                }
            }
        }
        final String tableName = table.getName();
        Cursor cur = null;
        try {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();//得到数据库对象
            final ContentValues cv = new ContentValues();//实例化ContentValues用来装载待插入的数据
            // The suffix is the String.hashCode of the same JSON text; for example, {} is stored
            // as {}#td#3938, which fetchRecords checks before accepting the row.
            cv.put("clickdata", clickdata.toString() + "#td#" + String.valueOf(clickdata.toString().hashCode()));//将事件数据及其哈希值写入clickdata列
            cv.put("creattime", Long.valueOf(System.currentTimeMillis()));//将时间写入creattime列
            cv.put("token", token);//将token写入token列
            db.insert(tableName, null, cv);

            // Returns how many rows now share this token, including the one just inserted.
            cur = db.rawQuery("SELECT COUNT(*) FROM " + tableName + " WHERE token=?", new String[]{String.valueOf(token)});
            cur.moveToFirst();
            return cur.getInt(0);
        } catch (final SQLiteException e) {
            StatisticLog.error(
                    "NDStatistic.DatabaseAdapter",
                    "could not add data to table " + tableName + ". Re-initializing database.",
                    e
            );

            // Delete the database on disk
            if (null != cur) {
                cur.close();
            }
            // Closing the helper and deleting the file drops all stored events; the next
            // getWritableDatabase recreates the table through onCreate.
            dbHelper.deleteDatabase();

            // -1 separates a database error from the -2 of the space check.
            return -1;
        } finally {
            if (null != cur) {
                cur.close();
            }
        }
    }


    public int deleteRecords(final String maxId, final DatabaseAdapter.Table table, final String token) {
        final String tableName = table.getName();
        Cursor cur = null;
        try {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            final StringBuilder deleteSqlSb = new StringBuilder();
            // Deletes by id, not by time: every row whose _id is at most maxId, so for example
            // maxId 40 removes whichever of ids 1 to 40 remain.
            deleteSqlSb.append("_id <= ?");
            final String[] deleteArgs;
            if (token != null) {
                deleteSqlSb.append(" AND ").append("token").append(" = ?");
                deleteArgs = new String[]{maxId, token};
            } else {
                deleteArgs = new String[]{maxId};
            }
            db.delete(tableName, deleteSqlSb.toString(), deleteArgs);

            // The count returned covers only the token's rows when a token is given, and the whole
            // table otherwise.
            final StringBuilder sqlCountSb = new StringBuilder("SELECT COUNT(*) FROM " + tableName);
            String[] countArgs = null;
            if (token != null) {
                sqlCountSb.append(" WHERE token=?");
                countArgs = new String[]{token};
            }
            cur = db.rawQuery(sqlCountSb.toString(), countArgs);
            cur.moveToFirst();
            return cur.getInt(0);
        } catch (final SQLiteException e) {
            StatisticLog.error("NDStatistic.DatabaseAdapter",
                    "could not clean data from " + tableName,
                    e
            );
            if (cur != null) {
                cur.close();
            }
            dbHelper.deleteDatabase();
            return -1;
        } finally {
            if (cur != null) {
                cur.close();
            }

        }
    }

    /**
     * 从数据库按时间顺序取前limit条数据
     *
     * @return 最后一条记录的_id和数据的JSON数组，没有数据时为null
     */
    public String[] fetchRecords(Table table, String token, int limit) {
        String tableName = table.getName();
        String[] eventsData = null;

        Cursor c = null;
        String lastId = null;
        String newData = null;

        try {
            // Read access is enough here; on an error eventsData stays null and the database is
            // left in place.
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            StringBuilder querySql = new StringBuilder("SELECT * FROM ");
            querySql.append(tableName);
            String[] queryArgs = null;
            if (token != null) {
                querySql.append(" WHERE ");
                querySql.append("token");
                querySql.append(" = ?");
                queryArgs = new String[]{token};
            }
            // Oldest first by creation time, capped at limit rows; limit is appended as text
            // rather than bound as an argument.
            querySql.append(" ORDER BY ")
                    .append("creattime")
                    .append(" ASC LIMIT ")
                    .append(limit);


            JSONArray records = new JSONArray();
            c = db.rawQuery(querySql.toString(), queryArgs);
            if (c != null) {
                while (c.moveToNext()) {
                    // lastId is read before the row is parsed, so it is the id of the final row
                    // returned even when that row is later skipped as invalid.
                    if (c.isLast()) {
                        lastId = c.getString(c.getColumnIndex("_id"));
                    }

                    try {
                        String data = c.getString(c.getColumnIndex("clickdata"));
                        if (TextUtils.isEmpty(data)) {
                            continue;
                        }

                        // lastIndexOf finds the appended suffix even if the JSON text itself
                        // contains #td#, because the hash digits after the suffix cannot contain
                        // it.
                        int hashIndex = data.lastIndexOf("#td#");
                        // Rows without the marker skip the hash check and are parsed as they are.
                        if (hashIndex > -1) {
                            String expectHashValue = data.substring(hashIndex).replaceFirst("#td#", "");
                            data = data.substring(0, hashIndex);

                            if (TextUtils.isEmpty(data)) {
                                continue;
                            }

                            if (TextUtils.isEmpty(expectHashValue)) {
                                continue;
                            }

                            // A mismatch means the text no longer matches what insert wrote, so
                            // the row is left out of the batch.
                            if (!expectHashValue.equals(String.valueOf(data.hashCode()))) {
                                continue;
                            }
                        }
                        records.put(new JSONObject(data));
                    } catch (JSONException e) {
                        // 跳过无法解析的记录
                    }
                }

                if (records.length() > 0) {
                    newData = records.toString();
                }
            }
        } catch (SQLiteException e) {
            StatisticLog.error("NDStatistic.DatabaseAdapter", "Could not pull records out of database " + tableName, e);
        } finally {
            if (null != c) {
                c.close();
            }
        }

        // Both must be set, so a batch whose rows were all skipped returns null even though lastId
        // was found, leaving the caller no id to delete up to.
        if (lastId != null && newData != null) {
            eventsData = new String[]{lastId, newData};
        }

        return eventsData;
    }

    /**
     * 删除指定token的记录
     */
    public void deleteByToken(Table table, String token) {
        String tableName = table.getName();
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.delete(tableName, "token = ?", new String[]{String.valueOf(token)});
        } catch (SQLiteException e) {
            StatisticLog.error("NDStatistic.DatabaseAdapter", "Could not clean records. Re-initializing database.", e);
            this.dbHelper.deleteDatabase();
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final File databaseFile;
        private final int spaceThreshold;

        public DatabaseHelper(final Context context, final String persistentName) {
            // Schema version 1; raising it would run onUpgrade.
            super(context, persistentName, null, 1);
            databaseFile = context.getDatabasePath(persistentName);
            spaceThreshold = StatisticConfig.getInstance(context).getSpaceThreshold();
        }

        /**
         * Closes first so that no open handle keeps using the file being deleted.
         */
        void deleteDatabase() {
            close();
            databaseFile.delete();
        }

        boolean hasSpace() {
            if (databaseFile.exists()) {
                // Fails only when the file is larger than both the usable space and the configured
                // threshold; for example, a 10 MB threshold with 2 MB free gives false for a 12 MB
                // file, while an 8 MB file passes.
                final long databaseSpace = Math.max(databaseFile.getUsableSpace(), spaceThreshold);
                return databaseSpace >= databaseFile.length();
            } else {
                // No file yet means nothing needs pruning.
                return true;
            }
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            StatisticLog.info("NDStatistic.DatabaseAdapter", "Creating a new ND events database");
            db.execSQL(CREATE_EVENTS_TABLE_SQL);
            db.execSQL(CREATE_EVENTS_TIME_INDEX_SQL);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            StatisticLog.warn("NDStatistic.DatabaseAdapter", "Upgrading ND events database");
            // An upgrade discards all stored events rather than migrating them.
            db.execSQL("DROP TABLE IF EXISTS " + Table.EVENTS.getName());
            db.execSQL(CREATE_EVENTS_TABLE_SQL);
            db.execSQL(CREATE_EVENTS_TIME_INDEX_SQL);
        }
    }
}
