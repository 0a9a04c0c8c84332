// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.screen.issuetype;

import java.util.*;

public interface IssueTypeScreenScheme {
    String getName();
    void addEntity(IssueTypeScreenSchemeEntity entity);
    IssueTypeScreenSchemeEntity getEntity(String issueTypeId);
    void removeEntity(String issueTypeId);
    Collection<IssueTypeScreenSchemeEntity> getEntities();
}
