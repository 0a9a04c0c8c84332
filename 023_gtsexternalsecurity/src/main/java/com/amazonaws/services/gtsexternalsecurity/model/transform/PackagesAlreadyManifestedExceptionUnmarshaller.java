/*
 * Reads an XML error response into a PackagesAlreadyManifestedException when its error code names
 * that exception. It then copies three properties, errorCode, errorDescription and errorSource,
 * from the error element onto the exception using XPath.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.gtsexternalsecurity.model.PackagesAlreadyManifestedException;
import com.amazonaws.transform.StandardErrorUnmarshaller;
import com.amazonaws.util.XpathUtils;

import org.w3c.dom.Node;

/**
 * PackagesAlreadyManifestedException Unmarshaller
 */

public class PackagesAlreadyManifestedExceptionUnmarshaller extends StandardErrorUnmarshaller {

    public PackagesAlreadyManifestedExceptionUnmarshaller() {
        super(PackagesAlreadyManifestedException.class);
    }

    public AmazonServiceException unmarshall(Node node) throws Exception {

        // Bail out if this isn't the right error code that this
        // marshaller understands
        String errorCode = parseErrorCode(node);
        // Any other code, or no code at all, returns null to signal that this unmarshaller does
        // not apply.
        if (errorCode == null || !errorCode.equals("PackagesAlreadyManifestedException"))
            return null;

        PackagesAlreadyManifestedException packagesAlreadyManifestedException = (PackagesAlreadyManifestedException) super
                .unmarshall(node);
        // Each property is read as text from the child of the same name inside the error element,
        // using the path getErrorPropertyPath builds.
        packagesAlreadyManifestedException.setErrorCode(XpathUtils.asString(
                getErrorPropertyPath("errorCode"), node));
        packagesAlreadyManifestedException.setErrorDescription(XpathUtils.asString(
                getErrorPropertyPath("errorDescription"), node));
        packagesAlreadyManifestedException.setErrorSource(XpathUtils.asString(
                getErrorPropertyPath("errorSource"), node));

        return packagesAlreadyManifestedException;
    }

}
