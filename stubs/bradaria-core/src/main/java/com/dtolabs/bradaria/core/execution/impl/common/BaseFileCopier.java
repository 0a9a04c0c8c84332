/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.execution.impl.common;

import com.dtolabs.bradaria.core.execution.ExecutionContext;
import com.dtolabs.bradaria.core.execution.service.FileCopierException;
import com.dtolabs.bradaria.core.execution.workflow.steps.FailureReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Base of file copiers: puts a stream or script into a local temp file. */
public class BaseFileCopier {

    private enum Reason implements FailureReason {
        IOFailure
    }

    /** The given file, else a new temp file holding the stream or the script. */
    protected File writeTempFile(ExecutionContext context, File original, InputStream input, String script)
            throws FileCopierException {
        if (original != null) {
            return original;
        }
        try {
            File temp = File.createTempFile("dispatch", ".tmp");
            temp.deleteOnExit();
            try (OutputStream out = new FileOutputStream(temp)) {
                if (input != null) {
                    input.transferTo(out);
                } else {
                    out.write(script.getBytes(StandardCharsets.UTF_8));
                }
            }
            return temp;
        } catch (IOException e) {
            throw new FileCopierException(e.getMessage(), Reason.IOFailure);
        }
    }
}
