// Stand-in for the LitePal ORM (org.litepal), which is not served by Maven Central: the base
// class of stored models. A model's row id (its base object id) is kept here once it is saved.
package org.litepal.crud;

public class LitePalSupport {
    /** Row id in the model's table; 0 while unsaved. */
    long baseObjId;

    /** Inserts this model, or updates its row when it was already saved or loaded. */
    public boolean save() {
        return Store.save(this);
    }

    /** Writes this model's non-default fields (not null, 0 or false) into the row with that id. */
    public int update(long id) {
        return Store.update(this, id);
    }
}
