/*
 * Runs AwsSsmFileCopier against an in-process S3Proxy backed by an in-memory jclouds blob store,
 * with the host's framework, project, key storage and logger stubbed by lambdas and anonymous
 * classes. startS3 brings the proxy up on a free port, publishes its URL in the s3.stub.endpoint
 * system property that S3LoopbackHandler reads to reroute the copier's region-only client, and
 * creates the bucket through a separate path-style client; stopS3 undoes all three. One test
 * uploads a script and a stream and reads the objects back through that client; the other expects
 * IllegalArgumentException when the access key has no secret.
 */
package com.bradaria.plugins.aws.ssmexecutor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.util.IOUtils;
import com.dtolabs.bradaria.core.common.IFramework;
import com.dtolabs.bradaria.core.common.IFrameworkProject;
import com.dtolabs.bradaria.core.common.INodeEntry;
import com.dtolabs.bradaria.core.common.ProjectManager;
import com.dtolabs.bradaria.core.common.PropertyRetriever;
import com.dtolabs.bradaria.core.execution.ExecutionContext;
import com.dtolabs.bradaria.core.execution.ExecutionLogger;
import com.dtolabs.bradaria.core.storage.StorageTree;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AwsSsmFileCopierTest {

    private static BlobStoreContext store;
    private static S3Proxy proxy;
    private static AmazonS3 s3;

    @BeforeAll
    static void startS3() throws Exception {
        // The "transient" provider keeps blobs in memory; "id" and "pw" belong to the blob store
        // and are unrelated to the S3 credentials the proxy checks.
        store = ContextBuilder.newBuilder("transient").credentials("id", "pw").build(BlobStoreContext.class);
        // Port 0 makes the OS pick a free port, read back later with getPort; the proxy accepts V2
        // or V4 signatures made with "access" and "secret", the same pair the copier gets from the
        // project property and key storage.
        proxy = S3Proxy.builder().blobStore(store.getBlobStore()).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "access", "secret").build();
        proxy.start();
        // Polls every 10 ms until Jetty reports STARTED, so getPort and the bucket creation below
        // hit a listening server.
        while (!AbstractLifeCycle.STARTED.equals(proxy.getState())) {
            Thread.sleep(10);
        }
        String url = "http://127.0.0.1:" + proxy.getPort();
        // While set, S3LoopbackHandler sends every S3 request, including the copier's, to this URL
        // and moves a virtual-host bucket into the path.
        System.setProperty("s3.stub.endpoint", url);
        // Path-style access keeps the bucket in the path, since the endpoint host is an IP
        // address.
        s3 = AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(true)
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(url, "eu-west-1"))
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("access", "secret"))).build();
        // Must match the framework.ssm-copier-bucket value the stub framework returns.
        s3.createBucket("scripts");
    }

    @AfterAll
    static void stopS3() throws Exception {
        // Cleared first so no later test in the same JVM is rerouted to a stopped proxy.
        System.clearProperty("s3.stub.endpoint");
        proxy.stop();
        store.close();
    }

    /** A host context: project settings, key storage holding the secret, job 42. */
    private static ExecutionContext context(Map<String, String> projectProperties) {
        // Every project property lookup goes to projectProperties.get, so a removed key reads as
        // null.
        IFrameworkProject project = projectProperties::get;
        PropertyRetriever frameworkProperties =
                Collections.singletonMap("framework.ssm-copier-bucket", "scripts")::get;
        // Any project name, including "ops", resolves to the same stub project.
        ProjectManager projects = name -> project;
        IFramework framework = new IFramework() {
            @Override
            public PropertyRetriever getPropertyRetriever() {
                return frameworkProperties;
            }

            @Override
            public ProjectManager getFrameworkProjectMgr() {
                return projects;
            }
        };
        // Reading any key-storage path writes its bytes to the stream and returns their count:
        // "keys/aws/secret" yields "secret", 6 bytes, and any other path yields "?".
        StorageTree keys = path -> () -> out -> {
            byte[] secret = ("keys/aws/secret".equals(path) ? "secret" : "?").getBytes(StandardCharsets.UTF_8);
            out.write(secret);
            return secret.length;
        };
        // Discards every log line.
        ExecutionLogger logger = (level, message) -> { };
        return new ExecutionContext() {
            public StorageTree getStorageTree() {
                return keys;
            }

            public IFramework getIFramework() {
                return framework;
            }

            public IFramework getFramework() {
                return framework;
            }

            public String getFrameworkProject() {
                return "ops";
            }

            public ExecutionLogger getExecutionLogger() {
                return logger;
            }

            public Map<String, Map<String, String>> getDataContext() {
                // The job id "42" here is what the first test later expects as the object's jobId
                // metadata.
                return Collections.singletonMap("job", Collections.singletonMap("id", "42"));
            }
        };
    }

    /**
     * All nodes sit in eu-west-1; only the OS family varies, which decides how the destination
     * path becomes an object key.
     */
    private static INodeEntry node(String osFamily) {
        return new INodeEntry() {
            public Map<String, String> getAttributes() {
                return Collections.singletonMap("region", "eu-west-1");
            }

            public String getOsFamily() {
                return osFamily;
            }
        };
    }

    private static Map<String, String> credentials() {
        Map<String, String> props = new HashMap<>();
        props.put("project.ssm-copier-accessKeyId", "access");
        // The value is a key-storage path, not the secret itself; the stub storage resolves it to
        // "secret".
        props.put("project.ssm-copier-secretKey", "keys/aws/secret");
        return props;
    }

    @Test
    void copiesScriptsAndStreamsToTheBucket() throws Exception {
        AwsSsmFileCopier copier = new AwsSsmFileCopier();
        ExecutionContext context = context(credentials());

        // The Windows path C:\temp\run.ps1 becomes key "C__temp_run.ps1", with ':' and each '\'
        // mapped to '_'.
        assertEquals("s3://scripts/C__temp_run.ps1",
                copier.copyScriptContent(context, "Write-Host hi", node("Windows"), "C:\\temp\\run.ps1"));
        // The unix path /tmp/run.sh keeps its slashes but loses the leading one, giving key
        // "tmp/run.sh".
        assertEquals("s3://scripts/tmp/run.sh", copier.copyFileStream(context,
                new ByteArrayInputStream("echo hi".getBytes(StandardCharsets.UTF_8)), node("unix"), "/tmp/run.sh"));

        // Reads back through the test's own client, so the contents check the stored object and
        // not the copier's return value.
        S3Object ps1 = s3.getObject("scripts", "C__temp_run.ps1");
        assertEquals("Write-Host hi", new String(IOUtils.toByteArray(ps1.getObjectContent()), StandardCharsets.UTF_8));
        assertEquals("42", ps1.getObjectMetadata().getUserMetaDataOf("jobId"));
        S3Object sh = s3.getObject("scripts", "tmp/run.sh");
        assertEquals("echo hi", new String(IOUtils.toByteArray(sh.getObjectContent()), StandardCharsets.UTF_8));
    }

    @Test
    void refusesAnAccessKeyWithoutSecret() {
        Map<String, String> props = credentials();
        // Leaves the access key id in place, so the copier sees a key with no secret path.
        props.remove("project.ssm-copier-secretKey");
        assertThrows(IllegalArgumentException.class, () -> new AwsSsmFileCopier()
                .copyScriptContent(context(props), "echo", node("unix"), "/tmp/x.sh"));
    }
}
