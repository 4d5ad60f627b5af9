/*
 * Closeable database handle exposing the underlying SqliteDatabase and a write-ahead logging
 * switch.
 */
package database;

import java.io.Closeable;

import sqlite.SqliteDatabase;

public interface Database extends Closeable {
    SqliteDatabase getDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
