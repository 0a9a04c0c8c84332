/*
 * Runs the group modify command. The CLIView constructor obtains an IAMGroupModDriver, builds a
 * GroupModRequest from the arguments through RequestFactory and invokes the driver with it.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupModDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupModRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI View for modifying a group
 *
 */
public final class GroupModView extends CLIView {

	/**
	 * Private, so main is the only way to run this command.
	 */
	private GroupModView(String[] args) {
        super(args);
    }

	@Override
	protected CLIRequest getRequest(String[] args) {
		return RequestFactory.getRequest(GroupModRequest.class, args);
	}
	
	@Override
	protected IAMDriver getDriver() {
		return new IAMGroupModDriver();
	}
	
	public static void main(String[] args) {
		new GroupModView(args);
	}

}
