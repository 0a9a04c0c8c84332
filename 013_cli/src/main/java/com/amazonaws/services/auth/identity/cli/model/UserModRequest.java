/*
 * Holds the arguments of iam-usermod: the user to change, which is required, and an optional new
 * name and new path.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserModRequest extends CLIRequest {
	private static final String NAME = "iam-usermod";
	private static final String DESCRIPTION = "Changes the user\'s name, path, or both. Implications of updating usernames or paths can be found in the AWS Identity and Access Management Developer Guide.";

	@Option(name = "-u", usage = "the user to mod", required = true, metaVar = "USERNAME")
	private String userName_;

	/**
	 * Optional; getNewUserName returns null when -n is omitted, so callers can tell an unchanged
	 * name from a new one.
	 */
	@Option(name = "-n", usage = "the new user name.", metaVar = "NEWUSERNAME")
	private String newUserName_;

	/**
	 * Also optional and null when -p is absent; nothing here requires at least one of -n and -p,
	 * so both can be null after a successful parse.
	 */
	@Option(name = "-p", usage = "the new path of the user.", metaVar = "PATH")
	private String newPath_;

	public String getUserName() {
		return userName_;
	}

	public String getNewUserName() {
		return newUserName_;
	}

	public String getNewPath() {
		return newPath_;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserModRequest [newPath_=");
		builder.append(newPath_);
		builder.append(", newUserName_=");
		builder.append(newUserName_);
		builder.append(", userName_=");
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

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}
}
