/*
 * Command launcher that pairs UserDelKeyRequest with IAMUserDelKeyDriver and passes the
 * command-line arguments to CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserDelKeyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserDelKeyRequest;

public final class UserDelKeyView extends CLIView {

    /**
     * Private constructor, so only main builds this view.
     */
    private UserDelKeyView(String[] args) {
        super(args);
    }
    
    /**
     * No argument is checked here, and RequestFactory gets the whole array.
     */
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserDelKeyRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMUserDelKeyDriver();
    }
    
    /**
     * The result is dropped, so construction carries the run.
     */
    public static void main(String[] args) {
        new UserDelKeyView(args);
    }
}
