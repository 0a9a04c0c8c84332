/*
 * Entry point for UserDeactivateMFADevice, which names UserDeactivateMFADeviceRequest and
 * IAMUserDeactivateMFADeviceDriver for CLIView and hands the raw arguments to its constructor.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserDeactivateMFADeviceDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserDeactivateMFADeviceRequest;

public final class UserDeactivateMFADeviceView extends CLIView {
    private UserDeactivateMFADeviceView(String[] args) {
        super(args);
    }
    
    /**
     * Only the request class is chosen here, and RequestFactory builds the object from args.
     */
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserDeactivateMFADeviceRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMUserDeactivateMFADeviceDriver();
    }

    /**
     * Creates the view and discards it, so the command runs during construction.
     */
    public static void main(String[] args) {
        new UserDeactivateMFADeviceView(args);
    }
}
