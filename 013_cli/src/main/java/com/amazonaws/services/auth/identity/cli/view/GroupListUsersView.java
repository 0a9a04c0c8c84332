/*
 * Runs the command that lists a group's users. During construction, CLIView gets an
 * IAMGroupListUsersDriver, builds a GroupListUsersRequest from the arguments via RequestFactory
 * and passes it to the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupListUsersDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListUsersRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI view for listing the users in a given group.
 *
 */
public class GroupListUsersView extends CLIView {
	
	/**
	 * Private, so only main can create the view and start the command.
	 */
	private GroupListUsersView(String[] args) {
        super(args);
    }

	@Override
	protected IAMDriver getDriver() {
		return new IAMGroupListUsersDriver();
	}

	@Override
	protected CLIRequest getRequest(String[] args) {
		return RequestFactory.getRequest(GroupListUsersRequest.class, args);
	}
	
	public static void main(String[] args) {
        new GroupListUsersView(args);
    }

}
