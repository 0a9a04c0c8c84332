/*
 * Validates a Jira issue being created as an OpsItem. It requires a non-empty description and a
 * region that the project's AWS account syncs. Validation is skipped while the current thread is
 * creating issues from an AWS sync. A failure during an update sync is logged and swallowed. Any
 * other failure is rethrown, so a manual change is rejected. The allowed regions come from the
 * account's sync entries, and the region error is attached to the region custom field when that
 * field exists.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.workflow;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.IssueUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.CustomFieldFactory;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.ResourceInitializerService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.opscenter.OpsItemHelper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.opscenter.OpsItemSyncService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.customfields.option.Option;
import com.atlassian.jira.issue.fields.CustomField;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.InvalidInputException;
import com.opensymphony.workflow.Validator;
import com.opensymphony.workflow.WorkflowException;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpsItemCreationValidator implements Validator {
    private static final Logger LOG = LoggerFactory.getLogger(OpsItemCreationValidator.class);

    private final IssueUtils issueUtils;
    private final OpsItemHelper opsItemHelper;
    private final CustomFieldFactory customFieldFactory;

    @Inject
    public OpsItemCreationValidator(IssueUtils issueUtils,
                                    OpsItemHelper opsItemHelper,
                                    CustomFieldFactory customFieldFactory) {
        this.issueUtils = issueUtils;
        this.opsItemHelper = opsItemHelper;
        this.customFieldFactory = customFieldFactory;
    }

    /**
     * Renders a value for log messages as its text plus its runtime class, "<null>" for null, or
     * the exception text if the supplier itself throws, so logging never fails.
     */
    private String detailString(Supplier<Object> x) {
        try {
            Object o = x.get();
            if (o == null) {
                return "<null>";
            }
            return "" + o + " (" + o.getClass().getName() + ")";
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    public void validate(Map transientVars, Map args, PropertySet ps) throws InvalidInputException, WorkflowException {
        LOG.trace("Validating {} / {} / {}", transientVars, args, ps);
        // Declared outside the try so the catch block can name the issue, which is still null if
        // the cast failed.
        Issue issue = null;
        try {
            issue = (Issue) transientVars.get("issue");

            // The sync status is per thread. "CREATE" means this issue comes from AWS data and is
            // not checked; "UPDATE" changes only how failures are handled below.
            if ("CREATE".equals(OpsItemSyncService.getThreadSyncStatus())) {
                LOG.trace("Validation suppressed for issue '{}' creation sync", issue);
                return;
            }

            // The account is resolved before the description is checked, so a project without a
            // matching account fails here first.
            Account acct = opsItemHelper.getAccountForOpsItemProjectOnCreation(issue.getProjectObject());
            if (Strings.isNullOrEmpty(issue.getDescription())) {
                throw new InvalidInputException("description", "Description must not be empty");
            }
            checkRegion(issue, acct);
        } catch (Exception e) {
            // Only an update sync tolerates failures, because the data came from AWS. Any other
            // path rethrows. Java's precise rethrow lets e escape only as the declared checked
            // types or as an unchecked exception.
            if (!"UPDATE".equals(OpsItemSyncService.getThreadSyncStatus())) {
                LOG.warn("Validation failed for issue '" + issue + "' manual change (rethrowing): " + e, e);
                throw e;
            } else {
                LOG.warn("Validation failed for issue '" + issue + "' update sync (ignoring error, but the data supplied by AWS doesn't pass the Jira validation rules for OpsItems): " + e, e);
            }
        }
    }

    private void checkRegion(Issue issue, Account acct) throws InvalidInputException {
        // A set, so an account syncing the same region more than once counts it once.
        Set<String> regions = Arrays.stream(acct.getAccountSync()).map(s -> s.getRegion()).collect(Collectors.toSet());
        Object region = issueUtils.getCustomFieldValue(issue, ResourceInitializerService.AWS_OPS_ITEM_REGION_FIELD);
        if (region instanceof Option) {
            // Keeps only the text after the last " / ". For example, "A / B / us-west-2" becomes
            // "us-west-2", which is then compared with the account's region names.
            String r = ((Option) region).getValue().replaceAll(".* / ", "");
            if (regions.contains(r)) {
                return;
            }
        } else if (region != null) {
            // A non-null value that is not an Option never matches, and because it is not null the
            // single-region shortcut below does not apply, so it ends in a region error.
            LOG.warn("Unexpected region object (treating as unset): " + detailString(() -> region));
        }
        // An unset region passes only when the account has exactly one region. With zero or
        // several regions, a missing region is an error.
        if (regions.size() == 1 && region == null) {
            return;
        }
        String regionError;
        // Zero regions means the account has no sync entries. Every issue in that project then
        // fails, whatever region is chosen.
        if (regions.size() == 0) {
            LOG.warn("Unexpected misconfiguration, creating issue " + issue + " in project " + issue.getProjectObject() + ", discovered account " + acct + " with no regions");
            regionError = "Selected project does not support any AWS regions. Please contact your administrator.";
        } else if (regions.size() == 1) {
            regionError = "Selected region not supported for this project. The only supported region is '" + Iterables.getOnlyElement(regions) + "'. Select that region or leave unset to have it automatically selected.";
        } else {
            regionError = "Selected region not supported for this project. Available regions are: " + String.join(", ", regions);
        }
        CustomField f = customFieldFactory.getRequired(ResourceInitializerService.AWS_OPS_ITEM_REGION_FIELD);
        // The error is keyed to the region field's id so Jira shows it next to that field. The
        // literal "region" is used only when the factory returns null.
        throw new InvalidInputException(f == null ? "region" : f.getId(), regionError);
    }
}
