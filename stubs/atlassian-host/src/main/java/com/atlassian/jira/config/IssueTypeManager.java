// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.config;

import java.util.*;
import com.atlassian.jira.issue.issuetype.IssueType;

public interface IssueTypeManager {
    Collection<IssueType> getIssueTypes();
    IssueType createIssueType(String name, String description, Long avatarId);
}
