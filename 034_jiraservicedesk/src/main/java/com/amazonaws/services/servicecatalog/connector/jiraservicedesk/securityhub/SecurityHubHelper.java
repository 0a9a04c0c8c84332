/*
 * Finds the Jira issues linked to a Security Hub finding id. It looks up the finding-id custom
 * field by its configured name and builds a JQL equality query on that field's numeric id. The
 * query runs as the Jira admin user through the version bridge, with no paging limit.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.compatibility.JiraVersionBridge;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.ResourceInitializerService;
import com.atlassian.jira.issue.CustomFieldManager;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.jql.builder.JqlQueryBuilder;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.web.bean.PagerFilter;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.query.Query;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class SecurityHubHelper {

    private static final Logger LOG = LoggerFactory.getLogger(SecurityHubHelper.class.getName());

    private final ConnectorUtilsWrapper connectorUtils;
    private final CustomFieldManager customFieldManager;

    @Inject
    public SecurityHubHelper(ConnectorUtilsWrapper connectorUtils,
                             @ComponentImport final CustomFieldManager customFieldManager) {
        this.connectorUtils = connectorUtils;
        this.customFieldManager = customFieldManager;
    }

    /**
     * Returns every issue whose finding-id field equals id. If the field is not defined, the
     * result is an empty immutable list. When several custom fields share the name, only the first
     * one returned by the manager is searched.
     */
    public List<Issue> findIssuesListForFindingId(String id) {
        // Find custom field AWS_FINDING_ID_FIELD
        Optional<CustomField> findingIdField = customFieldManager
                .getCustomFieldObjectsByName(ResourceInitializerService.AWS_FINDING_ID_FIELD.getName())
                .stream()
                .findFirst();
        if (!findingIdField.isPresent()) {
            // The custom field does not exist yet, so no issue can carry it
            return ImmutableList.of();
        }

        // The field is referenced by its numeric id. For example, field id 10200 and finding id
        // "abc" give a query matching issues whose field 10200 equals "abc".
        Query query = JqlQueryBuilder.newBuilder()
                .where()
                .customField(findingIdField.get().getIdAsLong())
                .eq(id)
                .buildQuery();
        // The admin user comes from ConnectorUtilsWrapper. The unlimited pager filter returns all
        // matches in one list instead of a single page.
        ApplicationUser jiraAdminUser = connectorUtils.getJiraAdminUser();
        return JiraVersionBridge.searchIssues(jiraAdminUser, query, PagerFilter.getUnlimitedFilter());
    }
}
