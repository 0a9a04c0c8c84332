package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupGetDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.GroupGetRequest;

public final class GroupGetView extends CLIView {

    private GroupGetView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(GroupGetRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMGroupGetDriver();
    }

    public static void main(String[] args) {
        new GroupGetView(args);
    }
}
