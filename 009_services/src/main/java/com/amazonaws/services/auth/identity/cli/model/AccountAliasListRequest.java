/*
 * Describes the command that lists account aliases. It holds no fields of its own and only
 * supplies the fixed name and description that CLIRequest asks for, plus a toString that wraps the
 * parent's.
 */
package com.amazonaws.services.auth.identity.cli.model;

public class AccountAliasListRequest extends CLIRequest {
	
	private static final String NAME = "iam-accountaliaslist";
	private static final String DESCRIPTION = "List the aliases associated " +
			"with the AWS account";

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	@Override
	public String getRequestName() {
		return NAME;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AccountAliasListRequest [toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
