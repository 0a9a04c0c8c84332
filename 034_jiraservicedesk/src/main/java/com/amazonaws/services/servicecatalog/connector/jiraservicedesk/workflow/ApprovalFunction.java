/*
 * Marks a Service Catalog provisioned product as approved when its Jira issue moves through a
 * workflow transition, and provides the permission check that ApprovalValidator also uses. Each
 * call builds a fresh Worker that resolves the calling user, the issue, and the provisioned
 * product linked to the issue key. A user may approve if they belong to at least one approver
 * group on the product's portfolio. Approval writes a comment on the issue and then stores the
 * APPROVED status through ProvisionedProductService.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.workflow;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.MessageUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.comments.CommentManager;
import com.atlassian.jira.plugin.workflow.WorkflowNoInputPluginFactory;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.workflow.WorkflowFunctionUtils;
import com.atlassian.jira.workflow.function.issue.AbstractJiraFunctionProvider;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.WorkflowException;

import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
@ExportAsService
public class ApprovalFunction extends AbstractJiraFunctionProvider {
    private static final Logger LOG = LoggerFactory.getLogger(ApprovalFunction.class);

    // Static reference to a Jira workflow plugin class, making this class depend on it being loaded.
    static Class<?> DEPENDENCY = WorkflowNoInputPluginFactory.class;

    private final GroupManager groupManager;
    private final CommentManager commentManager;
    private final ProductService productService;
    private final ProvisionedProductService provisionedProductService;

    @Inject
    public ApprovalFunction(@ComponentImport GroupManager groupManager,
                            @ComponentImport CommentManager commentManager,
                            ProductService productService,
                            ProvisionedProductService provisionedProductService) {
        this.groupManager = groupManager;
        this.commentManager = commentManager;
        this.productService = productService;
        this.provisionedProductService = provisionedProductService;
    }

    /**
     * Holds the caller, issue and provisioned product for a single call. It is built from the
     * transition's maps, so nothing carries over between executions, and the shared outer instance
     * only reads its final fields.
     */
    private class Worker {
        ApplicationUser user;
        MutableIssue issue;
        ProvisionedProduct provisionedProduct;

        public Worker(Map transientVars, Map args) {
            user = WorkflowFunctionUtils.getCallerUserFromArgs(transientVars, args);
            issue = ApprovalFunction.this.getIssue(transientVars);
            // The lookup key is the Jira issue key, so each issue maps to the provisioned product
            // record stored under that key.
            provisionedProduct = provisionedProductService.getByIssueKey(issue.getKey());
        }

        private void checkAndMarkAsApproved() throws WorkflowException {
            // Only WAITING_FOR_APPROVAL is acted on, matched by the enum's string form against the
            // stored status. Any other status, such as one already APPROVED, returns early without
            // checking permissions or writing anything.
            if (!ProvisionedProductService.ProvisionedProductStatus.WAITING_FOR_APPROVAL.toString().equals(provisionedProduct.getStatus())) {
                LOG.debug("Provisioned product \"{}\" ({}) not waiting for approval. Ignoring...", provisionedProduct.getAwsProvisionedProductId(), provisionedProduct.getAwsName());
                return;
            }
            boolean invalid = isNotPermittedToApproveOrDecline();
            if (invalid) {
                throw new WorkflowException(String.format("User \"%s\" is not allowed to approve this request", user.getName()));
            }
            // The comment is written only after the permission check has passed, and before the
            // status changes to APPROVED.
            MessageUtils.commentAndLog(commentManager,
                    issue,
                    "This request has been approved by " + user.getName());
            provisionedProductService.update(provisionedProduct, ProvisionedProductService.ProvisionedProductStatus.APPROVED);
        }

        /**
         * Returns true when the caller is in none of the approver groups of the product's portfolio.
         */
        private boolean isNotPermittedToApproveOrDecline() {
            boolean invalid;
            // Reads the provisioned product again by issue key instead of using the field, then
            // loads its product to reach the portfolio and its approver groups.
            Product product = productService.get(provisionedProductService.getByIssueKey(issue.getKey()).getProductId());
            // noneMatch returns true on an empty stream, so a portfolio with no approver groups
            // lets no one approve.
            invalid = Arrays.stream(product.getPortfolio().getPortfolioApprover())
                    .noneMatch(portfolioApprover ->
                            groupManager.isUserInGroup(user, portfolioApprover.getGroupId()));
            return invalid;
        }
    }

    @Override
    public void execute(Map transientVars, Map args, PropertySet ps) throws WorkflowException {
        new Worker(transientVars, args).checkAndMarkAsApproved();
    }

    /**
     * Positive form of the check, for ApprovalValidator. It builds its own Worker, so it also
     * loads the provisioned product, although only the user and issue feed the check.
     */
    public boolean isPermittedToApproveOrDecline(Map transientVars, Map args) {
        return !new Worker(transientVars, args).isNotPermittedToApproveOrDecline();
    }
}
