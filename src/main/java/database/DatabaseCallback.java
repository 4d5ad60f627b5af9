/*
 * Supplies the database name and a hook that receives the SqliteDatabase on creation.
 */
package database;

import sqlite.SqliteDatabase;

public interface DatabaseCallback {
    String getDatabaseName();

    void onCreate(SqliteDatabase sqliteDatabase);
}
