package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserModDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserModRequest;

public final class UserModView extends CLIView {

    private UserModView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserModRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserModDriver();
    }

    public static void main(String[] args) {
        new UserModView(args);
    }
}
