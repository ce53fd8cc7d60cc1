// Stands in for LitePal's org.litepal.LitePal (not served by any registry): the app's one SQLite
// database, a table per model class made from its declared non-static fields.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        // Unlike LitePal, which reads the database name, version and mapped classes from
        // litepal.xml, this stub always opens litepal.db at version 1 and makes no tables up
        // front; each model's table is made on first use by table().
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static FluentQuery order(String order) {
        return new FluentQuery(order);
    }

    public static int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete(name(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return table(modelClass).update(name(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static String name(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The stored fields: declared, non-static, String/int/Integer/long/Long. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && type(field) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only String, int, Integer, long and Long fields get a column here; LitePal also stores types
     * such as boolean, float, double and Date.
     */
    private static String type(Field field) {
        Class<?> t = field.getType();
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) {
            return "INTEGER";
        }
        return null;
    }

    /** The database, with the model's table created if it is not there yet. */
    public static SQLiteDatabase table(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName()).append(' ').append(type(field));
            }
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
