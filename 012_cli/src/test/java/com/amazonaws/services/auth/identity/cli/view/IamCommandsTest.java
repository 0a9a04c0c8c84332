package com.amazonaws.services.auth.identity.cli.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.iam.IamService;

/**
 * Runs the iam-* commands through their views' main against the IAM stand-in, one test per job
 * family. Successful commands and service errors return from main (no System.exit), so they run
 * in this JVM; the exit-1 path of a missing option runs in a child JVM.
 */
class IamCommandsTest {

    @TempDir
    static Path dir;
    static IamService service;
    static Path cred;

    @BeforeAll
    static void start() throws Exception {
        service = new IamService(0);
        service.start();
        cred = credentials("AKIDADMIN", "admin-secret");
    }

    @AfterAll
    static void stop() {
        service.stop();
    }

    static Path credentials(String id, String secret) throws Exception {
        Path file = Files.createTempFile(dir, "cred", ".txt");
        Files.writeString(file, "AWSAccessKeyId=" + id + "\nAWSSecretKey=" + secret + "\n");
        return file;
    }

    /** Runs iam-&lt;cmd&gt; as the program does and returns what it logged, one value per line. */
    static String iam(Path credentials, String command, String... args) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList(args));
        all.addAll(List.of("--aws-credential-file", credentials.toString(), "--url", service.url()));
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            Class.forName(IamCommandsTest.class.getPackageName() + "." + command + "View")
                    .getMethod("main", String[].class).invoke(null, (Object) all.toArray(new String[0]));
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static String iam(String command, String... args) throws Exception {
        return iam(cred, command, args);
    }

    static Path file(String name, String content) throws Exception {
        return Files.writeString(dir.resolve(name), content);
    }

    @Test
    void accountAliasSummaryAndPasswordPolicy() throws Exception {
        assertTrue(iam("AccountAliasCreate", "-a", "example-corp").contains("Alias: example-corp"));
        String list = iam("AccountAliasList");
        assertTrue(list.contains("example-corp") && list.contains("https://example-corp.signin.aws.amazon.com"), list);
        assertTrue(iam("AccountAliasCreate", "-a", "other").startsWith("409 EntityAlreadyExists"));
        iam("AccountAliasDelete", "-a", "example-corp");
        assertFalse(iam("AccountAliasList").contains("example-corp"));

        iam("GroupCreate", "-g", "summarygroup");
        assertTrue(iam("AccountGetSummary").matches("(?s).*Groups: [1-9].*"));

        iam("AccountModPasswordPolicy", "-m", "12", "-n");
        String policy = iam("AccountGetPasswordPolicy");
        assertTrue(policy.contains("MinimumPasswordLength: 12") && policy.contains("RequireNumbers: true"), policy);
        iam("AccountDelPasswordPolicy");
        assertTrue(iam("AccountGetPasswordPolicy").startsWith("404 NoSuchEntity"));
    }

    @Test
    void users() throws Exception {
        iam("GroupCreate", "-g", "staff");
        String created = iam("UserCreate", "-u", "alice", "-g", "staff", "-p", "/eng/", "-v");
        assertTrue(created.contains("arn:aws:iam::123456789012:user/eng/alice"), created);
        assertTrue(iam("UserCreate", "-u", "nobody", "-g", "nosuchgroup").startsWith("404 NoSuchEntity"));
        assertTrue(iam("UserGetAttributes", "-u", "nobody").startsWith("404 NoSuchEntity"));

        iam("UserMod", "-u", "alice", "-n", "alice2", "-p", "/ops/");
        assertTrue(iam("UserListByPath", "-p", "/ops/").contains("user/ops/alice2"));
        assertFalse(iam("UserListByPath", "-p", "/eng/").contains("alice"));
        assertTrue(iam("UserListGroups", "-u", "alice2").contains("group/staff"));

        iam("UserAddLoginProfile", "-u", "alice2", "-p", "First-pass1");
        assertTrue(iam("UserGetLoginProfile", "-u", "alice2").contains("Login Profile exists for user alice2"));
        String[] key = iam("UserAddKey", "-u", "alice2").split("\n");
        Path aliceCred = credentials(key[0], key[1]);
        assertEquals("", iam(aliceCred, "UserChangePassword", "-o", "First-pass1", "-n", "Second-pass2"));
        assertTrue(iam(aliceCred, "UserChangePassword", "-o", "First-pass1", "-n", "Third-pass3").startsWith("403"));
        iam("UserModLoginProfile", "-u", "alice2", "-p", "Reset-pass4");
        assertEquals("", iam(aliceCred, "UserChangePassword", "-o", "Reset-pass4", "-n", "Fifth-pass5"));
        iam("UserDelLoginProfile", "-u", "alice2");
        assertTrue(iam("UserGetLoginProfile", "-u", "alice2").startsWith("404 NoSuchEntity"));

        assertTrue(iam("UserDel", "-u", "alice2").startsWith("409 DeleteConflict"));
        String pretend = iam("UserDel", "-u", "alice2", "-r", "-p");
        assertTrue(pretend.contains("accesskeys\n\t" + key[0]) && pretend.contains("groups"), pretend);
        assertEquals("", iam("UserDel", "-u", "alice2", "-r"));
        assertTrue(iam("UserGetAttributes", "-u", "alice2").startsWith("404 NoSuchEntity"));
    }

    @Test
    void userKeysCertificatesAndMfaDevices() throws Exception {
        iam("UserCreate", "-u", "carol");
        String keyId = iam("UserAddKey", "-u", "carol").split("\n")[0];
        iam("UserModKey", "-u", "carol", "-k", keyId, "-s", "Inactive");
        assertTrue(iam("UserListKeys", "-u", "carol").contains(keyId + "\nInactive"));
        iam("UserDelKey", "-u", "carol", "-k", keyId);
        assertFalse(iam("UserListKeys", "-u", "carol").contains(keyId));

        String pem = "-----BEGIN CERTIFICATE-----\nMIIBcarol\n-----END CERTIFICATE-----";
        String certId = iam("UserAddCert", "-u", "carol", "-c", pem).trim();
        iam("UserModCert", "-u", "carol", "-c", certId, "-s", "Inactive");
        assertTrue(iam("UserListCerts", "-u", "carol").contains(certId + "\nInactive"));
        iam("UserDelCert", "-u", "carol", "-c", certId);
        assertFalse(iam("UserListCerts", "-u", "carol").contains(certId));

        Path png = dir.resolve("carol.png");
        String serial = iam("VirtualMFADeviceCreate", "-s", "carolmfa", "-b", "QRCodePNG", "-o", png.toString()).trim();
        assertEquals("arn:aws:iam::123456789012:mfa/carolmfa", serial);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(png), 4));
        String[] seeded = iam("VirtualMFADeviceCreate", "-s", "seeded", "-b", "Base32String").split("\n");
        assertTrue(seeded[1].matches("[A-Z2-7]{32}"), seeded[1]);
        assertTrue(iam("VirtualMFADeviceList", "-t", "Unassigned").contains(serial));

        iam("UserEnableMFADevice", "-u", "carol", "-s", serial, "-c1", "123456", "-c2", "654321");
        assertTrue(iam("UserListMFADevices", "-u", "carol").contains(serial));
        assertTrue(iam("VirtualMFADeviceList", "-t", "Assigned", "-v").contains(serial + "\narn:aws:iam::123456789012:user/carol"));
        assertEquals("", iam("UserResyncMFADevice", "-u", "carol", "-s", serial, "-c1", "111111", "-c2", "222222"));
        assertTrue(iam("UserResyncMFADevice", "-u", "carol", "-s", serial, "-c1", "1", "-c2", "1").startsWith("403 InvalidAuthenticationCode"));
        assertTrue(iam("VirtualMFADeviceDel", "-s", serial).startsWith("409 DeleteConflict"));
        iam("UserDeactivateMFADevice", "-u", "carol", "-s", serial);
        assertEquals("", iam("VirtualMFADeviceDel", "-s", serial));
        assertFalse(iam("VirtualMFADeviceList", "-t", "Any").contains(serial));
    }

    @Test
    void groups() throws Exception {
        assertTrue(iam("GroupCreate", "-g", "devs", "-p", "/team/", "-v").contains("group/team/devs"));
        iam("UserCreate", "-u", "dan");
        iam("UserCreate", "-u", "erin");
        iam("GroupAddUser", "-g", "devs", "-u", "dan", "-u", "erin");
        String members = iam("GroupListUsers", "-g", "devs");
        assertTrue(members.contains("user/dan") && members.contains("user/erin"), members);
        iam("GroupRemoveUser", "-g", "devs", "-u", "erin");
        assertFalse(iam("GroupGet", "-g", "devs").contains("user/erin"));
        iam("GroupMod", "-g", "devs", "-n", "developers");
        assertTrue(iam("GroupListByPath", "-p", "/team/").contains("group/team/developers"));
        iam("GroupAddPolicy", "-g", "developers", "-p", "gp", "-e", "Allow", "-a", "s3:Get*", "-r", "*");

        assertTrue(iam("GroupDel", "-g", "developers").startsWith("409 DeleteConflict"));
        String pretend = iam("GroupDel", "-g", "developers", "-r", "-p");
        assertTrue(pretend.contains("users\n\tarn:aws:iam::123456789012:user/dan") && pretend.contains("policies\n\tgp"), pretend);
        assertEquals("", iam("GroupDel", "-g", "developers", "-r"));
        assertFalse(iam("GroupListByPath").contains("developers"));
        assertFalse(iam("UserListGroups", "-u", "dan").contains("developers"));
        assertTrue(iam("GroupGet", "-g", "developers").startsWith("404 NoSuchEntity"));
    }

    @Test
    void userGroupAndRolePolicies() throws Exception {
        iam("UserCreate", "-u", "frank");
        String doc = iam("UserAddPolicy", "-u", "frank", "-p", "deny", "-e", "Deny", "-a", "iam:*", "-r", "*", "-o").trim();
        assertEquals("{\"Version\":\"2008-10-17\",\"Statement\":[{\"Effect\":\"Deny\",\"Action\":[\"iam:*\"],\"Resource\":[\"*\"]}]}", doc);
        String uploaded = "{\"Statement\":[{\"Effect\":\"Allow\",\"Action\":\"s3:List+Bucket\",\"Resource\":\"*\"}]}";
        iam("UserUploadPolicy", "-u", "frank", "-p", "upload", "-f", file("frank.json", uploaded).toString());
        assertEquals("deny\nupload\nIsTruncated: false\n", iam("UserListPolicies", "-u", "frank"));
        assertEquals(uploaded, iam("UserListPolicies", "-u", "frank", "-p", "upload").trim());
        iam("UserDelPolicy", "-u", "frank", "-p", "deny");
        assertFalse(iam("UserListPolicies", "-u", "frank").contains("deny"));
        assertTrue(iam("UserDelPolicy", "-u", "frank", "-p", "deny").startsWith("404 NoSuchEntity"));

        iam("GroupCreate", "-g", "auditors");
        iam("GroupUploadPolicy", "-g", "auditors", "-p", "read", "-o", uploaded);
        assertTrue(iam("GroupListPolicies", "-g", "auditors", "-v").contains("read\n" + uploaded));
        iam("GroupDelPolicy", "-g", "auditors", "-p", "read");
        assertFalse(iam("GroupListPolicies", "-g", "auditors").contains("read"));

        iam("RoleCreate", "-r", "worker", "-s", "ec2.amazonaws.com");
        iam("RoleAddPolicy", "-r", "worker", "-p", "put", "-e", "Allow", "-a", "s3:PutObject", "-c", "arn:aws:s3:::b/*");
        iam("RoleUploadPolicy", "-r", "worker", "-p", "read", "-o", uploaded);
        String rolePolicies = iam("RoleListPolicies", "-r", "worker", "-v");
        assertTrue(rolePolicies.contains("arn:aws:s3:::b/*") && rolePolicies.contains("read\n" + uploaded), rolePolicies);
        iam("RoleDelPolicy", "-r", "worker", "-p", "put");
        assertFalse(iam("RoleListPolicies", "-r", "worker").contains("put"));
    }

    @Test
    void roles() throws Exception {
        String web = iam("RoleCreate", "-r", "web", "-s", "ec2.amazonaws.com", "-p", "/app/", "-v");
        assertTrue(web.contains("role/app/web") && web.contains("\"Service\":[\"ec2.amazonaws.com\"]"), web);
        String trust = "{\"Statement\":[{\"Effect\":\"Allow\",\"Principal\":{\"AWS\":\"arn:aws:iam::123456789012:root\"},\"Action\":\"sts:AssumeRole\"}]}";
        iam("RoleCreate", "-r", "batch", "-f", file("trust.json", trust).toString());
        assertTrue(iam("RoleGetAttributes", "-r", "batch").contains(trust));
        String listed = iam("RoleListByPath", "-p", "/app/");
        assertTrue(listed.contains("role/app/web") && !listed.contains("batch"), listed);

        iam("RoleUpdateAssumePolicy", "-r", "web", "-s", "lambda.amazonaws.com");
        assertTrue(iam("RoleGetAttributes", "-r", "web").contains("lambda.amazonaws.com"));
        iam("RoleUploadPolicy", "-r", "web", "-p", "p", "-o", trust);
        iam("InstanceProfileCreate", "-s", "webprofile", "-r", "web");
        assertTrue(iam("RoleDel", "-r", "web").startsWith("409 DeleteConflict"));
        String pretend = iam("RoleDel", "-r", "web", "-c", "-p");
        assertTrue(pretend.contains("instance-profile/webprofile") && pretend.contains("Policies\n\tp"), pretend);
        assertEquals("", iam("RoleDel", "-r", "web", "-c"));
        assertTrue(iam("RoleGetAttributes", "-r", "web").startsWith("404 NoSuchEntity"));
    }

    @Test
    void instanceProfiles() throws Exception {
        iam("RoleCreate", "-r", "ipr", "-s", "ec2.amazonaws.com");
        assertTrue(iam("InstanceProfileCreate", "-s", "prof1", "-p", "/ip/", "-r", "ipr").contains("instance-profile/ip/prof1"));
        assertTrue(iam("InstanceProfileGetAttributes", "-s", "prof1", "-r").contains("role/ipr"));
        assertTrue(iam("InstanceProfileListByPath", "-p", "/ip/").contains("instance-profile/ip/prof1"));
        assertTrue(iam("InstanceProfileListForRole", "-r", "ipr").contains("prof1"));
        iam("InstanceProfileRemoveRole", "-s", "prof1", "-r", "ipr");
        assertFalse(iam("InstanceProfileListForRole", "-r", "ipr").contains("prof1"));
        iam("InstanceProfileAddRole", "-s", "prof1", "-r", "ipr");
        assertTrue(iam("InstanceProfileDel", "-s", "prof1").startsWith("409 DeleteConflict"));
        assertEquals("", iam("InstanceProfileDel", "-s", "prof1", "-r"));
        assertTrue(iam("InstanceProfileGetAttributes", "-s", "prof1").startsWith("404 NoSuchEntity"));
    }

    @Test
    void serverCertificates() throws Exception {
        Path body = file("cert.pem", "-----BEGIN CERTIFICATE-----\nMIIBserver\n-----END CERTIFICATE-----\n");
        Path key = file("key.pem", "-----BEGIN RSA PRIVATE KEY-----\nMIIEkey\n-----END RSA PRIVATE KEY-----\n");
        String uploaded = iam("ServerCertUpload", "-s", "site", "-b", body.toString(), "-k", key.toString(), "-p", "/cdn/", "-v");
        assertTrue(uploaded.contains("server-certificate/cdn/site"), uploaded);
        assertTrue(iam("ServerCertUpload", "-s", "bad", "-b", key.toString(), "-k", key.toString()).startsWith("400 MalformedCertificate"));
        assertTrue(iam("ServerCertGetAttributes", "-s", "site").contains("server-certificate/cdn/site"));
        iam("ServerCertMod", "-s", "site", "-n", "site2", "-p", "/edge/");
        assertTrue(iam("ServerCertListByPath", "-p", "/edge/").contains("server-certificate/edge/site2"));
        assertFalse(iam("ServerCertListByPath", "-p", "/cdn/").contains("site"));
        iam("ServerCertDel", "-s", "site2");
        assertTrue(iam("ServerCertGetAttributes", "-s", "site2").startsWith("404 NoSuchEntity"));
    }

    @Test
    void missingRequiredOptionPrintsHelpAndExits1() throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), UserCreateView.class.getName(),
                "--url", service.url()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(1, p.waitFor());
        assertTrue(out.contains("Option \"-u\" is required") && out.contains("iam-usercreate [options...]"), out);
    }
}
