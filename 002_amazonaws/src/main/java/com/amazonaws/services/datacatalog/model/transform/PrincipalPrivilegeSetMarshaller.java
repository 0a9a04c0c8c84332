/*
 * Writes a PrincipalPrivilegeSet into a JSON body through a ProtocolMarshaller. Three MAP bindings
 * name the payload keys, and marshall passes the user, group and role privilege maps to the
 * protocol marshaller in that order. No per-call state is kept, so a single eagerly created
 * instance is shared by all callers.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.datacatalog.model.PrincipalPrivilegeSet;

import java.util.Map;

/**
 * PrincipalPrivilegeSetMarshaller
 */
@SdkInternalApi
public class PrincipalPrivilegeSetMarshaller {

    /**
     * Each binding declares a MAP value written to the PAYLOAD under the given key, so for example
     * the user privileges appear under userPrivileges.
     */
    private static final MarshallingInfo<Map> USERPRIVILEGES_BINDING = MarshallingInfo.builder(MarshallingType.MAP)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("userPrivileges").build();
    private static final MarshallingInfo<Map> GROUPPRIVILEGES_BINDING = MarshallingInfo.builder(MarshallingType.MAP)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("groupPrivileges").build();
    private static final MarshallingInfo<Map> ROLEPRIVILEGES_BINDING = MarshallingInfo.builder(MarshallingType.MAP)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("rolePrivileges").build();

    private static final PrincipalPrivilegeSetMarshaller instance = new PrincipalPrivilegeSetMarshaller();

    public static PrincipalPrivilegeSetMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(PrincipalPrivilegeSet principalPrivilegeSet, ProtocolMarshaller protocolMarshaller) {

        // A null set is refused with SdkClientException before anything reaches the protocol
        // marshaller.
        if (principalPrivilegeSet == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Any failure while reading or writing the three maps is rewrapped as SdkClientException
        // keeping the original message and cause, so callers handle one exception type.
        try {
            protocolMarshaller.marshall(principalPrivilegeSet.getUserPrivileges(), USERPRIVILEGES_BINDING);
            protocolMarshaller.marshall(principalPrivilegeSet.getGroupPrivileges(), GROUPPRIVILEGES_BINDING);
            protocolMarshaller.marshall(principalPrivilegeSet.getRolePrivileges(), ROLEPRIVILEGES_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
