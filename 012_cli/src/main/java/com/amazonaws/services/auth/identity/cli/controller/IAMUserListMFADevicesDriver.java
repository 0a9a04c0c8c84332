/*
 * Lists the MFA devices of one user through the IAM client from the base driver, one page at a
 * time. The user name, marker and max-items from the CLI request are copied into a
 * ListMFADevicesRequest. Each returned device's serial number is logged at info level, followed by
 * the truncation flag. When a page is truncated, the returned marker is also printed so it can be
 * supplied as the marker of a later call to fetch the next page.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListMFADevicesRequest;
import com.amazonaws.services.identitymanagement.model.ListMFADevicesRequest;
import com.amazonaws.services.identitymanagement.model.ListMFADevicesResult;
import com.amazonaws.services.identitymanagement.model.MFADevice;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link UserListMFADevicesRequest} request.
 */
public class IAMUserListMFADevicesDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMUserListMFADevicesDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		// A request of any other type goes to Utils.exit with status 1 instead of reaching the IAM
		// client.
		if (request instanceof UserListMFADevicesRequest) {
			UserListMFADevicesRequest req = (UserListMFADevicesRequest) request;

			ListMFADevicesRequest listMFADevicesRequest = new ListMFADevicesRequest();
			listMFADevicesRequest.setUserName(req.getUserName());
			listMFADevicesRequest.setMarker(req.getMarker());
			listMFADevicesRequest.setMaxItems(req.getMaxItems());
			LOG.debug("Calling listmfadevice with request " + request);
			ListMFADevicesResult res = getClient().listMFADevices(listMFADevicesRequest);

			// Only serial numbers are shown; other fields of each returned device are not printed.
			for (MFADevice device : res.getMFADevices())
				LOG.info(device.getSerialNumber());
			LOG.info("IsTruncated: " + res.getIsTruncated());
			if (res.getIsTruncated())
				LOG.info("Marker: " + res.getMarker());
		} else {
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
}
