/*
 * Entry point for deleting an instance profile, wiring InstanceProfileDelRequest and
 * IAMInstanceProfileDelDriver into CLIView's request and driver hooks.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMInstanceProfileDelDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileDelRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class InstanceProfileDelView extends CLIView {

    public InstanceProfileDelView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // No state is kept; each call builds a new IAMInstanceProfileDelDriver.
        return new IAMInstanceProfileDelDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // The class token tells RequestFactory which request type to fill from args.
        return RequestFactory.getRequest(InstanceProfileDelRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // Creating the view is the whole of main; the superclass constructor receives the raw
        // arguments.
        new InstanceProfileDelView(unparsedArgs);
    }
}
