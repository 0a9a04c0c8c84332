/*
 * Holds the arguments of iam-usermodcert, which sets a signing certificate's status: the
 * certificate id and new status are required, the owning user is optional. The -s argument is
 * stored as a statusType value rather than as raw text, and the getters pass the three values on
 * unchanged.
 */
package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.awsidentitymanagementv20100508.model.statusType;

import org.kohsuke.args4j.Option;

public final class UserModCertRequest extends CLIRequest {
	private static final String NAME = "iam-usermodcert";
	private static final String DESCRIPTION = "Changes a signing certificate's status from Active to Inactive.";

	/**
	 * Optional, so getUserName may return null when -u is not given.
	 */
	@Option(name = "-u", usage = "the user that the cert belongs to.", metaVar = "USERNAME")
	private String userName_;

	@Option(name = "-c", usage = "the certificate id", required = true, metaVar = "CERTIFICATEID")
	private String certId_;

	/**
	 * Typed as statusType, so the conversion from the command-line text happens during parsing,
	 * before any getter is called, and callers never see the raw string.
	 */
	@Option(name = "-s", usage = "the status of the certificate, one of {Active, Inactive}", required = true, metaVar = "STATUS")
	private statusType status_;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("CertModRequest [certId_=");
		builder.append(certId_);
		builder.append(", status_=");
		builder.append(status_);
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

	public String getCertId() {
		return certId_;
	}

	public statusType getStatus() {
		return status_;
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
