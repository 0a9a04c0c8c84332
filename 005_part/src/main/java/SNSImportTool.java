/*
 * Reads a Parse installation export (a JSON object with a "results" array) and registers each
 * device token as an Amazon SNS platform endpoint. The constructor drives the whole run:
 * parseCliOptions fills the fields, makeParse loads the entries, findCredentials builds the
 * credentials, then a global topic is created, the platform applications are checked and
 * optionally given delivery-status IAM roles, and createTopicChannelMap makes one topic per
 * channel. Each entry then gets an endpoint and, with -s, subscriptions to the global topic and
 * its channel topics. Imported entries go to the imported file when one is named, and failed
 * entries go to the failed file or to standard output. The fields are set once from the command
 * line and read by every later step, so parseCliOptions must run first.
 */
import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.identitymanagement.AmazonIdentityManagementClient;
import com.amazonaws.services.identitymanagement.model.AttachRolePolicyRequest;
import com.amazonaws.services.identitymanagement.model.CreatePolicyRequest;
import com.amazonaws.services.identitymanagement.model.CreateRoleRequest;
import com.amazonaws.services.identitymanagement.model.GetRoleRequest;
import com.amazonaws.services.identitymanagement.model.ListPoliciesRequest;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.CreateTopicResult;
import com.amazonaws.services.sns.model.GetPlatformApplicationAttributesRequest;
import com.amazonaws.services.sns.model.ListSubscriptionsByTopicResult;
import com.amazonaws.services.sns.model.SetPlatformApplicationAttributesRequest;
import com.amazonaws.services.sns.model.Subscription;
import com.amazonaws.util.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class SNSImportTool {

    /**
     * Filled by findCredentials, either from the command-line keys or from the "default" profile,
     * and used for both the SNS and the IAM client.
     */
    private AWSCredentials credentials;
    private String awsAccessKey;
    private String awsSecretKey;
    /**
     * Used as the SNS client region and, in its string form, as the region part of every ARN built
     * from arnPrefix; -r replaces it.
     */
    private Region region = Region.getRegion(Regions.US_EAST_1);
    private String parseFilename;
    private String goodFilename;
    private String failedFilename;
    /**
     * Put in front of every topic this tool creates, joined with an underscore, so the default
     * global topic is "parse_alldevices".
     */
    private String resourcePrefix = "parse";
    /**
     * The device token given with -c; entries before the first entry with this token are skipped.
     */
    private String lastToken;
    /**
     * Maps a Parse deviceType ("ios", "gcm", "winphone") to the platform-application part of an
     * SNS ARN, such as "app/GCM/MyApp"; only types given on the command line are present.
     */
    private HashMap<String, String> parseToSNSPlatformArn;
    /**
     * Holds "arn:aws:sns:<region>:<account id>", derived from the global topic ARN, so platform
     * application ARNs can be built from it.
     */
    private String arnPrefix;
    private String globalTopicName = "alldevices";
    private String globalTopicArn;
    private boolean enabledeliveryStatus;
    /**
     * Passed unchanged as SuccessFeedbackSampleRate when delivery status is enabled; -sample
     * replaces it.
     */
    private int successSampleRate = 100;
    private boolean subscribeParseToTopics;
    private boolean verbose;

    public static void main(String[] args) throws Exception {
        new SNSImportTool(args);
    }

    /**
     * A false result means help or an error was already printed, so the run ends before any AWS
     * call is made.
     */
    public SNSImportTool(String[] args) throws Exception {

        if (parseCliOptions(args) == false) {
            return;
        }

        // makeParse returns null when the file cannot be read or mapped, which is caught by the
        // check below.
        ParseResults.Entry[] parsed = makeParse(new File(parseFilename));

        if (parsed == null) {
            System.out.println("No entries found in provided json file");
            return;
        }

        findCredentials();
        // The client gets its region before the first request, so topics and endpoints are created
        // in the chosen region.
        AmazonSNS sns = new AmazonSNSClient(credentials);
        sns.setRegion(region);

        System.out.println("===========================================");
        System.out.println("Import from Parse to Amazon SNS");
        System.out.println("===========================================" + "\n");

        Map<String, String> parseTopics = new TreeMap<String, String>();

        // First create global topic
        globalTopicArn = sns.createTopic(resourcePrefix + "_" + globalTopicName).getTopicArn();
        // The 5th element of the split topic ARN is the account id
        arnPrefix = "arn:aws:sns:" + region + ":" + globalTopicArn.split(":")[4];

        // Set up IAM roles and configure the platform applications
        try {
            // Any failure in this block, including role setup, role lookup or a failing describe
            // or attribute call, prints one message and ends the run before any endpoint is
            // created.
            AmazonIdentityManagementClient iam = new AmazonIdentityManagementClient(credentials);
            String successArn = null;
            String failureArn = null;

            if (enabledeliveryStatus) {
                createIamRolesForDeliveryStatus(iam);
                // The roles are looked up by their fixed names after
                // createIamRolesForDeliveryStatus, so their ARNs are found even when the roles
                // already existed.
                successArn = iam.getRole(new GetRoleRequest().withRoleName("SNSSuccessFeedback")).getRole().getArn();
                failureArn = iam.getRole(new GetRoleRequest().withRoleName("SNSFailureFeedback")).getRole().getArn();
            }

            // Verify platform application, see if we can describe
            for (String s : parseToSNSPlatformArn.values()) {
                System.out.println("Verify platform application: " + s);

                // Only in verbose mode, or when delivery status is set below, is the platform
                // application actually called; otherwise its ARN part is only printed.
                if (verbose) {
                    System.out.println(sns.getPlatformApplicationAttributes(
                            new GetPlatformApplicationAttributesRequest().withPlatformApplicationArn(
                                    arnPrefix + ":" + s)));
                }

                if (enabledeliveryStatus) {
                    // Both roles and the sample rate are set on every configured platform
                    // application, so each one reports deliveries through the same two roles.
                    Map<String, String> platformAttrs = new HashMap<String, String>();
                    platformAttrs.put("SuccessFeedbackRoleArn", successArn);
                    platformAttrs.put("FailureFeedbackRoleArn", failureArn);
                    platformAttrs.put("SuccessFeedbackSampleRate", String.valueOf(successSampleRate));
                    sns.setPlatformApplicationAttributes(new SetPlatformApplicationAttributesRequest()
                            .withPlatformApplicationArn(arnPrefix + ":" + s).withAttributes(platformAttrs));
                    if (verbose) {
                        System.out.println(sns.getPlatformApplicationAttributes(
                                new GetPlatformApplicationAttributesRequest().withPlatformApplicationArn(
                                        arnPrefix + ":" + s)));
                    }
                }
            }

        } catch (Exception e) {
            System.out.println("Error creating platform applications before running the import tool: "
                    + e.getLocalizedMessage());
            return;
        }

        System.out.println();

        // topic for every unique channel key
        parseTopics = createTopicChannelMap(sns, parsed);
        // A null map means a topic could not be created; the message was already printed, so the
        // run stops.
        if (parseTopics == null) {
            return;
        }

        // With no -c token every entry is processed; otherwise processing starts at the matching
        // entry.
        boolean foundLastProcessed = (lastToken == null ? true : false);

        List<ParseResults.Entry> goodTokens = new ArrayList<ParseResults.Entry>();
        List<ParseResults.Entry> failedTokens = new ArrayList<ParseResults.Entry>();

        for (ParseResults.Entry p : parsed) {
            ObjectMapper objectMapper = new ObjectMapper();

            String token = p.getDeviceToken();

            // If we crashed for some error, find last processed and continue
            if (foundLastProcessed == false) {
                // The matching entry itself is processed again, and if no entry matches the token,
                // every entry is skipped.
                if (lastToken.equals(token) == false) {
                    continue;
                } else {
                    foundLastProcessed = true;
                }
            }

            // The channel list is stored on the endpoint as JSON, for example ["news","sports"],
            // or the text null when the entry has no channels.
            String customUserData = objectMapper.writeValueAsString(p.getChannels());

            // Platform application ARN, e.g.
            // arn:aws:sns:us-west-1:123456789012:app/GCM/PlatformApplication1
            String platformApplicationArn = arnPrefix + ":" + parseToSNSPlatformArn.get(p.getDeviceType());

            // Every processed entry starts with an empty list, so failed entries are written with
            // an empty list and no endpointArn.
            p.setSubscriptionArns(new ArrayList<String>());

            if (verbose) {
                System.out.println(p);
            } else {
                System.out.println("Processing token " + p.getDeviceToken());
            }

            CreatePlatformEndpointRequest createPlatformEndpointRequest = new CreatePlatformEndpointRequest()
                    .withCustomUserData(customUserData).withToken(token)
                    .withPlatformApplicationArn(platformApplicationArn);

            String endpointArn = null;
            // An entry whose endpoint cannot be created is recorded as failed and skips all
            // subscriptions.
            try {
                CreatePlatformEndpointResult createPlatformEndpointResponse = sns
                        .createPlatformEndpoint(createPlatformEndpointRequest);

                endpointArn = createPlatformEndpointResponse.getEndpointArn();

                if (verbose) {
                    System.out.println("now registered as " + endpointArn);
                }
                p.setEndpointArn(endpointArn);
                goodTokens.add(p);
            } catch (Exception e) {
                failedTokens.add(p);
                System.out.println("Could not create endpoint: " + e.getMessage());
                System.out.println();

                continue;
            }

            if (subscribeParseToTopics) {

                // This call is outside any try, so a failure here ends the run with the exception;
                // its ARN is printed but not added to the entry's list.
                String subscriptionArn = sns.subscribe(globalTopicArn, "application", endpointArn)
                        .getSubscriptionArn();

                if (verbose) {
                    System.out.println("and subscribed to globalTopic " + subscriptionArn);
                }

                // subscribe to all channel topics
                for (String topicName : (p.getChannels() == null ? new ArrayList<String>() : p.getChannels())) {
                    if (topicName.equals("")) {
                        continue;
                    }

                    // createTopicChannelMap made a topic for every non-empty channel when -s is
                    // set, so this lookup finds an ARN for each channel that reaches it.
                    String topicArn = parseTopics.get(topicName);

                    try {
                        subscriptionArn = sns.subscribe(topicArn, "application", endpointArn).getSubscriptionArn();

                        // The same list is added to and set back, so the entry ends up holding one
                        // ARN per channel topic it was subscribed to.
                        List<String> subArns = p.getSubscriptionArns();
                        subArns.add(subscriptionArn);
                        p.setSubscriptionArns(subArns);

                        if (verbose) {
                            System.out.println("and subscribed to " + subscriptionArn);
                        }

                    } catch (Exception e) {
                        // A failed channel subscription is only reported; the entry stays in the
                        // imported list.
                        System.out.println("could not subscribe to " + topicArn);
                    }
                }
            }

            System.out.println();
        }

        if (subscribeParseToTopics) {

            if (verbose) {
                System.out.println();
                System.out.println("Mapping of new endpoints to topics");
                System.out.println();
                // The TreeMap lists the channel topics in alphabetical order, followed by the
                // global topic.
                for (Map.Entry<String, String> s : parseTopics.entrySet()) {
                    printSubsInTopic(sns, s.getKey(), s.getValue());
                }
                System.out.println();
                printSubsInTopic(sns, globalTopicName, globalTopicArn);
            }
        }

        // The imported file is written only when -i was given; it uses the same "results" layout
        // as the input, now with endpointArn and subscriptionArns.
        if (StringUtils.isNullOrEmpty(goodFilename) == false) {
            try {
                ParseResults parseResults = new ParseResults();
                parseResults.setResults(goodTokens.toArray(new ParseResults.Entry[0]));

                PrintWriter goodTokenFile = new PrintWriter(goodFilename);
                goodTokenFile.println(new ObjectMapper().writer().withDefaultPrettyPrinter()
                        .writeValueAsString(parseResults));
                goodTokenFile.close();
                System.out.println("Imported tokens written to \"" + goodFilename + "\"");
            } catch (Exception e) {
                System.out.println("Could not write to \"" + goodFilename + "\"");
            }
        }

        if (failedTokens.size() > 0) {
            // Finish by logging tokens that we could not create endpoints for

            ParseResults parseResults = new ParseResults();
            parseResults.setResults(failedTokens.toArray(new ParseResults.Entry[0]));

            // if failedFilename specified, write the results there
            try {
                // When no -b file was given, the writer cannot be opened, so the catch below
                // prints the failed entries to standard output instead.
                PrintWriter failedTokenFile = new PrintWriter(failedFilename);
                failedTokenFile.println(new ObjectMapper().writer().withDefaultPrettyPrinter()
                        .writeValueAsString(parseResults));
                failedTokenFile.close();
                System.out.println("Tokens failing import written to \"" + failedFilename + "\"");
            } catch (Exception e) {
                System.out.println("Could not process the following entries");
                System.out.println(new ObjectMapper().writer().withDefaultPrettyPrinter()
                        .writeValueAsString(parseResults));
            }

        }
    }

    /**
     * Creates a CloudWatch Logs policy and two roles that SNS may assume, then attaches the policy
     * to both, so SNS can log delivery results; the roles are later found by the names
     * "SNSSuccessFeedback" and "SNSFailureFeedback".
     */
    private void createIamRolesForDeliveryStatus(AmazonIdentityManagementClient iam) {

        // Returns at once when delivery status is off, so no IAM call is made.
        if (enabledeliveryStatus == false) {
            return;
        }

        // Verify IAM roles
        String snsLogPolicy =
                "{" + "    \"Version\": \"2012-10-17\","
                        + "    \"Statement\": ["
                        + "        {"
                        + "            \"Effect\": \"Allow\","
                        + "            \"Action\": ["
                        + "                \"logs:CreateLogGroup\","
                        + "                \"logs:CreateLogStream\","
                        + "                \"logs:PutLogEvents\","
                        + "                \"logs:PutMetricFilter\","
                        + "                \"logs:PutRetentionPolicy\""
                        + "            ],"
                        + "            \"Resource\": ["
                        + "                \"*\""
                        + "            ]"
                        + "        }" + "    ]" + "}";

        // A failing create, for example when the policy already exists, is only reported in
        // verbose mode, and the setup goes on.
        try {
            iam.createPolicy(
                    new CreatePolicyRequest().withPolicyName("ParseImportSNSLogPolicy").withPath("/SNS/")
                            .withDescription("Parse SNS migration tool policy").withPolicyDocument(snsLogPolicy))
                    .getPolicy().getArn();
        } catch (Exception e) {
            if (verbose) {
                System.out.println("Delivery Status Policy error: " + e.getLocalizedMessage());
                System.out.println("Continuting anyway");
                System.out.println();
            }
        }

        // The ARN is read back from a listing of the "/SNS/" path, so it is found whether or not
        // the create call above succeeded; the first policy listed there is used, and an empty
        // listing throws to the caller.
        String policyArn = iam
                .listPolicies(new ListPoliciesRequest().withPathPrefix("/SNS/"))
                .getPolicies()
                .get(0).getArn();

        if (verbose) {
            System.out.println("Log Policy Arn: " + policyArn);
        }

        // This trust policy lets the SNS service assume the role, which delivery-status logging
        // needs.
        String assumeRolePolicyDocument = "{" +
                "  \"Version\": \"2012-10-17\"," +
                "  \"Statement\": [" +
                "    {" +
                "      \"Sid\": \"\"," +
                "      \"Effect\": \"Allow\"," +
                "      \"Principal\": {" +
                "        \"Service\": \"sns.amazonaws.com\"" +
                "      }," +
                "      \"Action\": \"sts:AssumeRole\"" +
                "    }" +
                "  ]" +
                "}";

        // As with the policy, a failing role create is only reported in verbose mode.
        try {
            iam.createRole(
                    new CreateRoleRequest().withRoleName("SNSSuccessFeedback").withAssumeRolePolicyDocument(
                            assumeRolePolicyDocument)).getRole().getArn();
        } catch (Exception e) {
            if (verbose) {
                System.out.println("SNSSuccessFeedback: " + e.getLocalizedMessage());
                System.out.println("Continuting anyway");
                System.out.println();
            }
        }

        // The attach calls are not wrapped, so a failure here ends the whole run through the
        // caller's catch.
        iam.attachRolePolicy(new AttachRolePolicyRequest().withRoleName("SNSSuccessFeedback").withPolicyArn(policyArn));

        try {
            iam.createRole(
                    new CreateRoleRequest().withRoleName("SNSFailureFeedback").withAssumeRolePolicyDocument(
                            assumeRolePolicyDocument)).getRole().getArn();
        } catch (Exception e) {
            if (verbose) {
                System.out.println("SNSFailureFeedback: " + e.getLocalizedMessage());
                System.out.println("Continuting anyway");
                System.out.println();
            }
        }

        iam.attachRolePolicy(new AttachRolePolicyRequest().withRoleName("SNSFailureFeedback").withPolicyArn(policyArn));

    }

    /**
     * Returns a map from channel name to topic ARN, an empty map when -s is off, or null when any
     * topic create fails.
     */
    private Map<String, String> createTopicChannelMap(AmazonSNS sns, ParseResults.Entry[] parsed) {
        // Use tree map for alphabetical sorted
        Map<String, String> parseTopics = new TreeMap<String, String>();
        // First create all the channel topics
        try {
            if (subscribeParseToTopics) {
                for (ParseResults.Entry p : parsed) {

                    // extract list of channels
                    if (p.getChannels() == null) {
                        continue;
                    }
                    for (String topicName : p.getChannels()) {
                        // Each distinct non-empty channel is created once; for example, channels
                        // ["news",""] and ["news","sports"] give the topics parse_news and
                        // parse_sports.
                        if (parseTopics.containsKey(topicName) == false && topicName.equals("") == false) {
                            CreateTopicResult createTopicResult = sns.createTopic(resourcePrefix + "_" + topicName);
                            String topicArn = createTopicResult.getTopicArn();
                            parseTopics.put(topicName, topicArn);
                        }
                    }
                }

                System.out.println("Created " + parseTopics.size() + " channel topics:");
                for (String s : parseTopics.keySet()) {
                    System.out.println(s);
                }

                System.out.println();
            }
            return parseTopics;
        } catch (Exception e) {
            System.out.println("Could not create all topics");
            return null;
        }

    }

    /**
     * Prints the endpoint of each subscription in the topic, across all result pages.
     */
    private void printSubsInTopic(AmazonSNS sns, String topicName, String topicArn) {
        System.out.println("Subscriptions in topic " + topicName);
        System.out.println("TopicArn: " + topicArn);
        ListSubscriptionsByTopicResult subs;
        // Starting with an empty token enters the loop once; each page's next token is followed
        // until SNS returns null.
        String nextToken = "";
        while (nextToken != null) {
            subs = sns.listSubscriptionsByTopic(topicArn, nextToken);
            nextToken = subs.getNextToken();
            for (Subscription subscription : subs.getSubscriptions()) {
                System.out.println(subscription.getEndpoint());
            }
        }
        System.out.println();
    }

    /**
     * Maps the export's root object; unknown root keys are ignored, and only the "results" array
     * is kept.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class ParseResults {

        @JsonProperty("results")
        private Entry[] results;

        /**
         * One device installation from the export; subscriptionArns and endpointArn are filled
         * during the import and written out with the other fields.
         */
        static class Entry {

            @JsonProperty("badge")
            private String badge;

            @JsonProperty("channels")
            private List<String> channels;

            @JsonProperty("subscriptionArns")
            private List<String> subscriptionArns;

            @JsonProperty("endpointArn")
            private String endpointArn;

            @JsonProperty("createdAt")
            private String createdAt;

            @JsonProperty("deviceToken")
            private String deviceToken;

            @JsonProperty("deviceType")
            private String deviceType;

            @JsonProperty("objectId")
            private String objectId;

            @JsonProperty("updatedAt")
            private String updatedAt;

            public String getBadge() {
                return badge;
            }

            public List<String> getChannels() {
                return channels;
            }

            /*
             * @param endpointArn the endpointArn to set
             */
            public void setEndpointArn(String endpointArn) {
                this.endpointArn = endpointArn;
            }

            /*
             * @return the subscriptionArns
             */
            public List<String> getSubscriptionArns() {
                return subscriptionArns;
            }

            /*
             * @param subscriptionArns the subscriptionArns to set
             */
            public void setSubscriptionArns(List<String> subscriptionArns) {
                this.subscriptionArns = subscriptionArns;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getDeviceToken() {
                return deviceToken;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getObjectId() {
                return objectId;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            /**
             * Used for verbose output; it leaves out the two fields filled during the import.
             */
            @Override
            public String toString() {
                return "Entry(" + "badge=" + getBadge() + ", channels=" + getChannels() + ", createdAt="
                        + getCreatedAt() + ", deviceToken=" + getDeviceToken() + ", deviceType=" + getDeviceType()
                        + ", objectId=" + getObjectId() + ", updatedAt=" + getUpdatedAt() + ")";
            }
        }

        public Entry[] getResults() {
            return results;
        }

        public void setResults(Entry[] results) {
            this.results = results;
        }

        @Override
        public String toString() {
            return "Results(" + "results=" + Arrays.deepToString(getResults()) + ")";
        }

    }

    /**
     * Reads the whole file with unknown properties ignored at every level, so extra installation
     * fields in the export do not fail the mapping.
     */
    private static ParseResults.Entry[] makeParse(File json) {
        try {

            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            ParseResults parseResults = objectMapper.readValue(json, ParseResults.class);
            return parseResults.getResults();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After any read or mapping error this returns the unset results field of a new object,
        // which is null, so the constructor reports that no entries were found.
        return new ParseResults().getResults();
    }

    /**
     * Loads the AWS account credentials: the access and secret keys given on
     * the command line if both are present, otherwise the "default" profile
     * of the credential profiles file.
     */
    private void findCredentials() {
        credentials = null;

        try {
            // Both keys are needed; with only one of them the "default" profile is used.
            if (awsAccessKey != null && awsSecretKey != null) {
                credentials = new BasicAWSCredentials(awsAccessKey, awsSecretKey);
            } else {
                credentials = new ProfileCredentialsProvider("default").getCredentials();
            }
        } catch (Exception e) {
            // Any failure while loading is rethrown with the cause attached, so the constructor
            // ends before any SNS call.
            throw new AmazonClientException(
                    "Cannot load the default credentials from the "
                            + "credential profiles file. "
                            + "Please make sure that your credentials file is "
                            + "at the correct "
                            + "location (C:\\Users\\<username>\\.aws\\credentials), "
                            + "and is in valid format.",
                    e);
        }
    }

    private static void help(Options options) {
        final HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("SNSImportTool ", options);
    }

    /**
     * Fills the fields from the arguments and returns true only when the file option and at least
     * one platform application were given.
     */
    protected final boolean parseCliOptions(String[] args) {

        Options options = new Options();

        options.addOption(new Option("h", "help", false, "Prints this message"));

        Option o = new Option("f", "parsefile", true, "Parse backup for import into SNS (required)");
        // A missing -f makes the parser throw, so help is printed and false returned.
        o.setRequired(true);
        options.addOption(o);

        o = new Option("b", "failedfile", true, "File for tokens failing import");
        options.addOption(o);

        o = new Option("i", "importedfile", true, "File for imported tokens");
        options.addOption(o);

        o = new Option("a", "apnsName", true, "Platform Application Name for APNS");
        options.addOption(o);

        o = new Option("g", "gcmName", true, "Platform Application Name for GCM");
        options.addOption(o);

        o = new Option("w", "wnsName", true, "Platform Application Name for WNS");
        options.addOption(o);

        o = new Option("t", "topicName", true, "Global topic to subscribe all endpoints (defaults to parse_alldevices)");
        options.addOption(o);

        o = new Option("s", "subscribe", false, "Subscribe newly created endpoints to a topic matching the Parse channel");
        options.addOption(o);

        o = new Option("d", "deliveryStatus", false, "Enable Delivery Status on the platform applications");
        options.addOption(o);

        o = new Option("sample", true, "Delivery Status success sample rate (default 100)");
        options.addOption(o);

        o = new Option("p", "prefix", true, "Resource prefix (defauts to parse)");
        options.addOption(o);

        o = new Option("c", "continue", true, "Continue processing from token, used when previous run was interrupted");
        options.addOption(o);

        o = new Option("awsaccess", true, "AWS Access Key");
        options.addOption(o);

        o = new Option("awssecret", true, "AWS Secret Key");
        options.addOption(o);

        o = new Option("r", "region", true, "AWS Region (defaults to us-east-1)");
        options.addOption(o);

        o = new Option("v", "verbose", false, "Show verbose output");
        options.addOption(o);

        CommandLine commandLine;
        try {
            CommandLineParser cmdLineGnuParser = new GnuParser();
            commandLine = cmdLineGnuParser.parse(options, args);
        } catch (ParseException e) {
            help(options);
            return false;
        }

        // Running with no arguments at all prints help instead of going on.
        boolean noOptions = (commandLine.getOptions().length == 0 && commandLine.getArgs().length == 0);
        if (commandLine.hasOption('h') || noOptions) {
            help(options);
            return false;
        }

        if (commandLine.hasOption('f')) {
            parseFilename = commandLine.getOptionValue('f');
        }

        if (commandLine.hasOption("i")) {
            goodFilename = commandLine.getOptionValue('i');
        }

        if (commandLine.hasOption("b")) {
            failedFilename = commandLine.getOptionValue('b');
        }

        if (commandLine.hasOption("awsaccess")) {
            awsAccessKey = commandLine.getOptionValue("awsaccess");
        }

        if (commandLine.hasOption("awssecret")) {
            awsSecretKey = commandLine.getOptionValue("awssecret");
        }

        if (commandLine.hasOption("t")) {
            globalTopicName = commandLine.getOptionValue("t");
        }

        if (commandLine.hasOption("c")) {
            lastToken = commandLine.getOptionValue('c');
        }

        if (commandLine.hasOption("p")) {
            resourcePrefix = commandLine.getOptionValue('p');
        }

        if (commandLine.hasOption("r")) {
            // An unknown region name makes Regions.fromName throw, and nothing here catches it.
            region = Region.getRegion(Regions.fromName(commandLine.getOptionValue("r")));
        }

        subscribeParseToTopics = commandLine.hasOption("s");

        enabledeliveryStatus = commandLine.hasOption("d");
        if (commandLine.hasOption("sample")) {
            try {
                // A non-numeric value keeps the default of 100; any integer is passed on
                // unchanged.
                successSampleRate = Integer.parseInt(commandLine.getOptionValue("sample"));
            } catch (NumberFormatException e) {
                System.out.println("Invalid sample rate, using default of 100");
            }
        }

        verbose = commandLine.hasOption("v");

        parseToSNSPlatformArn = new HashMap<String, String>();

        if (commandLine.hasOption("a")) {
            // The keys match Parse deviceType values, and each value becomes the tail of a
            // platform application ARN, for example "app/APNS/MyApp".
            parseToSNSPlatformArn.put("ios", "app/APNS/" + commandLine.getOptionValue("a"));
        }

        if (commandLine.hasOption("g")) {
            parseToSNSPlatformArn.put("gcm", "app/GCM/" + commandLine.getOptionValue("g"));
        }

        if (commandLine.hasOption("w")) {
            parseToSNSPlatformArn.put("winphone", "app/WNS/" + commandLine.getOptionValue("w"));
        }

        // Without any platform application no endpoint could be created, so the run stops here.
        if (parseToSNSPlatformArn.size() == 0) {
            System.out.println();
            System.out.println("Provide at least one SNS Platform ARN");
            System.out.println();
            help(options);
            return false;
        }

        return true;
    }
}
