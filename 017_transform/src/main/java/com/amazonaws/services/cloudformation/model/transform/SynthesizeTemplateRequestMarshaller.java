/*
 * Turns a SynthesizeTemplateRequest into a POST query request for the CloudFormation
 * SynthesizeTemplate action. It sets the action name and the fixed API version first, then adds
 * one parameter for each non-null field. Scalar fields are copied as strings, while the list of
 * logical resource ID overrides is flattened into numbered member parameters. Fields that are null
 * are left out entirely, so the service sees only what the caller set.
 */
package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.SdkClientException;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.services.cloudformation.model.LogicalResourceIdOverride;
import com.amazonaws.services.cloudformation.model.SynthesizeTemplateRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

/**
 * SynthesizeTemplateRequest Marshaller
 */
public class SynthesizeTemplateRequestMarshaller implements Marshaller<Request<SynthesizeTemplateRequest>, SynthesizeTemplateRequest> {

    public Request<SynthesizeTemplateRequest> marshall(SynthesizeTemplateRequest synthesizeTemplateRequest) {

        // A null request cannot be marshalled at all, so it fails fast with a client-side
        // exception instead of a NullPointerException further down.
        if (synthesizeTemplateRequest == null) {
            throw new SdkClientException(
                    "Invalid argument passed to marshall(...)");
        }

        Request<SynthesizeTemplateRequest> request = new DefaultRequest<SynthesizeTemplateRequest>(synthesizeTemplateRequest, "AmazonCloudFormation");
        request.addParameter("Action", "SynthesizeTemplate");
        request.addParameter("Version", "2010-05-15");
        request.setHttpMethod(HttpMethodName.POST);

        java.lang.String resourcesSnapshotId = synthesizeTemplateRequest.getResourcesSnapshotId();
        if (resourcesSnapshotId != null) {
            request.addParameter("ResourcesSnapshotId", StringUtils.fromString(resourcesSnapshotId));
        }

        java.lang.String templateBody = synthesizeTemplateRequest.getTemplateBody();
        if (templateBody != null) {
            request.addParameter("TemplateBody", StringUtils.fromString(templateBody));
        }

        java.lang.String templateURL = synthesizeTemplateRequest.getTemplateURL();
        if (templateURL != null) {
            request.addParameter("TemplateURL", StringUtils.fromString(templateURL));
        }

        java.lang.String outputFormat = synthesizeTemplateRequest.getOutputFormat();
        if (outputFormat != null) {
            request.addParameter("OutputFormat", StringUtils.fromString(outputFormat));
        }

        // The cast relies on the getter returning the SDK's internal list type. That type's
        // auto-construct flag tells an untouched default list apart from one the caller set
        // explicitly.
        com.amazonaws.internal.SdkInternalList<LogicalResourceIdOverride> logicalResourceIdOverrideList = (com.amazonaws.internal.SdkInternalList<LogicalResourceIdOverride>) synthesizeTemplateRequest.getLogicalResourceIdOverride();
        // An explicitly set empty list is sent as a bare parameter with an empty value, so the
        // service can tell no overrides apart from a field that was not given. An untouched
        // default list sends nothing.
        if (logicalResourceIdOverrideList.isEmpty() && !logicalResourceIdOverrideList.isAutoConstruct()) {
            request.addParameter("LogicalResourceIdOverride", "");
        }
        // Entered for any non-empty list and for an explicitly set empty one. In the empty case
        // the loop runs zero times, so only the bare parameter above is sent.
        if (!logicalResourceIdOverrideList.isEmpty() || !logicalResourceIdOverrideList.isAutoConstruct()) {
            // Member numbering starts at 1, so two overrides produce
            // LogicalResourceIdOverride.member.1.* and LogicalResourceIdOverride.member.2.*
            // parameters.
            int logicalResourceIdOverrideListIndex = 1;

            for (LogicalResourceIdOverride logicalResourceIdOverrideListValue : logicalResourceIdOverrideList) {
                if (logicalResourceIdOverrideListValue.getResourceType() != null) {
                    request.addParameter("LogicalResourceIdOverride.member." + logicalResourceIdOverrideListIndex + ".ResourceType", StringUtils.fromString(logicalResourceIdOverrideListValue.getResourceType()));
                }
                if (logicalResourceIdOverrideListValue.getPhysicalResourceId() != null) {
                    request.addParameter("LogicalResourceIdOverride.member." + logicalResourceIdOverrideListIndex + ".PhysicalResourceId", StringUtils.fromString(logicalResourceIdOverrideListValue.getPhysicalResourceId()));
                }
                if (logicalResourceIdOverrideListValue.getLogicalResourceId() != null) {
                    request.addParameter("LogicalResourceIdOverride.member." + logicalResourceIdOverrideListIndex + ".LogicalResourceId", StringUtils.fromString(logicalResourceIdOverrideListValue.getLogicalResourceId()));
                }

                // Incremented even when all three fields of an element were null, so each element
                // keeps the number of its list position.
                logicalResourceIdOverrideListIndex++;
            }
        }

        java.lang.String retainPolicies = synthesizeTemplateRequest.getRetainPolicies();
        if (retainPolicies != null) {
            request.addParameter("RetainPolicies", StringUtils.fromString(retainPolicies));
        }

        return request;
    }

}
