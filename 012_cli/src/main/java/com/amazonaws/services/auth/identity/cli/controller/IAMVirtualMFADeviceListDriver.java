/*
 * Lists virtual MFA devices one page at a time, filtered by the assignment status and paged by the
 * marker and max-items copied from the CLI request. Each device's serial number is logged. In
 * verbose mode, the ARN and user id of the user it is assigned to follow. The truncation flag is
 * printed, along with the marker for the next page when truncated.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.VirtualMFADeviceListRequest;
import com.amazonaws.services.identitymanagement.model.ListVirtualMFADevicesRequest;
import com.amazonaws.services.identitymanagement.model.ListVirtualMFADevicesResult;
import com.amazonaws.services.identitymanagement.model.VirtualMFADevice;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link VirtualMFADeviceListRequest} request.
 */
public class IAMVirtualMFADeviceListDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMVirtualMFADeviceListDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof VirtualMFADeviceListRequest) {
			VirtualMFADeviceListRequest req = (VirtualMFADeviceListRequest) request;

			ListVirtualMFADevicesRequest listMFADevicesRequest = new ListVirtualMFADevicesRequest();
			listMFADevicesRequest.setAssignmentStatus(req.getAssignmentStatus());
			listMFADevicesRequest.setMarker(req.getMarker());
			listMFADevicesRequest.setMaxItems(req.getMaxItems());
			LOG.debug("Calling listmfadevice with request " + request);
			ListVirtualMFADevicesResult res = getClient().listVirtualMFADevices(listMFADevicesRequest);

			for (VirtualMFADevice device : res.getVirtualMFADevices()) {
				LOG.info(device.getSerialNumber());
				// Devices with no assigned user print only their serial number even in verbose
				// mode; the null check keeps the loop from dereferencing a missing user.
				if (req.isVerbose() && device.getUser() != null) {
					LOG.info(device.getUser().getArn());
					LOG.info(device.getUser().getUserId());
				}
			}
			LOG.info("IsTruncated: " + res.getIsTruncated());
			if (res.getIsTruncated())
				LOG.info("Marker: " + res.getMarker());
		} else {
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
}
