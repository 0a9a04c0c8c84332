/*
 * Command-line entry point for uploading a policy to a role. main builds the view from the raw
 * arguments. The view gives its base class a request parsed from those arguments by the request
 * factory, and a new driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleUploadPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleUploadPolicyRequest;

public final class RoleUploadPolicyView extends CLIView {

    /**
     * Private, so instances come only from main; it does nothing beyond passing the arguments up.
     */
    private RoleUploadPolicyView(String[] args) {
        super(args);
    }

	@Override
	protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(RoleUploadPolicyRequest.class, args);
	}

	@Override
	protected IAMDriver getDriver() {
		// Each call creates a new driver.
		return new IAMRoleUploadPolicyDriver();
	}

	public static void main(String args[]) {
        // The view is not kept or used further here.
        new RoleUploadPolicyView(args);
    }
}
