/*
 * Holds the single argument of iam-usergetattributes, the user name from -u, for the code that
 * fetches a user's details.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserGetAttributesRequest extends CLIRequest {
	private static final String NAME = "iam-usergetattributes";
	private static final String DESCRIPTION = "Returns information about a user.";

	/**
	 * Unlike most user commands here, -u is not required, so getUserName returns null when the
	 * option is omitted.
	 */
	@Option(name = "-u", usage = "the user to get", metaVar = "USERNAME")
	private String userName_;

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserGetRequest [userName_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

	@Override
	public String getRequestName() {
		return NAME;
	}

	public String getUserName() {
		return userName_;
	}
}
