/*
 * Stores and reads StatisticsData rows in one SQLite table through the shared handle from
 * DatabaseHelper. Each operation that takes the class lock cannot interleave with another from a
 * different thread. insert writes one record keyed by its id, add wraps a batch of inserts in a
 * transaction, delete removes one record by id, and queryAll returns every row and then empties
 * the table. Failures are logged through LogUtils and swallowed, so callers only ever see an empty
 * or partial result or false.
 */
package com.elradex.baseutil.base.database.daos;

import android.content.ContentValues;
import android.database.Cursor;

import com.elradex.baseutil.base.database.DatabaseHelper;
import com.elradex.baseutil.base.database.StatisticsData;
import com.elradex.baseutil.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDao {
    public static final String TABLENAME = "Statistics_json";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_COUNTRY = "country";
    public static final String COLUMN_ACTION = "action";
    public static final String COLUMN_TAP_ID = "tap_id";
    public static final String COLUMN_MG_ID = "mg_id";
    public static final String COLUMN_NETWORK = "network";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_AD_ID = "ad_id";
    public static final String COLUMN_SDK_VERSION = "sdk_ver";
    public static final String COLUMN_APP_VERSION = "app_ver";


    public static final String CREATE_TABLE = "create table if not exists " + TABLENAME + "("
            + COLUMN_ID + " text PRIMARY KEY, "
            + COLUMN_COUNTRY + " text ,"
            + COLUMN_ACTION + " text ,"
            + COLUMN_TAP_ID + " text ,"
            + COLUMN_MG_ID + " text ,"
            + COLUMN_NETWORK + " text ,"
            + COLUMN_TYPE + " text ,"
            + COLUMN_AD_ID + " text ,"
            + COLUMN_SDK_VERSION + " text,"
            + COLUMN_APP_VERSION + " text)";

    /**
     * These are column positions in a select-all cursor and stay valid only while they follow the
     * column order in CREATE_TABLE; a column inserted in the middle would shift every index after
     * it.
     */
    public static final int ID_ID = 0;
    public static final int ID_COUNTRY = 1;
    public static final int ID_ACTION = 2;
    public static final int ID_TAP_ID = 3;
    public static final int ID_MG_ID = 4;
    public static final int ID_NETWORK = 5;
    public static final int ID_TYPE = 6;
    public static final int ID_AD_ID = 7;
    public static final int ID_SDK_VER = 8;
    public static final int ID_APP_VER = 9;

    public static void insert(StatisticsData data) {
        // The lock is reentrant, so add can call insert while already holding it.
        synchronized (StatisticsDao.class) {
            try {
                ContentValues insertValues = new ContentValues();
                insertValues.put(COLUMN_ID, data.getId());
                insertValues.put(COLUMN_COUNTRY, data.getCountry());
                insertValues.put(COLUMN_ACTION, data.getAction());
                insertValues.put(COLUMN_TAP_ID, data.getTapId());
                insertValues.put(COLUMN_MG_ID, data.getMg_Id());
                insertValues.put(COLUMN_NETWORK, data.getNetWork());
                insertValues.put(COLUMN_TYPE, data.getType());
                insertValues.put(COLUMN_AD_ID, data.getAdId());
                insertValues.put(COLUMN_SDK_VERSION, data.getSDK_Ver());
                insertValues.put(COLUMN_APP_VERSION, data.getAPP_Ver());
                // replace works as insert-or-replace: a record whose id already exists overwrites
                // the old row instead of failing on the primary key.
                DatabaseHelper.getDatabase().replace(TABLENAME, null, insertValues);
            } catch (Exception e) {
                // Errors are logged, not thrown, so inside add a failed row is skipped and the
                // transaction still commits the rest.
                LogUtils.w(e);
            }
        }
    }

    /**
     * Runs every insert inside one transaction so the batch is written together; an empty list
     * opens and commits an empty transaction.
     */
    public static void add(List<StatisticsData> statisticsDatas) {
        synchronized (StatisticsDao.class) {
            DatabaseHelper.getDatabase().beginTransaction();  // 手动设置开始事务
            try {
                for (StatisticsData statisticsData : statisticsDatas) {
                    insert(statisticsData);
                }
                DatabaseHelper.getDatabase().setTransactionSuccessful();  // 设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception e) {
                // Only an exception outside insert, such as iterating a null list, gets here; it
                // skips setTransactionSuccessful, so endTransaction rolls the batch back.
                LogUtils.w(e);
            } finally {
                DatabaseHelper.getDatabase().endTransaction();  // 处理完成
            }
        }
    }

    public static boolean delete(StatisticsData data) {
        synchronized (StatisticsDao.class) {
            boolean deleteFlag = false;
            try {
                // Gives true only when at least one row with this id was removed; no match or any
                // exception leaves it false.
                int deleteCount = DatabaseHelper.getDatabase().delete(TABLENAME, COLUMN_ID + " = ?", new String[]{data.getId()});
                deleteFlag = deleteCount > 0;
            } catch (Exception e) {
                LogUtils.w(e);
            }

            return deleteFlag;
        }
    }


    public static List<StatisticsData> queryAll() {
        // The list is created before the try, so if reading fails partway the rows read so far are
        // returned and the table is not cleared.
        List<StatisticsData> statisticsDatas = new ArrayList<>();
        synchronized (StatisticsDao.class) {
            try {
                StatisticsData statisticsData;
                Cursor cursor = DatabaseHelper.getDatabase().query(TABLENAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    // The key goes in through the constructor because StatisticsData has no setter
                    // for it.
                    statisticsData = new StatisticsData(cursor.getString(ID_ID));
                    statisticsData.setCountry(cursor.getString(ID_COUNTRY));
                    statisticsData.setAction(cursor.getString(ID_ACTION));
                    statisticsData.setTapId(cursor.getString(ID_TAP_ID));
                    statisticsData.setMg_Id(cursor.getString(ID_MG_ID));
                    statisticsData.setNetWork(cursor.getString(ID_NETWORK));
                    statisticsData.setType(cursor.getString(ID_TYPE));
                    statisticsData.setAdId(cursor.getString(ID_AD_ID));
                    statisticsData.setSDK_Ver(cursor.getString(ID_SDK_VER));
                    statisticsData.setAPP_Ver(cursor.getString(ID_APP_VER));
                    statisticsDatas.add(statisticsData);
                }
                cursor.close();
                // Runs under the same lock as the read, so no row inserted by another thread can
                // slip in between reading and deleting; every successful queryAll drains the
                // table.
                clear();
            } catch (Exception e) {
                LogUtils.w(e);
            }
            return statisticsDatas;
        }
    }

    /**
     * Deletes every row; it takes no lock of its own, while queryAll calls it while holding the
     * class lock.
     */
    public static void clear() {
        try {
            DatabaseHelper.getDatabase().delete(TABLENAME, null, null);
        } catch (Exception e) {
            LogUtils.w(e);
        }
    }
}
