/*
 * Turns the creation of an issue of one of the connector's AWS request types into a stored
 * provisioned-product or automation-execution record, or advances an existing record once it is
 * approved. accepts() screens issues by asking the connector utilities for an AWS accessor.
 * accept() runs acceptInternal through ConnectorUtils.runAndLog, and acceptInternal branches on
 * the accessor's feature. For each feature it looks the record up by issue key: with none it
 * creates one, and with an APPROVED one it moves it on to its launch/execute or scheduled status.
 * A new record's status depends on whether the payload holds a scheduledDate and, for products, on
 * whether the portfolio defines approver groups, in which case the issue's approvers field is
 * filled with those groups' users.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ComponentAccessorWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils.IssueAndRequestTypeAccessor;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioApprover;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationDocumentService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService.AutomationExecutionStatusJira;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService.ProvisionedProductStatus;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.ModifiedValue;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.util.DefaultIssueChangeHolder;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exported as the OnCreatedIssueHandler service; every field is final and injected, so the
 * instance keeps no per-issue state between calls.
 */
@Scanned
@Named
@ExportAsService(OnCreatedIssueHandler.class)
public class OnCreatedAwsIssueHandlerImpl implements OnCreatedIssueHandler {

    private final static Logger LOG = LoggerFactory.getLogger(OnCreatedAwsIssueHandlerImpl.class.getName());

    private final ProvisionedProductService provisionedProductService;
    private final ProductService productService;
    private final AutomationExecutionService automationExecutionService;
    private final AutomationDocumentService automationDocumentService;
    private final ConnectorUtilsWrapper connectorUtils;
    private final ComponentAccessorWrapper componentAccessor;

    @Inject
    public OnCreatedAwsIssueHandlerImpl(ProvisionedProductService provisionedProductService,
                                        ProductService productService,
                                        AutomationExecutionService automationExecutionService,
                                        AutomationDocumentService automationDocumentService,
                                        ConnectorUtilsWrapper connectorUtils,
                                        ComponentAccessorWrapper componentAccessor) {
        this.provisionedProductService = provisionedProductService;
        this.productService = productService;
        this.automationExecutionService = automationExecutionService;
        this.automationDocumentService = automationDocumentService;
        this.connectorUtils = connectorUtils;
        this.componentAccessor = componentAccessor;
    }

    /**
     * acceptInternal repeats this same accessor lookup and throws IllegalStateException when it is
     * null, so this check decides whether accept can get past that first step.
     */
    @Override
    public boolean accepts(Issue issue) {
        if (issue == null) {
            // Return straight away if the issue is null
            return false;
        }

        // Return true if the provided issue is for a valid feature
        return connectorUtils.getAwsIssueAndRequestTypeAccessor(issue) != null;
    }

    @Override
    public void accept(Issue issue) {
        // acceptInternal returns Void so it fits runAndLog's value-returning callback; the label
        // passed along is "onCreated " plus the issue's string form.
        ConnectorUtils.runAndLog("onCreated " + issue, () -> acceptInternal(issue));
    }

    /**
     * Always returns null. It throws IllegalStateException when the issue has no AWS accessor, or
     * when the accessor's feature is neither of the two switch cases (the switch falls through to
     * the final throw).
     */
    private Void acceptInternal(Issue issue) {
        ConnectorUtils.IssueAndRequestTypeAccessor accessor = connectorUtils.getAwsIssueAndRequestTypeAccessor(issue);

        if (accessor == null) {
            throw new IllegalStateException("Not an AWS issue: " + issue);
        }

        switch (accessor.getFeature()) {
            case SERVICE_CATALOG: {
                // The presence of a record for this issue key tells a first creation apart from
                // the issue entering the Created state again after approval.
                ProvisionedProduct item = this.provisionedProductService.getByIssueKey(issue.getKey());
                if (item == null) {
                    handleProvisionedProductCreation(accessor, issue);
                } else if (ProvisionedProductStatus.APPROVED.toString().equals(item.getStatus())) {
                    handleProvisionedProductApproval(item, issue.getKey());
                } else {
                    // exists but is not approved
                    LOG.warn("Unexpected 'Created' state transition detected for \"{}\" and for provisioned product \"{}\" ({}) with status \"{}\"",
                            issue.getKey(), item.getAwsProvisionedProductId(), item.getAwsName(), item.getStatus());
                }
                // Returning here keeps this case from falling through to the unsupported-feature
                // throw at the end of the method.
                return null;
            }

            case SSM_AUTOMATION: {
                AutomationExecution item = automationExecutionService.getByIssueKey(issue.getKey());
                if (item == null) {
                    handleSsmAutomationExecutionCreation(accessor, issue);
                } else if (AutomationExecutionStatusJira.APPROVED.toString().equals(item.getJiraStatus())) {
                    handleSsmAutomationExecutionApproval(item, issue.getKey());
                } else {
                    // exists but is not approved
                    LOG.warn("Unexpected 'Created' state transition detected for \"{}\" ({}) with status \"{}\"",
                            issue.getKey(), item.getAutomationDocument().getName(), item.getJiraStatus());
                }
                return null;
            }
        }

        // Reached only for a feature that matches neither switch case.
        throw new IllegalStateException("Unsupported AWS issue: " + issue + " (" + accessor.getFeature() + " / " + accessor + ")");
    }

    private ProvisionedProduct handleProvisionedProductCreation(IssueAndRequestTypeAccessor accessor, Issue issue) {
        // Keys read from the payload are "scheduledDate" (optional, an ISO date-time String) and
        // "id" (the product id as an Integer).
        Map<String, Object> payload = accessor.getIssuePayload(issue);
        ProvisionedProductStatus provisionedProductStatus = null;

        Date scheduledDate = null;
        // Instant.from needs an offset or zone in the parsed text, so a date-time string without
        // one makes it throw; a non-String value fails the cast with ClassCastException.
        if (payload.containsKey("scheduledDate")) {
            scheduledDate = Date.from(Instant.from(DateTimeFormatter.ISO_DATE_TIME.parse(
                    (String) payload.get("scheduledDate"))));
        }

        // Get issue portfolio product
        int productId = (int) payload.get("id");
        // The "id" entry must be an Integer for the (int) cast; a missing entry is null and throws
        // NullPointerException on unboxing.
        Product product = productService.get(productId);

        // Prepare list of permitted approvers (if defined)
        PortfolioApprover[] approvers = product.getPortfolio().getPortfolioApprover();

        // Approval required?
        if (approvers != null && approvers.length > 0) {
            // update property
            GroupManager groupManager = componentAccessor.getGroupManager();
            // Flattens the users of every approver group into one list; the identity ArrayList is
            // mutated by the accumulator, which works for this sequential stream. Example: groups
            // of 2 and 3 users give a list of 5, and a user in both groups appears twice because
            // nothing removes duplicates.
            Collection<ApplicationUser> users = Arrays.stream(approvers)
                    .map(approverGroup -> {
                        String groupId = approverGroup.getGroupId();
                        return groupManager.getUsersInGroup(groupId);
                    })
                    .reduce(new ArrayList<>(), (acc, groupUsers) -> {
                        acc.addAll(groupUsers);
                        return acc;
                    });

            CustomField approversField = accessor.approversField();
            // Writes the user list straight into the issue's approvers custom field, with the
            // field's current value from the issue as the old value of the ModifiedValue and a
            // fresh change holder.
            approversField.updateValue(
                    null, issue,
                    new ModifiedValue((Collection<ApplicationUser>)issue.getCustomFieldValue(approversField), users),
                    new DefaultIssueChangeHolder());
            LOG.info("Issue \"{}\" is waiting for approval from users in groups: {}",
                    issue.getKey(), Arrays.stream(approvers).map(PortfolioApprover::getGroupId).collect(Collectors.joining(", ")));
            // Approval outranks scheduling here; the scheduled date is still stored at creation so
            // handleProvisionedProductApproval can pick SCHEDULED later.
            provisionedProductStatus = ProvisionedProductStatus.WAITING_FOR_APPROVAL;
        } else if (scheduledDate != null) {
            // no approval required and provision scheduled
            provisionedProductStatus = ProvisionedProductStatus.SCHEDULED;
        } else {
            // no approval required and provision NOT scheduled
            provisionedProductStatus = ProvisionedProductStatus.LAUNCH;
        }

        // Persist the request with its initial status
        ProvisionedProduct item = this.provisionedProductService.create(product, issue.getKey(),
                provisionedProductStatus, scheduledDate != null ? new Timestamp(scheduledDate.getTime()) : null);

        LOG.info("::: Successfully registered new provision product request for issue \"{}\" with status \"{}\"",
                issue.getKey(), provisionedProductStatus);

        return item;
    }

    /**
     * Chooses LAUNCH when no scheduled date was stored at creation and SCHEDULED otherwise; the
     * stored date itself is left unchanged.
     */
    private void handleProvisionedProductApproval(ProvisionedProduct item, String issueKey) {
        ProvisionedProductStatus newStatus = item.getScheduledDate() == null ? ProvisionedProductStatus.LAUNCH : ProvisionedProductStatus.SCHEDULED;
        LOG.debug("Handling approval for {} ({}): jira status changing to {}", issueKey, item.getAwsProvisionedProductId(), newStatus);
        this.provisionedProductService.update(item, newStatus);
    }

    /**
     * Parses scheduledDate the same way as product creation but has no approver step, so the
     * initial status is SCHEDULED or EXECUTE straight away.
     */
    private AutomationExecution handleSsmAutomationExecutionCreation(IssueAndRequestTypeAccessor accessor, Issue issue) {
        Map<String, Object> payload = accessor.getIssuePayload(issue);
        AutomationExecutionStatusJira executionStatus = null;

        Date scheduledDate = null;
        if (payload.containsKey("scheduledDate")) {
            scheduledDate = Date.from(Instant.from(DateTimeFormatter.ISO_DATE_TIME.parse(
                    (String) payload.get("scheduledDate"))));
        }

        // Get issue document
        int prototypeId = (int) payload.get("documentJiraId");
        // "documentJiraId" must be an Integer in the payload, under the same unboxing rules as the
        // product id.
        AutomationDocument prototype = automationDocumentService.get(prototypeId);

        // Example: a payload with scheduledDate stores SCHEDULED plus that time as a Timestamp;
        // without it, EXECUTE and a null timestamp.
        if (scheduledDate != null) {
            // schedule
            executionStatus = AutomationExecutionStatusJira.SCHEDULED;
        } else {
            // execute now
            executionStatus = AutomationExecutionStatusJira.EXECUTE;
        }

        // Persist the request with its initial status
        AutomationExecution item = automationExecutionService.create(prototype, issue.getKey(),
                executionStatus, scheduledDate != null ? new Timestamp(scheduledDate.getTime()) : null);

        LOG.info("::: Successfully registered new automation execution request for issue \"{}\" with status \"{}\"",
                issue.getKey(), executionStatus);

        return item;
    }

    /**
     * Mirrors product approval: EXECUTE when no scheduled date is stored, SCHEDULED otherwise.
     */
    private void handleSsmAutomationExecutionApproval(AutomationExecution item, String issueKey) {
        AutomationExecutionStatusJira newStatus = item.getScheduledDate() == null ? AutomationExecutionStatusJira.EXECUTE : AutomationExecutionStatusJira.SCHEDULED;
        LOG.debug("Handling approval for {} ({}): jira status changing to {}", issueKey, item.getAutomationDocument().getName(), newStatus);
        automationExecutionService.update(item, newStatus);
    }
}
