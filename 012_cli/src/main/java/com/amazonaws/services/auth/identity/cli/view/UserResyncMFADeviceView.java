package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserResyncMFADeviceDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserResyncMFADeviceRequest;

public final class UserResyncMFADeviceView extends CLIView {

    private UserResyncMFADeviceView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserResyncMFADeviceRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserResyncMFADeviceDriver();
    }

    public static void main(String[] args) {
        new UserResyncMFADeviceView(args);
    }
}
