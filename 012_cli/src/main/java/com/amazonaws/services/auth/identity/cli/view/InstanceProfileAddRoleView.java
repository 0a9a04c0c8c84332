/*
 * Command entry point that ties InstanceProfileAddRoleRequest parsing to
 * IAMInstanceProfileAddRoleDriver through CLIView's two hooks.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMInstanceProfileAddRoleDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileAddRoleRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class InstanceProfileAddRoleView extends CLIView {

    public InstanceProfileAddRoleView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // Creates a new driver on each call instead of keeping one.
        return new IAMInstanceProfileAddRoleDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // Passes the class token so RequestFactory builds this command's request type from the raw
        // arguments.
        return RequestFactory.getRequest(InstanceProfileAddRoleRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // main only constructs the view, so any work the command does runs from the CLIView
        // constructor.
        new InstanceProfileAddRoleView(unparsedArgs);
    }
}
