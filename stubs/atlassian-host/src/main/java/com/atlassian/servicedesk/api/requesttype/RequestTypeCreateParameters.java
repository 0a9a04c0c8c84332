// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.servicedesk.api.requesttype;

import java.util.*;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.servicedesk.api.ServiceDesk;

public interface RequestTypeCreateParameters {
    ServiceDesk serviceDesk();
    IssueType issueType();
    String name();
    String description();
    long iconId();
    interface Builder {
        Builder serviceDesk(ServiceDesk serviceDesk);
        Builder issueType(IssueType issueType);
        Builder name(String name);
        Builder description(String description);
        Builder iconId(long iconId);
        RequestTypeCreateParameters build();
    }
}
