/*
 * Wraps the AWS Service Catalog SDK behind plain methods that take an access key, secret key and
 * region on every call, so each call can target any account and region. Each public method gets a
 * client through getServiceCatalogClient, which also passes the Jira server id to the client
 * factory. It then fills one SDK request and returns either the raw SDK result or a flat item
 * list. List operations go through getPagedResults, which hands a request with page size 20 and
 * four function references to LoggingPagedResults. describeRecord pages with its own recursion and
 * merges every page's record outputs into the first result. Apart from the two injected
 * collaborators no state is kept, so the methods have no required call order.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.servicecatalog.AWSServiceCatalog;
import com.amazonaws.services.servicecatalog.model.CreateProvisionedProductPlanRequest;
import com.amazonaws.services.servicecatalog.model.CreateProvisionedProductPlanResult;
import com.amazonaws.services.servicecatalog.model.DeleteProvisionedProductPlanRequest;
import com.amazonaws.services.servicecatalog.model.DeleteProvisionedProductPlanResult;
import com.amazonaws.services.servicecatalog.model.DescribePortfolioRequest;
import com.amazonaws.services.servicecatalog.model.DescribePortfolioResult;
import com.amazonaws.services.servicecatalog.model.DescribeProductAsAdminRequest;
import com.amazonaws.services.servicecatalog.model.DescribeProductAsAdminResult;
import com.amazonaws.services.servicecatalog.model.DescribeProductRequest;
import com.amazonaws.services.servicecatalog.model.DescribeProductResult;
import com.amazonaws.services.servicecatalog.model.DescribeProductViewRequest;
import com.amazonaws.services.servicecatalog.model.DescribeProductViewResult;
import com.amazonaws.services.servicecatalog.model.DescribeProvisionedProductPlanRequest;
import com.amazonaws.services.servicecatalog.model.DescribeProvisionedProductPlanResult;
import com.amazonaws.services.servicecatalog.model.DescribeProvisionedProductRequest;
import com.amazonaws.services.servicecatalog.model.DescribeProvisionedProductResult;
import com.amazonaws.services.servicecatalog.model.DescribeProvisioningParametersRequest;
import com.amazonaws.services.servicecatalog.model.DescribeProvisioningParametersResult;
import com.amazonaws.services.servicecatalog.model.DescribeRecordRequest;
import com.amazonaws.services.servicecatalog.model.DescribeRecordResult;
import com.amazonaws.services.servicecatalog.model.ExecuteProvisionedProductPlanRequest;
import com.amazonaws.services.servicecatalog.model.ExecuteProvisionedProductPlanResult;
import com.amazonaws.services.servicecatalog.model.ExecuteProvisionedProductServiceActionRequest;
import com.amazonaws.services.servicecatalog.model.ExecuteProvisionedProductServiceActionResult;
import com.amazonaws.services.servicecatalog.model.LaunchPathSummary;
import com.amazonaws.services.servicecatalog.model.ListAcceptedPortfolioSharesRequest;
import com.amazonaws.services.servicecatalog.model.ListAcceptedPortfolioSharesResult;
import com.amazonaws.services.servicecatalog.model.ListBudgetsForResourceRequest;
import com.amazonaws.services.servicecatalog.model.ListBudgetsForResourceResult;
import com.amazonaws.services.servicecatalog.model.ListLaunchPathsRequest;
import com.amazonaws.services.servicecatalog.model.ListLaunchPathsResult;
import com.amazonaws.services.servicecatalog.model.ListPortfolioAccessRequest;
import com.amazonaws.services.servicecatalog.model.ListPortfoliosRequest;
import com.amazonaws.services.servicecatalog.model.ListPortfoliosResult;
import com.amazonaws.services.servicecatalog.model.ListPrincipalsForPortfolioRequest;
import com.amazonaws.services.servicecatalog.model.ListPrincipalsForPortfolioResult;
import com.amazonaws.services.servicecatalog.model.ListProvisionedProductPlansRequest;
import com.amazonaws.services.servicecatalog.model.ListProvisionedProductPlansResult;
import com.amazonaws.services.servicecatalog.model.ListServiceActionsForProvisioningArtifactRequest;
import com.amazonaws.services.servicecatalog.model.ListServiceActionsForProvisioningArtifactResult;
import com.amazonaws.services.servicecatalog.model.ListStackInstancesForProvisionedProductRequest;
import com.amazonaws.services.servicecatalog.model.ListStackInstancesForProvisionedProductResult;
import com.amazonaws.services.servicecatalog.model.PortfolioDetail;
import com.amazonaws.services.servicecatalog.model.Principal;
import com.amazonaws.services.servicecatalog.model.ProductViewDetail;
import com.amazonaws.services.servicecatalog.model.ProductViewSummary;
import com.amazonaws.services.servicecatalog.model.ProvisionProductRequest;
import com.amazonaws.services.servicecatalog.model.ProvisionProductResult;
import com.amazonaws.services.servicecatalog.model.ProvisionedProductPlanSummary;
import com.amazonaws.services.servicecatalog.model.ProvisionedProductPlanType;
import com.amazonaws.services.servicecatalog.model.ProvisioningParameter;
import com.amazonaws.services.servicecatalog.model.ProvisioningPreferences;
import com.amazonaws.services.servicecatalog.model.SearchProductsAsAdminRequest;
import com.amazonaws.services.servicecatalog.model.SearchProductsAsAdminResult;
import com.amazonaws.services.servicecatalog.model.SearchProductsRequest;
import com.amazonaws.services.servicecatalog.model.SearchProductsResult;
import com.amazonaws.services.servicecatalog.model.ServiceActionSummary;
import com.amazonaws.services.servicecatalog.model.StackInstance;
import com.amazonaws.services.servicecatalog.model.Tag;
import com.amazonaws.services.servicecatalog.model.TerminateProvisionedProductRequest;
import com.amazonaws.services.servicecatalog.model.TerminateProvisionedProductResult;
import com.amazonaws.services.servicecatalog.model.UpdateProvisionedProductRequest;
import com.amazonaws.services.servicecatalog.model.UpdateProvisionedProductResult;
import com.amazonaws.services.servicecatalog.model.UpdateProvisioningParameter;
import com.amazonaws.services.servicecatalog.model.UpdateProvisioningPreferences;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Atlassian spring-scanner annotations register this class as a named component and export it as
 * an OSGi service under its own type, so other plugin code gets the injected instance instead of
 * building one.
 */
@Scanned
@Named
@ExportAsService(ServiceCatalogService.class)
public class ServiceCatalogService {
    private static final Logger LOG = LoggerFactory.getLogger(ServiceCatalogService.class.getName());

    /**
     * Page size set on every paged request built here, including describeRecord; a listing of 45
     * items at 20 per page takes three service calls returning 20, 20 and 5.
     */
    private static final int PAGE_SIZE = 20;

    private final JiraLicenseService jiraLicenseService;
    /**
     * Turns per-call credentials, region and server id into an AWSServiceCatalog client; whether
     * it creates or reuses clients is up to the factory.
     */
    private final AWSClientFactory awsClientFactory;

    /**
     * Both collaborators are stored once and never replaced, so concurrent calls share no mutable
     * state held by this class.
     */
    @Inject
    public ServiceCatalogService(@ComponentImport JiraLicenseService jiraLicenseService,
                                 AWSClientFactory awsClientFactory) {
        this.jiraLicenseService = jiraLicenseService;
        this.awsClientFactory = awsClientFactory;
    }

    /**
     * Creates a provisioned-product plan with the plan type fixed to CLOUDFORMATION, so callers
     * cannot pick another type. pathId may be null and is passed through unchanged. The
     * idempotency token lets the service match a repeated request that carries the same token
     * instead of treating it as a new plan.
     */
    public CreateProvisionedProductPlanResult createProvisionedProductPlan(@NotNull String accessKey,
                                                                           @NotNull String secretAccessKey,
                                                                           @NotNull String region,
                                                                           @NotNull String idempotencyToken,
                                                                           @Nullable String pathId,
                                                                           @NotNull String planName,
                                                                           @NotNull String productId,
                                                                           @NotNull String provisionedProductName,
                                                                           @NotNull String provisioningArtifactId,
                                                                           @NotNull List<UpdateProvisioningParameter> provisioningParameters,
                                                                           @NotNull List<Tag> tags) {
        // The request is built inline and handed to a newly obtained client; nothing is caught or
        // retried here, so SDK exceptions reach the caller unchanged.
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .createProvisionedProductPlan(new CreateProvisionedProductPlanRequest()
                        .withIdempotencyToken(idempotencyToken)
                        .withPathId(pathId)
                        .withPlanName(planName)
                        .withProductId(productId)
                        .withProvisionedProductName(provisionedProductName)
                        .withProvisioningArtifactId(provisioningArtifactId)
                        .withProvisioningParameters(provisioningParameters)
                        .withTags(tags)
                        .withPlanType(ProvisionedProductPlanType.CLOUDFORMATION));
    }

    /**
     * Deletes a plan by id and returns the SDK result as is; there is no local check that the plan
     * exists.
     */
    public DeleteProvisionedProductPlanResult deleteProvisionedProductPlan(
            @NotNull String accessKey,
            @NotNull String secretAccessKey,
            @NotNull String region,
            @NotNull String planId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .deleteProvisionedProductPlan(new DeleteProvisionedProductPlanRequest()
                        .withPlanId(planId));
    }

    /**
     * Every public method gets its client here, so credentials and region are supplied per call. A
     * change to how clients are obtained only touches this method and the factory.
     */
    private AWSServiceCatalog getServiceCatalogClient(String accessKey, String secretAccessKey, String region) {
        // getServerId is called on every request rather than stored in a field, so the factory
        // gets whatever value the license service reports at that moment.
        return awsClientFactory.getServiceCatalog(accessKey, secretAccessKey, region,
                jiraLicenseService.getServerId());
    }

    /**
     * Single-call describe methods like this one pass one id through and return the SDK result
     * without paging or post-processing.
     */
    public DescribePortfolioResult describePortfolio(@NotNull String accessKey,
                                                     @NotNull String secretAccessKey,
                                                     @NotNull String region,
                                                     @NotNull String portfolioId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .describePortfolio(new DescribePortfolioRequest()
                        .withId(portfolioId));
    }

    /**
     * Admin form of the product lookup: it takes the same product id as describeProduct but calls
     * the admin operation and returns its result type.
     */
    public DescribeProductAsAdminResult describeProductAsAdmin(@NotNull String accessKey,
                                                               @NotNull String secretAccessKey,
                                                               @NotNull String region,
                                                               @NotNull String productId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .describeProductAsAdmin(new DescribeProductAsAdminRequest()
                        .withId(productId));
    }

    /**
     * Looks a product up by product view id, not by product id; passing a product id here would
     * target the wrong key.
     */
    public DescribeProductViewResult describeProductView(@NotNull String accessKey,
                                                         @NotNull String secretAccessKey,
                                                         @NotNull String region,
                                                         @NotNull String productViewId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .describeProductView(new DescribeProductViewRequest()
                        .withId(productViewId));
    }

    public DescribeProductResult describeProduct(@NotNull String accessKey,
                                                 @NotNull String secretAccessKey,
                                                 @NotNull String region,
                                                 @NotNull String productId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .describeProduct(new DescribeProductRequest()
                        .withId(productId));
    }

    /**
     * Describes one provisioned product by its id and returns the SDK result unchanged.
     */
    public DescribeProvisionedProductResult describeProvisionedProduct(@NotNull String accessKey,
                                                                       @NotNull String secretAccessKey,
                                                                       @NotNull String region,
                                                                       @NotNull String provisionedProductId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .describeProvisionedProduct(new DescribeProvisionedProductRequest()
                        .withId(provisionedProductId));
    }

    /**
     * A plan can be described here between createProvisionedProductPlan and
     * executeProvisionedProductPlan or deleteProvisionedProductPlan, all keyed by the same plan
     * id.
     */
    public DescribeProvisionedProductPlanResult describeProvisionedProductPlan(@NotNull String accessKey,
                                                                               @NotNull String secretAccessKey,
                                                                               @NotNull String region,
                                                                               @NotNull String planId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .describeProvisionedProductPlan(new DescribeProvisionedProductPlanRequest()
                        .withPlanId(planId));
    }

    /**
     * All three ids are required here, unlike createProvisionedProductPlan, where pathId may be
     * null. The result describes the parameters that launching this product version through that
     * path accepts.
     */
    public DescribeProvisioningParametersResult describeProvisioningParameters(@NotNull String accessKey,
                                                                               @NotNull String secretAccessKey,
                                                                               @NotNull String region,
                                                                               @NotNull String pathId,
                                                                               @NotNull String productId,
                                                                               @NotNull String provisioningArtifactId) {
        // The three ids together select one launch path and one product version; none of them is
        // defaulted on this side.
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .describeProvisioningParameters(new DescribeProvisioningParametersRequest()
                        .withPathId(pathId)
                        .withProductId(productId)
                        .withProvisioningArtifactId(provisioningArtifactId));
    }

    /**
     * Unlike the list methods, this returns the whole DescribeRecordResult so the record details
     * stay available, with the outputs of every page merged into it by doDescribeRecord.
     */
    public DescribeRecordResult describeRecord(@NotNull String accessKey,
                                               @NotNull String secretAccessKey,
                                               @NotNull String region,
                                               @NotNull String recordId) {
        // The first request sets the page token to null explicitly, which asks for the first page
        // of up to 20 outputs.
        return doDescribeRecord(getServiceCatalogClient(accessKey, secretAccessKey, region),
                new DescribeRecordRequest()
                        .withId(recordId)
                        .withPageSize(PAGE_SIZE)
                        .withPageToken(null));
    }

    /**
     * Recursive pager: it fetches one page and, if a next-page token is present, fetches the rest
     * and appends their outputs to this page's list. For 45 outputs, the first call gets 20 plus a
     * token, the second 20 plus a token, and the third 5 with no token. The third returns, the
     * second list grows to 25, then the first to 45. Recursion depth equals the number of pages.
     */
    private DescribeRecordResult doDescribeRecord(AWSServiceCatalog awsServiceCatalog, DescribeRecordRequest request) {
        // Each recursion level makes exactly one service call with the request as it currently
        // stands, so the token already on the request decides which page comes back.
        DescribeRecordResult results = awsServiceCatalog.describeRecord(request);

        // A null token marks the last page and stops the recursion; a page with a token but an
        // empty output list still triggers another call.
        String nextPageToken = results.getNextPageToken();
        // withPageToken sets the token on the same request object and returns it, so all levels
        // share one request. This works because describeRecord builds a new request for each
        // lookup and nothing else uses it.
        if (nextPageToken != null) {
            // Fetch the remaining pages recursively and append their record outputs.
            results.getRecordOutputs().addAll(doDescribeRecord(awsServiceCatalog,
                    request.withPageToken(nextPageToken)).getRecordOutputs());
        }
        // Only the first page's result object is returned. Its other fields, including its own
        // next-page token, still describe page one.
        return results;
    }

    /**
     * Runs a previously created plan. The idempotency token is sent with the plan id so the
     * service can match a repeated execution that uses the same token.
     */
    public ExecuteProvisionedProductPlanResult executeProvisionedProductPlan(@NotNull String accessKey,
                                                                             @NotNull String secretAccessKey,
                                                                             @NotNull String region,
                                                                             @NotNull String planId,
                                                                             @NotNull String idempotencyToken) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .executeProvisionedProductPlan(new ExecuteProvisionedProductPlanRequest()
                        .withPlanId(planId)
                        .withIdempotencyToken(idempotencyToken));
    }

    /**
     * Runs one service action against a provisioned product. executeToken is the request's
     * idempotency token, so a repeat with the same token can be matched by the service.
     */
    public ExecuteProvisionedProductServiceActionResult executeProvisionedProductServiceAction(@NotNull String accessKey,
                                                                                                @NotNull String secretAccessKey,
                                                                                                @NotNull String region,
                                                                                                @NotNull String provisionedProductId,
                                                                                                @NotNull String serviceActionId,
                                                                                                @NotNull String executeToken) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .executeProvisionedProductServiceAction(new ExecuteProvisionedProductServiceActionRequest()
                        .withProvisionedProductId(provisionedProductId)
                        .withServiceActionId(serviceActionId)
                        .withExecuteToken(executeToken));
    }

    /**
     * Returns the raw SDK result from one call; no page size or token is set, so only the
     * service's first response comes back.
     */
    public ListBudgetsForResourceResult listBudgetsForResource(@NotNull String accessKey,
                                                               @NotNull String secretAccessKey,
                                                               @NotNull String region,
                                                               @NotNull String resourceId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .listBudgetsForResource(new ListBudgetsForResourceRequest()
                        .withResourceId(resourceId));
    }

    /**
     * Returns every launch path of a product as one flat list gathered through getPagedResults.
     */
    public List<LaunchPathSummary> listLaunchPaths(@NotNull String accessKey,
                                                   @NotNull String secretAccessKey,
                                                   @NotNull String region,
                                                   @NotNull String productId) {
        // The four method references tell the pager how to call the service, how to put a token on
        // the request, how to read the next token from a result, and which list to collect. Every
        // list method below follows this pattern.
        return getPagedResults(accessKey,
                secretAccessKey,
                region,
                new ListLaunchPathsRequest()
                        .withProductId(productId)
                        .withPageSize(PAGE_SIZE),
                AWSServiceCatalog::listLaunchPaths,
                ListLaunchPathsRequest::withPageToken,
                ListLaunchPathsResult::getNextPageToken,
                ListLaunchPathsResult::getLaunchPathSummaries);
    }

    // Return both portfolios created in user's account and portfolios shared with the user.
    public List<PortfolioDetail> listPortfolios(@NotNull String accessKey,
                                                @NotNull String secretAccessKey,
                                                @NotNull String region) {
        // Owned portfolios come first in the combined list, followed by accepted shares. The two
        // listings are separate paged runs, each with its own client from getServiceCatalogClient.
        List<PortfolioDetail> portfolioDetails = getPagedResults(accessKey,
                secretAccessKey,
                region,
                new ListPortfoliosRequest()
                        .withPageSize(PAGE_SIZE),
                AWSServiceCatalog::listPortfolios,
                ListPortfoliosRequest::withPageToken,
                ListPortfoliosResult::getNextPageToken,
                ListPortfoliosResult::getPortfolioDetails);

        // addAll needs the list from the first run to be modifiable. No deduplication is done, so
        // a portfolio returned by both operations appears twice.
        portfolioDetails.addAll(getPagedResults(accessKey,
                secretAccessKey,
                region,
                new ListAcceptedPortfolioSharesRequest()
                        .withPageSize(PAGE_SIZE),
                AWSServiceCatalog::listAcceptedPortfolioShares,
                ListAcceptedPortfolioSharesRequest::withPageToken,
                ListAcceptedPortfolioSharesResult::getNextPageToken,
                ListAcceptedPortfolioSharesResult::getPortfolioDetails));
        return portfolioDetails;
    }

    /**
     * Collects the principals of one portfolio across all pages into a single list.
     */
    public List<Principal> listPrincipalsForPortfolio(@NotNull String accessKey,
                                                      @NotNull String secretAccessKey,
                                                      @NotNull String region,
                                                      @NotNull String portfolioId) {
        return getPagedResults(accessKey,
                secretAccessKey,
                region,
                new ListPrincipalsForPortfolioRequest()
                        .withPageSize(PAGE_SIZE)
                        .withPortfolioId(portfolioId),
                AWSServiceCatalog::listPrincipalsForPortfolio,
                ListPrincipalsForPortfolioRequest::withPageToken,
                ListPrincipalsForPortfolioResult::getNextPageToken,
                ListPrincipalsForPortfolioResult::getPrincipals);
    }

    /**
     * The request setter is the SDK's withProvisionProductId, fed from provisionedProductId; the
     * result is plan summaries from every page.
     */
    public List<ProvisionedProductPlanSummary> listProvisionedProductPlans(@NotNull String accessKey,
                                                                           @NotNull String secretAccessKey,
                                                                           @NotNull String region,
                                                                           @NotNull String provisionedProductId) {
        return getPagedResults(accessKey,
                secretAccessKey,
                region,
                new ListProvisionedProductPlansRequest()
                        .withPageSize(PAGE_SIZE)
                        .withProvisionProductId(provisionedProductId),
                AWSServiceCatalog::listProvisionedProductPlans,
                ListProvisionedProductPlansRequest::withPageToken,
                ListProvisionedProductPlansResult::getNextPageToken,
                ListProvisionedProductPlansResult::getProvisionedProductPlans);
    }

    /**
     * Product id and artifact id together limit the listing to the service actions of one
     * provisioning artifact.
     */
    public List<ServiceActionSummary> listServiceActionsForProvisioningArtifact(@NotNull String accessKey,
                                                                                @NotNull String secretAccessKey,
                                                                                @NotNull String region,
                                                                                @NotNull String productId,
                                                                                @NotNull String provisioningArtifactId) {
        return getPagedResults(accessKey,
                secretAccessKey,
                region,
                new ListServiceActionsForProvisioningArtifactRequest()
                        .withPageSize(PAGE_SIZE)
                        .withProductId(productId)
                        .withProvisioningArtifactId(provisioningArtifactId),
                AWSServiceCatalog::listServiceActionsForProvisioningArtifact,
                ListServiceActionsForProvisioningArtifactRequest::withPageToken,
                ListServiceActionsForProvisioningArtifactResult::getNextPageToken,
                ListServiceActionsForProvisioningArtifactResult::getServiceActionSummaries);
    }

    /**
     * Collects the stack instances of one provisioned product across all pages.
     */
    public List<StackInstance> listStackInstancesForProvisionedProduct(@NotNull String accessKey,
                                                                       @NotNull String secretAccessKey,
                                                                       @NotNull String region,
                                                                       @NotNull String provisionedProductId) {
        return getPagedResults(accessKey,
                secretAccessKey,
                region,
                new ListStackInstancesForProvisionedProductRequest()
                        .withPageSize(PAGE_SIZE)
                        .withProvisionedProductId(provisionedProductId),
                AWSServiceCatalog::listStackInstancesForProvisionedProduct,
                ListStackInstancesForProvisionedProductRequest::withPageToken,
                ListStackInstancesForProvisionedProductResult::getNextPageToken,
                ListStackInstancesForProvisionedProductResult::getStackInstances);
    }

    /**
     * Launches a product in one call, with provisionToken as the idempotency token. The parameter
     * and tag lists carry no nullness annotation and are passed to the SDK as given. Preferences
     * may be null.
     */
    public ProvisionProductResult provisionProduct(@NotNull String accessKey,
                                                   @NotNull String secretAccessKey,
                                                   @NotNull String region,
                                                   @NotNull String productId,
                                                   @NotNull String provisioningArtifactId,
                                                   @NotNull String provisionedProductName,
                                                   @NotNull String pathId,
                                                   @NotNull String provisionToken,
                                                   List<ProvisioningParameter> provisioningParameters,
                                                   @Nullable ProvisioningPreferences provisioningPreferences,
                                                   List<Tag> tags) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .provisionProduct(new ProvisionProductRequest()
                        .withProductId(productId)
                        .withProvisioningArtifactId(provisioningArtifactId)
                        .withProvisionedProductName(provisionedProductName)
                        .withPathId(pathId)
                        .withProvisionToken(provisionToken)
                        .withProvisioningParameters(provisioningParameters)
                        .withProvisioningPreferences(provisioningPreferences)
                        .withTags(tags));
    }

    /**
     * Lists product views across all pages with no filter other than the page size, using the
     * permissions of the supplied credentials.
     */
    public List<ProductViewSummary> searchProducts(@NotNull String accessKey,
                                                   @NotNull String secretAccessKey,
                                                   @NotNull String region) {
        return getPagedResults(accessKey,
                secretAccessKey,
                region,
                new SearchProductsRequest()
                        .withPageSize(PAGE_SIZE),
                AWSServiceCatalog::searchProducts,
                SearchProductsRequest::withPageToken,
                SearchProductsResult::getNextPageToken,
                SearchProductsResult::getProductViewSummaries);
    }

    /**
     * Generic bridge to LoggingPagedResults, where A is the item type, Q the request type and R
     * the result type. It builds the client, then forwards the request and the four functions. A
     * new LoggingPagedResults is created for each call.
     */
    private <A, Q, R> List<A> getPagedResults(String accessKey,
                                              String secretAccessKey,
                                              String region,
                                              Q request,
                                              BiFunction<AWSServiceCatalog, Q, R> serviceCall,
                                              BiFunction<Q, String, Q> nextRequest,
                                              Function<R, String> getNextPageToken,
                                              Function<R, List<A>> getItems) {
        // The client is obtained once before paging starts and is used for every page request of
        // this listing.
        return new LoggingPagedResults<AWSServiceCatalog>().getPagedResults(
                getServiceCatalogClient(accessKey, secretAccessKey, region),
                request, serviceCall, nextRequest, getNextPageToken, getItems);
    }

    /**
     * portfolioId may be null; the request then carries no portfolio filter.
     */
    public List<ProductViewDetail> searchProductsAsAdmin(@NotNull String accessKey,
                                                         @NotNull String secretAccessKey,
                                                         @NotNull String region,
                                                         @Nullable String portfolioId) {
        return getPagedResults(accessKey,
                secretAccessKey, region,
                new SearchProductsAsAdminRequest()
                        .withPortfolioId(portfolioId)
                        .withPageSize(PAGE_SIZE),
                AWSServiceCatalog::searchProductsAsAdmin,
                SearchProductsAsAdminRequest::withPageToken,
                SearchProductsAsAdminResult::getNextPageToken,
                SearchProductsAsAdminResult::getProductViewDetails);
    }

    /**
     * terminateToken comes before provisionedProductId, the reverse of the builder calls. Swapping
     * these two String arguments would compile but send each value in the other's field.
     */
    public TerminateProvisionedProductResult terminateProvisionedProduct(@NotNull String accessKey,
                                                                         @NotNull String secretAccessKey,
                                                                         @NotNull String region,
                                                                         @NotNull String terminateToken,
                                                                         @NotNull String provisionedProductId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .terminateProvisionedProduct(new TerminateProvisionedProductRequest()
                        .withProvisionedProductId(provisionedProductId)
                        .withTerminateToken(terminateToken));
    }

    /**
     * As in terminate, updateToken comes before provisionedProductId. Only the credentials,
     * region, tokens and the two product ids are required. Each nullable argument goes straight to
     * its builder method, so a null leaves that request field unset.
     */
    public UpdateProvisionedProductResult updateProvisionedProduct(@NotNull String accessKey,
                                                                   @NotNull String secretAccessKey,
                                                                   @NotNull String region,
                                                                   @NotNull String updateToken,
                                                                   @NotNull String provisionedProductId,
                                                                   @NotNull String productId,
                                                                   @Nullable String pathId,
                                                                   @Nullable String provisioningArtifactId,
                                                                   @Nullable List<UpdateProvisioningParameter> provisioningParameters,
                                                                   @Nullable UpdateProvisioningPreferences provisioningPreferences,
                                                                   @Nullable List<Tag> tags) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .updateProvisionedProduct(new UpdateProvisionedProductRequest()
                        .withProvisionedProductId(provisionedProductId)
                        .withProductId(productId)
                        .withPathId(pathId)
                        .withProvisioningArtifactId(provisioningArtifactId)
                        .withProvisioningParameters(provisioningParameters)
                        .withProvisioningPreferences(provisioningPreferences)
                        .withTags(tags)
                        .withUpdateToken(updateToken));
    }

    /**
     * Makes a single call without page handling and returns only the account id list from that
     * response, not the full result object.
     */
    public List<String> listPortfolioAccess(@NotNull String accessKey,
                                            @NotNull String secretAccessKey,
                                            @NotNull String region,
                                            @NotNull String portfolioId) {
        return getServiceCatalogClient(accessKey, secretAccessKey, region)
                .listPortfolioAccess(new ListPortfolioAccessRequest()
                        .withPortfolioId(portfolioId))
                .getAccountIds();
    }
}
