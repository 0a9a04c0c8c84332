/*
 * Entry point for UserEnableMFADevice that hands CLIView the raw arguments plus a
 * UserEnableMFADeviceRequest and an IAMUserEnableMFADeviceDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserEnableMFADeviceDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserEnableMFADeviceRequest;

public final class UserEnableMFADeviceView extends CLIView {
    private UserEnableMFADeviceView(String[] args) {
        super(args);
    }
    
    /**
     * Picks the request class, and RequestFactory does any parsing of args.
     */
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserEnableMFADeviceRequest.class, args);
    }
    
    /**
     * Returns a separate driver each time it is called.
     */
    protected IAMDriver getDriver() {
        return new IAMUserEnableMFADeviceDriver();
    }
    
    /**
     * Nothing in main follows construction.
     */
    public static void main(String[] args) {
        new UserEnableMFADeviceView(args);
    }
}
