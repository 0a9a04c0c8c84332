/*
 * Tests cloud sign-in, index mirroring and upload end to end, using three local servers. The first
 * is an S3 server run from a jar. The second is an account service. The third is the program's
 * service process, whose store settings point at the first two. The test sends find commands over
 * HTTP and reads the JavaScript callbacks the service sends to a listener on its Electron port.
 * The order matters: the user id the login returns is the S3 key prefix that the later index and
 * copy steps depend on.
 */
package com.ixlebex.lasexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.account.AccountService;

/**
 * Cloud sign-in and upload through the service: "login" signs in with the account API (the
 * stand-in), FindToAWS then keeps the find index of the scanned folder in S3 (s3proxy, a local
 * S3 server), and "copyToStore" uploads the LAS file into the user's cloud folder.
 */
class StoreCloudTest {
	@TempDir
	Path dir;

	@Test
	void signsInMirrorsTheIndexAndUploads() throws Exception {
		Path folder = Files.createDirectories(dir.resolve("logs"));
		Files.writeString(folder.resolve("well1.las"), StartProcess.SAMPLE_LAS);
		Files.writeString(Files.createDirectories(folder.resolve("deep")).resolve("well1.las"), StartProcess.SAMPLE_LAS);
		Path work = Files.createDirectories(dir.resolve("work"));
		// Each port is picked before any server starts; the S3 server, the service and the
		// Electron listener each bind one of them.
		int servicePort = StartProcess.freePort(), electronPort = StartProcess.freePort(), s3Port = StartProcess.freePort();
		// Every command is a GET on /find with cmd and numbered paramN query values, so values
		// must be URL-encoded, as the %40 in the e-mail below.
		String find = "http://127.0.0.1:" + servicePort + "/find?cmd=";

		// authorization=none lets the server take unsigned requests, and the transient provider
		// keeps buckets in memory, so each run starts from an empty store.
		Files.writeString(dir.resolve("s3proxy.conf"), "s3proxy.endpoint=http://127.0.0.1:" + s3Port + "\ns3proxy.authorization=none\n"
				+ "jclouds.provider=transient\njclouds.identity=local\njclouds.credential=local\n");
		// The jar is looked up in the parent of the location the test classes were loaded from.
		Path jar = Path.of(StoreCloudTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().resolve("s3proxy.jar");
		// Server output goes to s3proxy.log in the temporary directory, where a failed start can
		// be read.
		Process s3proxy = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-jar", jar.toString(),
				"--properties", dir.resolve("s3proxy.conf").toString()).redirectErrorStream(true).redirectOutput(dir.resolve("s3proxy.log").toFile()).start();
		AccountService accounts = new AccountService(0, "ann@example.com:secret").start();
		// Anonymous credentials match the server's authorization=none. Path-style access keeps the
		// bucket name in the URL path, because an IP endpoint has no bucket subdomains.
		AmazonS3 s3 = AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(true)
				.withCredentials(new AWSStaticCredentialsProvider(new AnonymousAWSCredentials()))
				.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration("http://127.0.0.1:" + s3Port, "us-east-1")).build();

		// The listener is closed by try-with-resources only after the inner finally has stopped
		// the service.
		try (StartProcess.Electron electron = new StartProcess.Electron(electronPort)) {
			// Each -Dset|key|value argument sets one setting, here the account URL and the S3
			// endpoint the service should use.
			StartProcess service = StartProcess.service(work, servicePort, electronPort,
					"-Dset|store.account.url|http://127.0.0.1:" + accounts.port(), "-Dset|store.s3.endpoint|http://127.0.0.1:" + s3Port);
			try {
				StartProcess.get(find + "login&param1=ann%40example.com&param2=wrong&param3=");
				// await returns the first matching callback within the timeout in seconds, or
				// null, which is why the messages use String.valueOf.
				String refused = electron.await(s -> s.startsWith("LASworx.JavaBridge.ServiceStartup_callback("), 30);
				// A refused sign-in reports an empty first argument, while an accepted one reports
				// the user id u1.
				assertTrue(refused != null && refused.startsWith("LASworx.JavaBridge.ServiceStartup_callback(\"\""), String.valueOf(refused) + service.log());

				StartProcess.get(find + "login&param1=ann%40example.com&param2=secret&param3=");
				String signedIn = electron.await(s -> s.startsWith("LASworx.JavaBridge.ServiceStartup_callback("), 30);
				assertTrue(signedIn != null && signedIn.startsWith("LASworx.JavaBridge.ServiceStartup_callback(\"u1\""), String.valueOf(signedIn) + service.log());

				StartProcess.get(find + "addRootFolder&param1=" + URLEncoder.encode(folder.toString(), StandardCharsets.UTF_8));
				assertNotNull(electron.await(s -> s.startsWith("LASworx.JavaBridge.RootFolderAdded("), 60), service.log());

				// Scanning and mirroring run in the background, so this polls once a second for up
				// to 60 seconds. The bucket is checked first because it may not exist before the
				// first upload. A key ending in tree/<digits>/f<digits> is a file entry.
				String fileKey = null;
				for (int i = 0; i < 60 && fileKey == null; i++) {
					Thread.sleep(1000);
					if (s3.doesBucketExistV2("lasworx-find")) {
						fileKey = s3.listObjectsV2("lasworx-find", "u1/find/").getObjectSummaries().stream().map(S3ObjectSummary::getKey)
								.filter(k -> k.matches(".*/tree/\\d+/f\\d+")).findFirst().orElse(null);
					}
				}
				assertNotNull(fileKey, "the scanned file never reached the cloud index\n" + service.log());
				// The file's index entry must carry the GR curve mnemonic of the sample.
				assertTrue(s3.getObjectAsString("lasworx-find", fileKey).contains("\"cMnes\":\"GR\""), s3.getObjectAsString("lasworx-find", fileKey));
				String[] parts = fileKey.split("/");
				// Joins the last two key segments as fileId:dirId; for example, a key ending in
				// tree/7/f12 gives "12:7".
				String fileDirId = parts[parts.length - 1].substring(1) + ":" + parts[parts.length - 2];

				StartProcess.get(find + "copyToStore&param1=" + fileDirId + "&param2=u1-1&param3=COPY,ORIG&param4=");
				String complete = electron.await(s -> s.startsWith("LASworx.JavaBridge.copyToStoreComplete("), 60);
				assertTrue(complete != null && complete.contains("1 files copied"), String.valueOf(complete) + service.log());
				// The upload is stored under u1/u1-1/ with the file's own name and unchanged
				// content.
				assertEquals(StartProcess.SAMPLE_LAS, s3.getObjectAsString("lasworx-find", "u1/u1-1/well1.las"));

				// Repeating the same copy must be counted as a duplicate and must not add a second
				// key.
				StartProcess.get(find + "copyToStore&param1=" + fileDirId + "&param2=u1-1&param3=COPY,ORIG&param4=");
				String again = electron.await(s -> s.startsWith("LASworx.JavaBridge.copyToStoreComplete("), 60);
				assertTrue(again != null && again.contains("0 files copied (1 duplicates"), String.valueOf(again));
				List<String> keys = s3.listObjectsV2("lasworx-find", "u1/u1-1/").getObjectSummaries().stream().map(S3ObjectSummary::getKey).collect(Collectors.toList());
				assertEquals(List.of("u1/u1-1/well1.las"), keys);

				// a grid item without its findFileID makes the queueing fail: reported as failed, not complete
				StartProcess.get(find + "copyToStore&param1=" + fileDirId + "&param2=u1-1&param3=COPY,ORIG&param4=" + URLEncoder.encode("[{\"FILENAME\":\"well1.las\"}]", StandardCharsets.UTF_8));
				String failed = electron.await(s -> s.startsWith("LASworx.JavaBridge.copyToStoreComplete("), 60);
				assertTrue(failed != null && failed.contains("COPY FAILED!"), String.valueOf(failed));

				// removing the root folder removes its cloud index, the sub-folder's entries included
				List<String> tree = List.of();
				// Waits until at least two file entries are listed, one from the root folder and
				// one from the deep sub-folder, so the removal below must clear both.
				for (int i = 0; i < 60 && tree.stream().filter(k -> k.matches(".*/tree/\\d+/f\\d+")).count() < 2; i++) {
					Thread.sleep(1000);
					tree = s3.listObjectsV2("lasworx-find", "u1/find/").getObjectSummaries().stream().map(S3ObjectSummary::getKey).filter(k -> k.contains("/tree/")).collect(Collectors.toList());
				}
				// The root folder's entry is a d<digits> key under tree/0, and its digits are the
				// id that removeRootFolder takes.
				String rootId = tree.stream().filter(k -> k.matches(".*/tree/0/d\\d+")).findFirst().map(k -> k.substring(k.lastIndexOf("/d") + 2)).orElse(null);
				assertNotNull(rootId, tree.toString());
				StartProcess.get(find + "removeRootFolder&param1=" + rootId);
				// S3 is checked only after the broadcastDeleteFolder callback with the same id has
				// arrived.
				assertNotNull(electron.await(s -> s.equals("LASworx.JavaBridge.broadcastDeleteFolder(\"" + rootId + "\")"), 30), service.log());
				assertEquals(List.of(), s3.listObjectsV2("lasworx-find", "u1/find/").getObjectSummaries().stream().map(S3ObjectSummary::getKey).filter(k -> k.contains("/tree/")).collect(Collectors.toList()));
			} finally {
				// This runs even when an assert fails, so the service process does not outlive the
				// test.
				StartProcess.get(find + "quit");
				service.stop();
			}
		} finally {
			// The servers and the client are shut down whatever the outcome.
			accounts.stop();
			s3proxy.destroy();
			s3.shutdown();
		}
	}
}
