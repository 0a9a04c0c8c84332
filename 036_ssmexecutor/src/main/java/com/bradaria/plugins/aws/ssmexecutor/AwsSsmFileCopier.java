package com.bradaria.plugins.aws.ssmexecutor;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.dtolabs.bradaria.core.common.INodeEntry;
import com.dtolabs.bradaria.core.execution.ExecutionContext;
import com.dtolabs.bradaria.core.execution.ExecutionLogger;
import com.dtolabs.bradaria.core.execution.impl.common.BaseFileCopier;
import com.dtolabs.bradaria.core.execution.service.FileCopierException;
import com.dtolabs.bradaria.core.execution.service.MultiFileCopier;
import com.dtolabs.bradaria.core.execution.utils.ResolverUtil;
import com.dtolabs.bradaria.core.plugins.Plugin;
import com.dtolabs.bradaria.core.plugins.configuration.Describable;
import com.dtolabs.bradaria.core.plugins.configuration.Description;
import com.dtolabs.bradaria.core.plugins.configuration.PropertyUtil;
import com.dtolabs.bradaria.plugins.config.ConfiguredBy;
import com.dtolabs.bradaria.plugins.descriptions.PluginDescription;
import com.dtolabs.bradaria.plugins.util.DescriptionBuilder;
import com.bradaria.plugins.aws.AwsPluginGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the FileCopier interface and copies the file contents to an S3 bucket
 */
@Plugin(service = "FileCopier", name = "aws-ssm-copier")
@PluginDescription(title = AwsSsmFileCopier.SERVICE_TITLE, description = AwsSsmFileCopier.SERVICE_DESCRIPTION)
public class AwsSsmFileCopier extends BaseFileCopier implements AWSCredentials, MultiFileCopier, Describable,ConfiguredBy<AwsPluginGroup> {

    /**
     * Constants
     */
    public static final String SERVICE_TITLE = "AWS / SSM / File Copier";
    public static final String SERVICE_DESCRIPTION = "File Copier for AWS SSM using S3";
    public static final String SERVICE_PROVIDER_NAME = "aws-ssm-copier";
    public static final String ACCESS_KEY_ID = "ssm-copier-accessKeyId";
    public static final String SECRET_KEY = "ssm-copier-secretKey";
    public static final String BUCKET = "ssm-copier-bucket";
    /**
     * Both option maps group their properties under Credentials. The storage variant turns the
     * secret key property into a key storage path selector limited to password entries.
     */
    static final Map<String, Object> renderingOptionsAuthentication = AwsPluginUtil.getRenderOpt("Credentials",
                                                                                                  false,
                                                                                                  false,
                                                                                                  false);
    static final Map<String, Object> renderingOptionsAuthenticationStorage = AwsPluginUtil.getRenderOpt("Credentials",
            false,
            false,
            true);
    public static final String PROJ_PROP_PREFIX = "project.";
    public static final String FWK_PROP_PREFIX = "framework.";

    /**
     * Resolved credentials and the bucket persist on the instance between copies, and accessKey is
     * looked up only while it is null, so the first value found is kept.
     */
    private String accessKey;
    private String secretKey;
    private String bucket;
    /**
     * Created on the first copy and reused afterwards, so later copies keep the region of the node
     * that was copied first.
     */
    private AmazonS3 amazonS3;
    private ExecutionLogger logger;
    private String awsRegion;


    public AwsPluginGroup pluginGroup;
    /**
     * @return the access key needed for authentication
     */
    @Override
    public String getAWSAccessKeyId(){
        // Together with getAWSSecretKey, this lets the copier serve as its own credentials for
        // createAmazonS3Client, returning whatever initConnection resolved.
        return this.accessKey;
    }

    /**
     * @return the secret key needed for authentication against the Amazon Service.
     */
    @Override
    public String getAWSSecretKey() {
        return secretKey;
    }


    /**
     * Get the bucket to use.
     *
     * @return bucket bucket to use
     */
    public String getBucket() {
        return bucket;
    }

    /**
     * Set the bucket to use.
     *
     * @param bucket bucket to use
     */
    public void setBucket(final String bucket) {
        this.bucket = bucket;
    }

    @Override
    public Description getDescription(){
        // Declares three optional string properties: bucket, access key and secret key. The secret
        // key value is a key storage path that initConnection reads, not the secret itself.
        DescriptionBuilder builder = DescriptionBuilder.builder()
                .name(SERVICE_PROVIDER_NAME)
                .title(SERVICE_TITLE)
                .pluginGroup(AwsPluginGroup.class)
                .description(SERVICE_DESCRIPTION)
                .property(PropertyUtil.string(BUCKET,
                        "Bucket Name",
                        "Bucket where the script will be loaded",
                        false,
                        null, null,null,
                        renderingOptionsAuthentication))
                .property(PropertyUtil.string(ACCESS_KEY_ID,
                        "Access Key ID",
                        "Aws Access key ID. (Only use when not using IAM Role)",
                        false,
                        null,null,null,
                        renderingOptionsAuthentication))
                .property(PropertyUtil.string(SECRET_KEY,
                        "Secret Key",
                        "Aws Secret Key. (Only use when not using IAM Role)",
                        false,
                        null,null,null,
                        renderingOptionsAuthenticationStorage))
                ;
        // Each property also maps to project and framework properties, for example the bucket to
        // project.ssm-copier-bucket and framework.ssm-copier-bucket.
        builder.mapping(ACCESS_KEY_ID, PROJ_PROP_PREFIX + ACCESS_KEY_ID);
        builder.frameworkMapping(ACCESS_KEY_ID, FWK_PROP_PREFIX + ACCESS_KEY_ID);
        builder.mapping(SECRET_KEY, PROJ_PROP_PREFIX + SECRET_KEY);
        builder.frameworkMapping(SECRET_KEY, FWK_PROP_PREFIX + SECRET_KEY);
        builder.mapping(BUCKET, PROJ_PROP_PREFIX + BUCKET);
        builder.frameworkMapping(BUCKET, FWK_PROP_PREFIX + BUCKET);

        return builder.build();
    }

    @Override
    public String copyFileStream(ExecutionContext context, InputStream input, INodeEntry node, String destination) throws FileCopierException {
        // Each entry point passes its one source and nulls for the other two, so copyFile decides
        // between the file and a temporary file.
        return copyFile(context, null, input, null, node, destination);
    }

    @Override
    public String copyFile(ExecutionContext context, File file, INodeEntry node, String destination) throws FileCopierException {
        return copyFile(context, file, null, null, node, destination);
    }

    @Override
    public String copyScriptContent(ExecutionContext context, String script, INodeEntry node, String destination) throws FileCopierException {
        return copyFile(context, null, null, script, node, destination);
    }

    private String copyFile(
                    final ExecutionContext context,
                    final File scriptfile,
                    final InputStream input,
                    final String script,
                    final INodeEntry node,
                    final String destinationPath
    ) throws FileCopierException {
        // The region comes from the node's region attribute and may be null when the node has
        // none; initConnection uses it only when the S3 client is first created.
        this.awsRegion = node.getAttributes().get("region");
        this.logger = context.getExecutionLogger();
        initConnection(context, node);
        String keyPath = destinationPath;

        // One leading slash is removed from the key, so /tmp/run.sh becomes tmp/run.sh.
        if(destinationPath.startsWith("/")){
            keyPath =  destinationPath.replaceFirst("/","");
        }

        // For nodes whose OS family contains windows, the key is taken from the full destination
        // instead, with colons and backslashes turned into underscores: C:\temp\run.ps1 becomes
        // C__temp_run.ps1.
        if(node.getOsFamily() != null && node.getOsFamily().toLowerCase().contains("windows")){
            keyPath = destinationPath.replaceAll(":", "_");
            keyPath = keyPath.replace("\\", "_");

        }

        // A given file is uploaded directly; otherwise the stream or script is passed to the
        // inherited writeTempFile to get a local file.
        File localTempfile = null != scriptfile ? scriptfile : writeTempFile(context, scriptfile, input, script);

        InputStream targetStream = null;
        try {
            // Only a missing local file is turned into a FileCopierException here. Upload failures
            // arrive already wrapped by storeScript, and errors on close are ignored.
            targetStream = new FileInputStream(localTempfile);
            storeScript(targetStream, keyPath, createObjectMetadata(context));

        } catch (FileNotFoundException e) {
            throw new FileCopierException(e.getMessage(), AwsFailureReason.FileCopierUpload);
        } finally {
            if (targetStream != null) {
                try {
                    targetStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "s3://" + this.bucket + "/" + keyPath;
    }

    /**
     * initialize the plugin
     * @param context   the context to get the project or node properties
     * @param node  the node description
     * @throws FileCopierException when the secret key cannot be read from the key storage
     */
    private void initConnection(
                    final ExecutionContext context,
                    final INodeEntry node
    ) throws FileCopierException{

        // The plugin group's access key is preferred; the resolved property is used only when the
        // group is absent or gives none.
        if(accessKey == null && pluginGroup != null) {
            accessKey = pluginGroup.getAccessKey();
        }

        String secretKeyPath = null;
        if(accessKey == null) {
            accessKey = ResolverUtil.resolveProperty(
                            ACCESS_KEY_ID, null,
                            node,
                            context.getIFramework().getFrameworkProjectMgr()
                                            .getFrameworkProject(context.getFrameworkProject()),
                            context.getFramework()
            );
        }

        if(secretKeyPath == null && pluginGroup != null) {
            secretKeyPath = pluginGroup.getSecretKey();
        }

        if(secretKeyPath == null) {
            secretKeyPath = ResolverUtil.resolveProperty(
                    SECRET_KEY, null,
                    node,
                    context.getIFramework().getFrameworkProjectMgr()
                            .getFrameworkProject(context.getFrameworkProject()),
                    context.getFramework()
            );
        }

        // The resolved setting is a key storage path, not the secret. Its stored content becomes
        // secretKey, and an IOException while reading it is reported as KeyStorageAccess; when no
        // path is found, secretKey keeps its earlier value.
        if(secretKeyPath != null) {
            try {
                secretKey = AwsPluginUtil.getPasswordFromPath(secretKeyPath, context);
            } catch (IOException e) {
                throw new FileCopierException(e.getMessage(), AwsFailureReason.KeyStorageAccess);
            }
        }
        // The bucket is resolved from properties on every copy and has no plugin group source.
        this.bucket = ResolverUtil.resolveProperty(
                                    BUCKET, null,
                                    node,
                                    context.getIFramework().getFrameworkProjectMgr()
                                                    .getFrameworkProject(context.getFrameworkProject()),
                                    context.getFramework());

        // Keys must be both present or both absent, so an access key with no readable secret, or
        // the reverse, is rejected.
        if (null != this.accessKey && null == this.secretKey || null == this.accessKey && null != this.secretKey) {
            throw new IllegalArgumentException("AWSAccessKeyId and AWSSecretKey must both be configured.");
        }

        // A null or whitespace-only bucket stops the copy before any client is built.
        if (null == this.bucket || "".equals(this.bucket.trim())) {
            throw new NullPointerException("bucket was not set");
        }

        if(this.amazonS3 ==null) {
            // The client is chosen in this order: the group's assume-role ARN with external id,
            // then the instance's own key pair passed as this, then the SDK's default lookup with
            // only the region set.
            if(pluginGroup != null && pluginGroup.getAssumeRoleArn() != null && pluginGroup.getExternalId() != null) {
                this.amazonS3 = AwsPluginUtil.createAmazonS3Client(pluginGroup.getAssumeRoleArn(), pluginGroup.getExternalId(), this.awsRegion);
            } else {
                if(null != accessKey && null != secretKey) {
                    this.amazonS3 = AwsPluginUtil.createAmazonS3Client(this, this.awsRegion);
                } else {
                    this.amazonS3 = AwsPluginUtil.createAmazonS3Client(this.awsRegion);
                }
            }
        }
    }

    /**
     * Uploads the stream under the given key in the current bucket and returns true on success.
     * Any AmazonClientException, which includes service errors, is logged and rethrown as a
     * FileCopierUpload failure.
     */
    protected boolean storeScript(final InputStream stream, final String key, ObjectMetadata metadata) throws FileCopierException {
        this.logger.log(5, "Storing script file to S3 bucket " + getBucket());

        PutObjectRequest putObjectRequest = new PutObjectRequest(getBucket(), key, stream, metadata);

        try {
            amazonS3.putObject(putObjectRequest);
        } catch (AmazonClientException ace) {
            this.logger.log(0, ace.getMessage());
            throw new FileCopierException(ace.getMessage(), AwsFailureReason.FileCopierUpload);
        }

        return true;
    }

    /**
     * Creates the object metadata with the current job id
     * @param context   the execution context to get the job
     * @return  the object metadata
     */
    protected ObjectMetadata createObjectMetadata(ExecutionContext context) {
        // The user metadata map is set even when empty, so without a job the object carries no
        // custom metadata. With a job it carries jobId, which is null if the job map has no id.
        ObjectMetadata metadata = new ObjectMetadata();

        Map<String, String> executionMetadata = new HashMap<String, String>();
        // Adds the job id only when the data context has a "job" map.
        Map<String, String> job = context.getDataContext().get("job");
        if (job != null) {
            executionMetadata.put("jobId", job.get("id"));
        }

        metadata.setUserMetadata(executionMetadata);

        return metadata;
    }

    @Override
    public void setPluginGroup(AwsPluginGroup pluginGroup) {
        // Stores the shared AWS settings group that initConnection consults before the resolved
        // properties.
        this.pluginGroup = pluginGroup;
    }
}
