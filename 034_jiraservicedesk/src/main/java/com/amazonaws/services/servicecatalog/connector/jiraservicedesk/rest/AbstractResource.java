/*
 * Base class for REST resources, supplying JSON response builders and helpers that look up an
 * entity and check the current user's access to it. Success and error bodies are a map with
 * "success" and "result" keys, serialized to a string by the AWS SDK's Jackson mapper and sent
 * with HTTP 200. Forbidden and not-found responses use a "status" key and pass the map itself as
 * the entity. Each checkAndGet helper fetches through a service supplied by the caller and checks
 * existence, Jira browse permission, portfolio group membership or project feature enablement. On
 * failure it stops the request by throwing a WebApplicationException that carries the prepared
 * response.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationDocumentService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.util.json.Jackson;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.permission.ProjectPermissions;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.jira.security.PermissionManager;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.jira.user.ApplicationUser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractResource {

  private static final Logger LOG = LoggerFactory.getLogger(AbstractResource.class);

  /**
   * Logs the throwable at debug level with its stack trace and returns a 200 response with success
   * false. The result is the message, or toString() when the message is null or empty, so a bare
   * NullPointerException yields "java.lang.NullPointerException".
   */
  protected Response buildResponse(@NotNull final Throwable e) {
    LOG.debug("Error in request (returning to user): " + e, e);
    return buildResponseFromObject(
            false,
            Strings.isNullOrEmpty(e.getMessage()) ? e.toString() : e.getMessage());
  }

  /**
   * Reports the failure inside the body with success false, while the HTTP status stays 200.
   */
  protected Response buildErrorResponse(@NotNull final Object payload) {
    return buildResponseFromObject(
            false,
            payload);
  }

  protected Response buildSuccessResponse(@NotNull final Object payload) {
    return buildResponseFromObject(
            true,
            payload);
  }

  /**
   * ImmutableMap.of rejects null values, so payload must be non-null or building the map throws a
   * NullPointerException.
   */
  protected Response buildResponseFromObject(
          final @NotNull Boolean success,
          final @NotNull Object payload) {
    try {
      return Response.ok(Jackson.getObjectMapper()
              .writeValueAsString(
                      ImmutableMap.of(
                              "success", success,
                              "result", payload))).build();
    } catch (JsonProcessingException e) {
      // Turns the checked Jackson exception into an unchecked one, so callers need no throws
      // clause.
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns HTTP 403 and leaves serialization of the map entity to the JAX-RS runtime.
   */
  protected Response notAuthorisedResponse() {
    return Response
            .status(Response.Status.FORBIDDEN)
            .entity(ImmutableMap.of("status", false, "result", "You are not authorized to query this resource"))
            .build();
  }

  /**
   * Returns HTTP 404 with the caller's message as the result.
   */
  protected Response notFoundResponse(String result) {
    return Response
            .status(Response.Status.NOT_FOUND)
            .entity(ImmutableMap.of("status", false, "result", result))
            .build();
  }

  /**
   * Throws rather than returning a boolean, so a caller only has to invoke it. Any user without
   * Jira's global ADMINISTER permission ends the request with 403.
   */
  protected void checkIfUserIsAdmin() {
    ApplicationUser currentUser = ConnectorUtils.getCurrentUser();
    GlobalPermissionManager globalPermissionManager = ComponentAccessor.getGlobalPermissionManager();
    boolean hasAdministerPermission = globalPermissionManager.hasPermission(GlobalPermissionKey.ADMINISTER, currentUser);
    if (!hasAdministerPermission) {
      throw new WebApplicationException(notAuthorisedResponse());
    }
  }

  protected ApplicationUser getCurrentUser() {
    return ConnectorUtils.getCurrentUser();
  }

  /**
   * A missing product, a product without a portfolio, and a user outside every group of the
   * portfolio all produce the same 404 message.
   */
  protected Product checkAndGetProduct(ProductService productService, int productId) {
    Product product = productService.get(productId);
    if (!canAccessPortfolio(product, "product " + productId)) {
      String result = String.format("Product with ID %d not found", productId);
      throw new WebApplicationException(notFoundResponse(result));
    }
    return product;
  }

  /**
   * canAccessDocument only checks for null, so any stored document is returned to any caller.
   */
  protected AutomationDocument checkAndGetDocument(AutomationDocumentService automationDocumentService, int documentId) {
    AutomationDocument automationDocument = automationDocumentService.get(documentId);
    if (!canAccessDocument(automationDocument, "product " + documentId)) {
      String result = String.format("Automation document with ID %d not found", documentId);
      throw new WebApplicationException(notFoundResponse(result));
    }
    return automationDocument;
  }

  /**
   * Loads the issue with the browse check, which may throw a 404 first. It then reads the AWS
   * Config details value and returns the first entry that contains the field. It returns null when
   * the value is not a List or no entry has the key.
   */
  protected String findAwsConfigLinkedField(final IssueManager issueManager,
                                            final ConnectorUtilsWrapper connectorUtils,
                                            final String issueKey,
                                            final String field) {
    Object v = connectorUtils.getAwsConfigFieldUtils().detailsFieldValue(checkAndGetIssue(issueManager, issueKey));
    if (v instanceof List) {
      // For example, with [{"region":"r1"},{"accountName":"dev"}] and field "accountName", the
      // first map lacks the key and the second yields "dev".
      for (Object entry : (List)v) {
        // Entries that are not maps are only skipped here, and the list itself is left unchanged.
        if (!(entry instanceof Map)) {
          LOG.warn("AWS Config Linked Resource has bad data '" + entry + "'; removing");
          continue;
        }
        Map<String, Object> map = (Map<String, Object>)entry;
        if (map.containsKey(field)) {
          // The cast assumes a String value, so a non-string value under the key throws
          // ClassCastException.
          return (String)map.get(field);
        }
      }
    }
    return null;
  }

  /**
   * A missing account is reported as a 200 response with success false, not as a 404.
   */
  protected Account checkAndGetAccount(AccountService accountService,
                                       int accountId)
          throws WebApplicationException {
    Account account = accountService.get(accountId);
    if (account == null) {
      throw new WebApplicationException(buildErrorResponse(
              String.format("Account with ID %s does not exist", accountId)));
    }
    return account;
  }

  protected Account checkAndGetAccountForAwsConfig(final IssueManager issueManager,
                                                   final AccountService accountService,
                                                   final ConnectorUtilsWrapper connectorUtils,
                                                   final String issueKey)
          throws WebApplicationException {
    // The account is matched by the name stored in the issue's AWS Config data, not by an ID.
    final String accountName = findAwsConfigLinkedField(issueManager, connectorUtils, issueKey, "accountName");
    if (accountName != null) {
      Account account = accountService.getByName(accountName);
      if (account != null) {
        return account;
      }
    }
    // Reached both when no entry has an account name and when the name matches no account. In the
    // first case the message ends with "(null)".
    String result = "Account not found for AWS config linked resources on " + issueKey + " (" + accountName + ")";
    throw new WebApplicationException(notFoundResponse(result));
  }

  protected String checkAndGetRegionForAwsConfig(final IssueManager issueManager,
                                                 final AccountService accountService,
                                                 final ConnectorUtilsWrapper connectorUtils,
                                                 final String issueKey)
          throws WebApplicationException {
    final String region = findAwsConfigLinkedField(issueManager, connectorUtils, issueKey, "region");
    if (region != null) {
      return region;
    }
    String result = "Region not found for AWS config linked resources on " + issueKey;
    throw new WebApplicationException(notFoundResponse(result));
  }

  protected Portfolio checkAndGetPortfolio(PortfolioService portfolioService, int portfolioId)
          throws WebApplicationException {
    Portfolio portfolio = portfolioService.get(portfolioId);
    if (portfolio == null) {
      throw new WebApplicationException(buildErrorResponse(
              String.format("Portfolio with ID %s does not exist", portfolioId)));
    }
    return portfolio;
  }

  /**
   * Permission is checked against the issue's project for the current user.
   */
  protected Issue checkAndGetIssue(IssueManager issueManager, String issueKey)
          throws WebApplicationException {
    ApplicationUser user = ConnectorUtils.getCurrentUser();
    MutableIssue issue = issueManager.getIssueByCurrentKey(issueKey);
    if (issue != null) {
      final Project project = issue.getProjectObject();
      PermissionManager permissionManager = ComponentAccessor.getComponent( PermissionManager.class );
      if (!permissionManager.hasPermission( ProjectPermissions.BROWSE_PROJECTS, project, user )) {
        // Clearing the issue sends the no-permission case into the same 404 as a missing issue, so
        // the response does not show whether the key exists.
        issue = null;
      }
    }
    if (issue == null) {
      // The user is formatted with toString().
      String result = String.format("Issue %s not found or browse permission not available for %s", issueKey, user);
      throw new WebApplicationException(notFoundResponse(result));
    }
    return issue;
  }

  protected Issue checkFeatureAndGetIssue(final IssueManager issueManager,
                                          final String issueKey,
                                          final AwsPluginSettings.ConnectorFeature feature)
          throws WebApplicationException {
    // Issue existence and browse permission are checked before the feature check.
    Issue issue = checkAndGetIssue(issueManager, issueKey);

    // Confirm if the Service Catalog Connector feature is enabled for the issue's Project
    final Project project = issue.getProjectObject();
    if (project == null) {
      throw new WebApplicationException(notFoundResponse(
              String.format("Could not find the project where issue %s belongs to", issueKey)));
    }

    // The settings component is fetched from the OSGi container on every call.
    final AwsPluginSettings pluginSettings = ComponentAccessor.getOSGiComponentInstanceOfType(AwsPluginSettings.class);
    // A disabled feature is reported as 404 rather than 403, matching the other lookups.
    if (!pluginSettings.isEnabledFor(project, feature)) {
      throw new WebApplicationException(notFoundResponse(
              String.format("%s is not enabled for project %s where issue %s belongs to",
                      feature.getLabel(),
                      project.getKey(),
                      issueKey)));
    }

    return issue;
  }

  protected ProvisionedProduct checkFeatureAndProvisionedProduct(IssueManager issueManager,
                                                               ProductService productService,
                                                               ProvisionedProductService provisionedProductService,
                                                               String issueKey,
                                                               AwsPluginSettings.ConnectorFeature feature)
          throws WebApplicationException {
    // Called only for its checks and exceptions, and its returned issue is discarded.
    checkFeatureAndGetIssue(issueManager, issueKey, feature);
    ProvisionedProduct provisionedProduct = provisionedProductService.getByIssueKey(issueKey);
    // Access follows the chain from provisioned product to product to portfolio, and any null link
    // or group mismatch gives the 404 below.
    if (!canAccessPortfolio(productService, provisionedProduct, "PP issue key " + issueKey)) {
      String result = String.format("Provisioned Product for Issue \"%s\" not found", issueKey);
      throw new WebApplicationException(notFoundResponse(result));
    }
    return provisionedProduct;
  }

  /**
   * The product overload delegates to the portfolio overload using the product's portfolio.
   */
  protected boolean canAccessPortfolio(Product product, String context) {
    if (product == null) {
      LOG.warn("No product found for " + context);
      return false;
    }
    return canAccessPortfolio(product.getPortfolio(), context);
  }

  protected boolean canAccessPortfolio(ProductService productService, ProvisionedProduct provisionedProduct, String context) {
    if (provisionedProduct == null) {
      LOG.warn("No provisioned product found for " + context);
      return false;
    }
    // productService.get can yield null for a stale product ID, and the product overload then logs
    // "No product found" and denies access.
    return canAccessPortfolio(
            productService.get(provisionedProduct.getProductId()),
            context);
  }

  /**
   * Access is granted when the user belongs to at least one of the portfolio's groups. With groups
   * [a, b] and the user only in b, noneMatch is false and the method returns true. A portfolio
   * with no groups denies every user.
   */
  protected boolean canAccessPortfolio(Portfolio portfolio, String context) {
    if (portfolio == null) {
      LOG.warn("No portfolio found for " + context);
      return false;
    }
    // The current user is resolved on each call, so the result depends on the request's
    // authenticated user.
    final GroupManager groupManager = ComponentAccessor.getGroupManager();
    ApplicationUser user = ConnectorUtils.getCurrentUser();
    boolean invalid = Arrays.stream(portfolio.getPortfolioGroup())
            .noneMatch(g -> groupManager.isUserInGroup(user, g.getGroupId()));
    return !invalid;
  }

  protected boolean canAccessDocument(AutomationDocument document, String context) {
    if (document == null) {
      LOG.warn("No document found for " + context);
      return false;
    }
    return true;
  }

  /**
   * Only key presence is tested, so a required key mapped to null counts as present. Missing names
   * keep the order of requiredParams. For example, required [name, region] with payload {name}
   * throws "JSON payload is missing required fields [region]".
   */
  protected void checkRequiredParams(Map<String, ?> payload, List<String> requiredParams) throws IllegalArgumentException {
    List<String> missingParams = requiredParams.stream()
            .filter(param -> !payload.keySet().contains(param))
            .collect(Collectors.toList());

    if (missingParams.size() > 0) {
      throw new IllegalArgumentException(String.format("JSON payload is missing required fields [%s]", String.join(", ", missingParams)));
    }
  }
}
