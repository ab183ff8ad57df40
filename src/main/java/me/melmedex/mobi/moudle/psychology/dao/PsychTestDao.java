/*
 * Caches psychology test categories and tests in the local SQLite database "melmedex_cache.db". It
 * uses the parent helper's execUpdate, querySQL and putList. The save methods run on a new
 * background thread and return at once, so a read made right after a save may still see the old
 * rows. Test rows are tagged with a type string so that separate lists can be stored in one table
 * and read back by type. The read methods map cursor rows back to beans by column name.
 */
package me.melmedex.mobi.moudle.psychology.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.common.QJSQLiteOpenHelper;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestBean;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestType;

public class PsychTestDao extends QJSQLiteOpenHelper {
    private final static String TAG = "PsychTestDao";
    /**
     * These strings are the type keys that savePsychTestBean writes into each row and
     * retrievePsychTestBean filters on.
     */
    public final String type_Recommend = "re";
    public final String type_Normal = "nor";

    /**
     * The constructor is private, so instances come only from newInstance, which always opens the
     * same database file.
     */
    private PsychTestDao(Context context, String cacheAccount) {
        super(context, cacheAccount);
    }

    public static PsychTestDao newInstance(Context context) {
        return new PsychTestDao(context, "melmedex_cache.db");
    }

    /**
     * 保存测评分类信息
     */
    public void savePsychTestType(final List<PsychTestType> list) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //删除旧消息
                    delPsychTestCach();
                    putList(list);
                }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 保存测评信息
     */
    public void savePsychTestBean(final String type, final List<PsychTestBean> list, final boolean isDelete) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //删除旧消息
                    if (isDelete) {
                        delPsychTestBean(type);
                    }
                    // Each bean is stamped with the type before it is stored, so that
                    // retrievePsychTestBean(type) will find it.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(type);
                    }
                    putList(list);
                }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除测评分类
     */
    public void delPsychTestCach() {
        execUpdate("delete from PsychTestType");
    }

    /**
     * 删除测评
     */
    public void delPsychTestBean(String type) {
        // The type is passed as a bound argument, not joined into the SQL text.
        execUpdate("delete from PsychTestBean where type = ?", type);
    }


    /**
     * 取出测评分类列表
     */
    public List<PsychTestType> retrievePsychTestType() {
        String sql = "select * from PsychTestType";
        List<PsychTestType> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = querySQL(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(fetchPsychTestType(cursor));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private PsychTestType fetchPsychTestType(Cursor cursor) {
        PsychTestType psychTestType = new PsychTestType();
        // Columns are looked up by name, so the order of columns in "select *" does not matter.
        String icon = cursor.getString(cursor.getColumnIndex("icon"));
        String id = cursor.getString(cursor.getColumnIndex("id"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        psychTestType.setIcon(icon);
        psychTestType.setId(id);
        psychTestType.setTitle(title);
        return psychTestType;
    }

    /**
     * 取出测评列表
     */
    public List<PsychTestBean> retrievePsychTestBean(String type) {
        String sql = "select * from PsychTestBean where type = ?";
        List<PsychTestBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = querySQL(sql, type);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(fetchPsychTestBean(cursor));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private PsychTestBean fetchPsychTestBean(Cursor cursor) {
        PsychTestBean psychTestBean = new PsychTestBean();
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String id = cursor.getString(cursor.getColumnIndex("id"));
        String catg = cursor.getString(cursor.getColumnIndex("catg"));
        String icon = cursor.getString(cursor.getColumnIndex("icon"));
        String attendCnt = cursor.getString(cursor.getColumnIndex("attendCnt"));
        String examDt = cursor.getString(cursor.getColumnIndex("examDt"));
        String image = cursor.getString(cursor.getColumnIndex("image"));
        psychTestBean.setTitle(title);
        psychTestBean.setType(type);
        psychTestBean.setId(id);
        psychTestBean.setCatg(catg);
        psychTestBean.setIcon(icon);
        psychTestBean.setAttendCnt(attendCnt);
        psychTestBean.setExamDt(examDt);
        psychTestBean.setImage(image);
        return psychTestBean;
    }
}
