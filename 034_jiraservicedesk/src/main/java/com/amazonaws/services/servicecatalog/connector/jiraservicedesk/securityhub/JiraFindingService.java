/*
 * Lists the findings stored as issues in one Jira project that belong to a given AWS region.
 * getItemsInRegion loads every issue ID of the project and fetches each issue as the Jira admin
 * user. It keeps only those whose region custom field ends in the requested code, and wraps them
 * through FindingHelper. Callers release each wrapper with close.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.ResourceInitializerService;
import com.atlassian.jira.bc.issue.IssueService;
import com.atlassian.jira.issue.CustomFieldManager;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.customfields.option.Option;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.ofbiz.core.entity.GenericEntityException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class JiraFindingService {

    private static final Logger LOG = LoggerFactory.getLogger(JiraFindingService.class);
    private final IssueManager issueManager;
    private final ConnectorUtilsWrapper connectorUtils;
    private final FindingHelper jiraFindingFactory;
    private final CustomFieldManager customFieldManager;
    private final IssueService issueService;

    @Inject
    public JiraFindingService(@ComponentImport IssueManager issueManager,
                              ConnectorUtilsWrapper connectorUtils,
                              FindingHelper jiraFindingFactory,
                              @ComponentImport CustomFieldManager customFieldManager,
                              @ComponentImport IssueService issueService) {
        this.issueManager = issueManager;
        this.issueService = issueService;
        this.connectorUtils = connectorUtils;
        this.jiraFindingFactory = jiraFindingFactory;
        this.customFieldManager = customFieldManager;
    }

    /**
     * Filtering happens in memory after every issue of the project is loaded, so cost grows with
     * project size; issues without a region value are dropped. A missing region field throws
     * IllegalStateException before any issue is read.
     */
    public List<JiraFinding> getItemsInRegion(String region, Project queue) {
        CustomField regionField = getField(ResourceInitializerService.AWS_FINDING_REGION_FIELD.getName());
        return getIssueIdsForProject(queue)
                .stream()
                .map(this::getIssue)
                .filter(issue -> findRegion(issue, regionField).map(region::equals).orElse(false))
                .map(jiraFindingFactory::createJiraFindingWrapper)
                .collect(Collectors.toList());
    }

    /**
     * Matches on display name and keeps the first hit, so of two custom fields with the same name
     * only one is ever used.
     */
    private CustomField getField(String fieldName) {
        return customFieldManager.getCustomFieldObjects().stream()
                .filter(customField -> customField.getFieldName().equals(fieldName))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException(String.format("Custom field \"%s\" not found", fieldName)));
    }

    /**
     * A lookup that finds no issue throws NullPointerException carrying the ID, which aborts the
     * whole listing.
     */
    private MutableIssue getIssue(Long issueId) {
        ApplicationUser jiraAdminUser = connectorUtils.getJiraAdminUser();
        return Objects.requireNonNull(issueService.getIssue(jiraAdminUser, issueId).getIssue(),
                        "Issue Service could not find issue with ID: "+ issueId);
    }

    private Optional<String> findRegion(Issue issue, CustomField regionField) {
        Objects.requireNonNull(issue, "issue");
        Objects.requireNonNull(regionField, "regionField");
        // The pattern is greedy, so it strips up to the last separator: "Label / sub / us-east-1"
        // becomes "us-east-1", and a value without " / " is returned unchanged.
        Option regionCustomFieldValue = (Option)issue.getCustomFieldValue(regionField);
        // Strip everything up to the " / " separator, leaving only the region code
        return Optional.ofNullable(regionCustomFieldValue != null ?
                regionCustomFieldValue.getValue().replaceAll(".* / ", "") : null);
    }

    private Collection<Long> getIssueIdsForProject(Project queue) {
        try {
            Collection<Long> ids = issueManager.getIssueIdsForProject(queue.getId());
            LOG.trace("Issues for project {}: {} issues", queue.getId(), ids.size());
            return ids;
        } catch (GenericEntityException e) {
            // The checked GenericEntityException is wrapped unchecked with the project ID, so
            // callers need not declare it.
            throw new RuntimeException("Failed to get Issue IDs for Project: " + queue.getId(), e);
        }
    }

    public void close(JiraFinding jiraFinding) {
        jiraFinding.close();
    }
}
