/*
 * Opens the Derby catalog database in a temporary home and checks two things: every expected table
 * exists, and a property written twice keeps only its last value across a close and reopen.
 */
package com.ixlebex.lasexplorer.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The catalog database: open() builds the schema on an empty Derby database, and a property
 * written with setProperty is stored in PROPERTIES and read back after a reopen.
 */
class DatabaseTest {

    @TempDir
    static Path home;

    @Test
    void openCreatesSchemaAndPropertyPersists() throws Exception {
        // Set before the first open, so that Derby creates the database inside the temporary
        // directory.
        System.setProperty("derby.system.home", home.toString());
        Database.open();
        try {
            DatabaseMetaData meta = Database.conn.getMetaData();
            for (String table : new String[] {"TICKET", "PROPERTIES", "CURVEGROUPS", "HEADERS",
                    "EQUATIONLIBRARY", "FIND_DIRECTORY", "FIND_LASFILE", "FIND_CURVE"}) {
                try (ResultSet rs = meta.getTables(null, null, table, null)) {
                    assertTrue(rs.next(), table);
                }
            }
            Database.setProperty("test.h3.key", "first");
            // The second write to the same name must replace the first; after the reopen, the
            // value read must be "second".
            Database.setProperty("test.h3.key", "second");
        } finally {
            Database.close();
        }

        Database.open();
        try {
            // Plain SQL checks what PROPERTIES really holds, apart from getProperty, which is
            // checked next.
            try (PreparedStatement ps = Database.conn.prepareStatement("SELECT value FROM PROPERTIES WHERE name = ?")) {
                ps.setString(1, "test.h3.key");
                try (ResultSet rs = ps.executeQuery()) {
                    assertTrue(rs.next());
                    assertEquals("second", rs.getString(1));
                }
            }
            assertEquals("second", Database.getProperty("test.h3.key"));
        } finally {
            Database.close();
        }
    }
}
