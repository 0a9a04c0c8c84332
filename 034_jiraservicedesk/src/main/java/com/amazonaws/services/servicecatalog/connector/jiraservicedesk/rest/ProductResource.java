/*
 * Serves read-only JSON views of products, limited to those whose portfolio shares at least one
 * group with the calling Jira user. Both endpoints get the current user from AbstractResource and
 * ask GroupManager for that user's group names. They compare those names with the group IDs on the
 * product's portfolio. The list endpoint filters and sorts the products, and the single-product
 * endpoint checks one product.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioGroup;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.ProductSerializable;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/products")
public class ProductResource extends AbstractResource {

    private final ProductService productService;
    private final GroupManager groupManager;

    public ProductResource(ProductService productService, @ComponentImport GroupManager groupManager) {
        this.productService = productService;
        this.groupManager = groupManager;
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public Response getProducts() {
        final ApplicationUser currentUser = getCurrentUser();
        Collection<String> groupsForUser = groupManager.getGroupNamesForUser(currentUser);

        // Keeps a product when any of the user's group names appears among its portfolio's group
        // IDs. For example, user groups {dev, ops} and portfolio groups {ops} keep it, while {dev}
        // alone drops it. A user in no groups gets an empty array. Sorting ignores case, so
        // "alpha" comes before "Beta".
        Object[] result = productService.all().stream()
            .filter(p -> {
                Set<String> requesterGroups = Arrays.stream(p.getPortfolio().getPortfolioGroup()).map(PortfolioGroup::getGroupId).collect(Collectors.toSet());
                return groupsForUser.stream().anyMatch(requesterGroups::contains);
            })
            .sorted((o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()))
            .map(ProductSerializable::new)
            .toArray();

        return buildSuccessResponse(result);
    }

    @GET
    @Path("/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProduct(@PathParam("id") final int id) {
        final ApplicationUser currentUser = getCurrentUser();
        Collection<String> groupsForUser = groupManager.getGroupNamesForUser(currentUser);

        Product product = checkAndGetProduct(productService, id);
        List<String> requesterGroups = Arrays.stream(product.getPortfolio().getPortfolioGroup()).map(PortfolioGroup::getGroupId).collect(Collectors.toList());
        // After checkAndGetProduct has resolved the ID, a product outside the user's groups gets
        // the "does not exist" wording instead of an authorisation error.
        if (groupsForUser.stream().noneMatch(requesterGroups::contains)) {
            return buildErrorResponse(String.format("Product with ID \"%s\" does not exist", id));
        }

        return buildSuccessResponse(new ProductSerializable(product));    }
}
