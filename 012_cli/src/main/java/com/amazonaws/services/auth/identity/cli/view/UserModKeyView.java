package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserModKeyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserModKeyRequest;

public final class UserModKeyView extends CLIView {

    private UserModKeyView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserModKeyRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserModKeyDriver();
    }

    public static void main(String[] args) {
        new UserModKeyView(args);
    }
}
