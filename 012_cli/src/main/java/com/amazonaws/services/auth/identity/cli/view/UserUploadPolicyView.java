package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserUploadPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserUploadPolicyRequest;

public final class UserUploadPolicyView extends CLIView {

    private UserUploadPolicyView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserUploadPolicyRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserUploadPolicyDriver();
    }

    public static void main(String[] args) {
        new UserUploadPolicyView(args);
    }
}
