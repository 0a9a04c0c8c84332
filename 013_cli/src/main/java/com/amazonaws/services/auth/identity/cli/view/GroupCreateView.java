/*
 * Runs the group create command. The CLIView constructor pairs an IAMGroupCreateDriver with a
 * GroupCreateRequest built from the arguments by RequestFactory, then invokes the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupCreateDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupCreateRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI View for group creation
 *
 */
public final class GroupCreateView extends CLIView {
    
    /**
     * Private, so the command can only be started through main.
     */
    private GroupCreateView(String[] args) {
        super(args);
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(GroupCreateRequest.class, args);
    }

    @Override
    protected IAMDriver getDriver() {
        return new IAMGroupCreateDriver();
    }
    
    public static void main(String[] args) {
        new GroupCreateView(args);
    }
}
