/*
 * Holds the user name, read from the required -u option, that iam-usergetloginprofile checks for a
 * login profile; args4j fails the parse if -u is missing, so getUserName is non-null after a
 * successful parse.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserGetLoginProfileRequest extends CLIRequest {
	private static final String NAME = "iam-usergetloginprofile";
	private static final String DESCRIPTION = "Checks whether the user has a login profile";
	
	@Option(name = "-u", usage = "the name of the user to get login profile of", required = true, metaVar = "USERNAME")
	private String userName_;
	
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
	
	/**
	 * Appends the base class's toString after the user name, so inherited fields appear as well.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserGetLoginProfileRequest [username_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
