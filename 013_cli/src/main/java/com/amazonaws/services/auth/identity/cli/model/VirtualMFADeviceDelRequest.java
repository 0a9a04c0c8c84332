/*
 * Holds the single required serial-number option for deleting a virtual MFA device, together with
 * a fixed command name and description.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Delete Virtual MFA Device by Serial Number
 *
 */
public final class VirtualMFADeviceDelRequest extends CLIRequest {
    
    private static final String NAME = "iam-virtualmfadel";
	private static final String DESCRIPTION = "Delete a virtual device with serial number.";

    /**
     * Marked required, so args4j rejects the arguments when -s is absent.
     */
    @Option(name = "-s", usage = "the serial of token", metaVar = "SERIAL", required = true)
    private String serialNumber_;
    
	@Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VirtualMFADelRequest [");
        sb.append("serial_=").append(serialNumber_);
        sb.append(", toString()=").append(super.toString());
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Gives static access to the same name that getRequestName returns, so it can be used without
     * an instance.
     */
    public static String getName() {
        return NAME;
    }
    
    public String getSerialNumber() {
    	return serialNumber_;
    }

    @Override
	public String getRequestName() {
		return NAME;
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}
	
}
