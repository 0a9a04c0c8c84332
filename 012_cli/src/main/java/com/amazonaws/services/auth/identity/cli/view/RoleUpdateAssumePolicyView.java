/*
 * Entry point for updating a role's assume-role policy, pairing RoleUpdateAssumePolicyRequest with
 * IAMRoleUpdateAssumePolicyDriver through CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleUpdateAssumePolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleUpdateAssumePolicyRequest;

public class RoleUpdateAssumePolicyView extends CLIView {

    /**
     * Private, so main is the only way to create this view.
     */
    private RoleUpdateAssumePolicyView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // A new IAMRoleUpdateAssumePolicyDriver is built each time.
        return new IAMRoleUpdateAssumePolicyDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // RequestFactory fills a RoleUpdateAssumePolicyRequest from the raw arguments.
        return RequestFactory.getRequest(RoleUpdateAssumePolicyRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // main constructs the view and nothing else, so the work begins in the CLIView
        // constructor.
        new RoleUpdateAssumePolicyView(unparsedArgs);
    }
}
