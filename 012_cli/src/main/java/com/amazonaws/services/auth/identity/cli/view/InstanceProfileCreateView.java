/*
 * Entry point for creating an instance profile: supplies InstanceProfileCreateRequest as the
 * request type and IAMInstanceProfileCreateDriver as the driver to CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMInstanceProfileCreateDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileCreateRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class InstanceProfileCreateView extends CLIView {

    public InstanceProfileCreateView(String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // A fresh driver instance is returned on every call.
        return new IAMInstanceProfileCreateDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(String[] args) {
        // RequestFactory receives the request class plus the unparsed arguments and returns the
        // populated request.
        return RequestFactory.getRequest(InstanceProfileCreateRequest.class, args);
    }

    public static void main(String[] unparsedArgs) {
        // Nothing follows construction, so the CLIView constructor is where this command's
        // behaviour is driven from.
        new InstanceProfileCreateView(unparsedArgs);
    }
}
