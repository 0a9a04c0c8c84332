/*
 * Enables an MFA device for a user: invokeRequestImpl copies the user name, device serial number
 * and two authentication codes from a UserEnableMFADeviceRequest into an EnableMFADeviceRequest.
 * It then sends that request once through the IAMDriver client.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserEnableMFADeviceRequest;
import com.amazonaws.services.identitymanagement.model.EnableMFADeviceRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserEnableMFADeviceDriver extends IAMDriver {
	private static final Log LOG = LogFactory
			.getLog(IAMUserEnableMFADeviceDriver.class);

	@Override
	public void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserEnableMFADeviceRequest) {
			UserEnableMFADeviceRequest req = (UserEnableMFADeviceRequest) request;
			EnableMFADeviceRequest enableMFADeviceRequest = new EnableMFADeviceRequest();
			enableMFADeviceRequest.setUserName(req.getUserName());
			enableMFADeviceRequest.setSerialNumber(req.getSerialNumber());
			// The codes pass through in the order the CLI request holds them: code1 goes to the
			// first authentication code and code2 to the second.
			enableMFADeviceRequest.setAuthenticationCode1(req.getCode1());
			enableMFADeviceRequest.setAuthenticationCode2(req.getCode2());
			LOG.debug("Calling enablemfadevice with request " + request);
			this.getClient().enableMFADevice(enableMFADeviceRequest);
		} else {
			// Any other request type ends the process with status 1 and a message naming the
			// request, so the service is never called.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}

	}
}
