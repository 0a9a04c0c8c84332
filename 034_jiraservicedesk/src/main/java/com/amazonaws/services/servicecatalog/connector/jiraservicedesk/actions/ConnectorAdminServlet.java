/*
 * Supplies the connector's admin servlet with its injected user manager, login URI provider,
 * template renderer and page builder, plus a template path, through overrides of
 * AbstractAdminServlet's getters. The class holds no logic of its own beyond handing these over.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.actions;

import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.sal.api.auth.LoginUriProvider;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.templaterenderer.TemplateRenderer;
import com.atlassian.webresource.api.assembler.PageBuilderService;

import javax.inject.Inject;

/**
 * The connector's administration page (accounts, portfolios, project features), declared as the
 * plug-in's servlet. The page itself is drawn by the frontend web resources.
 */
@Scanned
public class ConnectorAdminServlet extends AbstractAdminServlet {

    private static final long serialVersionUID = 1L;

    /**
     * The injected components are transient, so Java serialization of the servlet skips them.
     */
    private final transient UserManager userManager;
    private final transient LoginUriProvider loginUriProvider;
    private final transient TemplateRenderer renderer;
    private final transient PageBuilderService pageBuilderService;

    @Inject
    public ConnectorAdminServlet(@ComponentImport UserManager userManager,
                                 @ComponentImport LoginUriProvider loginUriProvider,
                                 @ComponentImport TemplateRenderer renderer,
                                 @ComponentImport PageBuilderService pageBuilderService) {
        this.userManager = userManager;
        this.loginUriProvider = loginUriProvider;
        this.renderer = renderer;
        this.pageBuilderService = pageBuilderService;
    }

    @Override
    protected UserManager getUserManager() { return userManager; }

    @Override
    protected LoginUriProvider getLoginUriProvider() { return loginUriProvider; }

    @Override
    protected TemplateRenderer getRenderer() { return renderer; }

    @Override
    protected PageBuilderService getPageBuilderService() { return pageBuilderService; }

    /**
     * This is the path of the template for this page, so moving or renaming admin.vm means
     * changing this string.
     */
    @Override
    protected String getPageTemplate() { return "templates/admin.vm"; }
}
