/*
 * A content provider published under AUTHORITY that registers one "users" operation, backed by
 * Account, with the base provider, which handles the requests.
 */
package me.melmedex.mobi.common;

import android.database.sqlite.SQLiteOpenHelper;

import me.melmedex.mobi.moudle.loginandregister.bean.Account;

import org.rentatra.framework.app.BaseContentProvider;

/**
 * 暴露其他应用好友列表
 */
public class QJContentPrivider extends BaseContentProvider {

    private static final int USERS = 1;
    private static final int USER_ID = 2;
    public static final String AUTHORITY = "me.melmedex.mobi.privider";

    /**
     * The "users" path is bound to match code USERS (1) and to Account as its entity.
     */
    public QJContentPrivider() {
        addProviderOperation("users", USERS, new Account());
    }

    @Override
    protected String getAuthority() {
        return AUTHORITY;
    }

    @Override
    protected SQLiteOpenHelper onCreateSQLiteOpenHer() {
        return null;
    }
}
