/*
 * Maps plain bean classes to SQLite tables by reflection: onCreate builds one CREATE TABLE per
 * class from getRegisters, and putObject, getObject and the id-based update and delete all address
 * that table by the class's simple name. columns and field find the persisted fields up the
 * superclass chain and make them accessible. put turns a field value into a ContentValues entry,
 * and read turns a cursor column back into the field's type. The column list is read from the
 * class on each call, not stored, so tables follow changed fields only when onCreate runs again,
 * as after a version raise.
 */
package org.rentatra.framework.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A database with one table per registered bean class: the table is named after the class, with
 * an "_id" key and one column per field of type String, int, long, boolean, float or double
 * (boxed or not), named after the field. A bean's own "_id" field, if it has one, holds its row
 * id. Raising the version drops and recreates the tables.
 */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Name of the row key in every table; a bean field with this name is kept out of columns and
     * handled on its own as the row id.
     */
    private static final String ID = "_id";
    /**
     * Field types that become columns; a field of any other type, e.g. a List or Date, is skipped
     * on both write and read, because contains compares the exact Class objects.
     */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(String.class, int.class, Integer.class,
            long.class, Long.class, boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class);

    public BaseSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                int version) {
        super(context, name, factory, version);
    }

    /**
     * The bean classes that get a table.
     */
    protected abstract Class[] getRegisters();

    /**
     * For a class Item with String name and int count this runs "CREATE TABLE IF NOT EXISTS Item
     * (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, count INTEGER)"; booleans also map to
     * INTEGER and float or double to REAL. IF NOT EXISTS lets it run over tables that already
     * exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class type : getRegisters()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
                    .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Class<?> t = field.getType();
                sql.append(", ").append(field.getName()).append(t == float.class || t == double.class
                        || t == Float.class || t == Double.class ? " REAL" : t == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    /**
     * Every registered table is dropped with all its rows before onCreate rebuilds it; a table
     * whose class is no longer returned by getRegisters is left in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class type : getRegisters()) {
            db.execSQL("DROP TABLE IF EXISTS " + type.getSimpleName());
        }
        onCreate(db);
    }

    /**
     * Inserts the bean, or replaces its row when its "_id" is set; returns the row id (-1 on
     * failure) and sets it on the bean.
     */
    public long putObject(Object object) {
        ContentValues values = new ContentValues();
        try {
            // Every column field is written, null values as SQL NULL, so a replace overwrites all
            // columns of the row.
            for (Field field : columns(object.getClass())) {
                put(values, field.getName(), field.get(object));
            }
            Field idField = field(object.getClass(), ID);
            Object idValue = idField != null ? idField.get(object) : null;
            // A primitive id of 0 counts as unset: _id is left out, SQLite assigns the next id,
            // and the call is a plain insert. Any other id, a boxed null included, is written as
            // _id, and under CONFLICT_REPLACE a value matching an existing row replaces that row.
            if (idField != null && !(idField.getType().isPrimitive() && idValue instanceof Number
                    && ((Number) idValue).longValue() == 0)) {
                put(values, ID, idValue);
            }
            long id = getWritableDatabase().insertWithOnConflict(object.getClass().getSimpleName(), null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
            // Writing the id back means a second putObject of the same bean replaces its row
            // instead of adding another; the long is narrowed for an int field and made text for a
            // String field, e.g. 42 becomes "42".
            if (idField != null && id != -1) {
                idField.set(object, idField.getType() == String.class ? String.valueOf(id)
                        : idField.getType() == int.class || idField.getType() == Integer.class ? (Object) (int) id : id);
            }
            return id;
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so callers need not catch the reflection exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts every bean of the list in one transaction.
     */
    public void putList(List<?> list) {
        SQLiteDatabase db = getWritableDatabase();
        // putObject's own getWritableDatabase call returns this same database, so its writes join
        // the transaction and commit together at endTransaction. If a putObject throws, none of
        // them commit. A bean whose insert returns -1 does not throw, so the other beans still
        // commit.
        db.beginTransaction();
        try {
            for (Object object : list) {
                putObject(object);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The bean of the row with this id, or null.
     */
    public Object getObject(Class type, long id) {
        // The id is bound as an argument rather than joined into the SQL text.
        Cursor cursor = querySQL("SELECT * FROM " + type.getSimpleName() + " WHERE " + ID + " = ?",
                String.valueOf(id));
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The bean class needs a no-argument constructor that newInstance can call; otherwise
            // the exception is rethrown as IllegalStateException.
            Object object = type.newInstance();
            List<Field> fields = columns(type);
            Field idField = field(type, ID);
            if (idField != null) {
                // columns returns a new list on every call, so adding the _id field here touches
                // no other caller; the id is then read back like any other column.
                fields.add(idField);
            }
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                // A column missing from the table (index -1), such as a field added after the
                // table was made, or a NULL value leaves the field as the constructor set it.
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(object, read(cursor, index, field.getType()));
                }
            }
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closed on every path, the null return included.
            cursor.close();
        }
    }

    /**
     * The where clause uses "?" placeholders bound in order to whereArgs; returns the number of
     * rows changed.
     */
    public int update(Class type, ContentValues values, String where, String... whereArgs) {
        return getWritableDatabase().update(type.getSimpleName(), values, where, whereArgs);
    }

    public int updateById(Class type, long id, ContentValues values) {
        return update(type, values, ID + " = ?", String.valueOf(id));
    }

    /**
     * False when no row had this id.
     */
    public boolean delete(Class type, long id) {
        return getWritableDatabase().delete(type.getSimpleName(), ID + " = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Runs a statement that returns nothing, binding the arguments to its "?" in order.
     */
    public void execUpdate(String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor querySQL(String sql, String... args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * Walks from the class up to, but not including, Object, so inherited fields become columns as
     * well, with the subclass's fields first; static and synthetic fields are left out.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && !ID.equals(field.getName())
                        && TYPES.contains(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Searches the class, then each superclass in turn; getDeclaredField throws for a name a class
     * does not declare, so the catch just moves the search one level up. Returns null when no
     * class declares it.
     */
    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignore) {
            }
        }
        return null;
    }

    /**
     * Booleans are stored as 1 or 0, int, long, Integer and Long as long, Float and Double as
     * double, and anything else, here only String, as text.
     */
    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, String.valueOf(value));
        }
    }

    /**
     * The field's Java type, not the type stored in the column, picks the Cursor getter, so a
     * boolean column holding 1 reads back as true; String and any other type fall through to
     * getString.
     */
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }
}
