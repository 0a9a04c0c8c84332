package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.account.AccountService;

/**
 * Cloud sign-in in the desktop program (DialogStoreLogin) against the account API stand-in: a
 * wrong password is refused, a right one stores the user and sets up the user's CLEAN cloud
 * folder, signing out forgets the account.
 */
class StoreLoginTest {
	@TempDir
	Path dir;

	@Test
	void signsInAndOut() throws Exception {
		AccountService accounts = new AccountService(0, "ann@example.com:secret").start();
		try {
			StartProcess program = StartProcess.start(dir, "com.ixlebex.lasexplorer.StartSwingMain", "login", dir.toString(),
					"http://127.0.0.1:" + accounts.port());
			assertTrue(program.process.waitFor(60, TimeUnit.SECONDS), program.log());
			String log = program.log();
			assertTrue(log.contains("WRONG PASSWORD user []"), log);
			assertTrue(log.contains("SIGNED IN user [u1] email [ann@example.com]"), log);
			assertTrue(log.contains("SIGNED OUT email []"), log);
			String folders = StartProcess.get("http://127.0.0.1:" + accounts.port() + "/default/LOGaccount?f=CLOUDLIST&userID=u1");
			assertTrue(folders.contains("\"cloudFolderID\":\"u1\",\"folderName\":\"CLEAN\""), folders);
		} finally {
			accounts.stop();
		}
	}
}
