package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserListPoliciesDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserListPoliciesRequest;

public final class UserListPoliciesView extends CLIView {

    private UserListPoliciesView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserListPoliciesRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserListPoliciesDriver();
    }

    public static void main(String[] args) {
        new UserListPoliciesView(args);
    }
}
