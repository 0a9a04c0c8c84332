// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow;

import java.util.*;
import com.atlassian.jira.user.ApplicationUser;

public class WorkflowFunctionUtils {
    public static final String ORIGINAL_USER_KEY = "originaluser";
    /** The user that started the transition: put in the transient variables by the host. */
    public static ApplicationUser getCallerUserFromArgs(Map transientVars, Map args) {
        return (ApplicationUser) transientVars.get(ORIGINAL_USER_KEY);
    }
}
