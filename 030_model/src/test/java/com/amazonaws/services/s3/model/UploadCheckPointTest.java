/*
 * Checks that an UploadCheckPoint survives dump and load through a file in a JUnit temp directory,
 * and that recording parts keeps it valid. It also checks that isValid is false for a missing
 * file, a changed file, or a stat refreshed after the dump.
 */
package com.amazonaws.services.s3.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UploadCheckPointTest {

    @TempDir
    Path dir;

    /**
     * Builds a checkpoint with empty part lists and the current stat of the upload file. The part
     * size is 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private UploadCheckPoint checkPoint(File upload) {
        UploadCheckPoint cp = new UploadCheckPoint();
        cp.uploadFile = upload.getPath();
        cp.key = "logs/a.bin";
        cp.uploadId = "u-1";
        cp.uploadedPartNums = new ArrayList<>();
        cp.partETags = new ArrayList<>();
        cp.uploadFileStat = UploadCheckPoint.FileStat.getFileStat(upload.getPath());
        cp.originPartSize = 5L * 1024 * 1024;
        return cp;
    }

    @Test
    void dumpLoadAndResume() throws Exception {
        File upload = Files.write(dir.resolve("a.bin"), new byte[] {1, 2, 3}).toFile();
        String cpFile = dir.resolve("a.ucp").toString();
        UploadCheckPoint cp = checkPoint(upload);
        // update appends in call order, so part 1's ETag is at index 0, and after the second
        // update part 2 is at index 1.
        cp.update(1, "etag-1");
        cp.dump(cpFile);

        UploadCheckPoint loaded = new UploadCheckPoint();
        loaded.load(cpFile);
        assertTrue(loaded.isValid(upload.getPath()));
        assertEquals("u-1", loaded.uploadId);
        assertEquals("etag-1", loaded.partETags.get(0).getETag());

        // recorded parts do not touch validity
        loaded.update(2, "etag-2");
        assertTrue(loaded.isValid(upload.getPath()));
        assertEquals(2, loaded.partETags.get(1).getPartNumber());
    }

    @Test
    void invalidWhenFileOrFieldsChanged() throws Exception {
        File upload = Files.write(dir.resolve("b.bin"), new byte[] {1, 2, 3}).toFile();
        UploadCheckPoint cp = checkPoint(upload);
        cp.dump(dir.resolve("b.ucp").toString());

        assertFalse(cp.isValid(dir.resolve("missing.bin").toString()));
        Files.write(upload.toPath(), new byte[] {1, 2, 3, 4});
        assertFalse(cp.isValid(upload.getPath()), "size changed since the dump");

        // Refreshing the stat to match the grown file is not enough: the test expects the
        // checkpoint to stay invalid once its fields differ from what was dumped.
        cp.uploadFileStat = UploadCheckPoint.FileStat.getFileStat(upload.getPath());
        assertFalse(cp.isValid(upload.getPath()), "fields changed after the dump");
    }
}
