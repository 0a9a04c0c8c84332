// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.sal.api.user;

import java.util.*;

public interface UserManager {
    String getRemoteUsername(javax.servlet.http.HttpServletRequest request);
    boolean isSystemAdmin(String username);
}
