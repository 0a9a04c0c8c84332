/*
 * Carries the four arguments iam-userenablemfadevice needs to enable an MFA device: the user, the
 * device serial number and two authentication codes. Each comes from its own required option, so
 * args4j rejects a command line that lacks any of them, and none is null after a successful parse.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserEnableMFADeviceRequest extends CLIRequest {
	private static final String NAME = "iam-userenablemfadevice";
	private static final String DESCRIPTION = "Enables an MFA device for user";

	@Option(name = "-u", usage = "the name of the user to enable MFA device for", required = true, metaVar = "USERNAME")
	private String userName_;

	@Option(name = "-s", usage = "the serial number of the MFA device", required = true, metaVar = "SERIAL")
	private String serialNumber_;

	/**
	 * The codes are kept as the strings typed, with no format or length check here; -c1 and -c2
	 * are separate options, not one option with two values.
	 */
	@Option(name = "-c1", usage = "Authentication Code 1", required = true, metaVar = "CODE1")
	private String code1_;

	@Option(name = "-c2", usage = "Authentication Code 2", required = true, metaVar = "CODE2")
	private String code2_;

	public String getUserName() {
		return userName_;
	}

	public String getSerialNumber() {
		return serialNumber_;
	}

	public String getCode1() {
		return code1_;
	}

	public String getCode2() {
		return code2_;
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
		final StringBuilder builder = new StringBuilder();
		builder.append("UserEnableMFADeviceRequest [username_=");
		builder.append(userName_);
		builder.append(", serialNumber_=");
		builder.append(serialNumber_);
		builder.append(", code1_=");
		builder.append(code1_);
		builder.append(", code2_=");
		builder.append(code2_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
