/*
 * Entry point for listing a role's policies: CLIView receives RoleListPoliciesRequest to parse and
 * IAMRoleListPoliciesDriver to run.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleListPoliciesDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleListPoliciesRequest;

public final class RoleListPoliciesView extends CLIView {

    /**
     * Private, so instances come only from main.
     */
    private RoleListPoliciesView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // The class token tells RequestFactory to build a RoleListPoliciesRequest from args.
        return RequestFactory.getRequest(RoleListPoliciesRequest.class, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // Returns a fresh driver every call.
        return new IAMRoleListPoliciesDriver();
    }

    public static void main(final String[] args) {
        // main's only act is construction, passing the arguments to CLIView.
        new RoleListPoliciesView(args);
    }
}
