/*
 * Converts a request that configures automatic device software updates into JSON body fields. Each
 * of its seven getter values is handed to a ProtocolMarshaller together with a matching static
 * binding. The bindings fix the wire type and field name and are built once at class load, so the
 * one shared instance holds no per-call state. A null request is rejected first, and any failure
 * while writing is rethrown as an SdkClientException.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.ConfigureAutoUpdateStrategyRequest;

@SdkInternalApi
public class ConfigureAutoUpdateStrategyRequestMarshaller {

    /**
     * Each binding pairs a marshalling type with the PAYLOAD location, meaning the request body,
     * and the field name the value is written under. The type is BOOLEAN for the four flags and
     * STRING for the three frequency values.
     */
    private static final MarshallingInfo<Boolean> AUTOCHECK_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoCheck").build();
    private static final MarshallingInfo<String> AUTOCHECKFREQUENCY_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoCheckFrequency").build();
    private static final MarshallingInfo<Boolean> AUTODOWNLOAD_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoDownload").build();
    private static final MarshallingInfo<String> AUTODOWNLOADFREQUENCY_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoDownloadFrequency").build();
    private static final MarshallingInfo<Boolean> AUTOINSTALL_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoInstall").build();
    private static final MarshallingInfo<String> AUTOINSTALLFREQUENCY_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoInstallFrequency").build();
    private static final MarshallingInfo<Boolean> AUTOREBOOT_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoReboot").build();

    /**
     * Built eagerly at class load and shared by every caller, since the class holds only immutable
     * static bindings.
     */
    private static final ConfigureAutoUpdateStrategyRequestMarshaller instance = new ConfigureAutoUpdateStrategyRequestMarshaller();

    public static ConfigureAutoUpdateStrategyRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(ConfigureAutoUpdateStrategyRequest configureAutoUpdateStrategyRequest, ProtocolMarshaller protocolMarshaller) {

        // Thrown before the try, so it reaches the caller unwrapped rather than with the JSON
        // message below.
        if (configureAutoUpdateStrategyRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // Fields are written in this fixed order, with values passed as the getters return
            // them and no check here on the frequency strings.
            protocolMarshaller.marshall(configureAutoUpdateStrategyRequest.getAutoCheck(), AUTOCHECK_BINDING);
            protocolMarshaller.marshall(configureAutoUpdateStrategyRequest.getAutoCheckFrequency(), AUTOCHECKFREQUENCY_BINDING);
            protocolMarshaller.marshall(configureAutoUpdateStrategyRequest.getAutoDownload(), AUTODOWNLOAD_BINDING);
            protocolMarshaller.marshall(configureAutoUpdateStrategyRequest.getAutoDownloadFrequency(), AUTODOWNLOADFREQUENCY_BINDING);
            protocolMarshaller.marshall(configureAutoUpdateStrategyRequest.getAutoInstall(), AUTOINSTALL_BINDING);
            protocolMarshaller.marshall(configureAutoUpdateStrategyRequest.getAutoInstallFrequency(), AUTOINSTALLFREQUENCY_BINDING);
            protocolMarshaller.marshall(configureAutoUpdateStrategyRequest.getAutoReboot(), AUTOREBOOT_BINDING);
        } catch (Exception e) {
            // Any exception from a getter or the protocol marshaller becomes an SdkClientException
            // that keeps it as the cause, appends its message to this prefix and skips the
            // remaining fields.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
