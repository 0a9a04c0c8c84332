/*
 * Writes a PrivilegeGrantInfo into a JSON body through a ProtocolMarshaller. Five static bindings
 * give the payload key and wire type for each field, and marshall hands privilege, creationTime,
 * grantorName, grantorType and grantOption to the protocol marshaller in that order. The class
 * holds no per-call state, so one eagerly built instance is shared.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.datacatalog.model.PrivilegeGrantInfo;

import java.util.Date;

/**
 * PrivilegeGrantInfoMarshaller
 */
@SdkInternalApi
public class PrivilegeGrantInfoMarshaller {

    /**
     * Every binding targets the PAYLOAD and fixes both key and type: privilege, grantorName and
     * grantorType as strings, grantOption as a boolean.
     */
    private static final MarshallingInfo<String> PRIVILEGE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("privilege").build();
    /**
     * The creation time is declared as a DATE, so its conversion to a JSON value is left to the
     * protocol marshaller rather than done here.
     */
    private static final MarshallingInfo<Date> CREATIONTIME_BINDING = MarshallingInfo.builder(MarshallingType.DATE)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("creationTime").build();
    private static final MarshallingInfo<String> GRANTORNAME_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("grantorName").build();
    private static final MarshallingInfo<String> GRANTORTYPE_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("grantorType").build();
    private static final MarshallingInfo<Boolean> GRANTOPTION_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("grantOption").build();

    private static final PrivilegeGrantInfoMarshaller instance = new PrivilegeGrantInfoMarshaller();

    public static PrivilegeGrantInfoMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(PrivilegeGrantInfo privilegeGrantInfo, ProtocolMarshaller protocolMarshaller) {

        // A null grant fails at once with SdkClientException, so no partial body is begun.
        if (privilegeGrantInfo == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Any exception while reading or writing the five fields is rethrown as SdkClientException
        // with the original message and cause attached, giving callers one exception type.
        try {
            protocolMarshaller.marshall(privilegeGrantInfo.getPrivilege(), PRIVILEGE_BINDING);
            protocolMarshaller.marshall(privilegeGrantInfo.getCreationTime(), CREATIONTIME_BINDING);
            protocolMarshaller.marshall(privilegeGrantInfo.getGrantorName(), GRANTORNAME_BINDING);
            protocolMarshaller.marshall(privilegeGrantInfo.getGrantorType(), GRANTORTYPE_BINDING);
            protocolMarshaller.marshall(privilegeGrantInfo.getGrantOption(), GRANTOPTION_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
