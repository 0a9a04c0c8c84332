/*
 * Writes a request that describes a cluster bootstrap into the JSON body as a single string field,
 * the unlock token. It uses a ProtocolMarshaller and a binding built once at class load. A null
 * request is rejected, and any failure while writing is rethrown as an SdkClientException with the
 * cause attached.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapRequest;

@SdkInternalApi
public class DescribeClusterBootstrapRequestMarshaller {

    private static final MarshallingInfo<String> UNLOCKTOKEN_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("UnlockToken").build();

    private static final DescribeClusterBootstrapRequestMarshaller instance = new DescribeClusterBootstrapRequestMarshaller();

    public static DescribeClusterBootstrapRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DescribeClusterBootstrapRequest describeClusterBootstrapRequest, ProtocolMarshaller protocolMarshaller) {

        // Checked before the try, so this exception reaches the caller unwrapped.
        if (describeClusterBootstrapRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // The token is passed as the getter returns it and is not checked or altered here.
            protocolMarshaller.marshall(describeClusterBootstrapRequest.getUnlockToken(), UNLOCKTOKEN_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
