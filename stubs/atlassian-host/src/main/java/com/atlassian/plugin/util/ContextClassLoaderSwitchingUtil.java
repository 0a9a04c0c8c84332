// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin.util;

import java.util.*;

public class ContextClassLoaderSwitchingUtil {
    public static <T> T runInContext(ClassLoader loader, java.util.concurrent.Callable<T> callable) throws Exception {
        Thread t = Thread.currentThread();
        ClassLoader old = t.getContextClassLoader();
        t.setContextClassLoader(loader);
        try { return callable.call(); } finally { t.setContextClassLoader(old); }
    }
}
