package com.bradaria.plugins.aws;

/**
 * AWS settings shared by the AWS plug-ins (the plug-in group the host configures for them): the
 * host sets the fields from the group's configuration.
 */
public class AwsPluginGroup {

    private String accessKey;
    /** Key-storage path of the secret key. */
    private String secretKey;
    private String assumeRoleArn;
    private String externalId;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getAssumeRoleArn() {
        return assumeRoleArn;
    }

    public String getExternalId() {
        return externalId;
    }
}
