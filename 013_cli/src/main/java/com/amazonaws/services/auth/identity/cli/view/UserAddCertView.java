/*
 * Sets up the UserAddCert command by giving CLIView a UserAddCertRequest built from the arguments
 * and a new IAMUserAddCertDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserAddCertDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserAddCertRequest;

public final class UserAddCertView extends CLIView {

    /**
     * Private constructor, so main is the sole creator.
     */
    private UserAddCertView(String[] args) {
        super(args);
    }

    /**
     * Passes the whole argument array along, and no option is read here.
     */
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserAddCertRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserAddCertDriver();
    }

    public static void main(String[] args) {
        new UserAddCertView(args);
    }
}
