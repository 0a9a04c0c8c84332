/*
 * Runs SNSImportTool.main end to end against a local IamService holding a GCM platform application
 * named myapp: each test writes a backup JSON file, passes its path and the output paths as
 * arguments, then reads the imported and failed output files and, in the first test, queries the
 * service through an SNS client. The aws.stub.endpoint property is set only while the service runs
 * and is cleared in finally, so no later test inherits it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.Subscription;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.iam.IamService;

/**
 * Imports a small Parse backup into the SNS/IAM stand-in through SNSImportTool's main; the SDK is
 * pointed at the stand-in by the aws.stub.endpoint property.
 */
class SNSImportToolTest {

    /**
     * An instance field, so each test gets a fresh directory and both can write backup.json.
     */
    @TempDir
    Path dir;

    @Test
    void importsBackupIntoEndpointsTopicsAndDeliveryStatusRoles() throws Exception {
        IamService service = new IamService(0);
        // The returned platform application ARN is read back at the end to check its attributes.
        String app = service.addPlatformApplication("GCM", "myapp");
        service.start();
        System.setProperty("aws.stub.endpoint", service.url());
        try {
            // Three entries: tok1 with two channels, tok2 with news and an empty channel, tok3 of
            // type ios; the assertions expect two imported entries with two and one subscription,
            // and tok3 as the first failed entry.
            Path backup = Files.writeString(dir.resolve("backup.json"), "{\"results\":["
                    + "{\"deviceToken\":\"tok1\",\"deviceType\":\"gcm\",\"channels\":[\"news\",\"sports\"],\"objectId\":\"a\"},"
                    + "{\"deviceToken\":\"tok2\",\"deviceType\":\"gcm\",\"channels\":[\"news\",\"\"],\"objectId\":\"b\"},"
                    + "{\"deviceToken\":\"tok3\",\"deviceType\":\"ios\",\"channels\":[],\"objectId\":\"c\"}]}");
            Path imported = dir.resolve("imported.json");
            Path failed = dir.resolve("failed.json");

            SNSImportTool.main(new String[] {"-f", backup.toString(), "-g", "myapp", "-s", "-d",
                    "-i", imported.toString(), "-b", failed.toString(), "-awsaccess", "AK", "-awssecret", "SK"});

            JsonNode good = new ObjectMapper().readTree(imported.toFile()).get("results");
            assertEquals(2, good.size());
            assertTrue(good.get(0).get("endpointArn").asText().contains(":endpoint/GCM/myapp/"));
            assertEquals(2, good.get(0).get("subscriptionArns").size());
            assertEquals(1, good.get(1).get("subscriptionArns").size());
            JsonNode bad = new ObjectMapper().readTree(failed.toFile()).get("results");
            assertEquals("tok3", bad.get(0).get("deviceToken").asText());

            AmazonSNSClient sns = new AmazonSNSClient(new BasicAWSCredentials("AK", "SK"));
            sns.setRegion(Region.getRegion(Regions.US_EAST_1));
            // Reads the ARN of the topic the import made for channel news, relying on createTopic
            // returning the existing topic's ARN.
            String news = sns.createTopic("parse_news").getTopicArn();
            List<String> endpoints = sns.listSubscriptionsByTopic(news).getSubscriptions().stream()
                    .map(Subscription::getEndpoint).collect(Collectors.toList());
            // List equality is ordered, so tok1's endpoint must be subscribed before tok2's.
            assertEquals(List.of(good.get(0).get("endpointArn").asText(), good.get(1).get("endpointArn").asText()), endpoints);
            assertEquals("arn:aws:iam::123456789012:role/SNSSuccessFeedback",
                    sns.getPlatformApplicationAttributes(new com.amazonaws.services.sns.model.GetPlatformApplicationAttributesRequest()
                            .withPlatformApplicationArn(app)).getAttributes().get("SuccessFeedbackRoleArn"));
        } finally {
            System.clearProperty("aws.stub.endpoint");
            service.stop();
        }
    }

    @Test
    void importsEntriesWithoutChannels() throws Exception {
        IamService service = new IamService(0);
        service.addPlatformApplication("GCM", "myapp");
        service.start();
        System.setProperty("aws.stub.endpoint", service.url());
        try {
            Path backup = Files.writeString(dir.resolve("backup.json"),
                    "{\"results\":[{\"deviceToken\":\"tok1\",\"deviceType\":\"gcm\",\"objectId\":\"a\"}]}");
            Path imported = dir.resolve("imported.json");

            // Unlike the first test, no -d flag is passed here.
            SNSImportTool.main(new String[] {"-f", backup.toString(), "-g", "myapp", "-s", "-i", imported.toString(),
                    "-b", dir.resolve("failed.json").toString(), "-awsaccess", "AK", "-awssecret", "SK"});

            assertEquals(1, new ObjectMapper().readTree(imported.toFile()).get("results").size());
        } finally {
            System.clearProperty("aws.stub.endpoint");
            service.stop();
        }
    }
}
