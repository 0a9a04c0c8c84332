// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.jql.builder;

import java.util.*;
import com.atlassian.query.Query;

public interface JqlClauseBuilder {
    ConditionBuilder customField(Long customFieldId);
    JqlQueryBuilder endWhere();
    Query buildQuery();
}
