/*
 * Command launcher that ties UserListGroupsRequest to IAMUserListGroupsDriver and passes the raw
 * arguments to CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserListGroupsDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserListGroupsRequest;

/**
 * Left non-final, yet its private constructor keeps classes declared elsewhere from extending it.
 */
public class UserListGroupsView extends CLIView {

    private UserListGroupsView(String[] args) {
        super(args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserListGroupsDriver();
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserListGroupsRequest.class, args);
    }
    
    /**
     * Only builds the view, so its effect comes from construction.
     */
    public static void main(String[] args) {
        new UserListGroupsView(args);
    }
}
