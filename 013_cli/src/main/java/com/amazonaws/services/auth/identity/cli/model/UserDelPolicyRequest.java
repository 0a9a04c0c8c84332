/*
 * Holds the parsed arguments of the iam-userdelpolicy command: args4j fills the policy and user
 * name fields from -p and -u, and the getters hand them to the code that carries out the deletion.
 * Both options are required, so a parse that succeeds leaves neither field null.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserDelPolicyRequest extends CLIRequest {
	private static final String NAME = "iam-userdelpolicy";
	private static final String DESCRIPTION = "Deletes a policy attached to the specified user.";

	@Option(name = "-p", usage = "the name of the policy", required = true, metaVar = "POLICYNAME")
	private String policyName_;
	@Option(name = "-u", usage = "the name of the user", required = true, metaVar = "USERNAME")
	private String userName_;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserPolicyDelRequest [policyName_=");
		builder.append(policyName_);
		builder.append(", userName_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Static, unlike getRequestName, so the command name can be read without an instance.
	 */
	public static String getName() {
		return NAME;
	}

	public String getPolicyName() {
		return policyName_;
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
}
