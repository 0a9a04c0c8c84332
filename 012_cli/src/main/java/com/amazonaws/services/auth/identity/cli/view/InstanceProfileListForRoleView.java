/*
 * Entry point that lists the instance profiles for a role, giving CLIView
 * InstanceProfileListForRoleRequest as the request type and IAMInstanceProfileListForRoleDriver as
 * the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMInstanceProfileListForRoleDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileListForRoleRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class InstanceProfileListForRoleView extends CLIView {

    public InstanceProfileListForRoleView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // Builds a new driver per call; none is cached in the view.
        return new IAMInstanceProfileListForRoleDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // The request class is passed as a token so RequestFactory knows which type to create from
        // args.
        return RequestFactory.getRequest(InstanceProfileListForRoleRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // main passes the raw arguments into the constructor and does nothing more.
        new InstanceProfileListForRoleView(unparsedArgs);
    }
}
