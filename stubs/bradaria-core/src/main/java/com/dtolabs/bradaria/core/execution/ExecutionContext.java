/*
 * Stand-in for the plug-in API of the Bradaria automation server (the host that loads 036_ssmexecutor), which
 * is not served: only the members the plug-in calls.
 */
package com.dtolabs.bradaria.core.execution;

import com.dtolabs.bradaria.core.common.IFramework;
import com.dtolabs.bradaria.core.storage.StorageTree;

import java.util.Map;

/** What the host hands a plug-in for one execution. */
public interface ExecutionContext {
    StorageTree getStorageTree();

    IFramework getIFramework();

    IFramework getFramework();

    String getFrameworkProject();

    ExecutionLogger getExecutionLogger();

    /** Context data by group, e.g. get("job").get("id"). */
    Map<String, Map<String, String>> getDataContext();
}
