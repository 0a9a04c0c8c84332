/*
 * Runs the command that adds a user to a group. During construction, CLIView obtains an
 * IAMGroupAddUserDriver, builds a GroupAddUserRequest from the arguments via RequestFactory and
 * passes it to the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupAddUserDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupAddUserRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI View for adding a user to a group
 *
 */
public final class GroupAddUserView extends CLIView {
    
    /**
     * Private, so only main can create the view and thereby run the command.
     */
    private GroupAddUserView(String[] args) {
        super(args);
    }

    @Override
    protected IAMDriver getDriver() {
        return new IAMGroupAddUserDriver();
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(GroupAddUserRequest.class, args);
    }
    
    public static void main(String[] args) {
        new GroupAddUserView(args);
    }
}
