/*
 * Entry point for removing a role from an instance profile, linking
 * InstanceProfileRemoveRoleRequest and IAMInstanceProfileRemoveRoleDriver through CLIView's hooks.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMInstanceProfileRemoveRoleDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileRemoveRoleRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class InstanceProfileRemoveRoleView extends CLIView {

    public InstanceProfileRemoveRoleView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // Each call returns a separate, newly created driver.
        return new IAMInstanceProfileRemoveRoleDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // Delegates to RequestFactory with the request class, which turns the raw args into this
        // command's request.
        return RequestFactory.getRequest(InstanceProfileRemoveRoleRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // Only the constructor runs here; the arguments reach CLIView unchanged.
        new InstanceProfileRemoveRoleView(unparsedArgs);
    }
}
