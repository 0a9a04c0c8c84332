/*
 * Entry point for deleting a role policy, supplying RoleDelPolicyRequest and
 * IAMRoleDelPolicyDriver to CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleDelPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleDelPolicyRequest;

public final class RoleDelPolicyView extends CLIView {
    /**
     * Private, leaving main as the only way to build this view.
     */
    private RoleDelPolicyView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // The class token selects RoleDelPolicyRequest as the type RequestFactory builds from
        // args.
        return RequestFactory.getRequest(RoleDelPolicyRequest.class, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // No driver is kept between calls; each call creates one.
        return new IAMRoleDelPolicyDriver();
    }

    public static void main(final String[] args) {
        // main does nothing beyond construction, which hands the arguments to CLIView.
        new RoleDelPolicyView(args);
    }
}
