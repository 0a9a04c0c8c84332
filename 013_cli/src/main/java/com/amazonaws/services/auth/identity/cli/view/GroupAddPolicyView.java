/*
 * Runs the group add policy command. The CLIView constructor gets an IAMGroupAddPolicyDriver,
 * builds a GroupAddPolicyRequest from the arguments through RequestFactory and invokes the driver
 * with it.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupAddPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupAddPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI view for adding policy to a group.
 *
 */
public final class GroupAddPolicyView extends CLIView {
    
    /**
     * Private, so main is the only way to create and run this view.
     */
    private GroupAddPolicyView(String[] args) {
        super(args);
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(GroupAddPolicyRequest.class, args);
    }

    @Override
    protected IAMDriver getDriver() {
        return new IAMGroupAddPolicyDriver();
    }

    public static void main(String[] args) {
        new GroupAddPolicyView(args);
    }
}
