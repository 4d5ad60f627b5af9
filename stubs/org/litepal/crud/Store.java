// Stand-in for the LitePal ORM (org.litepal), which is not served by Maven Central: the storage
// behind it. One table per model class, named after the class and created on first use, with an
// "id" primary key and one column per stored field (lower-cased name): numbers, boolean (0/1),
// String, Date (millis) and byte[]. A field holding another model is stored as "<field>_id" and
// loaded only by eager queries. Static, transient and other field types are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores the models for real in one SQLite file with a fixed name, schema version 1 and empty
 * create and upgrade hooks, unlike LitePal, which takes the database name, version and mapped
 * classes from litepal.xml. Here instead, table() builds each model's table the first time its
 * class is used in a process and only ever adds missing columns to it. save, update, count and
 * find all reach the database through db(), which throws until LitePal.initialize has set up the
 * helper.
 */
public final class Store {
    static final String DATABASE_NAME = "dorvitor.db";

    private static volatile SQLiteOpenHelper helper;
    private static final Map<Class<?>, Table> tables = new ConcurrentHashMap<>();

    private Store() {}

    private static final class Table {
        String name;
        Field idField;
        final Map<String, Field> columns = new LinkedHashMap<>();
    }

    public static synchronized void init(Context context) {
        if (helper != null) return;
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {}
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
    }

    private static SQLiteDatabase db() {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        return helper.getWritableDatabase();
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        if (LitePalSupport.class.isAssignableFrom(t)) return "INTEGER";
        return null;
    }

    /** The model's table, created (or given its missing columns) on first use in this process. */
    private static Table table(Class<?> modelClass) {
        Table known = tables.get(modelClass);
        if (known != null) return known;
        synchronized (Store.class) {
            known = tables.get(modelClass);
            if (known != null) return known;
            Table t = new Table();
            t.name = modelClass.getSimpleName();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    Class<?> type = f.getType();
                    if (f.getName().equalsIgnoreCase("id") && (type == long.class || type == Long.class
                            || type == int.class || type == Integer.class)) {
                        if (t.idField == null) { f.setAccessible(true); t.idField = f; }
                        continue;
                    }
                    if (sqlType(type) == null) continue;
                    String column = f.getName().toLowerCase(Locale.ROOT);
                    if (LitePalSupport.class.isAssignableFrom(type)) column += "_id";
                    if (column.equals("id") || t.columns.containsKey(column)) continue;
                    f.setAccessible(true);
                    t.columns.put(column, f);
                }
            }
            SQLiteDatabase db = db();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + t.name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> e : t.columns.entrySet()) {
                sql.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
            }
            db.execSQL(sql.append(")").toString());
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + t.name + ")", null)) {
                while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
            for (Map.Entry<String, Field> e : t.columns.entrySet()) {
                if (!existing.contains(e.getKey())) {
                    db.execSQL("ALTER TABLE " + t.name + " ADD COLUMN " + e.getKey() + " " + sqlType(e.getValue().getType()));
                }
            }
            tables.put(modelClass, t);
            return t;
        }
    }

    /** Column values of a model; with skipDefaults, null, 0 and false are left out. */
    private static ContentValues values(Table t, Object model, boolean skipDefaults) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Field> e : t.columns.entrySet()) {
            String column = e.getKey();
            Object v = e.getValue().get(model);
            if (v instanceof LitePalSupport) {
                LitePalSupport linked = (LitePalSupport) v;
                // A linked model that was never saved is saved first, so its id can be stored.
                if (linked.baseObjId == 0 && !save(linked)) v = null;
                else v = linked.baseObjId;
            }
            if (v == null) {
                if (!skipDefaults) cv.putNull(column);
            } else if (skipDefaults && ((v instanceof Number && ((Number) v).doubleValue() == 0)
                    || Boolean.FALSE.equals(v))) {
                // left out
            } else if (v instanceof Float || v instanceof Double) {
                cv.put(column, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                cv.put(column, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                cv.put(column, (Boolean) v ? 1 : 0);
            } else if (v instanceof Date) {
                cv.put(column, ((Date) v).getTime());
            } else if (v instanceof byte[]) {
                cv.put(column, (byte[]) v);
            } else {
                cv.put(column, v.toString());
            }
        }
        return cv;
    }

    static boolean save(LitePalSupport model) {
        Table t = table(model.getClass());
        try {
            ContentValues cv = values(t, model, false);
            if (model.baseObjId > 0) {
                return db().update(t.name, cv, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0;
            }
            long id = db().insert(t.name, "id", cv);
            if (id == -1) return false;
            model.baseObjId = id;
            setId(t, model, id);
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static int update(LitePalSupport model, long id) {
        Table t = table(model.getClass());
        try {
            ContentValues cv = values(t, model, true);
            if (cv.size() == 0) return 0;
            return db().update(t.name, cv, "id = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setId(Table t, Object model, long id) throws IllegalAccessException {
        if (t.idField == null) return;
        Class<?> type = t.idField.getType();
        t.idField.set(model, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
    }

    public static int count(Class<?> modelClass, String where, String[] args) {
        Table t = table(modelClass);
        String sql = "SELECT COUNT(*) FROM " + t.name + (hasText(where) ? " WHERE " + where : "");
        return (int) DatabaseUtils.longForQuery(db(), sql, args);
    }

    public static <T> List<T> find(Class<T> modelClass, boolean isEager, String where, String[] args,
                                   String order, Integer limit, Integer offset) {
        Table t = table(modelClass);
        StringBuilder sql = new StringBuilder("SELECT * FROM " + t.name);
        if (hasText(where)) sql.append(" WHERE ").append(where);
        if (hasText(order)) sql.append(" ORDER BY ").append(order);
        if (limit != null) sql.append(" LIMIT ").append(limit.intValue());
        if (offset != null) sql.append(limit == null ? " LIMIT -1" : "").append(" OFFSET ").append(offset.intValue());
        List<T> result = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql.toString(), args)) {
            while (c.moveToNext()) {
                T model = newInstance(modelClass);
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String column = c.getColumnName(i).toLowerCase(Locale.ROOT);
                    if (column.equals("id")) {
                        long id = c.getLong(i);
                        ((LitePalSupport) model).baseObjId = id;
                        setId(t, model, id);
                        continue;
                    }
                    Field f = t.columns.get(column);
                    if (f == null) continue;
                    if (c.isNull(i)) {
                        if (!f.getType().isPrimitive()) f.set(model, null);
                    } else if (LitePalSupport.class.isAssignableFrom(f.getType())) {
                        if (isEager) {
                            List<?> linked = find(f.getType(), false, "id = ?", new String[]{c.getString(i)}, null, 1, null);
                            f.set(model, linked.isEmpty() ? null : linked.get(0));
                        }
                    } else {
                        f.set(model, read(c, i, f.getType()));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    /** Uses the no-argument constructor, else the shortest one with zero/false/null arguments. */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : modelClass.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) best = k;
        }
        if (best == null) throw new InstantiationException("No constructor for " + modelClass.getName());
        Class<?>[] types = best.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> p = types[i];
            if (p == boolean.class) params[i] = false;
            else if (p == char.class) params[i] = (char) 0;
            else if (p == float.class) params[i] = 0f;
            else if (p == double.class) params[i] = 0d;
            else if (p == long.class) params[i] = 0L;
            else if (p == int.class) params[i] = 0;
            else if (p == short.class) params[i] = (short) 0;
            else if (p == byte.class) params[i] = (byte) 0;
        }
        best.setAccessible(true);
        return modelClass.cast(best.newInstance(params));
    }

    private static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
