// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.servicedesk.api.util.paging;

import java.util.*;

public interface PagedResponse<T> {
    List<T> getResults();
    boolean hasNextPage();
}
