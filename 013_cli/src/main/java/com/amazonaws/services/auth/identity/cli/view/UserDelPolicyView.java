/*
 * Ties UserDelPolicy to UserDelPolicyRequest and IAMUserDelPolicyDriver, with argument handling
 * left to CLIView and RequestFactory.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserDelPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserDelPolicyRequest;

public final class UserDelPolicyView extends CLIView {
    /**
     * Private, so main is the only creator.
     */
    private UserDelPolicyView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserDelPolicyRequest.class, args);
    }
    
    /**
     * Creates a new driver object per call, and this class never shares one.
     */
    protected IAMDriver getDriver() {
        return new IAMUserDelPolicyDriver();
    }
    
    /**
     * Constructs the view and returns, so the run happens during construction.
     */
    public static void main(String[] args) {
        new UserDelPolicyView(args);
    }
}
