/*
 * Holds the command-line options for creating a virtual MFA device. The annotated fields are
 * filled by args4j, the command name and description come from fixed constants, and callers read
 * the parsed values through the getters.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Create VIrtual Device for user 
 *
 */
public final class VirtualMFADeviceCreateRequest extends CLIRequest {
    
	private static final String NAME = "iam-virtualmfadevicecreate";
	private static final String DESCRIPTION = "Create a Virtual MFA Device for user";
	
	/**
	 * Marked required, so args4j rejects the arguments when -s is absent.
	 */
	@Option(name = "-s", usage = "the name of the Virtual MFA Device", required = true, metaVar = "DEVICENAME")
    private String virtualMFADeviceName_;
	
	/**
	 * Stays null when -p is omitted, because the default of / named in the usage text is not set
	 * in this class.
	 */
	@Option(name = "-p", usage = "the path of the virtual MFA device, defaults to /", required = false, metaVar = "PATH")
    private String path_;
	
	/**
	 * Required; the usage text gives Base32String and QRCodePNG as the accepted values.
	 */
	@Option(name = "-b", usage = "the bootstrap method for virtual MFA device , (Base32String, QRCodePNG)", required = true, metaVar = "BOOTSTRAPMETHOD")
    private String bootstrapMethod_;
	
	/**
	 * Optional, so it stays null when -o is not given.
	 */
	@Option(name = "-o", usage = "the path to output file", required = false, metaVar = "OUTPUTFILE")
    private String outputPath_;
	

	@Override
	public String getRequestName() {
		return NAME;
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}
	
	@Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VirtualMFADeviceCreateRequest [ ");
        sb.append("virtualMFAName =").append(virtualMFADeviceName_);
        sb.append(", path_=").append(path_);
        sb.append(", bootstrapMethod_=").append(bootstrapMethod_);
        sb.append(", outputPath_=").append(outputPath_);
        // Appends the parent's own toString output, so inherited state shows up in the same line.
        sb.append(", toString()=").append(super.toString());
        sb.append("]");
        return sb.toString();
    }

	public String getPath() {
		return path_;
	}

	public String getVirtualMFADeviceName() {
	    return virtualMFADeviceName_;
	}

	public String getOutputPath() {
		return outputPath_;
	}
	
	public String getBootstrapMethod() {
		return bootstrapMethod_;
	}
}
