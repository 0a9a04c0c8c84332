// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.event.issue;

import java.util.*;
import com.atlassian.jira.issue.Issue;

public class IssueEvent {
    private final Issue issue;
    private final Long eventTypeId;
    public IssueEvent(Issue issue, Long eventTypeId) { this.issue = issue; this.eventTypeId = eventTypeId; }
    public Issue getIssue() { return issue; }
    public Long getEventTypeId() { return eventTypeId; }
}
