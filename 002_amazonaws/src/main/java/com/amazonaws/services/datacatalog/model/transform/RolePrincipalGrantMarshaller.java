/*
 * Writes a RolePrincipalGrant into a JSON body through a ProtocolMarshaller. Seven static bindings
 * fix the payload key and wire type of each field, and marshall hands roleName, principalName,
 * principalType, grantOption, grantTime, grantorName and grantorType to the protocol marshaller in
 * that order. The class has no per-call state, so one eagerly created instance serves every
 * caller.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.datacatalog.model.RolePrincipalGrant;

import java.util.Date;

/**
 * RolePrincipalGrantMarshaller
 */
@SdkInternalApi
public class RolePrincipalGrantMarshaller {

    /**
     * All bindings target the PAYLOAD under the named key; roleName, the principal fields and the
     * grantor fields go as strings.
     */
    private static final MarshallingInfo<String> ROLENAME_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("roleName").build();
    private static final MarshallingInfo<String> PRINCIPALNAME_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("principalName").build();
    private static final MarshallingInfo<String> PRINCIPALTYPE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("principalType").build();
    /**
     * grantOption is declared BOOLEAN, so it is written as a JSON boolean rather than as text.
     */
    private static final MarshallingInfo<Boolean> GRANTOPTION_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("grantOption").build();
    /**
     * grantTime is declared DATE, leaving its conversion to a JSON value to the protocol
     * marshaller.
     */
    private static final MarshallingInfo<Date> GRANTTIME_BINDING = MarshallingInfo.builder(MarshallingType.DATE)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("grantTime").build();
    private static final MarshallingInfo<String> GRANTORNAME_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("grantorName").build();
    private static final MarshallingInfo<String> GRANTORTYPE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("grantorType").build();

    private static final RolePrincipalGrantMarshaller instance = new RolePrincipalGrantMarshaller();

    public static RolePrincipalGrantMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(RolePrincipalGrant rolePrincipalGrant, ProtocolMarshaller protocolMarshaller) {

        // A null grant fails at once with SdkClientException, before any of the seven fields is
        // written.
        if (rolePrincipalGrant == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Any exception from a getter or the protocol marshaller is rethrown as SdkClientException
        // keeping the original message and cause, so callers deal with a single exception type.
        try {
            protocolMarshaller.marshall(rolePrincipalGrant.getRoleName(), ROLENAME_BINDING);
            protocolMarshaller.marshall(rolePrincipalGrant.getPrincipalName(), PRINCIPALNAME_BINDING);
            protocolMarshaller.marshall(rolePrincipalGrant.getPrincipalType(), PRINCIPALTYPE_BINDING);
            protocolMarshaller.marshall(rolePrincipalGrant.getGrantOption(), GRANTOPTION_BINDING);
            protocolMarshaller.marshall(rolePrincipalGrant.getGrantTime(), GRANTTIME_BINDING);
            protocolMarshaller.marshall(rolePrincipalGrant.getGrantorName(), GRANTORNAME_BINDING);
            protocolMarshaller.marshall(rolePrincipalGrant.getGrantorType(), GRANTORTYPE_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
