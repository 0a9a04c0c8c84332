/*
 * Holds the two required arguments of iam-usermodloginprofile, the new password from -p and the
 * user from -u, for the code that changes the user's login profile password.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserModLoginProfileRequest extends CLIRequest {
	private static final String NAME = "iam-usermodloginprofile";
	private static final String DESCRIPTION = "Changes the login profile password for the user";
	
	/**
	 * Required, so a command line without -p fails to parse; the value is kept as the plain string
	 * typed, with no length or content check here.
	 */
	@Option(name = "-p", usage = "new password for the login profile", required = true, metaVar = "PASSWORD")
	private String newPassword_;
	
	@Option(name = "-u", usage = "the user whose login profile needs to be changed", required = true, metaVar = "USERNAME")
	private String userName_;
	
	public String getPassword() {
		return newPassword_;
	}
	
	public String getUserName() {
		return userName_;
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
		builder.append("UserModLoginProfileRequest [password_=");
		builder.append(newPassword_);
		builder.append(", userName_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
