/*
 * Holds the parsed arguments of the iam-userdel command: args4j sets the user name from -u and the
 * two flags from -r and -p, and callers read them through the getters. The user name is required;
 * the flags start false and become true only when their option appears on the command line.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserDelRequest extends CLIRequest {
	private static final String NAME = "iam-userdel";
	private static final String DESCRIPTION = "Deletes a user from your account. If the user is in groups or has policies use the -r option to delete dangling entities. Use the -p option to view what will be deleted without taking action.";

	@Option(name = "-u", usage = "the user to delete", required = true, metaVar = "USERNAME")
	private String userName_;

	@Option(name = "-r", usage = "recursive")
	private boolean isRecursive_ = false;
	
	/**
	 * The pairing with -r is stated only in the usage text; no code in this class enforces it.
	 */
	@Option(name = "-p", usage = "Pretend mode. Use only with -r")
	private boolean isNoop_ = false;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserDelRequest [isNoop_=");
		builder.append(isNoop_);
		builder.append(", isRecursive_=");
		builder.append(isRecursive_);
		builder.append(", userName_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

	public String getUserName() {
		return userName_;
	}

	public boolean isRecursive() {
		return isRecursive_;
	}
	
	public boolean isNoop() {
		return isNoop_;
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
