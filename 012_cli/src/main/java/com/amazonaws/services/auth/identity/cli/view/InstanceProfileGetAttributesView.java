/*
 * Entry point that reads an instance profile's attributes by pairing
 * InstanceProfileGetAttributesRequest with IAMInstanceProfileGetAttributesDriver through CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMInstanceProfileGetAttributesDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileGetAttributesRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class InstanceProfileGetAttributesView extends CLIView {

    public InstanceProfileGetAttributesView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // Returns a newly built driver each time it is called.
        return new IAMInstanceProfileGetAttributesDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // Hands the request class and raw arguments to RequestFactory, which returns the request
        // this command uses.
        return RequestFactory.getRequest(InstanceProfileGetAttributesRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // main only constructs the view; the raw arguments go straight to the CLIView constructor.
        new InstanceProfileGetAttributesView(unparsedArgs);
    }
}
