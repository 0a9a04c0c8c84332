/*
 * Handles the server-certificate listing command. It checks that the incoming CLI request is a
 * ServerCertListByPathRequest, copies its path prefix into an IAM ListServerCertificates call sent
 * through the client inherited from IAMDriver, and logs the ARN of each certificate returned. Any
 * other request type is passed to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.ServerCertListByPathRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListServerCertificatesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListServerCertificatesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ServerCertificateMetadata;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMServerCertListByPathDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMServerCertListByPathDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {

	// The driver is handed a plain CLIRequest, so this type test guards the cast below.
	if (request instanceof ServerCertListByPathRequest) {

	    ServerCertListByPathRequest listRequest = (ServerCertListByPathRequest)request;

	    LOG.debug("Listing server certificates: " + listRequest);

	    ListServerCertificatesRequest listSCRequest = new ListServerCertificatesRequest();

	    listSCRequest.setPathPrefix(listRequest.getPathPrefix());

	    ListServerCertificatesResult listSCResult = getClient().listServerCertificates(listSCRequest);
	    
	    for(ServerCertificateMetadata scMetadata : listSCResult.getServerCertificateMetadataList()) {
		// Each ARN is its own info line, so output is one certificate per line, and an empty
		// result logs nothing.
		LOG.info(scMetadata.getArn());
	    }

	} else {
	    Utils.exit(1, "request " + request + " is of an incorrect type.", null);
	}
    }

}
