/*
 * Runs the command that lists a group's policies. The CLIView constructor pairs an
 * IAMGroupListPoliciesDriver with a GroupListPoliciesRequest built by RequestFactory from the
 * arguments, then invokes the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupListPoliciesDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListPoliciesRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI View for listing policies in a given group.
 *
 */
public final class GroupListPoliciesView extends CLIView {
	
	/**
	 * Private, so main is the only way to create the view and run the listing.
	 */
	private GroupListPoliciesView(String[] args) {
        super(args);
    }

	@Override
	protected CLIRequest getRequest(String[] args) {
		return RequestFactory.getRequest(GroupListPoliciesRequest.class, args);
	}

	@Override
	protected IAMDriver getDriver() {
		return new IAMGroupListPoliciesDriver();
	}
	
    public static void main(String[] args) {
        new GroupListPoliciesView(args);
    }

}
