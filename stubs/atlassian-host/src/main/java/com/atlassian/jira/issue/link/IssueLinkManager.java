// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.link;

import java.util.*;
import com.atlassian.jira.exception.CreateException;
import com.atlassian.jira.user.ApplicationUser;

public interface IssueLinkManager {
    void createIssueLink(Long sourceId, Long destinationId, Long linkTypeId, Long sequence, ApplicationUser user) throws CreateException;
}
