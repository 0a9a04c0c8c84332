// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.query;

import java.util.*;

public class Query {
    private final List<Long> customFieldIds;
    private final List<String> values;
    public Query(List<Long> customFieldIds, List<String> values) { this.customFieldIds = customFieldIds; this.values = values; }
    /** The custom field ids and values of the "field = value" clauses, joined by AND. */
    public List<Long> getCustomFieldIds() { return customFieldIds; }
    public List<String> getValues() { return values; }
}
