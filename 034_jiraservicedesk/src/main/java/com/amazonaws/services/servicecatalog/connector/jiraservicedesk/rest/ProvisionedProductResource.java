/*
 * Exposes REST endpoints that read, update and terminate provisioned products and run service
 * actions on them, found by AWS ID, Jira ID or issue key. Each lookup goes through one of the
 * checkAndGet helpers. These fetch the record from ProvisionedProductService and turn a failed
 * canAccessPortfolio check into a not-found WebApplicationException. The three POST endpoints
 * first validate the CSRF token on the servlet request and return notAuthorisedResponse before any
 * lookup if it fails. ProvisioningService failures of the caught exception types are wrapped by
 * buildResponse into a WebApplicationException, and results are serialised through
 * ProvisionedProductSerializable, which is also given the service.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.ProvisionedProductSerializable;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.CsrfService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.amazonaws.services.servicecatalog.model.InvalidParametersException;
import com.amazonaws.services.servicecatalog.model.ResourceNotFoundException;
import com.amazonaws.services.servicecatalog.model.StackSetOperationType;
import com.amazonaws.services.servicecatalog.model.Tag;
import com.amazonaws.services.servicecatalog.model.UpdateProvisioningParameter;
import com.amazonaws.services.servicecatalog.model.UpdateProvisioningPreferences;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;

import java.util.Arrays;
import java.util.Collection;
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

@Path("/provisioned-products")
@Scanned
@Named
public class ProvisionedProductResource extends AbstractResource {

    private static final Logger LOG = LoggerFactory.getLogger(ProvisionedProductResource.class.getName());

    private final ProvisionedProductService provisionedProductService;
    private final ProvisioningService provisioningService;
    private final ProductService productService;
    private final CsrfService csrfService;

    /**
     * Dependencies arrive by injection, and the lookup helpers pass productService only to
     * canAccessPortfolio.
     */
    @Inject
    public ProvisionedProductResource(final ProvisionedProductService provisionedProductService,
                                      final ProvisioningService provisioningService,
                                      final CsrfService csrfService, final ProductService productService) {
        this.provisionedProductService = provisionedProductService;
        this.provisioningService = provisioningService;
        this.csrfService = csrfService;
        this.productService = productService;
    }

    @GET
    @Path("/{provisionedProductId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProvisionedProduct(@PathParam("provisionedProductId") final String provisionedProductId) {
        // Responds with the serialised record only after the AWS-ID lookup has passed the
        // portfolio check; otherwise the helper's exception ends the request as not found.
        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProductAwsId(provisionedProductId);
        return buildSuccessResponse(new ProvisionedProductSerializable(provisionedProduct, provisionedProductService));
    }

    @GET
    @Path("/jira/{provisionedProductJiraId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProvisionedProductJira(@PathParam("provisionedProductJiraId") final String provisionedProductJiraId) {
        // Works like the AWS-ID endpoint but is keyed by the numeric Jira ID, so the path segment
        // must parse as an integer.
        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProductJiraId(provisionedProductJiraId);
        return buildSuccessResponse(new ProvisionedProductSerializable(provisionedProduct, provisionedProductService));
    }

    @GET
    @Path("/issue/{provisionedProductIssueKey}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProvisionedProductIssue(@PathParam("provisionedProductIssueKey") final String provisionedProductIssueKey) {
        // Issue-key form of the same lookup, with the same access check and not-found outcome.
        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProductIssueKey(provisionedProductIssueKey);
        return buildSuccessResponse(new ProvisionedProductSerializable(provisionedProduct, provisionedProductService));
    }

    @GET
    @Path("/jira/{provisionedProductJiraId}/list-stacks")
    @Produces(MediaType.APPLICATION_JSON)
    public Response listStackInstances(@PathParam("provisionedProductJiraId") final String provisionedProductId) {
        // The same Jira-ID lookup and access check guard the stack instance listing, and the
        // result from ProvisioningService becomes the response body unchanged.
        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProductJiraId(provisionedProductId);
        return buildSuccessResponse(provisioningService.listStackInstances(provisionedProduct));
    }

    @POST
    @Path("/{provisionedProductId}/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateProvisionedProduct(@PathParam("provisionedProductId") final String provisionedProductId,
                                             Map<String, Object> payload, @Context HttpServletRequest request) {

        // The token is checked before any lookup or payload parsing, so a bad token yields
        // notAuthorisedResponse before the provisioned product is looked up.
        if (!csrfService.validateToken(request))
            return notAuthorisedResponse();

        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProductAwsId(provisionedProductId);

        // Both keys are passed to the required-parameter check before they are read and cast to
        // String below; the other payload keys are optional.
        checkRequiredParams(payload, Arrays.asList("launchPath", "provisioningArtifactId"));
        String pathId = (String) payload.get("launchPath");
        String provisioningArtifactId = (String) payload.get("provisioningArtifactId");

        // Stays null when the key is absent. Each entry is a map with key, value and
        // usePreviousValue. A missing entry field becomes null on the SDK parameter because
        // Map.get returns null and casting null succeeds.
        List<UpdateProvisioningParameter> provisioningParameters = null;
        if (payload.containsKey("provisioningParameters")) {
            provisioningParameters = ((List<Map<String, Object>>) payload.get("provisioningParameters"))
                    .stream()
                    .map(parameter -> new UpdateProvisioningParameter()
                            .withKey((String) parameter.get("key"))
                            .withValue((String) parameter.get("value"))
                            .withUsePreviousValue((Boolean) parameter.get("usePreviousValue")))
                    .collect(Collectors.toList());
        }

        // Built only when provisioningPreferences is present. Accounts and regions pass through as
        // raw collections, and each numeric setting is set only if its key exists and is otherwise
        // left null. The operation type is always UPDATE. For example, {"stackSetRegions":
        // ["us-east-1"], "stackSetMaxConcurrencyCount": 2} gives regions [us-east-1] and
        // concurrency count 2, with accounts and all percentages null.
        UpdateProvisioningPreferences provisioningPreferences = null;
        if (payload.containsKey("provisioningPreferences")) {
            Map<String,Object> payloadProvisioningPreferences = (Map<String,Object>) payload.get("provisioningPreferences");
            provisioningPreferences = new UpdateProvisioningPreferences()
                    .withStackSetAccounts((Collection) payloadProvisioningPreferences.get("stackSetAccounts"))
                    .withStackSetRegions((Collection) payloadProvisioningPreferences.get("stackSetRegions"))
                    .withStackSetMaxConcurrencyCount(payloadProvisioningPreferences.containsKey("stackSetMaxConcurrencyCount") ? (Integer) payloadProvisioningPreferences.get("stackSetMaxConcurrencyCount") : null)
                    .withStackSetMaxConcurrencyPercentage(payloadProvisioningPreferences.containsKey("stackSetMaxConcurrencyPercentage") ? (Integer) payloadProvisioningPreferences.get("stackSetMaxConcurrencyPercentage") : null)
                    .withStackSetFailureToleranceCount(payloadProvisioningPreferences.containsKey("stackSetFailureToleranceCount") ? (Integer) payloadProvisioningPreferences.get("stackSetFailureToleranceCount") : null)
                    .withStackSetFailureTolerancePercentage(payloadProvisioningPreferences.containsKey("stackSetFailureTolerancePercentage") ? (Integer) payloadProvisioningPreferences.get("stackSetFailureTolerancePercentage") : null)
                    .withStackSetOperationType(StackSetOperationType.UPDATE);
        }

        // Tags have the same shape as parameters, a list of key/value maps, and stay null when the
        // payload has no tags key.
        List<Tag> tags = null;
        if (payload.containsKey("tags")) {
            tags = ((List<Map<String, String>>) payload.get("tags"))
                    .stream()
                    .map(parameter -> new Tag()
                            .withKey(parameter.get("key"))
                            .withValue(parameter.get("value")))
                    .collect(Collectors.toList());
        }

        try {
            ProvisionedProduct updatedProvisionedProduct;
            // A planId switches to running that plan, and then the launch path, artifact,
            // parameters, preferences and tags parsed above are not passed on.
            if (payload.containsKey("planId")) {
                updatedProvisionedProduct = provisioningService.executePlan(provisionedProduct, (String) payload.get("planId"));
            } else {
                updatedProvisionedProduct = provisioningService.updateProvisionedProduct(provisionedProduct, pathId, provisioningArtifactId, provisioningParameters, provisioningPreferences, tags);
            }

            // Store provisioning parameters that have been used for update
            ConnectorUtils.updateIssueProvisioningParameter(provisionedProduct.getIssueKey(), payload);

            // Reached only if the update or plan call and the issue parameter update both returned
            // normally. The response serialises the product returned by ProvisioningService, not
            // the one looked up earlier, while the stored parameters use the original record's
            // issue key.
            return buildSuccessResponse(new ProvisionedProductSerializable(updatedProvisionedProduct, provisionedProductService));
        } catch (InvalidParametersException | ResourceNotFoundException | IllegalStateException e) {
            // Only these three exception types become an error response built from the exception;
            // any other exception propagates unchanged.
            throw new WebApplicationException(buildResponse(e));
        }
    }

    @POST
    @Path("/{provisionedProductId}/terminate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response terminateProvisionedProduct(@PathParam("provisionedProductId") final String provisionedProductId, @Context HttpServletRequest request) {
        // The same CSRF gate as the update endpoint, applied before the lookup.
        if (!csrfService.validateToken(request))
            return notAuthorisedResponse();

        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProductAwsId(provisionedProductId);

        try {
            // The result of terminateProduct is not returned; the response only confirms, from the
            // path ID, that termination was scheduled.
            provisioningService.terminateProduct(provisionedProduct);
            return buildSuccessResponse(String.format("Successfully scheduled termination of provisioned product with ID %s", provisionedProductId));
        } catch (InvalidParametersException | ResourceNotFoundException | IllegalStateException e) {
            throw new WebApplicationException(buildResponse(e));
        }
    }

    @POST
    @Path("/{provisionedProductId}/execute-action/{serviceActionId}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeProvisionedProductAction(@PathParam("provisionedProductId") final String provisionedProductId,
                                                    @PathParam("serviceActionId") final String serviceActionId,
                                                    @Context HttpServletRequest request) {
        if (!csrfService.validateToken(request))
            return notAuthorisedResponse();

        // The portfolio access check runs before the service action is run.
        ProvisionedProduct provisionedProduct = checkAndGetProvisionedProductAwsId(provisionedProductId);

        try {
            ProvisionedProduct updatedProvisionedProduct = provisioningService.executeSelfServiceAction(provisionedProduct, serviceActionId);
            return buildSuccessResponse(new ProvisionedProductSerializable(updatedProvisionedProduct, provisionedProductService));
        } catch (IllegalStateException e) {
            throw new WebApplicationException(buildResponse(e));
        }
    }

    /**
     * All three helpers follow one pattern: fetch by one identifier, then let canAccessPortfolio
     * decide, giving it a label naming the identifier kind. A rejection throws a
     * WebApplicationException wrapping notFoundResponse, so a caller only ever receives a record
     * that passed the check.
     */
    private ProvisionedProduct checkAndGetProvisionedProductAwsId(String provisionedProductAwsId) {
        ProvisionedProduct provisionedProduct = provisionedProductService.getFromAwsId(provisionedProductAwsId);

        if (!canAccessPortfolio(productService, provisionedProduct, "PP AWS ID " + provisionedProductAwsId)) {
            String result = String.format("Provisioned Product with AWS ID \"%s\" not found", provisionedProductAwsId);
            throw new WebApplicationException(notFoundResponse(result));
        }
        return provisionedProduct;
    }

    private ProvisionedProduct checkAndGetProvisionedProductJiraId(String provisionedProductJiraId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric ID such as "abc", before
        // any lookup or access check.
        ProvisionedProduct provisionedProduct = provisionedProductService.getFromJiraId(Integer.valueOf(provisionedProductJiraId));

        if (!canAccessPortfolio(productService, provisionedProduct, "PP Jira ID " + provisionedProductJiraId)) {
            String result = String.format("Provisioned Product with Jira ID \"%s\" not found", provisionedProductJiraId);
            throw new WebApplicationException(notFoundResponse(result));
        }
        return provisionedProduct;
    }

    private ProvisionedProduct checkAndGetProvisionedProductIssueKey(String provisionedProductIssueKey) {
        // Lookup by issue key, with the same not-found outcome when access is rejected.
        ProvisionedProduct provisionedProduct = provisionedProductService.getByIssueKey(provisionedProductIssueKey);

        if (!canAccessPortfolio(productService, provisionedProduct, "PP issue key " + provisionedProductIssueKey)) {
            String result = String.format("Provisioned Product for Issue \"%s\" not found", provisionedProductIssueKey);
            throw new WebApplicationException(notFoundResponse(result));
        }
        return provisionedProduct;
    }
}
