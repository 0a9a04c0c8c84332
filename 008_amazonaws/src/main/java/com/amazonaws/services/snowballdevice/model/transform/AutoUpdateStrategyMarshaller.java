/*
 * Writes the seven settings of an AutoUpdateStrategy into a request's JSON payload: four Boolean
 * flags (check, download, install, reboot) and three String frequencies. Each setting is paired
 * with a static MarshallingInfo binding that fixes its JSON type, its location in the payload and
 * its key name. One eagerly built instance holds no per-call state; callers get it through
 * getInstance and pass in the ProtocolMarshaller of the request being built, which receives the
 * values one at a time.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.AutoUpdateStrategy;

/**
 * Writes the members of a AutoUpdateStrategy to the JSON body.
 */
@SdkInternalApi
public class AutoUpdateStrategyMarshaller {

    /**
     * The key given to marshallLocationName is the exact name that appears in the JSON, so
     * changing it changes what is sent. Flags use BOOLEAN and frequencies use STRING, matching the
     * MarshallingInfo type parameter and the getter that feeds each binding.
     */
    private static final MarshallingInfo<Boolean> AUTOCHECK_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoCheck").build();
    private static final MarshallingInfo<String> AUTOCHECKFREQUENCY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoCheckFrequency").build();
    private static final MarshallingInfo<Boolean> AUTODOWNLOAD_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoDownload").build();
    private static final MarshallingInfo<String> AUTODOWNLOADFREQUENCY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoDownloadFrequency").build();
    private static final MarshallingInfo<Boolean> AUTOINSTALL_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoInstall").build();
    private static final MarshallingInfo<String> AUTOINSTALLFREQUENCY_BINDING = MarshallingInfo.builder(MarshallingType.STRING)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoInstallFrequency").build();
    private static final MarshallingInfo<Boolean> AUTOREBOOT_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("AutoReboot").build();

    /**
     * Built when the class loads, so getInstance never returns null and needs no check.
     */
    private static final AutoUpdateStrategyMarshaller instance = new AutoUpdateStrategyMarshaller();

    public static AutoUpdateStrategyMarshaller getInstance() {
        return instance;
    }

    public void marshall(AutoUpdateStrategy autoUpdateStrategy, ProtocolMarshaller protocolMarshaller) {
        // A null strategy is refused up front, since every getter call below would otherwise fail
        // on it.
        if (autoUpdateStrategy == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        // Settings are handed over in a fixed order; a getter that returns null still passes that
        // null to the protocol marshaller, which decides how to treat it.
        try {
            protocolMarshaller.marshall(autoUpdateStrategy.getAutoCheck(), AUTOCHECK_BINDING);
            protocolMarshaller.marshall(autoUpdateStrategy.getAutoCheckFrequency(), AUTOCHECKFREQUENCY_BINDING);
            protocolMarshaller.marshall(autoUpdateStrategy.getAutoDownload(), AUTODOWNLOAD_BINDING);
            protocolMarshaller.marshall(autoUpdateStrategy.getAutoDownloadFrequency(), AUTODOWNLOADFREQUENCY_BINDING);
            protocolMarshaller.marshall(autoUpdateStrategy.getAutoInstall(), AUTOINSTALL_BINDING);
            protocolMarshaller.marshall(autoUpdateStrategy.getAutoInstallFrequency(), AUTOINSTALLFREQUENCY_BINDING);
            protocolMarshaller.marshall(autoUpdateStrategy.getAutoReboot(), AUTOREBOOT_BINDING);
        } catch (Exception e) {
            // Any exception from the protocol marshaller is wrapped in an SdkClientException that
            // keeps the original message and cause, so callers see a single exception type.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }
}
