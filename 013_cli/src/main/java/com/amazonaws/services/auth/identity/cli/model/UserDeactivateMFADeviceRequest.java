/*
 * Holds the two required options of iam-userdeactivatemfadevice, the user name and the device
 * serial number, as strings bound by args4j. It also supplies the command name and description
 * shown in help.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-userdeactivatemfadevice cmd args
 */
public final class UserDeactivateMFADeviceRequest extends CLIRequest {

    private static final String NAME        = "iam-userdeactivatemfadevice";
    private static final String DESCRIPTION = "Deactivates an MFA device for user";

    /**
     * Both -u and -s are required, so parseArgument throws if either is missing, and a parsed
     * request has both set.
     */
    @Option(name = "-u", usage = "the name of the user to deactivate MFA device of", required = true, metaVar = "USERNAME")
    private String              userName_;

    /**
     * Kept as text exactly as given; this class makes no format check on the serial.
     */
    @Option(name = "-s", usage = "the serial number of the MFA device", required = true, metaVar = "SERIAL")
    private String              serialNumber_;

    /**
     * @return username of the user
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * @return serial number of the mfa device
     */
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

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("UserDeactivateMFADeviceRequest [")
          .append("username_=").append(userName_)
          .append(", serialNumber_=").append(serialNumber_)
          .append(", toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
