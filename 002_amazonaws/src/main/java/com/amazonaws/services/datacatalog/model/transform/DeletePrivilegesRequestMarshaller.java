/*
 * Writes a DeletePrivilegesRequest into a JSON request body through a ProtocolMarshaller. Three
 * static bindings fix each payload key and its wire type, and marshall hands catalogId,
 * catalogEntityPrivileges and grantOption to the protocol marshaller in that order, one binding
 * each. The class keeps no per-call state, so one eagerly built instance serves every call.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.datacatalog.model.DeletePrivilegesRequest;

import java.util.List;

/**
 * DeletePrivilegesRequestMarshaller
 */
@SdkInternalApi
public class DeletePrivilegesRequestMarshaller {

    /**
     * Each binding pairs a wire type with the PAYLOAD location and a key name, so for example the
     * catalog id goes into the body as a string under catalogId.
     */
    private static final MarshallingInfo<String> CATALOGID_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("catalogId").build();
    private static final MarshallingInfo<List> CATALOGENTITYPRIVILEGES_BINDING = MarshallingInfo.builder(MarshallingType.LIST)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("catalogEntityPrivileges").build();
    private static final MarshallingInfo<Boolean> GRANTOPTION_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("grantOption").build();

    private static final DeletePrivilegesRequestMarshaller instance = new DeletePrivilegesRequestMarshaller();

    public static DeletePrivilegesRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(DeletePrivilegesRequest deletePrivilegesRequest, ProtocolMarshaller protocolMarshaller) {

        // A null request fails at once with SdkClientException, before any field is written.
        if (deletePrivilegesRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Any exception from a getter or the protocol marshaller is rethrown as SdkClientException
        // carrying the original message and cause, so callers see one exception type.
        try {
            protocolMarshaller.marshall(deletePrivilegesRequest.getCatalogId(), CATALOGID_BINDING);
            protocolMarshaller.marshall(deletePrivilegesRequest.getCatalogEntityPrivileges(), CATALOGENTITYPRIVILEGES_BINDING);
            protocolMarshaller.marshall(deletePrivilegesRequest.getGrantOption(), GRANTOPTION_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
