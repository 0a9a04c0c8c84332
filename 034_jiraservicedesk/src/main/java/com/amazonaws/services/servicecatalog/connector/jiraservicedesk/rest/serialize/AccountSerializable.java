/*
 * Carries an account's fields between the persistence model and the REST layer in both directions:
 * the Account constructor fills it for responses, while the no-argument constructor and the
 * annotated fields let request bodies be read into it.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * JSON view of an Account, also read back from the add and update requests. Secret keys are taken
 * from requests but never written out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountSerializable {
    @JsonProperty
    private int id;
    @JsonProperty
    private String awsAccountId;
    @JsonProperty
    private String name;
    @JsonProperty
    private String accessKey;
    @JsonProperty
    private String secretAccessKey;
    @JsonProperty
    private String endUserAccessKey;
    @JsonProperty
    private String endUserSecretAccessKey;
    /**
     * Starts as an empty list, so a request without "regions" still yields a non-null list.
     */
    @JsonProperty
    private List<String> regions = new ArrayList<>();

    public AccountSerializable() {
    }

    /**
     * The two secret key fields are not copied, so they stay null when built from an Account.
     */
    public AccountSerializable(final Account account) {
        this.id = account.getID();
        this.awsAccountId = account.getAwsAccountId();
        this.name = account.getName();
        this.accessKey = account.getAccessKey();
        this.endUserAccessKey = account.getEndUserAccessKey();
        // One entry per AccountSync row, in the order the account returns them; rows in us-east-1
        // and eu-west-1 give [us-east-1, eu-west-1], and duplicate regions are kept.
        this.regions = Arrays.stream(account.getAccountSync()).map(AccountSync::getRegion).collect(Collectors.toList());
    }

    public int getId() { return id; }
    public String getAwsAccountId() { return awsAccountId; }
    public void setAwsAccountId(String awsAccountId) { this.awsAccountId = awsAccountId; }
    public String getName() { return name; }
    public String getAccessKey() { return accessKey; }
    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getSecretAccessKey() { return secretAccessKey; }
    public String getEndUserAccessKey() { return endUserAccessKey; }
    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getEndUserSecretAccessKey() { return endUserSecretAccessKey; }
    public List<String> getRegions() { return regions; }
}
