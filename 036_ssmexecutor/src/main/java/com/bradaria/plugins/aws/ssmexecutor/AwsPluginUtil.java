/*
 * Static helpers that build AWS clients and plugin rendering options for the SSM plugins.
 * ssmBasicAuthentication picks a credentials provider in steps: container credentials when the
 * configured auth type is ECS, then static keys, then assumed-role session credentials from STS
 * layered on whichever came before. It returns a configured SSM client builder, and the
 * ssmDefaultAuthentication overloads reach it with no keys. getAwsSsmCredentialsProvider and
 * getBasicSessionCredentials do the STS work, the S3 factories give the file copier a client with
 * forced global bucket access, and getPasswordFromPath reads a secret out of the context's key
 * storage.
 */
package com.bradaria.plugins.aws.ssmexecutor;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.ContainerCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.securitytoken.AWSSecurityTokenService;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder;
import com.amazonaws.services.securitytoken.model.AssumeRoleRequest;
import com.amazonaws.services.securitytoken.model.AssumeRoleResult;
import com.amazonaws.services.securitytoken.model.Credentials;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagementClientBuilder;
import com.dtolabs.bradaria.core.execution.ExecutionContext;
import com.dtolabs.bradaria.core.plugins.configuration.StringRenderingConstants;
import com.dtolabs.bradaria.core.storage.ResourceMeta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Plugins Util for AWS plugins
 */
public class AwsPluginUtil {

    public static final String ACCESS_KEY_ID       = "accessKeyId";
    public static final String SECRET_KEY          = "secretKey";
    public static final String ASSUME_ROLE_ARN     = "ssm-assume-role-arn";

    /**
     * Framework property naming the credential provider. ssmBasicAuthentication reads it first and
     * falls back to the project property only when it is absent; only the value ECS changes what
     * it does.
     */
    public static final String FRAMEWORK_AUTH_TYPE = "aws.credentialProvider";
    public static final String PROJECT_AUTH_TYPE = "project.aws.credentialProvider";

    /**
     * @param groupName  group name for secondary group
     * @param secondary  is secondary
     * @param password   is password
     * @param storagePassword is storage password
     * @return renderingOptions
     */
    public static Map<String, Object> getRenderOpt(String groupName,
    boolean secondary,
    boolean password,
    boolean storagePassword){
        // Builds the rendering map for one plugin property. For example ("Credentials", false,
        // false, true) gives groupName Credentials plus a key storage path selector rooted at keys
        // and filtered to entries whose metadata marks them as passwords, with no grouping or
        // displayType entries.
        Map<String, Object> ret = new HashMap<>();
        ret.put("groupName", groupName);

        if(secondary) {
            ret.put("grouping", "secondary");
        }

        if (password) {
            ret.put("displayType", StringRenderingConstants.DisplayType.PASSWORD);
        }
        if(storagePassword){
            ret.put("selectionAccessor",
                    StringRenderingConstants.SelectionAccessor.STORAGE_PATH);
            ret.put("storage-path-root", "keys");
            ret.put("storage-file-meta-filter", "Bradaria-data-type=" + "password");

        }

        return ret;
    }
    public static String getPasswordFromPath(String storagePath, ExecutionContext context) throws IOException {
        // Copies the whole stored resource into memory and decodes the bytes with the platform
        // default charset. The secret comes back exactly as stored, including any trailing
        // newline, and an IOException from writing the content propagates to the caller.
        ResourceMeta contents = context.getStorageTree().getResource(storagePath).getContents();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        contents.writeContent(byteArrayOutputStream);
        return new String(byteArrayOutputStream.toByteArray());
    }


    /**
     * Method to creates Amazon S3 Client
     * @param awsCredentials    the aws instance credentials
     * @param awsRegion         the region where is the instance
     * @return the Amazon S3 client
     */
    public static AmazonS3 createAmazonS3Client(AWSCredentials awsCredentials, String awsRegion){
        // Uses the supplied credentials as fixed values through a static provider; the file copier
        // passes itself here, since it implements AWSCredentials over its resolved key fields.
        AmazonS3ClientBuilder clientBuilder = AmazonS3ClientBuilder.standard();

        clientBuilder.withRegion(awsRegion);

        //Enable for any s3 bucket / Bucket region
        clientBuilder.withForceGlobalBucketAccessEnabled(true);

        AWSCredentialsProvider credentialsProvider = new AWSStaticCredentialsProvider(awsCredentials);
        clientBuilder.setCredentials(credentialsProvider);

        return clientBuilder.build();
    }

    /**
     * Creates Amazon S3 Client
     * @param assumeRoleARN     the amazon arn allowed to use S3 operations
     * @param externalId        the external id needed to operate with the amazon arn
     * @param regionName        the region where is the instance
     * @return  the Amazon S3 client
     */
    public static AmazonS3 createAmazonS3Client(String assumeRoleARN, String externalId, String regionName){
        // Credentials come from the role provider built by the aws.util helper for the given role
        // ARN and external id; the file copier uses this variant whenever its plugin group
        // supplies both.
        AmazonS3ClientBuilder clientBuilder = AmazonS3ClientBuilder.standard();

        clientBuilder.withRegion(regionName);

        //Enable for any s3 bucket / Bucket region
        clientBuilder.withForceGlobalBucketAccessEnabled(true);

        AWSCredentialsProvider role = com.bradaria.plugins.aws.util.AwsPluginUtil.createArnSessionCredentialProvider(assumeRoleARN, externalId);
        clientBuilder.setCredentials(role);

        return clientBuilder.build();
    }

    /**
     * Amazon S3 Client
     * @param regionName        the region where is the instance
     * @return                  the Amazon S3 client
     */
    public static AmazonS3 createAmazonS3Client(String regionName){
        // No credentials are set on this builder, so the SDK resolves them by its own default
        // lookup; the file copier uses this when neither keys nor an assume-role pair are
        // configured.
        AmazonS3ClientBuilder clientBuilder = AmazonS3ClientBuilder.standard();

        clientBuilder.withRegion(regionName);

        //Enable for any s3 bucket / Bucket region
        clientBuilder.withForceGlobalBucketAccessEnabled(true);

        return clientBuilder.build();
    }

    /**
     * Method that authenticate the connection using basic authentication
     *
     * @param accessKey     The access key for the ssm instance
     * @param secretKey     The secret key for the ssm instance
     * @param awsRegion     The region where is the ssm instance
     * @return the SSM client builder
     */
    public static AWSSimpleSystemsManagementClientBuilder ssmBasicAuthentication(String accessKey,
                                                                                 String secretKey,
                                                                                 String awsRegion,
                                                                                 ExecutionContext context,
                                                                                 String assumeRole,
                                                                                 String assumeRoleARN,
                                                                                 String assumeRoleARNWithExternalId,
                                                                                 String externalId) {

        // The auth type comes from the framework property first, and from the current project's
        // property only when the framework one is null.
        String authType =
                context.getIFramework().getPropertyRetriever().getProperty(FRAMEWORK_AUTH_TYPE);

        if(authType ==null){
            authType = context.getIFramework().getFrameworkProjectMgr()
                                       .getFrameworkProject(context.getFrameworkProject())
                                       .getProperty(PROJECT_AUTH_TYPE);
        }

        AWSSimpleSystemsManagementClientBuilder ssm = AWSSimpleSystemsManagementClientBuilder.standard();

        AWSCredentialsProvider credentialsProvider = null;

        // Container credentials become the base only for auth type ECS; any other value, or none,
        // leaves the base provider null at this point.
        if(Objects.equals(authType, "ECS")){
            credentialsProvider = new ContainerCredentialsProvider();
        }

        // Both keys must be non-empty to be used, and they then replace the container provider, so
        // explicit keys take precedence over ECS.
        if (accessKey != null && !accessKey.isEmpty() && secretKey != null && !secretKey.isEmpty()) {
            credentialsProvider = new AWSStaticCredentialsProvider(new BasicAWSCredentials(accessKey, secretKey));

        }

        // Role assumption runs when assumeRole is the string true or an external id is given. The
        // role provider replaces the base only when it is non-null: an external id with no
        // ARN-with-external-id and assumeRole false yields null, and the base stays.
        if (assumeRole.equals("true") || externalId != null) {

            AWSCredentialsProvider roleProvider = getAwsSsmCredentialsProvider(
                    awsRegion, assumeRole, assumeRoleARN, assumeRoleARNWithExternalId, externalId, credentialsProvider
            );
            if (roleProvider != null) {
                credentialsProvider = roleProvider;
            }
        }
        // The provider can still be null here when there is no ECS type, no keys and no role.
        ssm.withCredentials(credentialsProvider);

        if (awsRegion != null) {
            ssm.withRegion(awsRegion).build();
        }else {
            ssm.build();
        }

        // The builder, not a client, is returned; callers build the client from it, for instance
        // through wrappedSSMBuild.
        return ssm;
    }

    /**
     * Builds the role-based provider in up to two stages and returns null when neither applies.
     * Stage one needs both an external id and an ARN-with-external-id: without a base provider it
     * delegates to the aws.util helper, otherwise it assumes that role through STS with the base
     * credentials. Stage two runs when assumeRole is true and assumes assumeRoleARN without an
     * external id, using the stage-one provider as its base when there is one. Example: external
     * id x, ARN A, assumeRole true, ARN B gives A assumed with the base keys and id x, then B
     * assumed with A's session.
     */
    private static AWSCredentialsProvider getAwsSsmCredentialsProvider(
            String awsRegion,
            String assumeRole,
            String assumeRoleARN,
            String assumeRoleARNWithExternalId,
            String externalId,
            AWSCredentialsProvider credentialsProvider
    ) {


        AWSCredentialsProvider provider = null;
        if (externalId != null && assumeRoleARNWithExternalId != null) {

            if(credentialsProvider == null)
                provider = com.bradaria.plugins.aws.util.AwsPluginUtil.createArnSessionCredentialProvider(assumeRoleARNWithExternalId, externalId);
            else
            provider =

                    new AWSStaticCredentialsProvider(
                            getBasicSessionCredentials(
                                    awsRegion,
                                    assumeRoleARNWithExternalId,
                                    externalId,
                                    credentialsProvider,
                                    "process-automation-ssm-node-executor-external-id"
                            )
                    );
        }

        if (assumeRole.equals("true")) {
            // The external id is cleared so the second AssumeRole request carries none; it belongs
            // only to the stage-one role.
            externalId = null;
            if(provider != null){
                credentialsProvider = provider;
            }

            // Session credentials are fetched once here and held as fixed values in a static
            // provider.
            provider =  new AWSStaticCredentialsProvider(
                    getBasicSessionCredentials(
                            awsRegion,
                            assumeRoleARN,
                            externalId, credentialsProvider, "process-automation-ssm-node-executor"
                    )
            );
        }
        return provider;
    }

    /**
     * Performs one AssumeRole call through a short-lived STS client built from the base provider
     * and region. It then copies the returned access key, secret and session token into session
     * credentials.
     */
    private static BasicSessionCredentials getBasicSessionCredentials(String awsRegion,
                                                                      String assumeRoleARN,
                                                                      String externalId,
                                                                      AWSCredentialsProvider credentialsProvider,
                                                                      String sessionName){

        AWSSecurityTokenService stsClient = AWSSecurityTokenServiceClientBuilder.standard()
                                                    .withCredentials(credentialsProvider)
                                                    .withRegion(awsRegion)
                                                    .build();

        AssumeRoleRequest roleRequest = new AssumeRoleRequest()
                                                .withRoleArn(assumeRoleARN)
                                                .withRoleSessionName(sessionName);

        // The external id is attached only when non-null, so stage two sends its request without
        // one.
        if(externalId != null){
            roleRequest.withExternalId(externalId);
        }
        AssumeRoleResult roleResponse;
        // The STS client is shut down in finally, so it is released even when assumeRole throws;
        // the exception still propagates to the caller.
        try {
            roleResponse = stsClient.assumeRole(roleRequest);
        } finally {
            stsClient.shutdown();
        }

        Credentials sessionCredentials = roleResponse.getCredentials();

        return new BasicSessionCredentials(sessionCredentials.getAccessKeyId(),
                                                            sessionCredentials.getSecretAccessKey(),
                                                            sessionCredentials.getSessionToken());
    }

    /**
     * Method that authenticate the connection without explicit access keys
     *
     * @return the SSM client builder
     */
    public static AWSSimpleSystemsManagementClientBuilder ssmDefaultAuthentication(String awsRegion,
                                                                                   ExecutionContext context,
                                                                                   String assumeRole,
                                                                                   String assumeRoleARN ,
                                                                                   String assumeRoleARNWithExternalId,
                                                                                   String externalId ) {

        // Passes null keys, so the base provider comes only from the ECS auth type, if it is set.
        return ssmBasicAuthentication(null, null, awsRegion, context, assumeRole, assumeRoleARN, assumeRoleARNWithExternalId, externalId);

    }

    public static AWSSimpleSystemsManagementClientBuilder ssmDefaultAuthentication(String awsRegion,
                                                                                   ExecutionContext context,
                                                                                   String assumeRole,
                                                                                   String assumeRoleARN){

       // Leaves both external-id arguments null, so only the plain assume-role stage can run, and
       // only when assumeRole is true.
       return ssmDefaultAuthentication(awsRegion, context, assumeRole, assumeRoleARN, null, null );
    }

    public static AWSSimpleSystemsManagement wrappedSSMBuild(AWSSimpleSystemsManagementClientBuilder builder){
        return builder.build();
    }
}
