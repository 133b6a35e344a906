/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: only what the app
 * calls, written from its calls. It stores objects on Android's SQLite, one table per class named
 * after it, with an "id" INTEGER PRIMARY KEY AUTOINCREMENT and a column for every other field;
 * values are bound as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private static final String DB_NAME = "xUtils.db";
    private static final String ID = "id";

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
    }

    /**
     * Inserts the object as a new row; its id field is left to the database.
     */
    public void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                if (ID.equals(field.getName())) {
                    continue;
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value);
                } else if (value instanceof Integer) {
                    values.put(field.getName(), (Integer) value);
                } else {
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
            db.insertOrThrow(table(entity.getClass()), null, values);
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        List<T> list = new ArrayList<T>();
        List<Field> fields = fields(type);
        try (Cursor cursor = db.query(table(type), null, null, null, null, null, ID)) {
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    // Only boolean, int and String fields are read back; xUtils converts more
                    // column types, such as long and Date, which here would reach field.set as a
                    // String.
                    if (field.getType() == boolean.class) {
                        field.set(entity, cursor.getInt(column) != 0);
                    } else if (field.getType() == int.class) {
                        field.set(entity, cursor.getInt(column));
                    } else {
                        field.set(entity, cursor.getString(column));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException | SQLException e) {
            throw new DbException(e);
        }
        return list;
    }

    public void deleteById(Class<?> type, Object idValue) throws DbException {
        try {
            db.delete(table(type), ID + "=?", new String[]{String.valueOf(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Creates the class's table when it is missing and returns its quoted name.
     */
    private String table(Class<?> type) {
        // The table takes the simple class name, whereas xUtils by default names it after the full
        // class name with its dots turned into underscores.
        String name = "\"" + type.getSimpleName() + "\"";
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(type)) {
            if (!ID.equals(field.getName())) {
                sql.append(", \"").append(field.getName()).append('"');
            }
        }
        db.execSQL(sql.append(')').toString());
        return name;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
