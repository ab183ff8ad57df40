/*
 * An SQLite helper at schema version 7. It gives the base helper a cursor factory that logs every
 * query, and lists the entity classes the base helper manages: message and session data,
 * counselor, advertisement and consultant caches, nearby user, group and dynamic caches,
 * psychology tests and media info. The database name comes from the caller, so separate names give
 * separate files with the same registered classes.
 */
package me.melmedex.mobi.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.support.annotation.NonNull;
import android.util.Log;

import me.melmedex.mobi.moudle.advice.bean.AdviceOragnaze;
import me.melmedex.mobi.moudle.advice.bean.ConsultantType;
import me.melmedex.mobi.moudle.advice.bean.CounselorCache;
import me.melmedex.mobi.moudle.advice.bean.QjAdvertisementCache;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.moudle.group.bean.NearGroupCache;
import me.melmedex.mobi.moudle.media.bean.MediaInfoEntity;
import me.melmedex.mobi.moudle.nearby.bean.QJUserCache;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucaoCache;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestBean;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestType;

import org.rentatra.framework.app.BaseSQLiteOpenHelper;

public class QJSQLiteOpenHelper extends BaseSQLiteOpenHelper {

    /***
     * 如果表结构变动更改数据库版本
     */
    private static final int DATABASE_VERSION = 7;
    /**
     * Used as the log tag for every query logged by the factory below.
     */
    public static final String TAG = "QJSQLiteOpenHelper";

    /**
     * dbname is passed straight to the base helper, and DATABASE_VERSION is the version the base
     * helper receives.
     */
    public QJSQLiteOpenHelper(Context context, String dbname) {
        super(context, dbname, new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                // Logs at debug level each time a cursor is created, so the SQL of every query
                // shows up in logcat.
                Log.d(TAG, "Query: " + query);
                // Builds the same SQLiteCursor type that SQLiteDatabase builds when no factory is
                // given, so logging is the only added behaviour.
                return new SQLiteCursor(db, masterQuery, editTable, query);
            }
        }, DATABASE_VERSION);
    }

    @NonNull
    @Override
    protected Class[] getRegisters() {
        // The 14 entity classes handed to the base helper. A new entity class is only handled by
        // the base helper once it is added to this array.
        return new Class[]{Message.class, Session.class, CounselorCache.class, QjAdvertisementCache.class, ConsultantType.class
                , AdviceOragnaze.class, QJUserCache.class, NearGroupCache.class, NearTucaoCache.class, NearDynamicComment.class,
                NearDynamicLike.class, PsychTestBean.class, PsychTestType.class, MediaInfoEntity.class};
    }
}
