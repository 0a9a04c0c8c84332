// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.servicedesk.api.requesttype;

import java.util.*;

public interface RequestTypeQuery {
    interface Builder {
        Builder requestType(int requestTypeId);
        Builder issue(long issueId);
        Builder serviceDesk(int serviceDeskId);
        RequestTypeQuery build();
    }
}
