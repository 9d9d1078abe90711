/*
 * Runs the SQL for the saved-login table acc, opening a new handle from AccountDbHelper on each
 * call and closing it before returning. One ReentrantReadWriteLock covers every method of an
 * instance: the count check and the listing take the read lock, and inserts, deletes and updates
 * take the write lock. Exceptions inside the database work are logged through AccountLog and
 * become false, a partial list or no change instead of being thrown. queryAccounts also drops rows
 * whose login type is switched off in the CYConfig, and loads that config when none was given.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.config.CYConfig;
import com.ixraro.mgp.sdk.mbi.account.config.CYConfigStore;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * AccountDao用于执行SQL语句，同时使用读写锁控制并发访问。
 */
public class AccountDao {

    private final Context context;

    private final Lock readLock;
    private final Lock writeLock;
    private final AccountDbHelper dbHelper;

    /**
     * Not final because it may be null at construction and is then filled by ensureConfig on the
     * first queryAccounts call.
     */
    private CYConfig config;

    public AccountDao(Context context, AccountDbHelper dbHelper, CYConfig config) {
        this.context = context;
        ReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
        this.dbHelper = dbHelper;
        this.config = config;
    }

    // 账号类型对应的登录方式未开启或被隐藏时，过滤该账号
    private boolean shouldFilter(String accountName) {

        if (config == null) {
            return true;
        }
        FloatWindowConfig floatWindow = config.getFloatWindow();

        // True when the account's TYPE: prefix belongs to a login method that is disabled, or, for
        // five of the seven prefixes, hidden by its flag. A TYPE:E account whose text after the
        // six-character prefix is a phone number (substring(6)) is kept even when its method is
        // off.
        return (!(floatWindow.isIxraroLogin() && !floatWindow.isHiddenCYPassPackage()) && hasPrefix(accountName, "TYPE:A"))
                || (!floatWindow.isDjLogin() && hasPrefix(accountName, "TYPE:D"))
                || (!(floatWindow.isQqLogin() && !floatWindow.isHiddenQQPackageFlag()) && hasPrefix(accountName, "TYPE:Q"))
                || (!(floatWindow.isWechatLogin() && !floatWindow.isHiddenWXPackageFlag()) && hasPrefix(accountName, "TYPE:W"))
                || (!floatWindow.isTouristsLogin() && hasPrefix(accountName, "TYPE:T"))
                || (!(floatWindow.isCyouLogin() && !floatWindow.isHiddenMobilePackageFlag()) && hasPrefix(accountName, "TYPE:E") && !CommonUtil.isPhoneNumber(accountName.substring(6)))
                || ((!floatWindow.isJinganglogin() || floatWindow.isHiddenJGPackageFlag()) && hasPrefix(accountName, "TYPE:J"));
    }

    /**
     * An empty or null uid returns false without taking the lock, and any exception also returns
     * false, so false does not prove the row is absent.
     */
    public boolean hasAccount(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        readLock.lock();
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            db = dbHelper.openReadOnly();
            stmt = db.compileStatement("SELECT COUNT (*) FROM acc WHERE uid = ?");
            stmt.bindString(1, uid);
            return stmt.simpleQueryForLong() != 0;
        } catch (Exception e) {
            AccountLog.e(e);
        } finally {
            readLock.unlock();
            closeQuietly(db, stmt);
        }
        return false;
    }

    /**
     * Removes every row with this uid; an empty uid does nothing.
     */
    public void deleteAccount(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        writeLock.lock();
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            db = dbHelper.openReadWrite();
            stmt = db.compileStatement("DELETE FROM acc WHERE uid = ?");
            stmt.bindString(1, uid);
            stmt.execute();
        } catch (Exception e) {
            AccountLog.e(e);
        } finally {
            writeLock.unlock();
            closeQuietly(db, stmt);
        }
    }

    private boolean hasPrefix(String target, String prefix) {
        return target.startsWith(prefix);
    }

    /**
     * Null records and uids already stored are refused, checked through hasAccount before the
     * write lock is taken; an empty-string uid skips that check. New rows always get state 1. A
     * null account, token or uid makes bindString throw, which is logged and returns false.
     */
    public boolean insertAccount(AccountRecord ar) {
        if (ar == null) {
            return false;
        }
        if (!TextUtils.isEmpty(ar.getUid()) &&
                hasAccount(ar.getUid())) {
            return false;
        }
        writeLock.lock();
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            db = dbHelper.openReadWrite();
            stmt = db.compileStatement("INSERT INTO acc (acc,token,state,time_stamp,uid) VALUES (?,?,?,?,?)");
            stmt.bindString(1, ar.getAccount());
            stmt.bindString(2, ar.getToken());
            stmt.bindLong(3, 1L);
            stmt.bindLong(4, ar.getTimeStamp());
            stmt.bindString(5, ar.getUid());
            return stmt.executeInsert() != 0;
        } catch (Exception e) {
            AccountLog.e(e);
        } finally {
            writeLock.unlock();
            closeQuietly(db, stmt);
        }
        return false;
    }

    /**
     * Rows come newest first by time_stamp; maxCount -1 means no LIMIT, and any other value is
     * appended, so 10 yields at most 10 rows. Filtering runs after the LIMIT, so hidden rows
     * shrink the result rather than being replaced by older ones.
     */
    public List<AccountRecord> queryAccounts(int maxCount) {
        readLock.lock();

        SQLiteDatabase db = null;
        List<AccountRecord> accounts = new ArrayList<AccountRecord>();
        Cursor cursor = null;
        try {
            db = dbHelper.openReadWrite();
            String sql = "SELECT acc,token,state,time_stamp,uid FROM acc ORDER BY time_stamp" + " DESC";
            if (maxCount != -1) {
                sql = sql + " LIMIT " + maxCount;
            }
            cursor = db.rawQuery(sql, null);
            ensureConfig();
            while (cursor.moveToNext()) {
                AccountRecord ar = new AccountRecord();
                String account = cursor.getString(0);
                // Rows are filtered only when the config enables isAccTypeShow; a config still
                // null after ensureConfig keeps every row.
                if (config != null && config.isAccTypeShow() && shouldFilter(account)) {
                    continue;
                }
                ar.setAccount(account);
                ar.setToken(cursor.getString(1));
                ar.setState(cursor.getInt(2));
                ar.setTimeStamp(cursor.getLong(3));
                ar.setUid(cursor.getString(4));

                accounts.add(ar);
            }
        } catch (Exception e) {
            AccountLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeQuietly(db, null);
            readLock.unlock();
        }
        return accounts;
    }

    /**
     * Loads from CYConfigStore only while config is null; the loaded instance is then kept for
     * this object.
     */
    private void ensureConfig() {

        if (config == null) {
            config = CYConfigStore.loadConfig(context);
        }
    }

    /**
     * With a non-null token the row for ar's uid also takes ar's token, time stamp and account
     * name; with a null token only the state changes. Rows are matched by uid alone.
     */
    public void updateState(int state, AccountRecord ar) {
        if (ar == null) {
            return;
        }
        writeLock.lock();
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            db = dbHelper.openReadWrite();
            if (ar.getToken() != null) {
                stmt = db.compileStatement("UPDATE acc SET state = ? ,token = ? ,time_stamp = ?, acc = ? WHERE uid = ?");
                stmt.bindLong(1, state);
                stmt.bindString(2, ar.getToken());
                stmt.bindLong(3, ar.getTimeStamp());
                stmt.bindString(4, ar.getAccount());
                stmt.bindString(5, ar.getUid());
            } else {
                stmt = db.compileStatement("UPDATE acc SET state = ? WHERE uid = ?");
                stmt.bindLong(1, state);
                stmt.bindString(2, ar.getUid());
            }

            stmt.execute();
        } catch (Exception e) {
            AccountLog.e(e);
        } finally {
            closeQuietly(db, stmt);
            writeLock.unlock();
        }
    }

    /**
     * Changes only the token column, leaving state and time stamp as they were.
     */
    public void updateToken(String uid, String token) {
        writeLock.lock();
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            db = dbHelper.openReadWrite();
            stmt = db.compileStatement("UPDATE acc SET token = ? WHERE uid = ?");
            stmt.bindString(1, token);
            stmt.bindString(2, uid);
            stmt.execute();
        } catch (Exception e) {
            AccountLog.e(e);
        } finally {
            closeQuietly(db, stmt);
            writeLock.unlock();
        }
    }

    // close database
    private void closeQuietly(SQLiteDatabase db, SQLiteStatement stmt) {
        if (db != null) {
            db.close();
        }
        if (stmt != null) {
            stmt.close();
        }
    }

}
