// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.search;

import java.util.*;
import com.atlassian.jira.issue.Issue;

public interface SearchResults {
    List<Issue> getResults();
}
