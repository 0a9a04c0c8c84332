/*
 * Entry point for UserAddKey that pairs UserAddKeyRequest with IAMUserAddKeyDriver, while CLIView
 * receives the raw arguments.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserAddKeyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserAddKeyRequest;

public final class UserAddKeyView extends CLIView {
    /**
     * Private, so the view can be made only through main.
     */
    private UserAddKeyView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserAddKeyRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMUserAddKeyDriver();
    }
    
    /**
     * Builds the view and drops it, and since nothing follows construction, construction carries
     * the whole run.
     */
    public static void main(String[] args) {
        new UserAddKeyView(args);
    }
}
