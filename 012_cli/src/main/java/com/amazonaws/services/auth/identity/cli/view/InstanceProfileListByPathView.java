/*
 * Entry point for listing instance profiles by path: CLIView gets InstanceProfileListByPathRequest
 * for parsing and IAMInstanceProfileListByPathDriver for execution.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMInstanceProfileListByPathDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileListByPathRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class InstanceProfileListByPathView extends CLIView {

    public InstanceProfileListByPathView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // A new IAMInstanceProfileListByPathDriver is made on every call.
        return new IAMInstanceProfileListByPathDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // RequestFactory builds an InstanceProfileListByPathRequest from the unparsed arguments.
        return RequestFactory.getRequest(InstanceProfileListByPathRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // Construction is the only step, so all behaviour starts inside the CLIView constructor.
        new InstanceProfileListByPathView(unparsedArgs);
    }
}
