/*
 * Lists groups under a path prefix, one page at a time. The request's path, marker and max items
 * go into a ListGroupsRequest, which is sent by the client that IAMDriver.invokeRequest built.
 * Each group's ARN is logged, followed by the truncation flag and, when the result is truncated,
 * the marker for the next page. Any other request type ends the process with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListByPathRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.Group;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupsRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupsResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver that sets up the client and invokes the command from the request
 */
public final class IAMGroupListByPathDriver extends IAMDriver
{


    /**
     * Logger for this class
     */
    private final static Log LOG =
            LogFactory.getLog(IAMGroupListByPathDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request)
    {
        // figure out what request to handle
        if (request instanceof GroupListByPathRequest)
        {
            LOG.debug("Listing groups " + request);
            GroupListByPathRequest req = (GroupListByPathRequest) request;
            ListGroupsRequest listGroupsRequest = new ListGroupsRequest();
            // The path is passed as given, without verifyPathAndAddSlashSuffix, so a prefix such
            // as "/dev" is sent unchanged.
            listGroupsRequest.setPathPrefix(req.getPath());
            listGroupsRequest.setMarker(req.getMarker());
            listGroupsRequest.setMaxItems(req.getMaxItems());
            LOG.debug("Listing groups under path prefix");
            final ListGroupsResult listGroupsResult = getClient().listGroups(listGroupsRequest);
            if (!listGroupsResult.getGroups().isEmpty())
            {
            	for (Group group : listGroupsResult.getGroups())
            	{
            		LOG.info(group.getArn());	
            	}
            }
            LOG.info("IsTruncated: " + listGroupsResult.getIsTruncated());
            // The marker is logged only for a truncated result, as the value to pass back for the
            // next page.
            if (listGroupsResult.getIsTruncated())
            	LOG.info("Marker: " + listGroupsResult.getMarker());
        }
        else
        {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
