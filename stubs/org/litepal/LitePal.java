// Stand-in for the LitePal ORM: maps String fields onto Android's SQLite, seeded from the asset "litepal.json".
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context appContext;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** conditions[0] is the WHERE clause with '?' placeholders, the rest are the bound values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The declared non-static fields of the class, made accessible. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** Opens litepal.db and creates and fills the class's table the first time it is needed. */
    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (database == null) {
            // Here the database name is fixed, while LitePal takes it from dbname in
            // assets/litepal.xml.
            File file = appContext.getDatabasePath("litepal.db");
            file.getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        String table = tableName(modelClass);
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {table});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        // Here any class gets a table on first use, while LitePal creates tables only for the
        // classes litepal.xml maps.
        if (!exists) {
            createAndFill(modelClass, table);
        }
        return database;
    }

    private static void createAndFill(Class<?> modelClass, String table) {
        List<Field> fields = columns(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            if (!field.getName().equals("id")) {
                // Every column is TEXT here whatever the field's type, while LitePal derives the
                // column type from it.
                sql.append(", ").append(field.getName()).append(" TEXT");
            }
        }
        sql.append(')');
        JSONArray rows;
        // LitePal seeds no rows, but this stub fills each new table from the class's array in
        // litepal.json.
        try (InputStream in = appContext.getAssets().open("litepal.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            rows = data.optJSONArray(modelClass.getSimpleName());
        } catch (Exception ex) {
            throw new RuntimeException("cannot read litepal.json", ex);
        }
        database.beginTransaction();
        try {
            database.execSQL(sql.toString());
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (Field field : fields) {
                    String name = field.getName();
                    if (row.has(name) && !row.isNull(name)) {
                        values.put(name, row.getString(name));
                    }
                }
                database.insert(table, null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            throw new RuntimeException("cannot fill table " + table, ex);
        } finally {
            database.endTransaction();
        }
    }
}
