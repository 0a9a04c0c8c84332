/*
 * Provides the admin REST API under /accounts for storing AWS credential sets, validating them per
 * region, queuing portfolio synchronisation and browsing the synced portfolios, groups and
 * products. Every state-changing endpoint checks the CSRF token first and then requires an admin;
 * the GET endpoints only require an admin. Account requests are bound from JSON by Jackson, the
 * key formats are checked by checkAwsCredentials, and the data is stored through AccountService.
 * Creating an account, or changing its regions, then hands the account to
 * ConnectorScheduler.syncNow. Lookups by id and response building come from the AbstractResource
 * helpers.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.StsService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioGroup;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.AccountSerializable;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.PortfolioGroupSerializable;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.PortfolioSerializable;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.ProductSerializable;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.ConnectorScheduler;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.CsrfService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.scheduler.SchedulerServiceException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nested paths address portfolios and products below an account id. The admin check, the
 * checkAndGet lookups and the response builders are inherited from AbstractResource.
 */
@Path ("/accounts")
public class AccountsResource extends AbstractResource {

    private static final Logger LOG = LoggerFactory.getLogger(AccountsResource.class);

    private final AccountService accountService;
    private final ProvisioningService provisioningService;
    private final StsService stsService;
    private final ConnectorScheduler connectorScheduler;
    private final PortfolioService portfolioService;
    private final ProductService productService;
    private final CsrfService csrfService;
    // Jackson 1.x mapper owned by this resource. It binds request bodies either to
    // AccountSerializable or to an untyped Map for the validate, sync and portfolio endpoints.
    private final ObjectMapper objectMapper = new ObjectMapper();
    // Supplies the server id that is passed to the STS lookup when an account is created.
    private final JiraLicenseService jiraLicenseService;

    // All collaborators arrive through the constructor. Only JiraLicenseService is marked
    // @ComponentImport, so it is imported from the host application rather than from this plugin's
    // own components.
    public AccountsResource(AccountService accountService,
            ProvisioningService provisioningService,
            StsService stsService,
            ConnectorScheduler connectorScheduler,
            PortfolioService portfolioService,
            ProductService productService,
            CsrfService csrfService,
            @ComponentImport JiraLicenseService jiraLicenseService) {
        this.accountService = accountService;
        this.provisioningService = provisioningService;
        this.stsService = stsService;
        this.connectorScheduler = connectorScheduler;
        this.portfolioService = portfolioService;
        this.productService = productService;
        this.csrfService = csrfService;
        this.jiraLicenseService = jiraLicenseService;
    }

    /**
     * Get accounts.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAccounts() {
        // Read-only endpoints skip the CSRF check that every state-changing endpoint performs, but
        // they still require an admin.
        checkIfUserIsAdmin();
        List<Account> accounts = accountService.all();
        // Each Account is wrapped in AccountSerializable and collected into an Object[] so the
        // body is a JSON array; an empty store gives an empty array.
        return buildSuccessResponse(accounts.stream().map(AccountSerializable::new).toArray());
    }

    /**
     * Add an account.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response setAccount(String account, @Context HttpServletRequest request) throws Exception {
        // The token is checked before the admin check and before the body is parsed. A request
        // without a valid token therefore gets the not-authorised response even when its JSON is
        // malformed.
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();
        AccountSerializable accountDeserialized = objectMapper.readValue(account, AccountSerializable.class);
        //check account already exists
        Account conflictingName = accountService.getByName(accountDeserialized.getName());
        // A name clash returns 409 before any format check or STS call, so no AWS request is made
        // for a duplicate name.
        if(conflictingName != null){
            return Response.status(Response.Status.CONFLICT)
                    .entity(ImmutableMap.of("success",false,"message","An account with this name already exists."))
                    .build();
        }

        //Check for invalid characters in access key and/or in secret access key. Throws WebApplicationException with Bad Request response
        checkAwsCredentials(accountDeserialized.getAccessKey(), accountDeserialized.getSecretAccessKey(),
                            accountDeserialized.getEndUserAccessKey(), accountDeserialized.getEndUserSecretAccessKey());

        // The first region is needed for the STS call below, so an empty list is rejected here
        // with 400 instead of failing at get(0).
        if (accountDeserialized.getRegions().size() == 0) {
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity(ImmutableMap.of("success", false, "message", "No regions configured."))
                    .build();
        }

        // The AWS account id sent by the client is overwritten with the one STS reports for the
        // admin key pair, queried in the first listed region; for example, regions [eu-west-1,
        // us-east-1] query eu-west-1. If this call throws, create below is never reached.
        accountDeserialized.setAwsAccountId(stsService.getAccountId(accountDeserialized.getAccessKey(),
                accountDeserialized.getSecretAccessKey(),
                accountDeserialized.getRegions().get(0),
                jiraLicenseService.getServerId()));

        Account addedAccount = accountService.create(
                accountDeserialized.getAwsAccountId(),
                accountDeserialized.getName(),
                accountDeserialized.getAccessKey(),
                accountDeserialized.getSecretAccessKey(),
                accountDeserialized.getEndUserAccessKey(),
                accountDeserialized.getEndUserSecretAccessKey(),
                accountDeserialized.getRegions());
        // Synchronisation is requested right after creation. A scheduler failure is only logged as
        // a warning, so the client still gets a success response with the new account.
        try {
            connectorScheduler.syncNow(addedAccount);
        } catch (SchedulerServiceException e) {
            String message = String.format("Error scheduling synchronise portfolios job with added account \"%s\"",
                                            addedAccount.getName());
            LOG.warn(message, e);
        }
        return buildSuccessResponse(new AccountSerializable(addedAccount));
    }

    /**
     * Update account with id {accountId} with values sent as body.
     */
    @PUT
    @Path ("/{accountId}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateAccount(@PathParam ("accountId") int accountId, String account, @Context HttpServletRequest request) throws Exception {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();
        Account updatedAccount = checkAndGetAccount(accountService, accountId);
        // Regions are read from the account's sync records before update runs, because the
        // comparison below needs the regions as they were before this request.
        Set<String> oldRegions = Arrays.stream(updatedAccount.getAccountSync())
                        .map(AccountSync::getRegion)
                        .collect(Collectors.toSet());
        AccountSerializable accountDeserialized = objectMapper.readValue(account, AccountSerializable.class);
        //Check for invalid characters in access key and/or in secret access key. Throws WebApplicationException with Bad Request response
        checkAwsCredentials(accountDeserialized.getAccessKey(), accountDeserialized.getSecretAccessKey(),
                accountDeserialized.getEndUserAccessKey(), accountDeserialized.getEndUserSecretAccessKey());

        // The stored AWS account id is passed back unchanged; unlike creation, update makes no STS
        // call. Unlike creation, it also has no empty-region or name-conflict check.
        accountService.update(
                updatedAccount,
                updatedAccount.getAwsAccountId(),
                accountDeserialized.getName(),
                accountDeserialized.getAccessKey(),
                accountDeserialized.getSecretAccessKey(),
                accountDeserialized.getEndUserAccessKey(),
                accountDeserialized.getEndUserSecretAccessKey(),
                accountDeserialized.getRegions());

        // Copy of the submitted regions; removeAll below turns it into the set of regions that
        // were added.
        Set<String> updatedRegions = Sets.newHashSet(accountDeserialized.getRegions());

        //if new entry of region has been added or some entry has been removed
        updatedRegions.removeAll(oldRegions);
        // A sync runs when a region was added or the new list is shorter than the old set. Old
        // {a,b} and new [a,c] leaves {c}, so it syncs. Old {a,b} and new [a] gives 2 > 1, so it
        // syncs. Old {a} and new [a] does neither, so no job is queued.
        if(updatedRegions.size() > 0 || oldRegions.size() > accountDeserialized.getRegions().size()){
            // As on creation, a scheduling failure is only logged and the request still succeeds.
            try {
                connectorScheduler.syncNow(updatedAccount);
            } catch (SchedulerServiceException e) {
                String message = String.format("Error scheduling synchronise portfolios job with updated account \"%s\"",
                        updatedAccount.getName());
                LOG.warn(message, e);
            }
        }
        return buildSuccessResponse(new AccountSerializable(updatedAccount));
    }


    /**
     * Get account at {accountId}.
     */
    @GET
    @Path ("/{accountId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAccount(@PathParam ("accountId") int accountId) {
        checkIfUserIsAdmin();
        Account account = checkAndGetAccount(accountService, accountId);
        return buildSuccessResponse(new AccountSerializable(account));
    }

    /**
     * Delete account at {accountId}.
     */
    @DELETE
    @Path ("/{accountId}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteAccount(@PathParam("accountId") int accountId, @Context HttpServletRequest request)
        throws IOException {

        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();

        // Unlike the other id-based endpoints, this one looks the account up directly and answers
        // with buildErrorResponse when the id is unknown.
        Account account = accountService.get(accountId);
        if (account == null) {
            return buildErrorResponse(String.format("Account with ID %d does not exist", accountId));
        }

        accountService.delete(account);
        // The account is serialized after the delete call, so the client receives its last loaded
        // state.
        return buildSuccessResponse(new AccountSerializable(account));
    }

    /**
     * Validate roles in regions.
     * @param json A JSON object containing the keys `accessKey`, `secretAccessKey`, `endUserAccessKey` and
     *             `endUserSecretAccessKey`, which represent credentials, and `regions` representing the regions
     *             in which to check for role validation.
     */
    @POST
    @Path ("/validate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response validateRegions(String json, @Context HttpServletRequest request) throws IOException {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();
        // The body is parsed into an untyped map, so each value keeps the Java type Jackson chose.
        // The String and List casts below depend on keys being JSON strings and regions being a
        // JSON array.
        Map<String, ?> payload = objectMapper.readValue(json, new TypeReference<Map<String, ?>>(){});

        List<String> requiredParams = Arrays.asList("accessKey", "secretAccessKey", "endUserAccessKey", "endUserSecretAccessKey", "regions");
        try {
            // A missing key surfaces as an IllegalArgumentException and is turned into an error
            // response instead of propagating.
            checkRequiredParams(payload, requiredParams);
        } catch (IllegalArgumentException e) {
            return buildResponse(e);
        }

        //Check for invalid characters in access key and/or in secret access key. Throws WebApplicationException with Bad Request response
        checkAwsCredentials((String)payload.get("accessKey"), (String)payload.get("secretAccessKey"), (String)payload.get("endUserAccessKey"), (String)payload.get("endUserSecretAccessKey"));

        // The submitted credentials are checked against the regions without storing anything, so
        // keys can be tested before an account is saved.
        List<Map<String, ?>> results = provisioningService.validateRegions(
                (String)payload.get("accessKey"),
                (String)payload.get("secretAccessKey"),
                (String)payload.get("endUserAccessKey"),
                (String)payload.get("endUserSecretAccessKey"),
                (List<String>)payload.get("regions"));

        // isOk is true only when every result's valid entry equals Boolean.TRUE. An empty regions
        // list gives no results, and allMatch then returns true.
        Boolean isOk = results.stream().allMatch(item -> item.get("valid").equals(true));
        // Each result map is returned without its errors entry. Maps.filterKeys gives a filtered
        // view of the map rather than a copy.
        return buildResponseFromObject(
                isOk,
                results.stream().map(result -> Maps.filterKeys(result, key -> !"errors".equals(key))).collect(Collectors.toList())
        );
    }

    /**
     * Validate roles in regions in an existing account.
     */
    @POST
    @Path("/{accountId}/validate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response validateRegionsForAccount(@PathParam("accountId") int accountId,
                                              @Context HttpServletRequest request) throws IOException {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();


        Account account = checkAndGetAccount(accountService, accountId);

        // The credentials and regions stored on the account are used, with the regions taken from
        // its AccountSync records, so this endpoint reads no request body.
        List<String> regions = Arrays.stream(account.getAccountSync())
                .map(AccountSync::getRegion)
                .collect(Collectors.toList());
        List<Map<String, ?>> results = provisioningService.validateRegions(
                account.getAccessKey(),
                account.getSecretAccessKey(),
                account.getEndUserAccessKey(),
                account.getEndUserSecretAccessKey(),
                regions);

        Boolean isOk = results.stream().allMatch(item -> item.get("valid").equals(true));
        return buildResponseFromObject(
                isOk,
                results.stream().map(result -> Maps.filterKeys(result, key -> !"errors".equals(key))).collect(Collectors.toList())
        );
    }

    /**
     * Sync portfolios from AWS account. Actual synchronisation is done asynchronously.
     */
    @POST
    @Path ("/sync")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response sync(String json, @Context HttpServletRequest request) throws IOException {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();
        Map<String, ?> payload = objectMapper.readValue(json, new TypeReference<Map<String, ?>>() {});

        List<String> requiredParams = Arrays.asList("accountId");
        try {
            checkRequiredParams(payload, requiredParams);
        } catch (IllegalArgumentException e) {
            return buildResponse(e);
        }

        // accountId may arrive as a JSON number or a string: {"accountId": 7} and {"accountId":
        // "7"} both give 7. A non-numeric string such as "x" makes Integer.parseInt throw
        // NumberFormatException.
        int accountId;
        Object accountIdObject = payload.get("accountId");
        if (accountIdObject instanceof Integer) {
            accountId = (Integer) accountIdObject;
        } else if (accountIdObject instanceof String) {
            accountId = Integer.parseInt((String) payload.get("accountId"));
        } else {
            // Any other JSON type, such as 7.5, which Jackson reads as a Double, is rejected here.
            // This exception is thrown outside the try above, so it is not turned into a response
            // by buildResponse.
            throw new IllegalArgumentException("Invalid accountId '" + accountIdObject + "'");
        }

        Account account = checkAndGetAccount(accountService, accountId);

        // Unlike account creation and update, a scheduling failure here becomes an error response
        // for the client and is logged only at debug level.
        try {
            connectorScheduler.syncNow(account);
            return buildSuccessResponse(String.format("Successfully scheduled synchronisation of account with ID %d", accountId));
        }
        catch (SchedulerServiceException e) {
            String msg = String.format("Failed to scheduled synchronisation of account with ID %d: %s", accountId, e.getMessage());
            LOG.debug(msg, e);
            return buildErrorResponse(String.format("Failed to scheduled synchronisation of account with ID %d: %s", accountId, e.getMessage()));
        }
    }

    /**
     * Get all portfolios.
     */
    @GET
    @Path ("/{accountId}/portfolios")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPortfoliosForAccount(@PathParam ("accountId") int accountId) {
        checkIfUserIsAdmin();
        Account account = checkAndGetAccount(accountService, accountId);
        // getPortfolio returns an array; Arrays.asList wraps it so it can be streamed into
        // PortfolioSerializable objects.
        List<Portfolio> portfolios = Arrays.asList(account.getPortfolio());
        return buildSuccessResponse(portfolios.stream().map(PortfolioSerializable::new).toArray());
    }

    /**
     * Get portfolio at {portfolioId}.
     */
    @GET
    @Path ("/{accountId}/portfolios/{portfolioId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPortfolioForAccount(
            @PathParam ("accountId") int accountId,
            @PathParam ("portfolioId") int portfolioId) {
        checkIfUserIsAdmin();
        // The portfolio is resolved by portfolioId alone, and the accountId path parameter is not
        // used in the lookup.
        Portfolio requestedPortfolio = checkAndGetPortfolio(portfolioService, portfolioId);
        return buildSuccessResponse(new PortfolioSerializable(requestedPortfolio));
    }

    /**
     * Update portfolio at {portfolioId} to be accessed by groups and set its approvers.
     */
    @PUT
    @Path("/{accountId}/portfolios/{portfolioId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateGroupsForPortfolio(
            @PathParam ("accountId") int accountId,
            @PathParam ("portfolioId") int portfolioId,
            String json,
            @Context HttpServletRequest request) throws IOException {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();
        // The portfolio is resolved before the body is parsed, and accountId plays no part in that
        // lookup.
        Portfolio portfolio = checkAndGetPortfolio(portfolioService, portfolioId);
        Map<String, ?> payload = objectMapper.readValue(json, new TypeReference<Map<String, ?>>(){});

        List<String> requiredParams = Arrays.asList("groups", "approvers");
        try {
            checkRequiredParams(payload, requiredParams);
        } catch (IllegalArgumentException e) {
            return buildResponse(e);
        }

        // Groups are replaced first, then approvers, each with the list from the payload. The
        // casts assume both values are JSON arrays of strings.
        portfolioService.setPortfolioGroups(portfolio, (List<String>) payload.get("groups"));
        portfolioService.setPortfolioApprovers(portfolio, (List<String>) payload.get("approvers"));

        // An empty string is returned as the success body because there is no new entity to
        // report.
        return buildSuccessResponse("");
    }

    /**
     * Delete portfolio at {portfolioId} and return deleted portfolio data.
     */
    @DELETE
    @Path("/{accountId}/portfolios/{portfolioId}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deletePortfolioForAccount(@PathParam("accountId") int accountId,
                                  @PathParam("portfolioId") int portfolioId, @Context HttpServletRequest request) {
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();
        // As with the GET on this path, only portfolioId selects the portfolio to delete.
        Portfolio portfolioForDeletion = checkAndGetPortfolio(portfolioService, portfolioId);
        portfolioService.delete(portfolioForDeletion);
        // The portfolio is serialized after the delete call, so the client receives its last
        // loaded state.
        return buildSuccessResponse(new PortfolioSerializable(portfolioForDeletion));
    }

    /**
     * Get all groups that can access {portfolioId}.
     */
    @GET
    @Path("/{accountId}/portfolios/{portfolioId}/groups")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getGroupsForPortfolio(@PathParam("accountId") int accountId,
                                          @PathParam("portfolioId") int portfolioId) {
        checkIfUserIsAdmin();
        Portfolio portfolio = checkAndGetPortfolio(portfolioService, portfolioId);
        // getPortfolioGroup returns an array, which is wrapped so each entry can become a
        // PortfolioGroupSerializable in the JSON array.
        List<PortfolioGroup> portfolioGroups = Arrays.asList(portfolio.getPortfolioGroup());
        return buildSuccessResponse(portfolioGroups.stream().map(PortfolioGroupSerializable::new).toArray());
    }

    /**
     * Get all products.
     */
    @GET
    @Path("/{accountId}/portfolios/{portfolioId}/products")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProductsForPortfolio(@PathParam("accountId") int accountId,
                                            @PathParam("portfolioId") int portfolioId) {
        checkIfUserIsAdmin();
        Portfolio requestedPortfolio = checkAndGetPortfolio(portfolioService, portfolioId);
        // The product array held by the portfolio is listed without a separate ProductService
        // lookup.
        List<Product> products = Arrays.asList(requestedPortfolio.getProduct());
        return buildSuccessResponse(products.stream().map(ProductSerializable::new).toArray());
    }

    /**
     * Get product at {productId}.
     */
    @GET
    @Path("/{accountId}/portfolios/{portfolioId}/products/{productId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProductForPortfolio(@PathParam("accountId") int accountId,
                                           @PathParam("portfolioId") int portfolioId,
                                           @PathParam("productId") int productId) {
        checkIfUserIsAdmin();
        // The product is fetched by productId alone; neither accountId nor portfolioId is used in
        // the lookup.
        Product requestedProduct = checkAndGetProduct(productService, productId);
        return buildSuccessResponse(new ProductSerializable(requestedProduct));
    }

    /**
     * Check aws credentials matches the format specified.
     * @param accessKey representing the user's account access id.
     * @param secretAccessKey representing the user's account secret access key.
     * @param endUserAccessKey representing the end user's access id.
     * @param endUserSecretAccessKey representing the end user's account secret access key
     */
    private void checkAwsCredentials(@NotNull String accessKey, @NotNull String secretAccessKey, @NotNull String endUserAccessKey, @NotNull String endUserSecretAccessKey) {
        // Access keys must be exactly 20 uppercase letters or digits. String.matches requires the
        // whole string to match, so a key with a lowercase letter, a trailing space or 19
        // characters fails.
        final String accessKeyPattern = "[A-Z0-9]{20}(?![A-Z0-9])";
        // Secret keys must be exactly 40 characters drawn from letters, digits, '/', '+' and '='.
        final String secretAccessKeyPattern = "[A-Za-z0-9/+=]{40}(?![A-Za-z0-9/+=])";
        // All four values must pass, so one malformed end-user key rejects the whole request. The
        // exception carries a ready 400 response, which lets callers stop without checking a
        // return value; its body uses status and result keys, unlike the success and message keys
        // used elsewhere in this class.
        if (!accessKey.matches(accessKeyPattern) || !endUserAccessKey.matches(accessKeyPattern) || !secretAccessKey.matches(secretAccessKeyPattern) || !endUserSecretAccessKey.matches(secretAccessKeyPattern)) {
            throw new WebApplicationException(
                Response.status(Response.Status.BAD_REQUEST).entity(ImmutableMap.of("status", false, "result", "Invalid credentials format.")).build()
            );
        }
    }
}
