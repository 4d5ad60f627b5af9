/*
 * Single-method factory that opens a Database described by an OpenConfiguration.
 */
package database;

import dbconfig.OpenConfiguration;

public interface DatabaseOpener {
    Database open(OpenConfiguration configuration);
}
