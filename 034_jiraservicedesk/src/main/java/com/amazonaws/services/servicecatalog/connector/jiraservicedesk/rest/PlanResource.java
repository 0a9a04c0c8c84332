/*
 * Exposes REST endpoints under /plans to create, describe, delete and execute AWS Service Catalog
 * provisioned product plans. Each call first resolves the local Product, or a ProvisionedProduct
 * and then its Product. It takes the end-user access key, secret key and region from the product's
 * portfolio and passes them to ServiceCatalogService. Executing the plan of a stored provisioned
 * product is handed to ConnectorScheduler instead. Every POST endpoint checks the CSRF token
 * before anything else. Lookup failures become not-found responses, and most service failures
 * become a WebApplicationException carrying buildResponse(e).
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.ServiceCatalogService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.ConnectorScheduler;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.CsrfService;
import com.amazonaws.services.servicecatalog.model.CreateProvisionedProductPlanResult;
import com.amazonaws.services.servicecatalog.model.DeleteProvisionedProductPlanResult;
import com.amazonaws.services.servicecatalog.model.ExecuteProvisionedProductPlanResult;
import com.amazonaws.services.servicecatalog.model.ProvisionedProductPlanSummary;
import com.amazonaws.services.servicecatalog.model.Tag;
import com.amazonaws.services.servicecatalog.model.UpdateProvisioningParameter;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/plans")
@Scanned
@Named
public class PlanResource extends AbstractResource {

    private static final Logger LOG = LoggerFactory.getLogger(ConnectorResource.class.getName());

    private final ProductService productService;
    private final ProvisionedProductService provisionedProductService;
    private final CsrfService csrfService;
    private final ConnectorScheduler connectorScheduler;
    private final ServiceCatalogService serviceCatalogService;

    @Inject
    public PlanResource(ProductService productService,
            ProvisionedProductService provisionedProductService,
            CsrfService csrfService,
            ConnectorScheduler connectorScheduler,
            ServiceCatalogService serviceCatalogService) {
        this.productService = productService;
        this.provisionedProductService = provisionedProductService;
        this.csrfService = csrfService;
        this.connectorScheduler = connectorScheduler;
        this.serviceCatalogService = serviceCatalogService;
    }

    /**
     * Creates a new Provisioned Product Plan for a Product
     */
    @POST
    @Path("/products/{productId}/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response createPlanForProduct(@PathParam("productId") String productId, Map<String, Object> payload, @Context HttpServletRequest request) {
        // With an invalid token, no product lookup or AWS call is made.
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        Product product = checkAndGetProduct(productId);
        return createPlanForProduct(payload, product);
    }

    /**
     * Creates a new Provisioned Product Plan for a Provisioned Product
     */
    @POST
    @Path("/provisioned-products/{provisionedProductId}/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response createPlanForProvisionedProduct(@PathParam("provisionedProductId") String provisionedProductId, Map<String, Object> payload, @Context HttpServletRequest request) {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProduct(provisionedProductId);
        // The provisioned product stores a numeric product id, which is turned into a string so it
        // goes through the same lookup and not-found handling as the path id.
        Product product = checkAndGetProduct(String.valueOf(provisionedProduct.getProductId()));

        String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        String region = product.getPortfolio().getRegion();

        // Delete existing provisioned product plans if any for the provisioned product
        try {
            // Every existing plan for this provisioned product's AWS id is deleted before a new
            // one is created. A failure while listing or deleting aborts the request before any
            // plan is created.
            List<ProvisionedProductPlanSummary> provisionedProductPlanSummaries = serviceCatalogService.listProvisionedProductPlans(accessKey, secretAccessKey, region, provisionedProductId);
            provisionedProductPlanSummaries.forEach(provisionedProductPlanSummary ->
                serviceCatalogService.deleteProvisionedProductPlan(accessKey, secretAccessKey, region, provisionedProductPlanSummary.getPlanId())
            );
        } catch (Exception e) {
            throw new WebApplicationException(buildResponse(e));
        }

        // The new plan is built from the parent product with the same payload rules as the product
        // endpoint.
        return createPlanForProduct(payload, product);
    }

    /**
     * Describes an existing Provisioned Product Plan
     */
    @GET
    @Path("/products/{productId}/{planId}/describe")
    @Produces({MediaType.APPLICATION_JSON})
    public Response describePlan(@PathParam("productId") String productId, @PathParam("planId") String planId) {
        Product product = checkAndGetProduct(productId);

        String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        String region = product.getPortfolio().getRegion();

        // A GET without a CSRF check; exceptions from the service are not wrapped here and
        // propagate as thrown.
        return buildSuccessResponse(serviceCatalogService.describeProvisionedProductPlan(accessKey, secretAccessKey, region, planId));
    }

    /**
     * Deletes an existing Provisioned Product Plan
     */
    @POST
    @Path("products/{productId}/{planId}/delete")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response deletePlanWithoutProvisionedProduct(@PathParam("planId") String planId, @PathParam("productId") String productId, @Context HttpServletRequest request) {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        Product product = checkAndGetProduct(productId);

        String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        String region = product.getPortfolio().getRegion();

        try {
            // The plan id from the path goes straight to AWS; the product only supplies
            // credentials and region.
            DeleteProvisionedProductPlanResult deleteProvisionedProductPlanResult = serviceCatalogService.deleteProvisionedProductPlan(accessKey, secretAccessKey, region, planId);
            return buildSuccessResponse(deleteProvisionedProductPlanResult);
        } catch (Exception e) {
            throw new WebApplicationException(buildResponse(e));
        }
    }

    /**
     * Executes an existing Provisioned Product Plan
     */
    @POST
    @Path("products/{productId}/{planId}/execute")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response executeProvisionedProductPlan(
            @PathParam("planId") String planId,
            @PathParam("productId") String productId,
            @Context HttpServletRequest request) {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        Product product = checkAndGetProduct(productId);

        String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        String region = product.getPortfolio().getRegion();
        // The idempotency token is derived from the product, so repeated executions of that
        // product's plans share the same token.
        String idempotencyToken = ConnectorUtils.getIdempotencyToken(product);

        try {
            ExecuteProvisionedProductPlanResult result = serviceCatalogService.executeProvisionedProductPlan(accessKey, secretAccessKey, region, planId, idempotencyToken);
            // Only the record status is logged; the full result is returned to the caller.
            LOG.info("result status " + result.getRecordDetail().getStatus());
            return buildSuccessResponse(result);
        } catch (Exception e) {
            throw new WebApplicationException(buildResponse(e));
        }
    }

    /**
     * Requests the execution of the plan of a Provisioned Product
     */
    @POST
    @Path("/provisioned-products/{provisionedProductId}/execute")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response executePlan(@PathParam("provisionedProductId") String provisionedProductId, @Context HttpServletRequest request) {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProduct(provisionedProductId);

        try {
            // The scheduler works from the stored provisioned product; the response only confirms
            // that the request was made, not that execution finished.
            connectorScheduler.executeProvisionedProductPlan(provisionedProduct);
            return buildSuccessResponse("Plan execution has been successfully requested to AWS");
        } catch (Exception e) {
            throw new WebApplicationException(buildResponse(e));
        }
    }

    /**
     * Retrieves the product identified by its ID
     * @param productId the product ID
     * @return the requested product
     */
    private Product checkAndGetProduct(String productId) {
        // A non-numeric id throws NumberFormatException from Integer.valueOf before the lookup; a
        // missing product becomes a 404 naming the id.
        Product product = productService.get(Integer.valueOf(productId));
        if (product == null) {
            String result = String.format("Product with ID \"%s\" not found", productId);
            throw new WebApplicationException(notFoundResponse(result));
        }
        return product;
    }

    /**
     * Retrieves the provisioned product identified by the AWS ID
     * @param provisionedProductAwsId the provisioned product AWS ID
     * @return the requested provisioned product
     */
    private ProvisionedProduct checkAndGetProvisionedProduct(String provisionedProductAwsId) {
        // Whether the record is absent or its portfolio is inaccessible, canAccessPortfolio
        // returning false gives the same not-found reply, so the caller cannot tell the two apart.
        ProvisionedProduct provisionedProduct = provisionedProductService.getFromAwsId(provisionedProductAwsId);
        if (!canAccessPortfolio(productService, provisionedProduct, "PP AWS ID " + provisionedProductAwsId)) {
            String result = String.format("Provisioned Product with AWS ID \"%s\" not found", provisionedProductAwsId);
            throw new WebApplicationException(notFoundResponse(result));
        }
        return provisionedProduct;
    }

    /**
     * Creates a new Provisioned Product Plan for a product
     */
    private Response createPlanForProduct(Map<String, Object> payload, Product product) {
        try {
            // launchPath, provisioningArtifactId and provisioningParameters are required;
            // provisionedProductName may be absent and is then passed as null.
            checkRequiredParams(payload, Arrays.asList("launchPath", "provisioningArtifactId", "provisioningParameters"));
            String launchPath = (String) payload.get("launchPath");
            String provisioningArtifactId = (String) payload.get("provisioningArtifactId");
            String provisionedProductName  = ((String) payload.get("provisionedProductName"));

            // Each parameter entry is a map with "key" and "value", e.g.
            // [{"key":"Size","value":"small"}] gives one parameter Size=small; a missing entry key
            // yields null, and a wrong JSON shape fails the cast and reaches the outer catch.
            List<UpdateProvisioningParameter> provisioningParameters = ((List<Map<String, String>>) payload.get("provisioningParameters"))
                    .stream()
                    .map(map -> new UpdateProvisioningParameter().withKey(map.get("key")).withValue(map.get("value")))
                    .collect(Collectors.toList());

            // Tags are optional and default to an empty list; they are built the same way as the
            // parameters.
            List<Tag> tags = ((List<Map<String, String>>) payload.getOrDefault("tags", Collections.emptyList()))
                    .stream()
                    .map(map -> new Tag().withKey(map.get("key")).withValue(map.get("value")))
                    .collect(Collectors.toList());

            String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
            String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
            String region = product.getPortfolio().getRegion();
            String idempotencyToken = ConnectorUtils.getIdempotencyToken(product);

            try {
                // The plan name is "jsd-connector-" followed by the current epoch milliseconds, so
                // calls made in different milliseconds get different names.
                CreateProvisionedProductPlanResult createProvisionedProductPlanResult = serviceCatalogService.createProvisionedProductPlan(
                        accessKey,
                        secretAccessKey,
                        region,
                        idempotencyToken,
                        launchPath,
                        String.format("jsd-connector-%s", new Date().getTime()),
                        product.getProductId(),
                        provisionedProductName,
                        provisioningArtifactId,
                        provisioningParameters,
                        tags);
                return buildSuccessResponse(createProvisionedProductPlanResult);
            } catch (Exception e) {
                // The log lists the request inputs but leaves out the access key, secret key and
                // region, then rethrows to the outer catch.
                LOG.warn("Error creating plan: " + e+ "\n" + Arrays.asList(
                        idempotencyToken,
                        launchPath,
                        String.format("jsd-connector-%s", new Date().getTime()),
                        product.getProductId(),
                        provisionedProductName,
                        provisioningArtifactId,
                        provisioningParameters,
                        tags), e);
                throw e;
            }
        } catch (Exception e) {
            // Missing parameters, bad casts and AWS errors all end here as a
            // WebApplicationException built from the exception.
            throw new WebApplicationException(buildResponse(e));
        }
    }
}
