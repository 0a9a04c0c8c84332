/*
 * Lists one page of a user's signing certificates: invokeRequestImpl copies the user name, marker
 * and max items into a ListSigningCertificatesRequest and logs each certificate's id and status.
 * It logs the certificate body only when the request asks for it, then ends with the truncation
 * flag and, if truncated, the marker.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListCertsRequest;
import com.amazonaws.services.identitymanagement.model.ListSigningCertificatesRequest;
import com.amazonaws.services.identitymanagement.model.ListSigningCertificatesResult;
import com.amazonaws.services.identitymanagement.model.SigningCertificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserListCertsDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserListCertsDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		
		if (request instanceof UserListCertsRequest) {
			UserListCertsRequest req = (UserListCertsRequest) request;
			LOG.debug("Listing certs " + req);
			ListSigningCertificatesRequest certificatesRequest = new ListSigningCertificatesRequest();
			certificatesRequest.setUserName(req.getUserName());
			// The marker and max items come straight from the CLI request, and a single call is
			// made, so later pages need another run with the printed marker.
			certificatesRequest.setMarker(req.getMarker());
			certificatesRequest.setMaxItems(req.getMaxItems());
			ListSigningCertificatesResult result = this.getClient()
					.listSigningCertificates(certificatesRequest);
			// Each certificate produces two or three separate info lines: the id, the status, and
			// the body only when isReturnBody is true.
			for (SigningCertificate cert : result.getCertificates()) {
				LOG.info(cert.getCertificateId());
				LOG.info(cert.getStatus());
				if (req.isReturnBody()) {
					LOG.info(cert.getCertificateBody());
				}
			}
			// The truncation flag is always logged after the certificates, even when the list is
			// empty.
			LOG.info("IsTruncated: " + result.getIsTruncated());
			if (result.getIsTruncated()) {
				LOG.info("Marker: " + result.getMarker());
			}
		} else {
			// Any other request type exits with status 1 and a message naming the request.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
