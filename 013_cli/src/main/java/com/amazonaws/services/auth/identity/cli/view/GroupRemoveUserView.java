/*
 * Runs the command that removes a user from a group. During construction, CLIView takes an
 * IAMGroupRemoveUserDriver, builds a GroupRemoveUserRequest from the arguments through
 * RequestFactory and hands it to the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupRemoveUserDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupRemoveUserRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI View for removing a user from a group
 *
 */
public final class GroupRemoveUserView extends CLIView {
    
    /**
     * Private, so only main can create the view and run the removal.
     */
    private GroupRemoveUserView(String[] args) {
        super(args);
    }

    @Override
    protected IAMDriver getDriver() {
        return new IAMGroupRemoveUserDriver();
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(GroupRemoveUserRequest.class, args);
    }
    
    public static void main(String[] args) {
        new GroupRemoveUserView(args);
    }
    
}
