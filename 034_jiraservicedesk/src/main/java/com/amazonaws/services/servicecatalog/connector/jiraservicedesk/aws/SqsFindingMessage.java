/*
 * Value holder that pairs a Security Hub finding with an Instant in final fields; the field named
 * message holds that Instant, which getInstant returns.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.securityhub.model.AwsSecurityFinding;

import java.time.Instant;

public class SqsFindingMessage {
    private final AwsSecurityFinding finding;
    private final Instant message;
    public SqsFindingMessage( AwsSecurityFinding finding, Instant instant  ) {
        this.finding = finding;
        this.message=instant;
    }
    public AwsSecurityFinding getFinding() {
        return finding;
    }
    public Instant getInstant() {
        return message;
    }
}
