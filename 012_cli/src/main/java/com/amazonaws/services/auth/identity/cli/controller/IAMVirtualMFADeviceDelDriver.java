/*
 * Deletes a virtual MFA device identified only by the serial number from the CLI request, through
 * a DeleteVirtualMFADeviceRequest sent with getClient. No user name is sent and no result is
 * printed.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.VirtualMFADeviceDelRequest;
import com.amazonaws.services.identitymanagement.model.DeleteVirtualMFADeviceRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link VirtualMFADeviceDelRequest} request.
 */
public class IAMVirtualMFADeviceDelDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMVirtualMFADeviceDelDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		// A request of any other type goes to Utils.exit with status 1 before anything is logged.
		if (request instanceof VirtualMFADeviceDelRequest) {
			LOG.debug("VirtualMFADeviceDelRequest " + request);
			VirtualMFADeviceDelRequest req = (VirtualMFADeviceDelRequest) request;

			DeleteVirtualMFADeviceRequest deleteRequest = new DeleteVirtualMFADeviceRequest();
			deleteRequest.setSerialNumber(req.getSerialNumber());
			getClient().deleteVirtualMFADevice(deleteRequest);
		} else {
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
}
