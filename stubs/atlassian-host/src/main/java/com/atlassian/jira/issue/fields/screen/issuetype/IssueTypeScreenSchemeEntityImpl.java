// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.screen.issuetype;

import java.util.*;
import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.issue.fields.screen.FieldScreenScheme;
import com.atlassian.jira.issue.fields.screen.FieldScreenSchemeManager;

public class IssueTypeScreenSchemeEntityImpl implements IssueTypeScreenSchemeEntity {
    private String issueTypeId;
    private FieldScreenScheme fieldScreenScheme;
    public IssueTypeScreenSchemeEntityImpl(IssueTypeScreenSchemeManager itssm, FieldScreenSchemeManager fssm, ConstantsManager cm) { }
    public String getIssueTypeId() { return issueTypeId; }
    public void setIssueTypeId(String id) { this.issueTypeId = id; }
    public FieldScreenScheme getFieldScreenScheme() { return fieldScreenScheme; }
    public void setFieldScreenScheme(FieldScreenScheme scheme) { this.fieldScreenScheme = scheme; }
}
