/*
 * Runs the group delete command. The CLIView constructor gets an IAMGroupDelDriver, builds a
 * GroupDelRequest from the arguments via RequestFactory and hands the request to the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupDelDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupDelRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI View and main driver for deleting a group
 *
 */
public final class GroupDelView extends CLIView {

	/**
	 * Private, so only main can create the view and run the command.
	 */
	private GroupDelView(String[] args) {
        super(args);
    }

	@Override
	protected CLIRequest getRequest(String[] args) {
		return RequestFactory.getRequest(GroupDelRequest.class, args);
	}
	
	@Override
	protected IAMDriver getDriver() {
		return new IAMGroupDelDriver();
	}
	
	public static void main(String[] args) {
		new GroupDelView(args);
	}

}
