/*
 * Drives CloudHandler end to end against two back ends: an in-process S3Proxy over a jclouds
 * transient (in-memory) blob store, and the "file" provider under a temporary directory. Both
 * tests connect and create "bucket1/node1", then run the shared objectJob sequence. That sequence
 * depends on order: objects are written before they are audited, read, listed and deleted. close
 * comes last, so the final call can check for NotConnected.
 */
package com.syrerio.dsm.cloud.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CloudHandlerTest {

    @TempDir
    Path dir;

    private static int ok() {
        return ReturnCode.Success.getValue();
    }

    /** Write, audit, list, read, upload and delete through a connected handler. */
    private static void objectJob(CloudHandler handler, Path dir) throws Exception {
        byte[] data = "backup chunk".getBytes(StandardCharsets.US_ASCII);
        // The ETag returned here is what auditObject compares against. A different tag and a key
        // that does not exist both give ObjectMissingOrDamaged.
        UploadResult written = handler.writeBuffer("bucket1/node1", "obj1", ByteBuffer.wrap(data));
        assertEquals(ok(), written.getReturnCode(), written.toString());
        assertEquals(ok(), handler.auditObject("bucket1/node1", "obj1", written.getETag()).getReturnCode().getValue());
        assertEquals(ReturnCode.ObjectMissingOrDamaged, handler.auditObject("bucket1/node1", "obj1", "other").getReturnCode());
        assertEquals(ReturnCode.ObjectMissingOrDamaged, handler.auditObject("bucket1/node1", "nothing", null).getReturnCode());

        ByteBuffer read = ByteBuffer.allocate(64);
        // This reads bytes 7 to 11 of "backup chunk", which is "chunk". Since the buffer is
        // decoded as handed back, readObject must leave its position at the first byte read and
        // its limit after the fifth.
        assertEquals(ok(), handler.readObject("bucket1/node1", "obj1", read, 7, 5));
        assertEquals("chunk", StandardCharsets.US_ASCII.decode(read).toString());

        // only the first 6 bytes of the file are sent
        Path file = dir.resolve("f.bin");
        Files.write(file, "header-and-more".getBytes(StandardCharsets.US_ASCII));
        assertEquals(ok(), handler.uploadFile("bucket1/node1", "obj2", file.toString(), 6).getReturnCode());
        // The trailing "0" is the Success code value appended after the sorted names. Once every
        // object is deleted, it is the only element left.
        assertArrayEquals(new String[]{"obj1", "obj2", "0"}, handler.sortedListOfObjects("bucket1/node1", null));
        // clear resets position and limit, so the second read fills the buffer from its start.
        read.clear();
        assertEquals(ok(), handler.readObject("bucket1/node1", "obj2", read, 0, 6));
        assertEquals("header", StandardCharsets.US_ASCII.decode(read).toString());

        assertEquals(ok(), handler.deleteObject("bucket1/node1", new String[]{"obj1", "obj2"}));
        assertArrayEquals(new String[]{"0"}, handler.sortedListOfObjects("bucket1/node1", null));
        assertEquals(ok(), handler.close());
        // After close, a call reports NotConnected instead of reaching the store.
        assertEquals(ReturnCode.NotConnected.getValue(), handler.deleteObject("bucket1/node1", "obj1"));
    }

    @Test
    void s3ObjectJobAgainstLocalS3() throws Exception {
        System.setProperty("CloudRetryAfterFailure", "0");
        BlobStoreContext store = ContextBuilder.newBuilder("transient").credentials("id", "pw").build(BlobStoreContext.class);
        // Port 0 lets the system pick a free port, which getPort reads back once the proxy has
        // started. Requests signed as AWS V2 or V4 with the access/secret pair are accepted.
        S3Proxy proxy = S3Proxy.builder().blobStore(store.getBlobStore()).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "access", "secret").build();
        proxy.start();
        // The loop waits until the proxy's lifecycle reports STARTED, because its port is used
        // right after.
        while (!AbstractLifeCycle.STARTED.equals(proxy.getState())) {
            Thread.sleep(10);
        }
        try {
            String url = "http://127.0.0.1:" + proxy.getPort();
            CloudHandler handler = new CloudHandler();
            // Before the bucket exists, a test-only check (action 0) reports the name as free. A
            // wrong secret gives the store's 403, mapped to HTTP_Forbidden.
            assertEquals(ReturnCode.BucketNameAvailable.getValue(),
                    handler.verifyCredentials("s3", url, "access", "secret", "bucket1", 0));
            assertEquals(ReturnCode.HTTP_Forbidden.getValue(),
                    handler.verifyCredentials("s3", url, "access", "wrong", "bucket1", 0));
            // A URL containing a space is rejected with CloudInvalidUrl.
            assertEquals(ReturnCode.CloudInvalidUrl.getValue(), handler.connect("s3", "http://bad host", "access", "secret"));
            assertEquals(ok(), handler.connect("s3", url, "access", "secret"));
            // creates the bucket and checks list, audit, delete, write and read on it
            assertEquals(ok(), handler.createContainer("bucket1/node1"));
            // a check while connected must leave the connected provider in use
            assertEquals(ok(), handler.verifyCredentials("s3", url, "access", "secret", "bucket1", 0));
            objectJob(handler, dir);
            long[] stats = handler.getCloudStats();
            assertNotNull(stats);
        } finally {
            // Stopping the proxy and closing the jclouds context in finally releases the port and
            // the in-memory store even when an assertion throws.
            proxy.stop();
            store.close();
        }
    }

    @Test
    void fileObjectJob() throws Exception {
        CloudHandler handler = new CloudHandler();
        Path base = Files.createDirectories(dir.resolve("store"));
        // For the "file" provider the endpoint is a directory path. Everything after connect runs
        // the same as on S3.
        assertEquals(ok(), handler.connect("file", base.toString(), "id", "pw"));
        assertEquals(ok(), handler.createContainer("bucket1/node1"));
        objectJob(handler, dir);
    }
}
