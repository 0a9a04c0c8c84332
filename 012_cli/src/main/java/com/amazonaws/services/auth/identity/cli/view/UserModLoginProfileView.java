package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserModLoginProfileDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserModLoginProfileRequest;

public final class UserModLoginProfileView extends CLIView {

    private UserModLoginProfileView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserModLoginProfileRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserModLoginProfileDriver();
    }

    public static void main(String[] args) {
        new UserModLoginProfileView(args);
    }
}
