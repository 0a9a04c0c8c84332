// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.servicedesk.api.portal;

import java.util.*;

public interface Portal {
    int getId();
    long getProjectId();
}
