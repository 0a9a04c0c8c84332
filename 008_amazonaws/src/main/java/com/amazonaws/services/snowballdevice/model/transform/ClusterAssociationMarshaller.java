/*
 * Writes the single State member of a ClusterAssociation into the request payload under the key
 * State, using one static STRING binding and a shared instance obtained through getInstance.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.ClusterAssociation;

/**
 * Writes the members of a ClusterAssociation to the JSON body.
 */
@SdkInternalApi
public class ClusterAssociationMarshaller {

    private static final MarshallingInfo<String> STATE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("State").build();

    /**
     * Built at class load, so getInstance never returns null.
     */
    private static final ClusterAssociationMarshaller instance = new ClusterAssociationMarshaller();

    public static ClusterAssociationMarshaller getInstance() {
        return instance;
    }

    public void marshall(ClusterAssociation clusterAssociation, ProtocolMarshaller protocolMarshaller) {
        // A null association is refused before its getter is called.
        if (clusterAssociation == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            protocolMarshaller.marshall(clusterAssociation.getState(), STATE_BINDING);
        } catch (Exception e) {
            // Errors from the protocol marshaller are rethrown as an SdkClientException keeping
            // the original message and cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
