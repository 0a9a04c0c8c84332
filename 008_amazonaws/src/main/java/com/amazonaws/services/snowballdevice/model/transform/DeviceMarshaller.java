/*
 * Writes a Device into a JSON payload by giving each of its six properties to a
 * ProtocolMarshaller, paired with a static binding that names the payload member and its type.
 * Callers get the shared instance from getInstance and call marshall. The bindings are built once
 * at class load and reused on every call. A null device is refused before any write, and any
 * exception thrown while writing a field is wrapped in an SdkClientException that keeps the
 * original as its cause.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.snowballdevice.model.Device;

import java.util.List;

/**
 * Device Marshaller
 */
@SdkInternalApi
public class DeviceMarshaller {

    /**
     * Each binding pairs a marshalling type with a payload member name; DeviceId is written as a
     * string.
     */
    private static final MarshallingInfo<String> DEVICEID_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("DeviceId").build();
    /**
     * STRUCTURED bindings make the protocol marshaller write nested objects, not scalar values.
     */
    private static final MarshallingInfo<StructuredPojo> UNLOCKSTATUS_BINDING = MarshallingInfo
        .builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("UnlockStatus").build();
    private static final MarshallingInfo<StructuredPojo> ACTIVENETWORKINTERFACE_BINDING = MarshallingInfo
        .builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ActiveNetworkInterface")
        .build();
    /**
     * The raw List type leaves the element handling to the protocol marshaller.
     */
    private static final MarshallingInfo<List> PHYSICALNETWORKINTERFACES_BINDING = MarshallingInfo.builder(MarshallingType.LIST)
        .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("PhysicalNetworkInterfaces").build();
    private static final MarshallingInfo<StructuredPojo> CLUSTERASSOCIATION_BINDING = MarshallingInfo
        .builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("ClusterAssociation")
        .build();
    private static final MarshallingInfo<StructuredPojo> NETWORKREACHABILITY_BINDING = MarshallingInfo
        .builder(MarshallingType.STRUCTURED).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("NetworkReachability")
        .build();

    private static final DeviceMarshaller instance = new DeviceMarshaller();

    public static DeviceMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(Device device, ProtocolMarshaller protocolMarshaller) {

        // Checked outside the try block, so a null device gets its own message rather than the
        // JSON wrapping below.
        if (device == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Members are written in this fixed order. Each getter's value, null included, goes
            // straight to the protocol marshaller, which decides how a missing value is handled.
            // If one write throws, the calls already made are not undone and the rest are skipped.
            protocolMarshaller.marshall(device.getDeviceId(), DEVICEID_BINDING);
            protocolMarshaller.marshall(device.getUnlockStatus(), UNLOCKSTATUS_BINDING);
            protocolMarshaller.marshall(device.getActiveNetworkInterface(), ACTIVENETWORKINTERFACE_BINDING);
            protocolMarshaller.marshall(device.getPhysicalNetworkInterfaces(), PHYSICALNETWORKINTERFACES_BINDING);
            protocolMarshaller.marshall(device.getClusterAssociation(), CLUSTERASSOCIATION_BINDING);
            protocolMarshaller.marshall(device.getNetworkReachability(), NETWORKREACHABILITY_BINDING);
        } catch (Exception e) {
            // The cause's message is appended. For example, a failure on NetworkReachability reads
            // "Unable to marshall request to JSON: " followed by that message.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
