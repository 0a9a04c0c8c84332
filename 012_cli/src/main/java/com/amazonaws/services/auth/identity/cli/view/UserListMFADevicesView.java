package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserListMFADevicesDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserListMFADevicesRequest;

public final class UserListMFADevicesView extends CLIView {

    private UserListMFADevicesView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserListMFADevicesRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserListMFADevicesDriver();
    }

    public static void main(String[] args) {
        new UserListMFADevicesView(args);
    }
}
