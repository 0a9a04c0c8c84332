// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.jql.builder;

import java.util.*;
import com.atlassian.query.Query;

public class JqlQueryBuilder {
    private final List<Long> fields = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private JqlQueryBuilder() { }
    public static JqlQueryBuilder newBuilder() { return new JqlQueryBuilder(); }
    /** Clauses built here are joined by AND. */
    public JqlClauseBuilder where() {
        return new JqlClauseBuilder() {
            public ConditionBuilder customField(Long id) {
                return value -> { fields.add(id); values.add(value); return this; };
            }
            public JqlQueryBuilder endWhere() { return JqlQueryBuilder.this; }
            public Query buildQuery() { return JqlQueryBuilder.this.buildQuery(); }
        };
    }
    public Query buildQuery() { return new Query(new ArrayList<>(fields), new ArrayList<>(values)); }
}
