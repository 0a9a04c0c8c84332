/*
 * Connects Jira issues to AWS Service Catalog. The request methods (provision, update, terminate,
 * plan execution, self-service action) look up the local product, take the end-user keys and
 * region from its portfolio and account, and call AWS. Each then stores the returned record
 * detail, updates the local provisioned product, comments on the issue and moves its workflow; on
 * any failure they comment, queue a move to Failed and rethrow. The sync methods use the account's
 * sync-user keys to mirror portfolios, products and budgets, and delete local rows that AWS no
 * longer lists. They also refresh live provisioned products and map new AWS statuses to issue
 * transitions. Errors in the sync loops are collected and thrown together as one SyncException
 * after the loop, so one failure does not stop the others.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service;

import com.amazonaws.services.budgets.model.DescribeBudgetResult;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.MessageUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.WorkflowUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.BudgetService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.ServiceCatalogService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.StsService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SyncException;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Budget;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordDetailService;
import com.amazonaws.services.servicecatalog.model.AWSServiceCatalogException;
import com.amazonaws.services.servicecatalog.model.BudgetDetail;
import com.amazonaws.services.servicecatalog.model.DescribeProvisionedProductResult;
import com.amazonaws.services.servicecatalog.model.DescribeRecordResult;
import com.amazonaws.services.servicecatalog.model.ExecuteProvisionedProductPlanResult;
import com.amazonaws.services.servicecatalog.model.ExecuteProvisionedProductServiceActionResult;
import com.amazonaws.services.servicecatalog.model.PortfolioDetail;
import com.amazonaws.services.servicecatalog.model.ProductViewDetail;
import com.amazonaws.services.servicecatalog.model.ProvisionProductResult;
import com.amazonaws.services.servicecatalog.model.ProvisionedProductStatus;
import com.amazonaws.services.servicecatalog.model.ProvisioningParameter;
import com.amazonaws.services.servicecatalog.model.ProvisioningPreferences;
import com.amazonaws.services.servicecatalog.model.ResourceNotFoundException;
import com.amazonaws.services.servicecatalog.model.StackInstance;
import com.amazonaws.services.servicecatalog.model.Tag;
import com.amazonaws.services.servicecatalog.model.TerminateProvisionedProductResult;
import com.amazonaws.services.servicecatalog.model.UpdateProvisionedProductResult;
import com.amazonaws.services.servicecatalog.model.UpdateProvisioningParameter;
import com.amazonaws.services.servicecatalog.model.UpdateProvisioningPreferences;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.jira.event.type.EventDispatchOption;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.comments.CommentManager;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.status.Status;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.scheduler.SchedulerService;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.lang.reflect.UndeclaredThrowableException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as a named component and exported as a service through the Atlassian spring scanner
 * annotations. Every field is final and set by the constructor, and the static constants are
 * immutable, so each call works only from its arguments and the injected stores and clients.
 */
@Scanned
@Named
@ExportAsService
public class ProvisioningService {

    private static final Logger LOG = LoggerFactory.getLogger(ProvisioningService.class.getName());

    /**
     * AWS statuses that, when newly reached during syncProvisionedProduct, lead to an issue
     * transition or a warning comment. Any other new status only updates the stored provisioned
     * product.
     */
    private static final List<ProvisionedProductStatus> STATUS_TRIGGER_FOR_SYNC = ImmutableList.of(
            ProvisionedProductStatus.AVAILABLE, ProvisionedProductStatus.TAINTED, ProvisionedProductStatus.ERROR);

    /**
     * Resource type written into the entries of the AWS Config details field. provisionProduct
     * also uses it to pick out older entries of this type when it rebuilds that field.
     */
    private static final String PROVISIONED_PRODUCT_RESOURCE_TYPE = "AWS::ServiceCatalog::CloudFormationProvisionedProduct";

    private final SchedulerService schedulerService;
    private final StsService stsService;
    /**
     * Client for the AWS Budgets API, used only by getBudgetForResource to describe a budget by
     * name.
     */
    private final BudgetService awsBudgetService;
    /**
     * Local budget store, a different type from awsBudgetService despite the shared simple name.
     * It saves budgets read from AWS and removes those no longer linked to any portfolio or
     * product.
     */
    private final com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.BudgetService budgetService;
    private final PortfolioService portfolioService;
    private final ProductService productService;
    private final ProvisionedProductService provisionedProductService;
    private final RecordDetailService recordDetailService;
    private final ServiceCatalogService serviceCatalogService;
    private final CommentManager commentManager;
    private final IssueManager issueManager;
    private final JiraLicenseService jiraLicenseService;

    @Inject
    public ProvisioningService(final SchedulerService schedulerService,
                               final StsService stsService,
                               final BudgetService awsBudgetService,
                               final com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.BudgetService budgetService,
                               final PortfolioService portfolioService,
                               final ProductService productService,
                               final ProvisionedProductService provisionedProductService,
                               final RecordDetailService recordDetailService,
                               final ServiceCatalogService serviceCatalogService,
                               @ComponentImport final CommentManager commentManager,
                               @ComponentImport final IssueManager issueManager,
                               @ComponentImport final JiraLicenseService jiraLicenseService) {
        this.schedulerService = schedulerService;
        this.stsService = stsService;
        this.awsBudgetService = awsBudgetService;
        this.budgetService = budgetService;
        this.portfolioService = portfolioService;
        this.productService = productService;
        this.provisionedProductService = provisionedProductService;
        this.recordDetailService = recordDetailService;
        this.serviceCatalogService = serviceCatalogService;
        this.commentManager = commentManager;
        this.issueManager = issueManager;
        this.jiraLicenseService = jiraLicenseService;
    }

    /**
     * Runs a self-service action on an existing provisioned product with the end-user keys of the
     * product's account. A missing local product throws before any AWS call or issue comment. On
     * success the record is stored with no outputs, the provisioned product is updated from it,
     * and a move from Available to Updating is queued. The same object is returned.
     */
    @NotNull
    public ProvisionedProduct executeSelfServiceAction(@NotNull final ProvisionedProduct provisionedProduct,
                                                       @NotNull final String serviceActionId) {
        final Product product = productService.get(provisionedProduct.getProductId());
        if (product == null) {
            throw new IllegalStateException(String.format("The underlying product \"%s\" (%s) does not exist anymore. This Provisioned Product (with ID \"%s\") cannot execute self-service action \"%s\"",
                    provisionedProduct.getAwsProductId(),
                    provisionedProduct.getAwsName(),
                    provisionedProduct.getAwsProvisionedProductId(),
                    serviceActionId));
        }
        // Fetched before the try so that the catch block can still comment on the issue and queue
        // its failure.
        final MutableIssue issue = issueManager.getIssueObject(provisionedProduct.getIssueKey());
        // The same token goes to AWS and is stored with the record detail, which ties the local
        // record to this request.
        final String idempotencyToken = ConnectorUtils.getIdempotencyToken(provisionedProduct);

        final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        final String region = product.getPortfolio().getRegion();
        try {
            final ExecuteProvisionedProductServiceActionResult executeProvisionedProductServiceActionResult =
                    serviceCatalogService.executeProvisionedProductServiceAction(accessKey,
                            secretAccessKey,
                            region,
                            provisionedProduct.getAwsProvisionedProductId(),
                            serviceActionId,
                            idempotencyToken);
            // store the request in the DB
            recordDetailService.create(provisionedProduct,
                    executeProvisionedProductServiceActionResult.getRecordDetail(),
                    null,
                    idempotencyToken);
            // update the provisioned product with the information in the DB
            provisionedProductService.update(provisionedProduct,
                    executeProvisionedProductServiceActionResult.getRecordDetail());
            MessageUtils.commentForAction(commentManager, issue, "Systems Manager action '" + serviceActionId + "'");
            // Queued through the scheduler rather than applied here. updateProvisionedProduct
            // instead applies its Available-to-Updating move directly.
            WorkflowUtils.queueTransition(schedulerService, issue, Optional.of("Available"), "Updating", "Update (from Available)");
        } catch (final Exception e) {
            // Reached for a failure of the AWS call and also of any later step in the try, so an
            // error comment can follow an AWS request that succeeded.
            MessageUtils.commentForError(commentManager, issue,
                            String.format("Failed to execute self-service action \"%s\" for Provisioned Product \"%s\" (%s)",
                                    serviceActionId,
                                    provisionedProduct.getAwsProvisionedProductId(),
                                    provisionedProduct.getAwsName()),
                            "AWS error; contact your administrator.",
                            e);
            WorkflowUtils.queueFailedWhileAlreadyHandlingError(schedulerService, issue);
            // Callers get an IllegalStateException that keeps the original exception as its cause.
            throw new IllegalStateException(e);
        }
        return provisionedProduct;
    }

    @NotNull
    public List<StackInstance> listStackInstances(final ProvisionedProduct provisionedProduct) {
        final Product product = productService.get(provisionedProduct.getProductId());

        final String region = product.getPortfolio().getRegion();
        final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        final String awsProvisionedProductId = provisionedProduct.getAwsProvisionedProductId();

        try {
            return serviceCatalogService.listStackInstancesForProvisionedProduct(accessKey,
                    secretAccessKey,
                    region,
                    awsProvisionedProductId);
        } catch (Exception e) {
            // The log line carries only the IDs. The underlying exception travels as the cause of
            // the exception thrown next.
            LOG.error("Failed to retrieve stack instance information for Provisioned Product {} ({})",
                    provisionedProduct.getAwsProvisionedProductId(),
                    provisionedProduct.getAwsName());
            throw new IllegalStateException(e);
        }
    }

    /**
     * Requests a new provisioned product for an issue. A local provisioned product row must
     * already exist for the issue key, because it is loaded by that key and then filled from the
     * AWS result. The AWS Config details field is rewritten in its own try so that a failure there
     * does not undo the request. After that, the record is stored, the issue is commented and a
     * move from Created to Launching is queued.
     */
    @NotNull
    public ProvisionedProduct provisionProduct(final int internalProductId,
                                               @NotNull Issue issue,
                                               @NotNull final String provisioningArtifactId,
                                               @NotNull final String provisionedProductName,
                                               @NotNull final String launchPath,
                                               @NotNull final List<ProvisioningParameter> provisioningParameters,
                                               @Nullable final ProvisioningPreferences provisioningPreferences,
                                               @NotNull final List<Tag> tags) {

        // The product is addressed by its internal ID here, not by its AWS product ID, which is
        // read from it below.
        final Product product = productService.get(internalProductId);
        if (product == null) {
            throw new IllegalStateException(String.format("Product with ID \"%d\" does not exist", internalProductId));
        }

        final String region = product.getPortfolio().getRegion();
        final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        final String awsProductId = product.getProductId();
        // The token is derived from the issue, because no AWS provisioned product ID exists yet to
        // derive it from.
        final String idempotencyToken = ConnectorUtils.getIdempotencyToken(issue);
        try {
            ProvisionedProduct provisionedProduct = provisionedProductService.getByIssueKey(issue.getKey());
            final ProvisionProductResult provisionProductResult = serviceCatalogService.provisionProduct(
                    accessKey,
                    secretAccessKey,
                    region,
                    awsProductId,
                    provisioningArtifactId,
                    provisionedProductName,
                    launchPath,
                    idempotencyToken,
                    provisioningParameters,
                    provisioningPreferences,
                    tags);
        // Status LAUNCHING marks the row as requested but not yet confirmed. The returned object
        // is the one used from here on.
        provisionedProduct = provisionedProductService.update(provisionedProduct, // this has been set with issue key above; we add more info
                provisionProductResult.getRecordDetail(),
                ProvisionedProductService.ProvisionedProductStatus.LAUNCHING);
        
        try {
            // A plain Issue cannot take custom field values. The issue is reloaded by key as a
            // MutableIssue, which the casts further down rely on.
            if (!(issue instanceof MutableIssue)) {
                issue = issueManager.getIssueObject(provisionedProduct.getIssueKey());
            }
            final CustomField field = ConnectorUtils.getAwsConfigFieldUtils().detailsField();
            // The old value is kept only when it is a List; a null or any other value starts an
            // empty list.
            Object oldValue = ConnectorUtils.getAwsConfigFieldUtils().detailsFieldValue(issue);
            final List<Map<String,Object>> newValue = new ArrayList<>();
            if (oldValue instanceof List) {
                for (Object li: (List)oldValue) {
                    // Elements that are not maps are logged and dropped, so the rewritten field
                    // holds only map entries.
                    if (!(li instanceof Map)) {
                        LOG.warn("AWS Config Linked Resource has bad data '"+li+"'; removing");
                        continue;
                    }
                    Map<String,Object> lm = (Map)li;
                    // Example: the old list is [{resourceType: this type, resourceId: pp-1},
                    // {resourceType: other}] and this product is pp-2. The first entry is dropped,
                    // the second is kept, and the new entry is appended, giving [{other}, {this
                    // type, pp-2}].
                    if (Objects.equals(PROVISIONED_PRODUCT_RESOURCE_TYPE, lm.get("resourceType")) &&
                            !Objects.equals(provisionedProduct.getAwsProvisionedProductId(), lm.get("resourceId"))) {
                        // not this thing
                        continue;
                    }
                    newValue.add(lm);
                }
            }
            
            // Guava's ImmutableMap rejects null keys and values. A null provisioned product ID,
            // account name or region therefore throws here, and the catch below logs it.
            newValue.add(ImmutableMap.<String,Object>builder()
                    .put("resourceType", PROVISIONED_PRODUCT_RESOURCE_TYPE)
                    .put("resourceId", provisionedProduct.getAwsProvisionedProductId())
                    .put("accountName", product.getPortfolio().getAccount().getName())
                    .put("region", region)
                    .build());
            
            LOG.debug("Setting custom field {} value {} on: {}", field, newValue, issue);
            // The field stores the list as a JSON string written by Jackson, not as the list
            // object.
            final String newValueS = new ObjectMapper().writeValueAsString(newValue);
            ((MutableIssue)issue).setCustomFieldValue(field, newValueS);
            // Saved as the Jira admin user with an ISSUE_UPDATED event. The false argument turns
            // off notification mail.
            issueManager.updateIssue(ConnectorUtils.getJiraAdminUser(), (MutableIssue)issue, EventDispatchOption.ISSUE_UPDATED, false);
            
        } catch (Exception e) {
            // Logged and ignored: the AWS request has already been sent, and the steps below still
            // run.
            LOG.error("Error configuring AWS Config record on "+issue+" (ignoring; AWS Config will be unavailable): "+e, e);
        }

            // store the new request in the DB
            recordDetailService.create(provisionedProduct,
                    provisionProductResult.getRecordDetail(),
                    null,
                    idempotencyToken);

            // Runs only after the local update and the record storage succeed. Any earlier failure
            // jumps to the catch instead.
            MessageUtils.commentAndLog(commentManager, issue,
                    String.format("Provisioning of product \"%s\" (%s) requested from AWS.",
                            product.getProductId(), product.getName()));
            WorkflowUtils.queueTransition(schedulerService, issue, Optional.of("Created"), "Launching", "Launch");
            return provisionedProduct;
        } catch (final Exception e) {
            // The error detail shown on the issue is the exception's toString. The issue here may
            // be the reloaded MutableIssue, if the reload above ran.
            MessageUtils.commentForError(commentManager, issue,
                            String.format("Failed to request product provisioning \"%s\" (%s)",
                                    product.getProductId(), product.getName()),
                            e.toString(),
                            e);
            WorkflowUtils.queueFailedWhileAlreadyHandlingError(schedulerService, issue);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Requests termination of a provisioned product, but only while its issue is in status
     * Available. Any other status gets a warning comment and an IllegalStateException before any
     * AWS call. On success the record is stored, the provisioned product is updated from it, and a
     * move to Terminating is queued.
     */
    public void terminateProduct(@NotNull final ProvisionedProduct provisionedProduct) {
        final Product product = productService.get(provisionedProduct.getProductId());
        if (product == null) {
            throw new IllegalStateException(String.format("Product with ID \"%d\" does not exist", provisionedProduct.getProductId()));
        }

        final String region = product.getPortfolio().getRegion();
        final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        final String provisionedProductId = provisionedProduct.getAwsProvisionedProductId();
        final String idempotencyToken = ConnectorUtils.getIdempotencyToken(provisionedProduct);

        // make sure the underlying issue state permits running termination;
        // otherwise we'd be (most likely) getting unwanted side effects
        Issue issue = issueManager.getIssueByCurrentKey(provisionedProduct.getIssueKey());
        // The status is read once and reused below, both for the check and as the from-status of
        // the queued transition.
        Status status = issue.getStatus();
        if (! "Available".equals(status.getName()) ) {
            final String message = String.format("Termination of product \"%s\" (%s) could not be requested while in status \"%s\". Mark it as available if you are sure.",
                    product.getProductId(),
                    product.getName(),
                    status.getName());
            MessageUtils.commentAndLogWarn(commentManager, issue, message);
            throw new IllegalStateException(message);
        }
        
        try {
            final TerminateProvisionedProductResult terminateProvisionedProductResult =
                    serviceCatalogService.terminateProvisionedProduct(accessKey,
                            secretAccessKey,
                            region,
                            idempotencyToken,
                            provisionedProductId);
            // store the request in the DB
            recordDetailService.create(provisionedProduct,
                    terminateProvisionedProductResult.getRecordDetail(),
                    null,
                    idempotencyToken);
            // update the provisioned product with the information in the DB
            provisionedProductService.update(provisionedProduct,
                    terminateProvisionedProductResult.getRecordDetail());
            MessageUtils.commentForAction(commentManager, issue, "Termination");
            // By the check above, status.getName() can only be Available here.
            WorkflowUtils.queueTransition(schedulerService, issue, Optional.of(status.getName()), "Terminating", "Terminate (from Available)");
        } catch (final Exception e) {
            // Same failure handling as the other request methods: an error comment, a queued move
            // to Failed, and the cause rethrown wrapped.
            MessageUtils.commentForError(commentManager, issue,
                            String.format("Failed to request product termination \"%s\" (%s)",
                                    product.getProductId(), product.getName()),
                            e.toString(),
                            e);
            WorkflowUtils.queueFailedWhileAlreadyHandlingError(schedulerService, issue);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Mirrors the account's portfolios, one pass per AccountSync entry, each naming a region,
     * using the sync-user keys rather than the end-user keys. A null account is a no-op. Each
     * listed portfolio is saved, gets its budget and has its products synced. Errors from every
     * region and portfolio are gathered and thrown together only at the end.
     */
    public void syncPortfolios(Account account) throws SyncException {
        if (account == null){
            return;
        }
        LOG.info("::: Start AWS portfolios synchronization for account {}", account.getAwsAccountId());
        // Taken once, so every portfolio stamped in this run gets the same sync time.
        final Timestamp syncStart = ConnectorUtils.getTimestamp();

        final List<Throwable> errors = new ArrayList<Throwable>();
        
        List<AccountSync> accountSyncs = Arrays.asList(account.getAccountSync());
        // AtomicInteger is used because the lambda below cannot reassign local ints. The two
        // counts feed only the closing log line.
        final AtomicInteger portfolioSyncCount = new AtomicInteger();
        final AtomicInteger productCount = new AtomicInteger();
        accountSyncs.forEach(
           accountSync -> {
            	List<PortfolioDetail> portfolioDetails = new ArrayList<PortfolioDetail>();
                try {
                    // The list is filled before the deletion runs. If the listing fails, the list
                    // stays empty, nothing is deleted, and the region is skipped. If only the
                    // deletion fails, the listed portfolios are still processed.
                    portfolioDetails.addAll(serviceCatalogService.listPortfolios(account.getAccessKey(), account.getSecretAccessKey(), accountSync.getRegion()));
                    // Local portfolios of this account and region whose AWS ID is missing from the
                    // listing are removed.
                    portfolioService.deleteAllInAccountAndRegionExcept(account,accountSync.getRegion(), portfolioDetails.stream()
                            .map(pd -> pd.getId())
                            .collect(Collectors.toSet()));
                } catch (final Exception e) {
                    LOG.error("Failed to get the list of portfolios for account {}", account.getAwsAccountId(), e);
                    errors.add(e);
                }

                for (final PortfolioDetail portfolioDetail : portfolioDetails) {
                    // Counted before processing, so portfolios that fail later are included in the
                    // logged count.
                    portfolioSyncCount.incrementAndGet();
                    final String arn = portfolioDetail.getARN();
                    final String awsId = portfolioDetail.getId();
                    final String description = portfolioDetail.getDescription();
                    final String displayName = portfolioDetail.getDisplayName();
                    final String providerName = portfolioDetail.getProviderName();

                    try {
                        // Inside the per-portfolio try, so a failed budget lookup is collected
                        // like any other failure of this portfolio.
                        final Budget budget = getBudgetForResource(account.getAccessKey(), account.getSecretAccessKey(), accountSync.getRegion(), account.getAwsAccountId(), awsId);
                        // Saving follows the budget lookup. A budget failure therefore leaves this
                        // portfolio unsaved, its products unsynced and its sync time unstamped.
                        final Portfolio portfolio = portfolioService.updateOrCreate(account, accountSync.getRegion(), arn, awsId, description, displayName, providerName);
                        portfolio.setBudget(budget);
                        // A SyncException from syncProducts skips the stamping below, and its
                        // inner errors are merged into this run's list.
                        productCount.addAndGet(syncProducts(portfolio));
                        portfolioService.updateSyncTime(portfolio, syncStart);
                    } catch (Throwable e) {
                        // Proxies wrap undeclared checked exceptions in
                        // UndeclaredThrowableException. Unwrapping lets the SyncException test
                        // below see the real error.
                        if (e instanceof UndeclaredThrowableException) {
                            // Unwrapping underlying error for report
                            e = ((UndeclaredThrowableException) e).getUndeclaredThrowable();
                        }
                        LOG.error("Failed to process portfolio \"{}\" ({}) in account {} {}: {}", portfolioDetail.getDisplayName(),
                                portfolioDetail.getId(), account.getAwsAccountId(), accountSync.getRegion(), e);
                        // Flattened so that the final SyncException lists product-level errors
                        // directly, not one nested SyncException per portfolio.
                        if (e instanceof SyncException) {
                            errors.addAll(((SyncException)e).getExceptions());
                        } else {
                            errors.add(e);
                        }
                    }
                }
                
            }
           );

        // deleting budget not associated with any resource
        budgetService.deleteUnassociated();

        // The product count covers only portfolios whose product sync returned normally, because a
        // SyncException from syncProducts skips the addAndGet.
        LOG.info("::: End AWS portfolios synchronization for account {} ({} products in {} portfolio syncs)", account.getAwsAccountId(), productCount.get(), portfolioSyncCount.get());
        // Thrown after the deletion of unlinked budgets has run, so that clean-up happens even on
        // a run with errors.
        if (!errors.isEmpty()) {
            throw new SyncException(errors);
        }

    }

    /**
     * Mirrors one portfolio's products, searched as admin with the sync-user keys of the
     * portfolio's account. Local products whose ARN is missing from the listing are deleted. It
     * returns the number of listed products, including any that failed, and 0 for a null
     * portfolio. If any error occurred, it throws a SyncException instead of returning the count.
     */
    public int syncProducts(Portfolio portfolio) throws SyncException {
        int count = 0;
        if (portfolio == null) {
            return count;
        }

        LOG.debug("::: Start AWS products synchronization for portfolio \"{}\" ({}) in account {}", portfolio.getDisplayName(), portfolio.getAwsId(), portfolio.getAccount().getAwsAccountId());
        final Timestamp syncStart = ConnectorUtils.getTimestamp();

        final List<Throwable> errors = new ArrayList<>();
        List<ProductViewDetail> productViewDetails = new ArrayList<>();
        try {
            // The list is filled before the deletion, as in syncPortfolios. A failed search leaves
            // it empty, so nothing is deleted and no product is processed.
            productViewDetails.addAll(serviceCatalogService.searchProductsAsAdmin(portfolio.getAccount().getAccessKey(), portfolio.getAccount().getSecretAccessKey(), portfolio.getRegion(), portfolio.getAwsId()));
            // Products are matched by ARN here, while portfolios are matched by AWS ID.
            productService.deleteAllInPortfolioExcept(portfolio, 
                    productViewDetails.stream()
                    .map(pvd -> pvd.getProductARN())
                    .collect(Collectors.toSet()));
        } catch (Throwable e) {
            LOG.error("Fail to get the list of products for portfolio \"{}\" ({}) in account {}: {}", portfolio.getDisplayName(), portfolio.getID(), portfolio.getAccount().getAwsAccountId(), e);
            errors.add(e);
        }

        for (final ProductViewDetail productViewDetail : productViewDetails) {
            // Incremented before the try, so failed products count too.
            count++;
            final String productARN = productViewDetail.getProductARN();
            final String productViewId = productViewDetail.getProductViewSummary().getId();
            final String productId = productViewDetail.getProductViewSummary().getProductId();
            final String name = productViewDetail.getProductViewSummary().getName();
            final String shortDescription = productViewDetail.getProductViewSummary().getShortDescription();
            final String type = productViewDetail.getProductViewSummary().getType();
            final String status = productViewDetail.getStatus();
            final String owner = productViewDetail.getProductViewSummary().getOwner();
            final Boolean hasDefaultPath = productViewDetail.getProductViewSummary().getHasDefaultPath();

            try {
                // Budget lookup uses the sync-user credentials and AWS product ID. Like in
                // syncPortfolios, it sits inside the per-product try, so its failure is collected.
                final Budget budget = getBudgetForResource(portfolio.getAccount().getAccessKey(), portfolio.getAccount().getSecretAccessKey(), portfolio.getRegion(), portfolio.getAccount().getAwsAccountId(), productId);
                // Saved only after the budget lookup succeeds. A failed lookup leaves this product
                // without updateOrCreate or a sync stamp.
                final Product product = productService.updateOrCreate(portfolio, productARN, productViewId, productId, name, shortDescription, type, status, owner, hasDefaultPath);
                product.setBudget(budget);
                // Every product in one call shares the syncStart taken at the top.
                productService.updateSyncTime(product, syncStart);
            } catch (Throwable e) {
                // Unwrapped so that the log and the collected error show the real cause rather
                // than the proxy wrapper.
                if (e instanceof UndeclaredThrowableException) {
                    // Unwrapping underlying error for report
                    e = ((UndeclaredThrowableException) e).getUndeclaredThrowable();
                }
                LOG.error("Fail to process product \"{}\" ({}) for portfolio \"{}\" ({}) in account {}: {}",
                        productViewDetail.getProductViewSummary().getName(),
                        productViewDetail.getProductViewSummary().getProductId(),
                        portfolio.getDisplayName(),
                        portfolio.getID(),
                        portfolio.getAccount().getAwsAccountId(),
                        e);
                // Added as is, without the SyncException flattening that syncPortfolios applies.
                errors.add(e);
            }
        }

            LOG.debug("::: End AWS products synchronization for portfolio \"{}\" ({}) in account {}", portfolio.getDisplayName(),
                    portfolio.getAwsId(), portfolio.getAccount().getAwsAccountId());

        if (!errors.isEmpty()) {
            throw new SyncException(errors);
        }
        return count;
    }

    /**
     * Refreshes every provisioned product the local store reports as live. A product whose issue
     * no longer exists is deleted locally and skipped. Every other product goes through
     * syncProvisionedProduct with the last AWS record and one shared timestamp. The count includes
     * deleted and failed products, and errors are thrown together after the loop.
     */
    public int syncProvisionedProducts() throws SyncException {
        final Timestamp syncStart = ConnectorUtils.getTimestamp();
        final List<Throwable> errors = Lists.newArrayList();
        final List<ProvisionedProduct> provisionedProducts = provisionedProductService.getAllLive();
        int count = 0;
        for (final ProvisionedProduct provisionedProduct : provisionedProducts) {
            count++;
            LOG.debug("Processing update of live provisioned product \"{}\" ({}) for {}", provisionedProduct.getAwsProvisionedProductId(),
                    provisionedProduct.getAwsName(), provisionedProduct.getIssueKey());
            // The issue is used here only to check that it exists. syncProvisionedProduct loads
            // the issue again where it needs one.
            MutableIssue issue = issueManager.getIssueByCurrentKey(provisionedProduct.getIssueKey());
            if (issue == null) {
                LOG.warn("Provisioned product "+provisionedProduct+"'s issue "+provisionedProduct.getIssueKey()+" cannot be found (was the project deleted?). Removing product.");
                provisionedProductService.delete(provisionedProduct);
                continue;
            }
            try {
                // A null record ID makes syncProvisionedProduct use the last record ID that AWS
                // reports.
                syncProvisionedProduct(provisionedProduct.getProductId(),
                        provisionedProduct.getAwsProvisionedProductId(),
                        null,
                        syncStart);
            } catch (Throwable e) {
                if (e instanceof UndeclaredThrowableException) {
                    // Unwrapping underlying error for report
                    e = ((UndeclaredThrowableException) e).getUndeclaredThrowable();
                }
                LOG.warn("Failed to process live provisioned product \""
                                + provisionedProduct.getAwsProvisionedProductId()
                                + "\" (" + provisionedProduct.getAwsName() + ") for "
                                + provisionedProduct.getIssueKey()
                                + ": " + e,
                        e);
                errors.add(e);
            }
        }
        if (!errors.isEmpty()) {
            throw new SyncException(errors);
        }
        return count;
    }

    /**
     * Handles a provisioned product that AWS no longer finds. The TERMINATED status is stored
     * first, whatever the issue status. For an issue in Terminating, the confirmation is commented
     * and the stored last record is refreshed from AWS. For any other issue a warning is commented
     * instead. An exception from the record lookup propagates after the status is saved but before
     * the transition below.
     */
    public void handleProvisionedProductNotFoundInAws(Issue issue, ProvisionedProduct provisionedProduct) {
        // detected; mark terminated
        provisionedProductService.update(provisionedProduct,
                ProvisionedProductService.ProvisionedProductStatus.TERMINATED);
        if ("Terminating".equals(issue.getStatus().getName())) {
            MessageUtils.commentAndLog(commentManager, issue, "Product confirmed as terminated at AWS.");

            final Integer productId = provisionedProduct.getProductId();
            final Product product = productService.get(productId);
            // End-user keys and region are taken from the product's portfolio, as in the request
            // methods.
            final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
            final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
            final String region = product.getPortfolio().getRegion();
            final String lastRecordId = provisionedProduct.getAwsLastRecordId();

            final DescribeRecordResult describeRecordResult = serviceCatalogService.describeRecord(accessKey,
                    secretAccessKey,
                    region,
                    lastRecordId);
            // Looked up by the locally stored last record ID. If no such local record exists, the
            // describe result above is not saved.
            RecordDetail recordDetail = recordDetailService.getFromAwsRecordId(provisionedProduct.getAwsLastRecordId());
            if (recordDetail != null) {
                LOG.debug("Updating record detail \"{}\" for {} provisioned product \"{} ({})\"", lastRecordId,
                        provisionedProduct.getIssueKey(), provisionedProduct.getAwsProvisionedProductId(), provisionedProduct.getAwsName());
                recordDetailService.update(recordDetail, describeRecordResult.getRecordDetail(), describeRecordResult.getRecordOutputs());
            }
        } else {
            MessageUtils.commentAndLogWarn(commentManager, issue, "Product detected as terminated at AWS.");
        }
        // Issues in Failed are left alone. Every other status gets a direct transition with no
        // expected from-status.
        if (! "Failed".equals(issue.getStatus().getName())) {
            WorkflowUtils.transition(issue, Optional.empty(), "Terminated", "Mark as terminated");
        }
    }

    /**
     * Handles a provisioned product whose local product row is gone. With no issue, the
     * provisioned product is deleted. Issues in Terminated or Failed only get a debug log. Any
     * other issue gets a warning comment and a queued move to Failed, so a product that is still
     * in use is flagged once.
     */
    private void handleUnderlyingProductNotInJira(ProvisionedProduct provisionedProduct, int productId) {
        // if product is not present it's because the portfolio or product was deleted
        // this is most likely an admin action,
        // so if the product is still listed we'll mark this problem
        // (and ignore it if already terminated or failed);
        // except if it has been saved with no issue, in which case it is removed
        final MutableIssue issue = issueManager.getIssueObject(provisionedProduct.getIssueKey());
        if (issue == null) {
            LOG.warn("No issue found for "+provisionedProduct+"; deleting the provisioned product.");
            provisionedProductService.delete(provisionedProduct);
            return;
        }

        if ("Terminated".equals(issue.getStatus().getName())) {
            LOG.debug("Ignoring inavailability of product "+productId+" for terminated provisioned product "+
                    provisionedProduct+" ("+issue.getKey()+")");
        } else if (! "Failed".equals(issue.getStatus().getName()) ) {
            MessageUtils.commentAndLogWarn(commentManager, issue, "The underlying product definition (" + productId +
                    ") of this provisioned product is no longer available in this Connector. Administrators will have to manage this via AWS.");
            // This uses queueFailed, not the queueFailedWhileAlreadyHandlingError variant that the
            // request methods call from their catch blocks.
            WorkflowUtils.queueFailed(schedulerService, issue);
        } else {
            LOG.debug("Ignoring inavailability of product "+productId+" for already failed provisioned product "+
                    provisionedProduct+" ("+issue.getKey()+")");
        }
    }

    /**
     * Refreshes one provisioned product from AWS and returns the local object. A missing local row
     * throws, and a missing product row is passed to handleUnderlyingProductNotInJira. After the
     * describe call, the row and the record detail are updated. If the AWS status changed to one
     * in STATUS_TRIGGER_FOR_SYNC, the issue is commented or transitioned as well.
     */
    @NotNull
    public ProvisionedProduct syncProvisionedProduct(@NotNull final int productId,
                                                     @NotNull final String provisionedProductAwsId,
                                                     @Nullable String recordId,
                                                     @Nullable final Timestamp sync) {
        // Loaded by AWS ID. The productId argument is used only to find the product, and so the
        // credentials.
        ProvisionedProduct provisionedProduct = provisionedProductService.getFromAwsId(provisionedProductAwsId);
        if (provisionedProduct == null) {
            throw new IllegalStateException(String.format("Provisioned product with ID \"%s\" does not exist", provisionedProductAwsId));
        }
        final Product product = productService.get(productId);
        if (product == null) {
            handleUnderlyingProductNotInJira(provisionedProduct, productId);
            return provisionedProduct;
        }

        final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        final String region = product.getPortfolio().getRegion();

        // Captured before the update below, so the later comparison can detect a status change
        // made by that update.
        String oldStatus = provisionedProduct.getAwsStatus();

        DescribeProvisionedProductResult describeProvisionedProductResult;
        try {
            // ResourceNotFoundException is a subclass of AWSServiceCatalogException, so its catch
            // must come first to be reached.
            describeProvisionedProductResult = serviceCatalogService.describeProvisionedProduct(accessKey,
                    secretAccessKey,
                    region,
                    provisionedProductAwsId);
        } catch (ResourceNotFoundException e) {
            // detected; mark terminated
            handleProvisionedProductNotFoundInAws(issueManager.getIssueByCurrentKey(provisionedProduct.getIssueKey()), 
                provisionedProduct);
            return provisionedProduct;
        } catch (AWSServiceCatalogException e) {
            Issue issue = issueManager.getIssueByCurrentKey(provisionedProduct.getIssueKey());
            // Access denied is treated as gone only while the issue is in Terminating. Every other
            // service error, including access denied in other states, is rethrown.
            boolean accessDenied = e.getErrorCode().equals("AccessDeniedException");
            if (accessDenied && "Terminating".equals(issue.getStatus().getName())) {
                // access denied while terminating is treated the same as not found
                handleProvisionedProductNotFoundInAws(issue, provisionedProduct);
                return provisionedProduct;
            }
            
            throw e;
        }
        
        // The sync argument is null for callers that pass no timestamp. syncProvisionedProducts
        // passes its run start.
        provisionedProductService.update(provisionedProduct,
                describeProvisionedProductResult.getProvisionedProductDetail(),
                sync);
        
        // Callers that pass no record ID get the last record that AWS reports for the provisioned
        // product.
        if (recordId == null) {
            recordId = describeProvisionedProductResult.getProvisionedProductDetail().getLastRecordId();
        }
        final DescribeRecordResult describeRecordResult = serviceCatalogService.describeRecord(accessKey,
                secretAccessKey,
                region,
                recordId);
        // The local record is matched by the record ID in the AWS result. If none exists, a new
        // one is created with the outputs and the idempotency token that AWS reports for the
        // provisioned product.
        RecordDetail recordDetail = recordDetailService.getFromAwsRecordId(describeRecordResult.getRecordDetail().getRecordId());
        if (recordDetail != null) {
            LOG.debug("Updating record detail \"{}\" for provisioned product \"{} ({})\"", recordId,
                    provisionedProductAwsId, provisionedProduct.getAwsName());
            recordDetail = recordDetailService.update(recordDetail, describeRecordResult.getRecordDetail(), describeRecordResult.getRecordOutputs());
        } else {
            LOG.debug("Saving new record detail \"{}\" for provisioned product \"{} ({})\"", recordId,
                    provisionedProductAwsId, provisionedProduct.getAwsName());
            recordDetail = recordDetailService.create(provisionedProduct,
                describeRecordResult.getRecordDetail(),
                describeRecordResult.getRecordOutputs(),
                describeProvisionedProductResult.getProvisionedProductDetail().getIdempotencyToken());
        }
        // if the AWS status changed to one of the trigger statuses, we may need to transition the issue
        if (!Objects.equals(oldStatus, provisionedProduct.getAwsStatus()) &&
                STATUS_TRIGGER_FOR_SYNC.contains( ProvisionedProductStatus.fromValue(provisionedProduct.getAwsStatus())) ) {

            // The issue is reloaded by key, because the earlier lookups happen only on the error
            // paths.
            final MutableIssue issue = issueManager.getIssueObject(provisionedProduct.getIssueKey());
            final String issueStatus = issue.getStatus().getName();
            String toStatus = null;
            String action = null;
            ProvisionedProductService.ProvisionedProductStatus toProductStatus = null;
            
            // Both flags come from the new AWS status. They control the error comment below,
            // separately from the switch.
            boolean isError = ProvisionedProductStatus.fromValue(provisionedProduct.getAwsStatus()).equals(ProvisionedProductStatus.ERROR);
            boolean isTainted = ProvisionedProductStatus.fromValue(provisionedProduct.getAwsStatus()).equals(ProvisionedProductStatus.TAINTED);

            // Launching falls through into Updating, and the Updating case fills only the values
            // still unset. Example: Launching with AVAILABLE gives "Launching completed",
            // Available and LIVE. Launching with ERROR keeps "Mark as failed" and Failed. Updating
            // with TAINTED gives "Updating completed" and Available.
            switch (issueStatus) {
                case "Launching":
                    action = "Launching completed";
                    if (isError) {
                        action = "Mark as failed";
                        toStatus = "Failed";
                        toProductStatus = null;
                    }
                case "Updating":
                    if (action == null) action = "Updating completed";
                    if (toStatus == null) toStatus = "Available";
                    if (toProductStatus == null) toProductStatus = ProvisionedProductService.ProvisionedProductStatus.LIVE;
                    break;

                // Any other issue status gets only this warning. action stays null, so no
                // transition follows.
                default:
                    MessageUtils.commentAndLogWarn(commentManager, issue,
                            "Detected AWS status changed to " + provisionedProduct.getAwsStatus() +
                                    " (from " + (oldStatus != null ? oldStatus : "unset") + "). " +
                                    "This does not affect issue status (currently " + issueStatus + ") " +
                                    "but may indicate unexpected activity at the provisioned product.");
                    break;
            }

            // Runs for ERROR and TAINTED whatever the issue status. Descriptions of the record
            // errors are joined with "; " and null ones are skipped. Example: errors with
            // descriptions "A", null and "B" give "A; B", and no usable description gives "No
            // details available."
            if (isError || isTainted) {
                final String message = String.join("; ",
                        Arrays.asList(recordDetail.getRecordErrors()).stream()
                                .map(r -> r.getDescription())
                                .filter(s -> s != null)
                                .collect(Collectors.toList()));

                MessageUtils.commentAndLogWarn(commentManager, issue,
                        "AWS returned status " + provisionedProduct.getAwsStatus() + ": " +
                            (message.isEmpty() ? "No details available." : message));
            }

            // The transition is applied directly, not queued, with the status read above as the
            // expected current status.
            if (action != null) {
                MessageUtils.commentAndLogDebug(commentManager, issue,
                        "Detected AWS status changed to " + provisionedProduct.getAwsStatus() +
                                " (from " + (oldStatus != null ? oldStatus : "unset") + "). " +
                                "Transitioning issue status to " + toStatus + ".");
                if (toProductStatus != null) {
                    provisionedProductService.update(provisionedProduct, toProductStatus);
                }

                WorkflowUtils.transition(issue, Optional.of(issueStatus), toStatus, action);
            }
        }
        return provisionedProduct;
    }

    /**
     * Requests an update of an existing provisioned product with the end-user keys of its
     * product's account. The AWS product ID comes from the provisioned product itself. Null
     * parameters, preferences and tags are passed on unchanged. On success the record is stored,
     * the row is updated and the issue moves directly from Available to Updating. On failure a
     * move to Failed is queued and the cause is rethrown wrapped.
     */
    @NotNull
    public ProvisionedProduct updateProvisionedProduct(@NotNull final ProvisionedProduct provisionedProduct,
                                                       @NotNull final String pathId,
                                                       @NotNull final String provisioningArtifactId,
                                                       @Nullable final List<UpdateProvisioningParameter> provisioningParameters,
                                                       @Nullable final UpdateProvisioningPreferences provisioningPreferences,
                                                       @Nullable final List<Tag> tags) {
        final Product product = productService.get(provisionedProduct.getProductId());
        if (product == null) {
            throw new IllegalStateException(String.format("The underlying product \"%s\" (%s) does not exist anymore. This Provisioned Product (with ID \"%s\") cannot be updated",
                    provisionedProduct.getAwsProductId(),
                    provisionedProduct.getAwsName(),
                    provisionedProduct.getAwsProvisionedProductId()));
        }
        // Loaded before the try, so the catch can comment on it.
        final MutableIssue issue = issueManager.getIssueObject(provisionedProduct.getIssueKey());
        final String idempotencyToken = ConnectorUtils.getIdempotencyToken(provisionedProduct);
        final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        final String region = product.getPortfolio().getRegion();

        try {
            final UpdateProvisionedProductResult updateProvisionedProductResult = serviceCatalogService.updateProvisionedProduct(accessKey,
                    secretAccessKey,
                    region,
                    idempotencyToken,
                    provisionedProduct.getAwsProvisionedProductId(),
                    provisionedProduct.getAwsProductId(),
                    pathId,
                    provisioningArtifactId,
                    provisioningParameters,
                    provisioningPreferences,
                    tags);

            // store the request in the DB
            recordDetailService.create(provisionedProduct,
                    updateProvisionedProductResult.getRecordDetail(),
                    null,
                    idempotencyToken);
            // update the provisioned product with the information in the DB
            provisionedProductService.update(provisionedProduct,
                    updateProvisionedProductResult.getRecordDetail());
            MessageUtils.commentForAction(commentManager, issue, "Update");
            // Applied directly, whereas executeSelfServiceAction queues the same move through the
            // scheduler.
            WorkflowUtils.transition(issue, Optional.of("Available"), "Updating", "Update (from Available)");
        } catch (Exception e) {
            // Also reached when the direct transition itself throws, after the AWS update has been
            // requested.
            MessageUtils.commentForError(commentManager, issue,
                    String.format("Failed to update Provisioned Product with ID \"%s\"",
                            provisionedProduct.getAwsProvisionedProductId()),
                    e.toString(),
                    e);
            WorkflowUtils.queueFailedWhileAlreadyHandlingError(schedulerService, issue);
            throw new IllegalStateException(e);
        }
        return provisionedProduct;
    }

    /**
     * Checks, for each region in the given order, the sync-user and end-user key pairs. It makes
     * two STS identity calls, then one product search per user whose identity call worked. The two
     * account IDs must match when both are known. It returns one map per region with region, valid
     * and message keys, plus errors when the region is invalid.
     */
    public List<Map<String,?>> validateRegions(@NotNull String accessKey,
                                               @NotNull String secretAccessKey,
                                               @NotNull String endUserAccessKey,
                                               @NotNull String endUserSecretAccessKey,
                                               @NotNull List<String> regions) {
        final List<Map<String,?>> result = new ArrayList<>();

        regions.forEach(region -> {
            // A LinkedHashMap keeps the failures in the order the checks ran. Each key is the
            // user-facing text, and each value is the cause, or null.
            final Map<String,Throwable> errors = new LinkedHashMap<>();
            String acctId = null;

            try {
                acctId = stsService.getAccountId(accessKey, secretAccessKey, region, jiraLicenseService.getServerId());
            } catch (Exception ex) {
                // The STS failure is wrapped in an "Invalid credentials" exception that keeps the
                // original as its cause.
                errors.put("Unable to retrieve basic account ID info for SC Sync User in "+region+".",
                        new Exception("Invalid credentials", ex));
            }

            String acctIdEndUser = null;
            try {
                acctIdEndUser = stsService.getAccountId(endUserAccessKey, endUserSecretAccessKey, region, jiraLicenseService.getServerId());
            } catch (Exception ex) {
                errors.put("Unable to retrieve basic account ID info for SC End User in "+region+".",
                        new Exception("Invalid credentials", ex));
            }

            // The admin search runs only if the sync user's identity call worked, so bad keys give
            // one error rather than two.
            if (acctId != null) {
                try {
                    // The search is run with no portfolio ID, only to prove access.
                    serviceCatalogService.searchProductsAsAdmin(accessKey, secretAccessKey, region, null);
                } catch (Exception ex) {
                    errors.put("Unable to access products as admin, with SC Sync User in "+region+".", ex);
                }
            }

            if (acctIdEndUser != null) {
                try {
                    serviceCatalogService.searchProducts(endUserAccessKey, endUserSecretAccessKey, region);
                } catch (Exception ex) {
                    errors.put("Unable to access products with SC End User in "+region+".", ex);
                }
                // Compared only when both IDs are known. Example: the sync user resolves to one
                // account and the end user to another, both searches pass, and the region gets
                // this single error with valid set to false.
                if (acctId != null && !Objects.equals(acctId, acctIdEndUser)) {
                    // This entry has no exception attached, unlike the other entries.
                    errors.put("The SC Sync User and SC End User are for different AWS accounts.", null);
                }
            }

            if (errors.isEmpty()) {
                result.add(ImmutableMap.of(
                        "region", region,
                        "valid", true,
                        "message", "Successfully validated both accounts."));
            } else {
                // The same error map is joined twice, once per value of ConnectorUtils.join's
                // boolean flag, into message and errors.
                result.add(ImmutableMap.of(
                        "region", region,
                        "valid", false,
                        "message", ConnectorUtils.join(errors, true),
                        "errors", ConnectorUtils.join(errors, false)));
            }
        });

        return result;
    }

    /**
     * Executes a provisioned product plan with the end-user keys of the product's account. The
     * stored AWS status taken before the call chooses the workflow move: null moves the issue from
     * Created to Launching, and any other value moves it from Available to Updating. Both moves
     * are applied directly. Failures add an error comment, queue a move to Failed and rethrow
     * wrapped.
     */
    public ProvisionedProduct executePlan(@NotNull final ProvisionedProduct provisionedProduct,
                                          @NotNull final String planId) {
        final Product product = productService.get(provisionedProduct.getProductId());
        if (product == null) {
            throw new IllegalStateException(String.format("Product with ID \"%d\" does not exist", provisionedProduct.getProductId()));
        }
        // Read before provisionedProductService.update runs, so it reflects the state before this
        // plan.
        final String awsStatusBeforePlanExecution = provisionedProduct.getAwsStatus();
        final Issue issue = issueManager.getIssueByCurrentKey(provisionedProduct.getIssueKey());
        final String region = product.getPortfolio().getRegion();
        final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        final String idempotencyToken = ConnectorUtils.getIdempotencyToken(provisionedProduct);

        try {
            final ExecuteProvisionedProductPlanResult executeProvisionedProductPlanResult =
                    serviceCatalogService.executeProvisionedProductPlan(accessKey,
                            secretAccessKey,
                            region,
                            planId,
                            idempotencyToken);
            // Two action comments are written, "Plan execution" after the AWS call and "Update"
            // after the record is stored, before the local update.
            MessageUtils.commentForAction(commentManager, issue, "Plan execution");

            // store the request in the DB
            recordDetailService.create(provisionedProduct,
                    executeProvisionedProductPlanResult.getRecordDetail(),
                    null,
                    idempotencyToken);
            MessageUtils.commentForAction(commentManager, issue, "Update");
            provisionedProductService.update(provisionedProduct,
                    executeProvisionedProductPlanResult.getRecordDetail());
            // A null status is treated as never launched, so the issue is expected to still be in
            // Created.
            if (awsStatusBeforePlanExecution == null) {
                WorkflowUtils.transition(issue, Optional.of("Created"), "Launching", "Launch");
            } else {
                WorkflowUtils.transition(issue, Optional.of("Available"), "Updating", "Update (from Available)");
            }

        } catch (final Exception e) {
            MessageUtils.commentForError(commentManager, issue,
                            String.format("Failed to request execution for plan \"%s\"", planId),
                            e.toString(),
                            e);
            WorkflowUtils.queueFailedWhileAlreadyHandlingError(schedulerService, issue);
            throw new IllegalStateException(e);
        }
        return provisionedProduct;
    }

    /**
     * Finds the budget linked to a portfolio or product and saves it locally. Only the first
     * budget that AWS lists for the resource is used. With none, null is returned and the Budgets
     * API is not called. Example: two linked budgets lead to a describe of the first name only.
     */
    private Budget getBudgetForResource(String accessKey, String secretAccessKey, String region, String accountId, String resourceId) {

        final List<BudgetDetail> budgetDetails = serviceCatalogService
                .listBudgetsForResource(accessKey, secretAccessKey, region, resourceId)
                .getBudgets();

        final String budgetName = (budgetDetails.size() > 0) ? budgetDetails.get(0).getBudgetName() : null;

        if (budgetName == null) {
            return null;
        }

        // The Budgets API is called with the same keys and region as the Service Catalog lookup,
        // plus the AWS account ID.
        final DescribeBudgetResult describeBudgetResult = awsBudgetService.describeBudget(accessKey, secretAccessKey,
                region, accountId, budgetName);

        final com.amazonaws.services.budgets.model.Budget awsBudget = describeBudgetResult.getBudget();

        // The AWS budget is handed to the local store, whose result becomes the budget set on the
        // caller's portfolio or product.
        return budgetService.updateOrCreate(awsBudget);
    }

}
