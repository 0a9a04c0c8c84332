/*
 * Checks that DicomUtils.getDicoms searches subfolders and returns only the complete DICOM file.
 * It must pass over both a text file and a truncated copy of that same DICOM.
 */
package org.renrivex.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renrivex.TestDicom;
import org.renrivex.common.dicomUtils.DicomUtils;

class DicomUtilsTest {

	@Test
	void listsTheDicomFilesOfAFolderTree(@TempDir File dir) throws Exception {
		File sub = new File(dir, "study");
		sub.mkdir();
		File dicom = TestDicom.write(new File(sub, "image1"), "1.2.3", "80", new short[16], 4, 4);
		Files.write(new File(dir, "notes.txt").toPath(), "not a DICOM file\n".getBytes());
		// a DICOM file cut off before its pixel data
		Files.write(new File(dir, "cut.dcm").toPath(), Arrays.copyOf(Files.readAllBytes(dicom.toPath()), 200));

		assertEquals(Collections.singletonList(dicom), DicomUtils.getDicoms(dir));
	}
}
