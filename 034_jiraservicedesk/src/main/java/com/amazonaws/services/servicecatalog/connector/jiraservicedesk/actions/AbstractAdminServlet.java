/*
 * Serves a Jira admin page that only system administrators may see. Each GET first looks up the
 * remote user; anonymous users and non-admins are redirected to the login page, with the current
 * URL (query string included) as the return target. For admins it declares the connector's
 * frontend web resources and the admin context, then renders the subclass's template as UTF-8
 * HTML. Subclasses supply the user manager, login provider, renderer, page builder and template
 * name through the abstract getters, which doGet calls on every request.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.actions;

import com.atlassian.sal.api.auth.LoginUriProvider;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.templaterenderer.TemplateRenderer;
import com.atlassian.webresource.api.assembler.PageBuilderService;

import java.io.IOException;
import java.net.URI;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractAdminServlet extends HttpServlet {

    private static final long serialVersionUID = -9058508564133557762L;

    protected abstract UserManager getUserManager();

    protected abstract LoginUriProvider getLoginUriProvider();

    protected abstract TemplateRenderer getRenderer();

    protected abstract PageBuilderService getPageBuilderService();

    protected abstract String getPageTemplate();

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String username = getUserManager().getRemoteUsername(request);
        // A null username means the request is anonymous; the return keeps the template from being
        // written after the redirect.
        if (username == null || !getUserManager().isSystemAdmin(username)) {
            redirectToLogin(request, response);
            return;
        }

        // The resources are declared on this request's page assembler before any template output
        // is written to the response.
        getPageBuilderService().assembler().resources()
                .requireWebResource("com.amazonaws.services.servicecatalog.connector.jiraservicedesk.jira-servicedesk-connector:aws-connector-frontend-runtime-pack")
                .requireWebResource("com.amazonaws.services.servicecatalog.connector.jiraservicedesk.jira-servicedesk-connector:aws-connector-frontend-vendor-pack")
                .requireWebResource("com.amazonaws.services.servicecatalog.connector.jiraservicedesk.jira-servicedesk-connector:aws-connector-frontend")
                .requireContext("atl.admin");
        // The content type, with its charset, must be set before getWriter is called so that the
        // writer encodes in UTF-8.
        response.setContentType("text/html;charset=utf-8");
        getRenderer().render(getPageTemplate(), response.getWriter());

    }

    private void redirectToLogin(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.sendRedirect(getLoginUriProvider().getLoginUri(getUri(request)).toASCIIString());
    }

    /**
     * getRequestURL omits the query string, so it is appended here; for example, a URL ending
     * /plugins/servlet/x with query tab=1 becomes /plugins/servlet/x?tab=1. URI.create throws
     * IllegalArgumentException if the result is not a valid URI.
     */
    private URI getUri(HttpServletRequest request) {
        StringBuffer builder = request.getRequestURL();
        if (request.getQueryString() != null) {
            builder.append("?");
            builder.append(request.getQueryString());
        }
        return URI.create(builder.toString());
    }

}
