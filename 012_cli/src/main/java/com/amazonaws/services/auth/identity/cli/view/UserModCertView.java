package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserModCertDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserModCertRequest;

public final class UserModCertView extends CLIView {

    private UserModCertView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserModCertRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserModCertDriver();
    }

    public static void main(String[] args) {
        new UserModCertView(args);
    }
}
