package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.ConfigService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.ServiceCatalogService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SsmAutomationAwsService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationDocumentService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.model.LaunchPathSummary;
import com.amazonaws.services.servicecatalog.model.TagOptionDetail;
import com.amazonaws.services.simplesystemsmanagement.model.DocumentDescription;
import com.amazonaws.services.simplesystemsmanagement.model.GetAutomationExecutionResult;
import com.amazonaws.services.simplesystemsmanagement.model.GetDocumentResult;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * REST resource mounted under /aws. Every endpoint first resolves the stored account and region,
 * then calls AWS with those keys. Only exceptions raised inside each try block are turned into an
 * error response by buildResponse.
 */
@Path("/aws")
public class AwsResource extends AbstractResource {

    private static final Logger LOG = LoggerFactory.getLogger(AwsResource.class);

    private final ProductService productService;
    private final ProvisionedProductService provisionedProductService;
    private final ServiceCatalogService serviceCatalogService;
    private final ConfigService configService;
    private final AutomationExecutionService automationExecutionService;
    private final SsmAutomationAwsService ssmAutomationAwsService;
    private final AccountService accountService;
    private final ConnectorUtilsWrapper connectorUtils;
    private final AwsPluginSettings pluginSettings;
    /**
     * IssueManager is a Jira host component, so it is imported through the Atlassian Spring
     * Scanner rather than declared by this plugin.
     */
    @ComponentImport private final IssueManager issueManager;
    private final AutomationDocumentService automationDocumentService;

    /**
     * Dependencies arrive by constructor injection. The parameter order does not follow the field
     * order, so match by type and name when changing it.
     */
    public AwsResource(ProductService productService,
                       ProvisionedProductService provisionedProductService,
                       ServiceCatalogService serviceCatalogService,
                       ConfigService configService,
                       AutomationDocumentService automationDocumentService,
                       SsmAutomationAwsService ssmAutomationAwsService,
                       AccountService accountService,
                       ConnectorUtilsWrapper connectorUtils,
                       AwsPluginSettings pluginSettings,
                       IssueManager issueManager, AutomationExecutionService automationExecutionService) {
        this.productService = productService;
        this.provisionedProductService = provisionedProductService;
        this.serviceCatalogService = serviceCatalogService;
        this.configService = configService;
        this.automationDocumentService = automationDocumentService;
        this.ssmAutomationAwsService = ssmAutomationAwsService;
        this.accountService = accountService;
        this.connectorUtils = connectorUtils;
        this.pluginSettings = pluginSettings;
        this.issueManager = issueManager;
        this.automationExecutionService = automationExecutionService;
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for the AWS Config configuration recorders of the
     * account behind a specific provisioned product.
     * @param issueKey the JIRA Issue key.
     * @return a Response containing a list of configuration recorders (if any).
     */
    @GET
    @Path("/describe-configuration-recorders")
    @Produces("application/json")
    public Response describeConfigurationRecorders(@QueryParam("issueKey") String issueKey) {
        // The provisioned product is resolved from the issue only after the AWS Config feature
        // check for that issue. The credentials and region then come from the portfolio that owns
        // the product, not from the issue itself.
        ProvisionedProduct provisionedProduct =
                checkFeatureAndProvisionedProduct(issueManager, productService, provisionedProductService, issueKey,
                        connectorUtils.getAwsConfigFieldUtils().getFeature());
        Product product = checkAndGetProduct(productService, provisionedProduct.getProductId());
        Portfolio portfolio = product.getPortfolio();
        Account account = portfolio.getAccount();
        String region = portfolio.getRegion();
        String endUserAccessKey = account.getEndUserAccessKey();
        String endUserSecretAccessKey = account.getEndUserSecretAccessKey();
        try {
            // send the resources back to the UI
            return buildSuccessResponse(
                    configService.describeConfigurationRecorders(endUserAccessKey, endUserSecretAccessKey, region)
                            .getConfigurationRecorders());
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for the description of an SSM Document.
     * @param id id of the Automation Document.
     * @return a Response containing the Document description.
     */
    @GET
    @Path("/describe-document")
    @Produces("application/json")
    public Response describeDocument(@QueryParam("id") int id) {
        // A missing id query parameter arrives as 0 because the parameter is a primitive int, so
        // lookup is attempted for id 0.
        AutomationDocument automationDocument = checkAndGetDocument(automationDocumentService, id);
        String documentName = automationDocument.getName();
        String region = automationDocument.getRegion();
        String endUserAccessKey = automationDocument.getAccount().getEndUserAccessKey();
        String endUserSecretAccessKey = automationDocument.getAccount().getEndUserSecretAccessKey();
        try {
            // The stored document version is passed so the description matches the version this
            // document record refers to.
            DocumentDescription documentDescription = ssmAutomationAwsService
                    .describeDocument(endUserAccessKey, endUserSecretAccessKey, region, documentName,
                            automationDocument.getDocumentVersion());
            // send the resources back to the UI
            return buildSuccessResponse(documentDescription);
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for service catalog information.
     * @param id id of the Product whose Tag Options we wish to list.
     * @return a Response containing a list of Tag Options (if any) of the considered Product and its containing
     *         Portfolio.
     */
    @GET
    @Path("/describe-tag-options")
    @Produces("application/json")
    public Response describeTagOptions(@QueryParam("id") int id) {
        // Retrieve the product and its portfolio information
        Product product = checkAndGetProduct(productService, id);
        String productId = product.getProductId();
        // The portfolio's AWS id is used here, while the product is identified by its product id
        // from the stored record.
        String portfolioId = product.getPortfolio().getAwsId();
        String region = product.getPortfolio().getRegion();
        // This endpoint uses the account's sync-user keys, not the end-user keys used everywhere
        // else, because the product is described through the admin call below.
        String syncUserAccessKey = product.getPortfolio().getAccount().getAccessKey();
        String syncUserSecretAccessKey = product.getPortfolio().getAccount().getSecretAccessKey();

        try {
            // List Tag Options
            List<TagOptionDetail> tags = serviceCatalogService
                    .describePortfolio(syncUserAccessKey, syncUserSecretAccessKey, region, portfolioId)
                    .getTagOptions();
            // Portfolio tag options come first, then the product's, in one list. Entries present at
            // both levels are not merged, so the same option can appear twice.
            tags.addAll(serviceCatalogService
                    .describeProductAsAdmin(syncUserAccessKey, syncUserSecretAccessKey, region, productId)
                    .getTagOptions());
            // send the resources back to the UI
            return buildSuccessResponse(tags);
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for resource view information.
     * @param id id of the Product.
     * @return a Response containing the Product View of a Product
     */
    @GET
    @Path("/describe-product-view")
    @Produces("application/json")
    public Response describeProductView(@QueryParam("id") int id) {
        // Retrieve the product and its portfolio information
        Product product = checkAndGetProduct(productService, id);
        // The product view id, not the product id, identifies the product for describeProductView.
        String productViewId = product.getProdviewId();
        String region = product.getPortfolio().getRegion();
        String endUserAccessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        String endUserSecretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        try {
            // send the resources back to the UI
            return buildSuccessResponse(
                    serviceCatalogService.describeProductView(endUserAccessKey,
                            endUserSecretAccessKey, region, productViewId));
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for provisioning parameter information.
     * @param id id of the Product.
     * @param pathId id of the launch path.
     * @param provisioningArtifactId id of the provisioning artifact.
     * @return a Response containing the provisioning parameter information
     */
    @GET
    @Path("/describe-provisioning-parameters")
    @Produces("application/json")
    public Response describeProvisioningParameters(@QueryParam("id") int id,
                                                   @QueryParam("pathId") String pathId,
                                                   @QueryParam("provisioningArtifactId") String provisioningArtifactId) {
        // Retrieve the product and its portfolio information
        Product product = checkAndGetProduct(productService, id);
        String region = product.getPortfolio().getRegion();
        String endUserAccessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        String endUserSecretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        // The product id comes from the stored record, while pathId and provisioningArtifactId are
        // taken unchecked from the query string.
        String productId = product.getProductId();
        try {
            // send the resources back to the UI
            return buildSuccessResponse(
                serviceCatalogService.describeProvisioningParameters(
                    endUserAccessKey, endUserSecretAccessKey, region,
                    pathId, productId, provisioningArtifactId));
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for SSM Document information.
     * @param id id of the Automation Document.
     * @return a Response containing the Document.
     */
    @GET
    @Path("/get-document")
    @Produces("application/json")
    public Response getDocument(@QueryParam("id") int id) {
        AutomationDocument automationDocument = checkAndGetDocument(automationDocumentService, id);
        String documentName = automationDocument.getName();
        String region = automationDocument.getRegion();
        String endUserAccessKey = automationDocument.getAccount().getEndUserAccessKey();
        String endUserSecretAccessKey = automationDocument.getAccount().getEndUserSecretAccessKey();
        try {
            // As with describeDocument, the stored version pins which document content is returned.
            GetDocumentResult getDocumentResult = ssmAutomationAwsService.getDocument(endUserAccessKey, endUserSecretAccessKey, region, documentName,
                    automationDocument.getDocumentVersion());
            // send the resources back to the UI
            return buildSuccessResponse(getDocumentResult);
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for an Execution of an SSM Document. It looks up the
     * stored execution for the issue and queries AWS for its current details.
     * @param issueKey the JIRA Issue key.
     * @return a Response containing the Execution Details.
     */
    @GET
    @Path("/get-execution-details")
    @Produces("application/json")
    public Response getExecutionDetails(@QueryParam("issueKey") String issueKey) {
        // Called for its SSM Automation feature check only; the returned issue is discarded.
        checkFeatureAndGetIssue(issueManager, issueKey, connectorUtils.getSsmAutomationUtils().getFeature());
        // The execution is looked up by issue key, so at most the one execution stored for this
        // issue is reported.
        AutomationExecution automationExecution = automationExecutionService.getByIssueKey(issueKey);
        // awsId is the execution id known to SSM. Its current state is always fetched live, not
        // taken from the stored record.
        String awsId = automationExecution.getAwsId();
        String region = automationExecution.getAutomationDocument().getRegion();
        String endUserAccessKey = automationExecution.getAutomationDocument().getAccount().getEndUserAccessKey();
        String endUserSecretAccessKey = automationExecution.getAutomationDocument().getAccount().getEndUserSecretAccessKey();

        try {
            GetAutomationExecutionResult getAutomationExecutionResult = ssmAutomationAwsService
                    .getAutomationExecution(endUserAccessKey, endUserSecretAccessKey, region, awsId);
            // send the resources back to the UI
            return buildSuccessResponse(getAutomationExecutionResult.getAutomationExecution());
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for the AWS Config history of a resource.
     * @param issueKey the JIRA Issue key.
     * @return a Response containing the configuration history of the resource.
     */
    @GET
    @Path("/get-resource-config-history")
    @Produces("application/json")
    public Response getResourceConfigHistory(@QueryParam("issueKey") String issueKey,
                                             @QueryParam("resourceType") String resourceType,
                                             @QueryParam("resourceId") String resourceId) {
        // Only the feature check matters here; the returned issue is not used.
        checkFeatureAndGetIssue(issueManager, issueKey, connectorUtils.getAwsConfigFieldUtils().getFeature());
        // Account and region are derived from the issue by separate helpers. They must agree for
        // the history query to target the right account in the right region.
        Account account = checkAndGetAccountForAwsConfig(issueManager, accountService, connectorUtils, issueKey);
        String region = checkAndGetRegionForAwsConfig(issueManager, accountService, connectorUtils, issueKey);
        String endUserAccessKey = account.getEndUserAccessKey();
        String endUserSecretAccessKey = account.getEndUserSecretAccessKey();
        try {
            // send the resources back to the UI
            return buildSuccessResponse(
                    configService.getResourceConfigHistory(endUserAccessKey, endUserSecretAccessKey, region, resourceId, resourceType));
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for resources discovered by AWS Config in the
     * account of a specific product.
     * @return a Response containing a list of resources (if any).
     */
    @GET
    @Path("/list-discovered-resources")
    @Produces("application/json")
    public Response listDiscoveredResources(@QueryParam("id") int id,
                                            @QueryParam("resourceType") String resourceType,
                                            @QueryParam("resourceIds") List<String> resourceIds) {
        // resourceIds collects every repeated resourceIds query parameter. With none given, JAX-RS
        // supplies an empty list rather than null.
        Product product = checkAndGetProduct(productService, id);
        Portfolio portfolio = product.getPortfolio();
        Account account = portfolio.getAccount();
        String region = portfolio.getRegion();
        String endUserAccessKey = account.getEndUserAccessKey();
        String endUserSecretAccessKey = account.getEndUserSecretAccessKey();
        try {
            // send the resources back to the UI
            return buildSuccessResponse(
                    configService.listDiscoveredResources(endUserAccessKey, endUserSecretAccessKey,
                            region, resourceIds, resourceType));
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

    /**
     * This REST call allows the UI to make a request (via ajax) for the launch paths of a specific product.
     * @param id the product ID for which we wish to list launch paths.
     * @return a Response containing the launch paths matching the product's portfolio (if any).
     */
    @GET
    @Path("/list-launch-paths")
    @Produces("application/json")
    public Response listLaunchPaths(@QueryParam("id") int id) {
        // Retrieve the product and its portfolio information
        Product product = checkAndGetProduct(productService, id);
        // Launch paths are listed with end-user keys, so the result reflects what that user is
        // allowed to launch.
        String region = product.getPortfolio().getRegion();
        String endUserAccessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        String endUserSecretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        String productId = product.getProductId();
        try {
            // send the resources back to the UI
            List<LaunchPathSummary> listLaunchPaths = serviceCatalogService
                    .listLaunchPaths(endUserAccessKey, endUserSecretAccessKey, region, productId);
            // Logged before filtering so the full AWS answer is visible even when the filter drops
            // everything.
            LOG.debug("Listed launch path for {} ({} in {}): {}",
                    productId, product.getName(), product.getPortfolio().getDisplayName(), listLaunchPaths);
            //We need to filter the launch paths which have the same name to the path we desire while provisioning
            List<LaunchPathSummary> result = listLaunchPaths.stream()
                    .filter(launchPathSummary -> launchPathSummary.getName()
                            .equals(product.getPortfolio().getDisplayName()))
                    .collect(Collectors.toList());
            // An empty match list is still returned as a success with an empty array. The warning
            // keeps the unfiltered list so the mismatch between path names and the portfolio
            // display name can be seen.
            if (result.isEmpty()) {
                LOG.warn("Request to list launch paths for product {} in portfolio {} returned 0 matches, user will " +
                        "not be able to provision (usually indicates a permissions misconfiguration at AWS); " +
                        "unfiltered paths are: {}", productId, product.getPortfolio().getDisplayName(), listLaunchPaths);
            }
            return buildSuccessResponse(result);
        } catch (Exception e) {
            return buildResponse(e);
        }
    }

}
