/*
 * Lazily opens one shared writable SQLite database for the statistics table and keeps the helper
 * and handle in static fields guarded by the class lock. The first getDatabase call builds the
 * helper from the application context in ContextUtils, then caches the writable handle for all
 * later callers. onCreate builds the table from StatisticsDao's schema, and onUpgrade adds three
 * text columns when moving from version 1.
 */
package com.elradex.baseutil.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elradex.baseutil.ContextUtils;
import com.elradex.baseutil.base.database.daos.StatisticsDao;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static SQLiteDatabase db;
    private static DatabaseHelper instance;
    private static final String DROP_TABLE = "drop table if exists ";
    private static final String CLEAR_TABLE_DATA = "delete from ";

    private static final String DB_NAME = "tapmega_mediation_db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database; version 2
     * matches the column set in StatisticsDao.CREATE_TABLE.
     */
    private static final int DB_VERSION = 2;

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private synchronized static DatabaseHelper getInstance() {
        if (instance == null)
            instance = new DatabaseHelper(ContextUtils.application, DB_NAME, null, DB_VERSION);
        return instance;
    }

    public synchronized static SQLiteDatabase getDatabase() {
        if (db == null) {
            // Opening the writable handle is what creates or upgrades the file, so onCreate or
            // onUpgrade runs during the first call here.
            db = getInstance().getWritableDatabase();
        }
        return db;
    }

    public synchronized static void closeDatabase() {
        if (db != null) {
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StatisticsDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version 1 database lacks these three columns; a new database already gets them
        // from CREATE_TABLE in onCreate, and onUpgrade is not called for it.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE " + StatisticsDao.TABLENAME + " ADD COLUMN " + StatisticsDao.COLUMN_AD_ID + " text");
            db.execSQL("ALTER TABLE " + StatisticsDao.TABLENAME + " ADD COLUMN " + StatisticsDao.COLUMN_SDK_VERSION + " text");
            db.execSQL("ALTER TABLE " + StatisticsDao.TABLENAME + " ADD COLUMN " + StatisticsDao.COLUMN_APP_VERSION + " text");
        }
    }
}
