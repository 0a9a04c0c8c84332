/* Stand-in for dcm4che2's org.dcm4che2.io.StopTagInputHandler: stops parsing at the first
   top-level element whose tag is at or past stopTag. */
package org.dcm4che2.io;

import java.io.IOException;

public class StopTagInputHandler implements DicomInputHandler {
    private final long stopTag;

    public StopTagInputHandler(int stopTag) {
        this.stopTag = stopTag & 0xFFFFFFFFL;
    }

    public boolean readValue(DicomInputStream in) throws IOException {
        if (in.level() == 0 && (in.tag() & 0xFFFFFFFFL) >= stopTag)
            return false;
        return in.readValue(in);
    }
}
