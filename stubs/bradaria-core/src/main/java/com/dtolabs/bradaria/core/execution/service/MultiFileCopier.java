/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.execution.service;

import com.dtolabs.bradaria.core.common.INodeEntry;
import com.dtolabs.bradaria.core.execution.ExecutionContext;

import java.io.File;
import java.io.InputStream;

/** A FileCopier service provider: puts a stream, file or script on a node; returns where it went. */
public interface MultiFileCopier {
    String copyFileStream(ExecutionContext context, InputStream input, INodeEntry node, String destination)
            throws FileCopierException;

    String copyFile(ExecutionContext context, File file, INodeEntry node, String destination)
            throws FileCopierException;

    String copyScriptContent(ExecutionContext context, String script, INodeEntry node, String destination)
            throws FileCopierException;
}
