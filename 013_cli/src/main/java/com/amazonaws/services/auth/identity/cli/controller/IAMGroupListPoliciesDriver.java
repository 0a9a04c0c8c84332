/*
 * Shows a group's inline policies in one of two modes. With no policy name in the request, it
 * lists the group's policy names one page at a time and, when verbose, fetches and logs each
 * decoded policy document. With a policy name, it fetches and logs only that document. Documents
 * come back URL-encoded and are decoded by this class's urlDecodePolicy before logging, using the
 * client IAMDriver.invokeRequest creates before calling invokeRequestImpl.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListPoliciesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetGroupPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetGroupPolicyResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupPoliciesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupPoliciesResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMGroupListPoliciesDriver extends IAMDriver
{

    /**
     * Logger for this class
     */
    private final static Log LOG =
            LogFactory.getLog(IAMGroupListPoliciesDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request)
    {
        // figure out what request to handle
        if (request instanceof GroupListPoliciesRequest)
        {
            GroupListPoliciesRequest req = (GroupListPoliciesRequest) request;
            LOG.debug("list policies " + req);
            // A null policy name selects list mode; any non-null name, even an empty one, selects
            // the single-policy fetch.
            if (req.getPolicyName() == null)
            {
                LOG.debug("Listing all policies on an entity");
                ListGroupPoliciesRequest listPoliciesRequest = new ListGroupPoliciesRequest();
                GetGroupPolicyRequest getPolicyRequest = new GetGroupPolicyRequest();
                listPoliciesRequest.setGroupName(req.getGroupName());
                listPoliciesRequest.setMarker(req.getMarker());
                listPoliciesRequest.setMaxItems(req.getMaxItems());
                // One GetGroupPolicyRequest is reused across the loop: the group name is set once
                // here and the policy name is overwritten on each iteration.
                getPolicyRequest.setGroupName(req.getGroupName());
                LOG.debug("Listing policies");
                final ListGroupPoliciesResult listPoliciesResult = getClient().listGroupPolicies(listPoliciesRequest);
                for (String policyName : listPoliciesResult.getPolicyNames())
                {
                    LOG.info(policyName);

                    // Verbose mode costs one extra getGroupPolicy call per listed name, so a page
                    // of 10 names makes 11 calls.
                    if (req.isVerbose())
                    {
                    	getPolicyRequest.setPolicyName(policyName);
                    	LOG.debug("Getting single policy");
                    	final GetGroupPolicyResult getPolicyResult = getClient().getGroupPolicy(getPolicyRequest);
                    	LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
                    }              	
                }
                LOG.info("IsTruncated: " + listPoliciesResult.getIsTruncated());
                if (listPoliciesResult.getIsTruncated()) LOG.info("Marker: " + listPoliciesResult.getMarker());
            }
            else
            {
                GetGroupPolicyRequest getPolicyRequest = new GetGroupPolicyRequest();
                getPolicyRequest.setPolicyName(req.getPolicyName());
                getPolicyRequest.setGroupName(req.getGroupName());
                LOG.debug("Getting single policy");
                final GetGroupPolicyResult getPolicyResult = getClient().getGroupPolicy(getPolicyRequest);
                LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
            }
        }
        else
        {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

    /**
     * Overrides IAMDriver.urlDecodePolicy with the same UTF-8 decoding: percent escapes are
     * decoded and '+' becomes a space, so "%7B%22a%22+1%7D" yields {"a" 1}. An
     * unsupported-encoding error ends the process with status 1.
     */
    protected String urlDecodePolicy(String encodedPolicy)
    {
    	String decodedPolicy = null;
		try
		{
			decodedPolicy = URLDecoder.decode(encodedPolicy, IAMDriver.UTF_8);
		}
		catch (UnsupportedEncodingException e)
		{
			Utils.exit(1, e.getMessage(), e);
		}
    	return decodedPolicy;
    }

}
