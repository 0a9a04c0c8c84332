/*
 * Runs the command that deletes a policy from a group. During construction, CLIView takes an
 * IAMGroupDelPolicyDriver, builds a GroupDelPolicyRequest from the arguments through
 * RequestFactory and invokes the driver with it.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupDelPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupDelPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI View for deleting the policy from the group
 *
 */
public final class GroupDelPolicyView extends CLIView {

	/**
	 * Private, so main is the only place this view is created and run.
	 */
	private GroupDelPolicyView(String[] args) {
        super(args);
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(GroupDelPolicyRequest.class, args);
    }
    
    @Override
    protected IAMDriver getDriver() {
        return new IAMGroupDelPolicyDriver();
    }
    
    public static void main(String[] args) {
        new GroupDelPolicyView(args);
    }

}
