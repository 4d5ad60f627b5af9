// Stand-in for the LitePal ORM (org.litepal), which is not served by Maven Central: a chained
// query (where / order / limit / offset) run as one SELECT over the model's table.
package org.litepal;

import org.litepal.crud.Store;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String where;
    private String[] args = new String[0];
    private String order;
    private Integer limit;
    private Integer offset;

    /** conditions[0] is the clause with '?' placeholders, the rest its values. */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return Store.find(modelClass, isEager, where, args, order, limit, offset);
    }

    public int count(Class<?> modelClass) {
        return Store.count(modelClass, where, args);
    }
}
