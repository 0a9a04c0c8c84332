/*
 * Stores three hardware keys in a Derby database under a static temporary folder and closes it. It
 * then runs LicenseLock.main in the same JVM, reopens the database and expects all three keys to
 * read back as null.
 */
package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixlebex.lasexplorer.data.Database;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LicenseLock.main clears the three hardware keys stored in ./CatalogDB. */
class StartLicenseLockTest {
	@TempDir
	static Path dir;

	@Test
	void clearsStoredHardwareKeys() throws Exception {
		// Set before any open so that both Database and LicenseLock use the temporary folder.
		System.setProperty("derby.system.home", dir.toString());
		Database.open();
		Database.setHardwareKey("1,2,3");
		Database.setHardwareKeyAlt1("4,5,6");
		Database.setHardwareKeyAlt2("7,8,9");
		assertEquals("4,5,6", Database.getHardwareKeyAlt1());
		Database.close();

		LicenseLock.main(new String[0]);

		Database.open();
		assertNull(Database.getHardwareKey());
		assertNull(Database.getHardwareKeyAlt1());
		assertNull(Database.getHardwareKeyAlt2());
		Database.close();
	}
}
