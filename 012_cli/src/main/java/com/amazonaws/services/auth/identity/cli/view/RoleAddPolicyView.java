/*
 * Entry point for adding a policy to a role: CLIView receives RoleAddPolicyRequest for parsing and
 * IAMRoleAddPolicyDriver for execution.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleAddPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleAddPolicyRequest;

public final class RoleAddPolicyView extends CLIView {

    /**
     * Private, so main is the only place in the code shown that can create this view.
     */
    private RoleAddPolicyView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // RequestFactory fills a RoleAddPolicyRequest from the unparsed arguments.
        return RequestFactory.getRequest(RoleAddPolicyRequest.class, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // A new driver is created on each call.
        return new IAMRoleAddPolicyDriver();
    }

    public static void main(final String[] args) {
        new RoleAddPolicyView(args);
    }

}
