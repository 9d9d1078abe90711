/*
 * Creates the account database file and hands out new handles to it. The constructor builds the
 * directory path, makes sure the acc table exists, closes that setup handle, and compares a
 * version kept in the cymg_db SharedPreferences with target version 1, writing it only when
 * shouldMigrate returns true. openReadOnly and openReadWrite use the path the constructor set, and
 * callers close what they get.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.io.File;

/**
 * 数据库的创建和访问。
 */
public class AccountDbHelper {
    /**
     * The file name and directory are static, so each new helper changes the path that every
     * instance opens.
     */
    private static String dbName = "";
    private SQLiteDatabase database;
    private static String dbDir;

    public AccountDbHelper(Context context, String dbName) {
        try {
            this.dbName = dbName;
            // The database lives under the root from PlatformUtils.getRootFile, in IxraRo/DB/,
            // which is created if missing.
            dbDir = PlatformUtils.getRootFile(context) + File.separator + "IxraRo"
                    + File.separator + "DB" + File.separator;
            File dir = new File(dbDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 读取当前数据库版本号
            SharedPreferences sp = context.getSharedPreferences("cymg_db", Context.MODE_PRIVATE);
            int currVer = sp.getInt("version", 0);
            database = SQLiteDatabase.openOrCreateDatabase(dbDir + dbName, null);
            try {
                createTable();
            } finally {
                // Closed in finally so a failed table creation still releases the setup handle.
                database.close();
            }
            int ver = 1; // 目标数据库版本
            if (ver > currVer) {
                if (shouldMigrate()) {
                    SharedPreferences.Editor editor = sp.edit();
                    // 更新数据库版本号
                    editor.putInt("version", ver);
                    editor.commit();
                }
            }
        } catch (SQLiteException e) {
            AccountLog.e(e);
        }
    }

    /**
     * IF NOT EXISTS lets this run on every construction while keeping existing rows.
     */
    private void createTable() {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "acc" + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "acc" + " TEXT,token" + " TEXT,state" + " INTEGER,time_stamp" + " LONG,uid" + " TEXT )");
    }

    /**
     * 获取数据库的句柄。由调用者自行关闭。
     */
    public SQLiteDatabase openReadOnly() {
        return SQLiteDatabase.openDatabase(dbDir + dbName, null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * 获取数据库的句柄。由调用者自行关闭。
     */
    public SQLiteDatabase openReadWrite() {
        return SQLiteDatabase.openDatabase(dbDir + dbName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    private boolean shouldMigrate() {
        return false;
    }

}
