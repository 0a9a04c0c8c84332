/* Stand-in for dcm4che2's org.dcm4che2.io.DicomInputHandler: called for each element header;
   returns false to stop parsing. */
package org.dcm4che2.io;

import java.io.IOException;

public interface DicomInputHandler {
    boolean readValue(DicomInputStream in) throws IOException;
}
