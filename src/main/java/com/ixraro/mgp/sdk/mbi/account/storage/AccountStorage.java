/*
 * Singleton front for the saved-login list: init builds the database helper and AccountDao, and
 * the write methods then call reloadAccounts to refresh an in-memory copy of the newest ten
 * visible rows. getAccounts serves that copy trimmed to five. Until init has run, writes are
 * skipped and getAccounts returns null.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.config.CYConfig;

import java.util.List;

/**
 * 管理Application下的账号，保存账号到数据库，从数据库读取账号。
 */
public class AccountStorage {

    /**
     * Null until the first reload; holds up to ten rows.
     */
    private List<AccountRecord> cachedAccounts;

    private AccountDao dao;

    public static AccountStorage getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, CYConfig config) {
        AccountDbHelper dbHelper = new AccountDbHelper(context, "cy_sdk.db");
        AccountDao dao = new AccountDao(context, dbHelper, config);
        this.dao = dao;
    }

    public void invalidateAccount(AccountRecord ar) {
        if (dao != null && ar != null) {
            dao.updateState(-1, ar);
        }
        reloadAccounts();
    }

    private AccountStorage() {
        // While InstanceHolder is initialising, INSTANCE is still null, so the first construction
        // passes; any later construction, such as through reflection, finds the instance and
        // throws.
        if (AccountStorage.getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    private static class InstanceHolder {
        private static final AccountStorage INSTANCE = new AccountStorage();
    }

    public void resetAccount(AccountRecord ar) {
        if (dao != null && ar != null) {
            dao.updateState(0, ar);
        }
        reloadAccounts();
    }

    /**
     * 返回最近的至多5条记录
     * */
    public List<AccountRecord> getAccounts() {
        if (cachedAccounts == null) {  // 首次进入时触发数据库访问
            reloadAccounts();
        }
        if (cachedAccounts != null && dao != null) {
            // subList is a view of the cached list limited to the five newest rows; a reload
            // assigns a new list instead of changing this one.
            return cachedAccounts.size() > 5 ? cachedAccounts.subList(0, 5) : cachedAccounts;
        } else {
            return null;
        }
    }

    private void reloadAccounts() {
        if (dao != null) {
            cachedAccounts = dao.queryAccounts(10);
        }
    }

    /**
     * 删除指定账号
     *
     */
    public void removeAccount(String uid) {
        if (dao != null && !TextUtils.isEmpty(uid)) {
            dao.deleteAccount(uid);
        }
        reloadAccounts();
    }

    /**
     * A stored uid gets state 1 through updateState, and a new uid is inserted; a record with an
     * empty uid is not stored but still triggers a reload.
     */
    public void saveAccount(AccountRecord a) {
        if (dao != null && a != null && !TextUtils.isEmpty(a.getUid())) {
            if (dao.hasAccount(a.getUid())) {
                dao.updateState(1, a);
            } else {
                dao.insertAccount(a);
            }
        }
        reloadAccounts();
    }

    public void updateToken(String uid, String token) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            if (dao != null) {
                dao.updateToken(uid, token);
            }
            reloadAccounts();
        }
    }

}
