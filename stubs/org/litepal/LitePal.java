// Stand-in for the LitePal ORM (org.litepal), which is not served by Maven Central: the static
// entry points the app calls, storing and querying for real in one SQLite database.
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Store;

import java.util.Collection;
import java.util.List;

public final class LitePal {
    private LitePal() {}

    public static void initialize(Context context) {
        Store.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return findAll(modelClass, false, ids);
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
        if (ids == null || ids.length == 0) return new FluentQuery().find(modelClass, isEager);
        StringBuilder in = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(")").toString();
        return new FluentQuery().where(conditions).find(modelClass, isEager);
    }

    /** Saves each model in turn; true when every one was saved. */
    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        boolean all = true;
        for (LitePalSupport model : models) all &= model.save();
        return all;
    }
}
