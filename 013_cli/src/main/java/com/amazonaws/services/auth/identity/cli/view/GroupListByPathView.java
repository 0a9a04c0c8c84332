/*
 * Runs the command that lists groups by path. During construction, CLIView obtains an
 * IAMGroupListByPathDriver, builds a GroupListByPathRequest from the arguments through
 * RequestFactory and invokes the driver with it.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupListByPathDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListByPathRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

/**
 * CLI view for listing groups by path.
 *
 */
public final class GroupListByPathView extends CLIView {

	/**
	 * Private, so the listing can only be started through main.
	 */
	private GroupListByPathView(String[] args) {
        super(args);
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(GroupListByPathRequest.class, args);
    }

    @Override
    protected IAMDriver getDriver() {
        return new IAMGroupListByPathDriver();
    }

    public static void main(String[] args) {
        new GroupListByPathView(args);
    }

}
