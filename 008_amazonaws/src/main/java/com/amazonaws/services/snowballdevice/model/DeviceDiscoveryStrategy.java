package com.amazonaws.services.snowballdevice.model;

/**
 * The strategy used to discover the nodes in a cluster (UnlockCluster's DeviceDiscoveryStrategy).
 * No file of the project names a value, so none is listed; requests carry the strategy as text
 * through {@link UnlockClusterRequest#setDeviceDiscoveryStrategy(String)}.
 */
public enum DeviceDiscoveryStrategy {
    ;

    private String value;

    private DeviceDiscoveryStrategy(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static DeviceDiscoveryStrategy fromValue(String value) {
        if (value == null || "".equals(value)) {
            throw new IllegalArgumentException("Value cannot be null or empty!");
        }

        for (DeviceDiscoveryStrategy enumEntry : DeviceDiscoveryStrategy.values()) {
            if (enumEntry.toString().equals(value)) {
                return enumEntry;
            }
        }

        throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
    }
}
