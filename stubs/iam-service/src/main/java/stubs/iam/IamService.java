package stubs.iam;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the AWS Identity and Access Management (IAM) and Simple Notification Service (SNS)
 * web services, which can't be had here. A loopback HTTP server speaking their Query protocol
 * (form POST with Action=..., XML replies, XML error replies) that keeps users, groups, roles,
 * inline and managed policies, access keys, signing and server certificates, login profiles, MFA
 * and virtual MFA devices, instance profiles, account aliases, the password policy, and SNS
 * topics, platform applications, endpoints and subscriptions in memory, and answers from that
 * state. Signatures are not checked; the calling access key only identifies the caller of
 * ChangePassword.
 *
 * Start: {@code java stubs.iam.IamService [port] [PLATFORM/appName ...]} (port 0 picks a free one;
 * each PLATFORM/appName, e.g. GCM/myapp, is an SNS platform application made at start).
 */
public class IamService {

    static final String ACCOUNT = "123456789012";
    private static final String IAM_NS = "https://iam.amazonaws.com/doc/2010-05-08/";
    private static final String SNS_NS = "http://sns.amazonaws.com/doc/2010-03-31/";

    /** A service error reply: HTTP status, error code, message. */
    static final class Fault extends RuntimeException {
        final int status;
        final String code;

        Fault(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A map written as {@code <entry><key>k</key><value>v</value></entry>} elements. */
    static final class Entries extends LinkedHashMap<String, Object> {
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> roles = new LinkedHashMap<>();
    /** Inline policies by "User:name", "Group:name" or "Role:name", then policy name. */
    private final Map<String, Map<String, String>> inline = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> accessKeys = new LinkedHashMap<>();
    private final Map<String, String> secrets = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> signingCerts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> loginProfiles = new LinkedHashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> mfaDevices = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> virtualMfa = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    private final Map<String, Set<String>> profileRoles = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> serverCerts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> managedPolicies = new LinkedHashMap<>();
    private final Map<String, Set<String>> attachedRolePolicies = new LinkedHashMap<>();
    private final List<String> aliases = new ArrayList<>();
    private Map<String, Object> passwordPolicy;

    private final Map<String, String> topics = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> platformApps = new LinkedHashMap<>();
    private final Map<String, String> endpoints = new LinkedHashMap<>();
    private final List<Map<String, Object>> subscriptions = new ArrayList<>();

    public IamService(int port) throws IOException {
        // The server speaks plain HTTP and binds only the loopback address, whereas the real IAM
        // and SNS endpoints are HTTPS hosts.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        IamService service = new IamService(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        for (int i = 1; i < args.length; i++) {
            String[] platformAndName = args[i].split("/", 2);
            service.addPlatformApplication(platformAndName[0], platformAndName[1]);
        }
        service.start();
        System.out.println("IAM/SNS stand-in listening on " + service.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Makes an SNS platform application (platform APNS, GCM or WNS) and returns its ARN. */
    public synchronized String addPlatformApplication(String platform, String name) {
        String arn = "arn:aws:sns:us-east-1:" + ACCOUNT + ":app/" + platform + "/" + name;
        platformApps.putIfAbsent(arn, new Entries());
        return arn;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> q = parseForm(query == null ? body : query + "&" + body);
        String action = q.getOrDefault("Action", "");
        String ns = action.matches("CreateTopic|CreatePlatformEndpoint|Subscribe|ListSubscriptionsByTopic"
                + "|GetPlatformApplicationAttributes|SetPlatformApplicationAttributes") ? SNS_NS : IAM_NS;
        int status = 200;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        try {
            Map<String, Object> result;
            synchronized (this) {
                result = dispatch(action, q, callerKey(exchange, q));
            }
            xml.append('<').append(action).append("Response xmlns=\"").append(ns).append("\">");
            write(xml, action + "Result", result);
            xml.append("<ResponseMetadata><RequestId>").append(UUID.randomUUID())
                    .append("</RequestId></ResponseMetadata></").append(action).append("Response>");
        } catch (Fault f) {
            status = f.status;
            xml.append("<ErrorResponse xmlns=\"").append(ns).append("\"><Error><Type>Sender</Type><Code>")
                    .append(f.code).append("</Code><Message>").append(escape(f.getMessage()))
                    .append("</Message></Error><RequestId>").append(UUID.randomUUID())
                    .append("</RequestId></ErrorResponse>");
        } catch (RuntimeException e) {
            // Any runtime error other than a Fault, such as a NumberFormatException from a
            // non-numeric Marker, MaxItems or NextToken, becomes a 400 InvalidInput reply whose
            // error type is Sender; every error reply here says Sender, whereas the real services
            // mark their own failures as Receiver.
            status = 400;
            xml.append("<ErrorResponse xmlns=\"").append(ns).append("\"><Error><Type>Sender</Type>")
                    .append("<Code>InvalidInput</Code><Message>").append(escape(String.valueOf(e.getMessage())))
                    .append("</Message></Error><RequestId>").append(UUID.randomUUID())
                    .append("</RequestId></ErrorResponse>");
        }
        byte[] out = xml.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The access key id that signed the request (SigV4 Credential=..., or SigV2 AWSAccessKeyId). */
    private static String callerKey(HttpExchange exchange, Map<String, String> q) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.contains("Credential=")) {
            return auth.substring(auth.indexOf("Credential=") + 11).split("/")[0];
        }
        return q.get("AWSAccessKeyId");
    }

    private Map<String, Object> dispatch(String action, Map<String, String> q, String caller) {
        Map<String, Object> r = new LinkedHashMap<>();
        switch (action) {
            // account
            case "CreateAccountAlias": {
                String alias = need(q, "AccountAlias");
                // Only the pattern and a minimum of three characters are checked here; real IAM
                // also limits an account alias to 63 characters.
                if (!alias.matches("[a-z0-9](-?[a-z0-9])*") || alias.length() < 3) {
                    throw new Fault(400, "ValidationError", "Invalid account alias " + alias);
                }
                if (!aliases.isEmpty()) {
                    throw new Fault(409, "EntityAlreadyExists", "The account already has an alias");
                }
                aliases.add(alias);
                return r;
            }
            case "DeleteAccountAlias":
                if (!aliases.remove(need(q, "AccountAlias"))) {
                    throw new Fault(404, "NoSuchEntity", "The account alias " + q.get("AccountAlias") + " cannot be found.");
                }
                return r;
            case "ListAccountAliases":
                return page(r, "AccountAliases", new ArrayList<Object>(aliases), q);
            case "GetAccountSummary": {
                Entries summary = new Entries();
                summary.put("Users", users.size());
                summary.put("Groups", groups.size());
                summary.put("Roles", roles.size());
                summary.put("InstanceProfiles", profiles.size());
                summary.put("ServerCertificates", serverCerts.size());
                summary.put("MFADevices", virtualMfa.size() + mfaDevices.keySet().stream().filter(s -> !virtualMfa.containsKey(s)).count());
                summary.put("MFADevicesInUse", mfaDevices.size());
                // AccountAccessKeysPresent is always 0 here, and the map holds only these counts.
                // Real IAM reports whether the root user has access keys, and its summary also
                // carries the quota entries and policy counts.
                summary.put("AccountAccessKeysPresent", 0);
                r.put("SummaryMap", summary);
                return r;
            }
            case "UpdateAccountPasswordPolicy": {
                Map<String, Object> policy = new LinkedHashMap<>();
                policy.put("MinimumPasswordLength", q.getOrDefault("MinimumPasswordLength", "6"));
                for (String flag : new String[] {"RequireSymbols", "RequireNumbers", "RequireUppercaseCharacters",
                        "RequireLowercaseCharacters", "AllowUsersToChangePassword"}) {
                    policy.put(flag, q.getOrDefault(flag, "false"));
                }
                policy.put("ExpirePasswords", String.valueOf(q.containsKey("MaxPasswordAge")));
                for (String value : new String[] {"MaxPasswordAge", "PasswordReusePrevention", "HardExpiry"}) {
                    if (q.containsKey(value)) {
                        policy.put(value, q.get(value));
                    }
                }
                passwordPolicy = policy;
                return r;
            }
            case "GetAccountPasswordPolicy":
                r.put("PasswordPolicy", found(passwordPolicy, "The Password Policy with domain name " + ACCOUNT));
                return r;
            case "DeleteAccountPasswordPolicy":
                found(passwordPolicy, "The account policy with name PasswordPolicy");
                passwordPolicy = null;
                return r;

            // users
            case "CreateUser": {
                String name = need(q, "UserName");
                absent(users, name, "User");
                // The Tags and PermissionsBoundary parameters are ignored here, while real IAM
                // stores them and returns them on the user.
                users.put(name, entity("user", name, q.get("Path"), "UserName", "UserId", "AIDA"));
                r.put("User", users.get(name));
                return r;
            }
            case "GetUser":
                r.put("User", user(need(q, "UserName")));
                return r;
            case "UpdateUser": {
                String name = need(q, "UserName");
                Map<String, Object> u = user(name);
                String newName = q.getOrDefault("NewUserName", name);
                if (!newName.equals(name)) {
                    absent(users, newName, "User");
                    renameUser(name, newName);
                }
                move(u, "user", newName, q.get("NewPath"), "UserName");
                return r;
            }
            case "DeleteUser": {
                String name = need(q, "UserName");
                user(name);
                if (has(accessKeys, name) || has(signingCerts, name) || has(mfaDevices, name)
                        || loginProfiles.containsKey(name) || !policies("User", name).isEmpty()
                        || members.values().stream().anyMatch(m -> m.contains(name))) {
                    throw new Fault(409, "DeleteConflict", "Cannot delete entity, must delete dependent entities first.");
                }
                users.remove(name);
                inline.remove("User:" + name);
                return r;
            }
            case "ListUsers":
                return page(r, "Users", byPath(users, q), q);
            case "ChangePassword": {
                Map<String, Object> key = accessKeys.get(caller);
                if (key == null) {
                    throw new Fault(400, "InvalidUserType", "Only IAM users can change their own password.");
                }
                String name = (String) key.get("UserName");
                if (passwordPolicy != null && "false".equals(passwordPolicy.get("AllowUsersToChangePassword"))) {
                    throw new Fault(403, "AccessDenied", "Users may not change their own password.");
                }
                if (!loginProfiles.containsKey(name) || !passwords.get(name).equals(q.get("OldPassword"))) {
                    throw new Fault(403, "AccessDenied", "The old password is not correct.");
                }
                passwords.put(name, checkPassword(need(q, "NewPassword")));
                return r;
            }
            case "CreateLoginProfile": {
                String name = need(q, "UserName");
                user(name);
                absent(loginProfiles, name, "Login Profile for User");
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("UserName", name);
                profile.put("CreateDate", now());
                // PasswordResetRequired is ignored here, so it never appears on the stored
                // profile; real IAM records it and returns it in the LoginProfile.
                passwords.put(name, checkPassword(need(q, "Password")));
                loginProfiles.put(name, profile);
                r.put("LoginProfile", profile);
                return r;
            }
            case "GetLoginProfile":
                user(need(q, "UserName"));
                r.put("LoginProfile", found(loginProfiles.get(q.get("UserName")), "Login Profile for User " + q.get("UserName")));
                return r;
            case "UpdateLoginProfile":
                user(need(q, "UserName"));
                found(loginProfiles.get(q.get("UserName")), "Login Profile for User " + q.get("UserName"));
                if (q.containsKey("Password")) {
                    passwords.put(q.get("UserName"), checkPassword(q.get("Password")));
                }
                return r;
            case "DeleteLoginProfile":
                user(need(q, "UserName"));
                found(loginProfiles.remove(q.get("UserName")), "Login Profile for User " + q.get("UserName"));
                passwords.remove(q.get("UserName"));
                return r;

            // access keys, signing certificates, MFA
            case "CreateAccessKey": {
                String name = need(q, "UserName");
                user(name);
                if (count(accessKeys, name) >= 2) {
                    throw new Fault(409, "LimitExceeded", "Cannot exceed quota for AccessKeysPerUser: 2");
                }
                String id = "AKIA" + randomId(16);
                Map<String, Object> key = new LinkedHashMap<>();
                key.put("UserName", name);
                key.put("AccessKeyId", id);
                key.put("Status", "Active");
                key.put("CreateDate", now());
                accessKeys.put(id, key);
                secrets.put(id, randomSecret());
                Map<String, Object> withSecret = new LinkedHashMap<>(key);
                withSecret.put("SecretAccessKey", secrets.get(id));
                r.put("AccessKey", withSecret);
                return r;
            }
            case "ListAccessKeys":
                // UserName is required here and a missing one gives ValidationError. Real IAM
                // falls back to the user who signed the request, and it does the same for
                // ListSigningCertificates and ListMFADevices below.
                return page(r, "AccessKeyMetadata", owned(accessKeys, user(need(q, "UserName"))), q);
            case "UpdateAccessKey":
                ownedBy(accessKeys, need(q, "AccessKeyId"), q.get("UserName"), "The Access Key with id ")
                        .put("Status", status(q));
                return r;
            case "DeleteAccessKey":
                ownedBy(accessKeys, need(q, "AccessKeyId"), q.get("UserName"), "The Access Key with id ");
                accessKeys.remove(q.get("AccessKeyId"));
                secrets.remove(q.get("AccessKeyId"));
                return r;
            case "UploadSigningCertificate": {
                String name = need(q, "UserName");
                user(name);
                String body = need(q, "CertificateBody");
                // Only the PEM begin marker is looked for here. Real IAM parses the X.509
                // certificate and rejects a body that does not decode.
                if (!body.contains("-----BEGIN CERTIFICATE-----")) {
                    throw new Fault(400, "MalformedCertificate", "Certificate body is not a PEM certificate.");
                }
                if (signingCerts.values().stream().anyMatch(c -> body.equals(c.get("CertificateBody")))) {
                    throw new Fault(409, "DuplicateCertificate", "The certificate is already in use.");
                }
                String id = randomId(32);
                Map<String, Object> cert = new LinkedHashMap<>();
                cert.put("UserName", name);
                cert.put("CertificateId", id);
                cert.put("CertificateBody", body);
                cert.put("Status", "Active");
                cert.put("UploadDate", now());
                signingCerts.put(id, cert);
                r.put("Certificate", cert);
                return r;
            }
            case "ListSigningCertificates":
                return page(r, "Certificates", owned(signingCerts, user(need(q, "UserName"))), q);
            case "UpdateSigningCertificate":
                ownedBy(signingCerts, need(q, "CertificateId"), q.get("UserName"), "The Certificate with id ")
                        .put("Status", status(q));
                return r;
            case "DeleteSigningCertificate":
                ownedBy(signingCerts, need(q, "CertificateId"), q.get("UserName"), "The Certificate with id ");
                signingCerts.remove(q.get("CertificateId"));
                return r;
            case "EnableMFADevice": {
                String name = need(q, "UserName");
                Map<String, Object> u = user(name);
                String serial = need(q, "SerialNumber");
                // Here any two different six-digit codes pass. Real IAM checks that they are two
                // consecutive TOTP codes generated by the device.
                codes(q);
                if (mfaDevices.containsKey(serial)) {
                    throw new Fault(409, "EntityAlreadyExists", "MFA device " + serial + " is already in use.");
                }
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("UserName", name);
                device.put("SerialNumber", serial);
                device.put("EnableDate", now());
                mfaDevices.put(serial, device);
                if (virtualMfa.containsKey(serial)) {
                    virtualMfa.get(serial).put("User", u);
                    virtualMfa.get(serial).put("EnableDate", device.get("EnableDate"));
                }
                return r;
            }
            case "ResyncMFADevice":
                ownedBy(mfaDevices, need(q, "SerialNumber"), need(q, "UserName"), "MFA Device with serial number ");
                codes(q);
                return r;
            case "DeactivateMFADevice":
                ownedBy(mfaDevices, need(q, "SerialNumber"), need(q, "UserName"), "MFA Device with serial number ");
                mfaDevices.remove(q.get("SerialNumber"));
                if (virtualMfa.containsKey(q.get("SerialNumber"))) {
                    virtualMfa.get(q.get("SerialNumber")).remove("User");
                    virtualMfa.get(q.get("SerialNumber")).remove("EnableDate");
                }
                return r;
            case "ListMFADevices":
                return page(r, "MFADevices", owned(mfaDevices, user(need(q, "UserName"))), q);
            case "CreateVirtualMFADevice": {
                String name = need(q, "VirtualMFADeviceName");
                String serial = "arn:aws:iam::" + ACCOUNT + ":mfa" + path(q.get("Path")) + name;
                absent(virtualMfa, serial, "MFADevice");
                byte[] key = new byte[20];
                random.nextBytes(key);
                String seed = base32(key);
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("SerialNumber", serial);
                device.put("Base32StringSeed", Base64.getEncoder().encodeToString(seed.getBytes(StandardCharsets.US_ASCII)));
                device.put("QRCodePNG", qrPng("otpauth://totp/" + name + "@" + ACCOUNT + "?secret=" + seed));
                virtualMfa.put(serial, device);
                r.put("VirtualMFADevice", device);
                return r;
            }
            case "DeleteVirtualMFADevice": {
                Map<String, Object> device = found(virtualMfa.get(need(q, "SerialNumber")), "VirtualMFADevice with serial number " + q.get("SerialNumber"));
                if (device.containsKey("User")) {
                    throw new Fault(409, "DeleteConflict", "MFA device is still in use.");
                }
                virtualMfa.remove(q.get("SerialNumber"));
                return r;
            }
            case "ListVirtualMFADevices": {
                String assignment = q.getOrDefault("AssignmentStatus", "Any");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> device : virtualMfa.values()) {
                    boolean assigned = device.containsKey("User");
                    if ("Any".equals(assignment) || assigned == "Assigned".equals(assignment)) {
                        Map<String, Object> listed = new LinkedHashMap<>(device);
                        listed.remove("Base32StringSeed");
                        listed.remove("QRCodePNG");
                        list.add(listed);
                    }
                }
                return page(r, "VirtualMFADevices", list, q);
            }

            // groups
            case "CreateGroup": {
                String name = need(q, "GroupName");
                absent(groups, name, "Group");
                groups.put(name, entity("group", name, q.get("Path"), "GroupName", "GroupId", "AGPA"));
                members.put(name, new LinkedHashSet<>());
                r.put("Group", groups.get(name));
                return r;
            }
            case "GetGroup": {
                String name = need(q, "GroupName");
                r.put("Group", group(name));
                List<Object> list = new ArrayList<>();
                members.get(name).forEach(u -> list.add(users.get(u)));
                return page(r, "Users", list, q);
            }
            case "UpdateGroup": {
                String name = need(q, "GroupName");
                Map<String, Object> g = group(name);
                String newName = q.getOrDefault("NewGroupName", name);
                if (!newName.equals(name)) {
                    absent(groups, newName, "Group");
                    groups.put(newName, groups.remove(name));
                    members.put(newName, members.remove(name));
                    rekey(inline, "Group:" + name, "Group:" + newName);
                }
                move(g, "group", newName, q.get("NewPath"), "GroupName");
                return r;
            }
            case "DeleteGroup": {
                String name = need(q, "GroupName");
                group(name);
                if (!members.get(name).isEmpty() || !policies("Group", name).isEmpty()) {
                    throw new Fault(409, "DeleteConflict", "Cannot delete entity, must delete dependent entities first.");
                }
                groups.remove(name);
                members.remove(name);
                inline.remove("Group:" + name);
                return r;
            }
            case "ListGroups":
                return page(r, "Groups", byPath(groups, q), q);
            case "AddUserToGroup":
                group(need(q, "GroupName"));
                user(need(q, "UserName"));
                members.get(q.get("GroupName")).add(q.get("UserName"));
                return r;
            case "RemoveUserFromGroup":
                group(need(q, "GroupName"));
                user(need(q, "UserName"));
                if (!members.get(q.get("GroupName")).remove(q.get("UserName"))) {
                    throw new Fault(404, "NoSuchEntity", "User " + q.get("UserName") + " is not in group " + q.get("GroupName") + ".");
                }
                return r;
            case "ListGroupsForUser": {
                String name = need(q, "UserName");
                user(name);
                List<Object> list = new ArrayList<>();
                members.forEach((g, m) -> {
                    if (m.contains(name)) {
                        list.add(groups.get(g));
                    }
                });
                return page(r, "Groups", list, q);
            }

            // inline policies of users, groups and roles
            case "PutUserPolicy": case "PutGroupPolicy": case "PutRolePolicy": {
                String kind = kind(action);
                String name = owner(kind, q);
                String doc = need(q, "PolicyDocument");
                // The only syntax check is a leading brace. Real IAM parses the JSON and checks
                // the policy grammar. CreateRole's AssumeRolePolicyDocument and CreatePolicy's
                // PolicyDocument are not checked at all here.
                if (!doc.trim().startsWith("{")) {
                    throw new Fault(400, "MalformedPolicyDocument", "Syntax errors in policy.");
                }
                policies(kind, name).put(need(q, "PolicyName"), doc);
                return r;
            }
            case "GetUserPolicy": case "GetGroupPolicy": case "GetRolePolicy": {
                String kind = kind(action);
                String name = owner(kind, q);
                String doc = found(policies(kind, name).get(need(q, "PolicyName")),
                        "The " + kind.toLowerCase() + " policy with name " + q.get("PolicyName"));
                r.put(kind + "Name", name);
                r.put("PolicyName", q.get("PolicyName"));
                r.put("PolicyDocument", urlEncode(doc));
                return r;
            }
            case "ListUserPolicies": case "ListGroupPolicies": case "ListRolePolicies": {
                String kind = kind(action);
                return page(r, "PolicyNames", new ArrayList<Object>(policies(kind, owner(kind, q)).keySet()), q);
            }
            case "DeleteUserPolicy": case "DeleteGroupPolicy": case "DeleteRolePolicy": {
                String kind = kind(action);
                found(policies(kind, owner(kind, q)).remove(need(q, "PolicyName")),
                        "The " + kind.toLowerCase() + " policy with name " + q.get("PolicyName"));
                return r;
            }

            // roles and instance profiles
            case "CreateRole": {
                String name = need(q, "RoleName");
                absent(roles, name, "Role");
                Map<String, Object> role = entity("role", name, q.get("Path"), "RoleName", "RoleId", "AROA");
                role.put("AssumeRolePolicyDocument", urlEncode(need(q, "AssumeRolePolicyDocument")));
                roles.put(name, role);
                r.put("Role", role);
                return r;
            }
            case "GetRole":
                r.put("Role", role(need(q, "RoleName")));
                return r;
            case "ListRoles":
                return page(r, "Roles", byPath(roles, q), q);
            case "UpdateAssumeRolePolicy":
                role(need(q, "RoleName")).put("AssumeRolePolicyDocument", urlEncode(need(q, "PolicyDocument")));
                return r;
            case "DeleteRole": {
                String name = need(q, "RoleName");
                role(name);
                if (!policies("Role", name).isEmpty() || profileRoles.values().stream().anyMatch(s -> s.contains(name))
                        || !attachedRolePolicies.getOrDefault(name, Set.of()).isEmpty()) {
                    throw new Fault(409, "DeleteConflict", "Cannot delete entity, must remove roles from instance profile first.");
                }
                roles.remove(name);
                inline.remove("Role:" + name);
                return r;
            }
            case "CreateInstanceProfile": {
                String name = need(q, "InstanceProfileName");
                absent(profiles, name, "Instance Profile");
                profiles.put(name, entity("instance-profile", name, q.get("Path"), "InstanceProfileName", "InstanceProfileId", "AIPA"));
                profileRoles.put(name, new LinkedHashSet<>());
                r.put("InstanceProfile", profile(name));
                return r;
            }
            case "GetInstanceProfile":
                r.put("InstanceProfile", profile(need(q, "InstanceProfileName")));
                return r;
            case "AddRoleToInstanceProfile": {
                Set<String> set = profileRoles(need(q, "InstanceProfileName"));
                role(need(q, "RoleName"));
                if (!set.isEmpty()) {
                    throw new Fault(409, "LimitExceeded", "Cannot exceed quota for InstanceSessionsPerInstanceProfile: 1");
                }
                set.add(q.get("RoleName"));
                return r;
            }
            case "RemoveRoleFromInstanceProfile":
                role(need(q, "RoleName"));
                if (!profileRoles(need(q, "InstanceProfileName")).remove(q.get("RoleName"))) {
                    throw new Fault(404, "NoSuchEntity", "Role " + q.get("RoleName") + " is not in instance profile " + q.get("InstanceProfileName") + ".");
                }
                return r;
            case "DeleteInstanceProfile": {
                String name = need(q, "InstanceProfileName");
                if (!profileRoles(name).isEmpty()) {
                    throw new Fault(409, "DeleteConflict", "Cannot delete entity, must remove roles from instance profile first.");
                }
                profiles.remove(name);
                profileRoles.remove(name);
                return r;
            }
            case "ListInstanceProfiles": {
                List<Object> list = new ArrayList<>();
                for (Object p : byPath(profiles, q)) {
                    list.add(profile((String) ((Map<?, ?>) p).get("InstanceProfileName")));
                }
                return page(r, "InstanceProfiles", list, q);
            }
            case "ListInstanceProfilesForRole": {
                String name = need(q, "RoleName");
                role(name);
                List<Object> list = new ArrayList<>();
                profileRoles.forEach((p, s) -> {
                    if (s.contains(name)) {
                        list.add(profile(p));
                    }
                });
                return page(r, "InstanceProfiles", list, q);
            }

            // server certificates
            case "UploadServerCertificate": {
                String name = need(q, "ServerCertificateName");
                absent(serverCerts, name, "Server Certificate");
                // Only the text markers are checked here. Real IAM parses the certificate and the
                // private key, checks that they belong together, and validates any chain.
                if (!need(q, "CertificateBody").contains("-----BEGIN CERTIFICATE-----")
                        || !need(q, "PrivateKey").contains("PRIVATE KEY-----")) {
                    throw new Fault(400, "MalformedCertificate", "Unable to parse certificate or private key.");
                }
                // The metadata built here has no Expiration field, while the real
                // ServerCertificateMetadata carries the certificate's expiry taken from the
                // certificate.
                Map<String, Object> meta = entity("server-certificate", name, q.get("Path"), "ServerCertificateName", "ServerCertificateId", "ASCA");
                meta.put("UploadDate", meta.remove("CreateDate"));
                Map<String, Object> cert = new LinkedHashMap<>();
                cert.put("ServerCertificateMetadata", meta);
                cert.put("CertificateBody", q.get("CertificateBody"));
                if (q.containsKey("CertificateChain")) {
                    cert.put("CertificateChain", q.get("CertificateChain"));
                }
                serverCerts.put(name, cert);
                r.put("ServerCertificateMetadata", meta);
                return r;
            }
            case "GetServerCertificate":
                r.put("ServerCertificate", serverCert(need(q, "ServerCertificateName")));
                return r;
            case "ListServerCertificates": {
                List<Object> list = new ArrayList<>();
                String prefix = q.getOrDefault("PathPrefix", "/");
                for (Map<String, Object> cert : serverCerts.values()) {
                    Map<?, ?> meta = (Map<?, ?>) cert.get("ServerCertificateMetadata");
                    if (((String) meta.get("Path")).startsWith(prefix)) {
                        list.add(meta);
                    }
                }
                return page(r, "ServerCertificateMetadataList", list, q);
            }
            case "UpdateServerCertificate": {
                String name = need(q, "ServerCertificateName");
                Map<String, Object> cert = serverCert(name);
                String newName = q.getOrDefault("NewServerCertificateName", name);
                if (!newName.equals(name)) {
                    absent(serverCerts, newName, "Server Certificate");
                    serverCerts.put(newName, serverCerts.remove(name));
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> meta = (Map<String, Object>) cert.get("ServerCertificateMetadata");
                move(meta, "server-certificate", newName, q.get("NewPath"), "ServerCertificateName");
                return r;
            }
            case "DeleteServerCertificate":
                serverCert(need(q, "ServerCertificateName"));
                serverCerts.remove(q.get("ServerCertificateName"));
                return r;

            // managed policies (SNSImportTool)
            case "CreatePolicy": {
                String name = need(q, "PolicyName");
                String path = path(q.get("Path"));
                String arn = "arn:aws:iam::" + ACCOUNT + ":policy" + path + name;
                absent(managedPolicies, arn, "Policy");
                Map<String, Object> policy = new LinkedHashMap<>();
                policy.put("PolicyName", name);
                policy.put("PolicyId", "ANPA" + randomId(17));
                policy.put("Arn", arn);
                policy.put("Path", path);
                policy.put("DefaultVersionId", "v1");
                policy.put("AttachmentCount", 0);
                policy.put("IsAttachable", "true");
                policy.put("Description", q.getOrDefault("Description", ""));
                policy.put("CreateDate", now());
                policy.put("PolicyDocument", need(q, "PolicyDocument"));
                managedPolicies.put(arn, policy);
                r.put("Policy", listedPolicy(policy));
                return r;
            }
            case "ListPolicies": {
                // Only policies made through CreatePolicy are listed, filtered by PathPrefix
                // alone. Scope, OnlyAttached and PolicyUsageFilter are ignored, and unlike real
                // IAM the list never includes AWS managed policies.
                List<Object> list = new ArrayList<>();
                String prefix = q.getOrDefault("PathPrefix", "/");
                managedPolicies.values().stream().filter(p -> ((String) p.get("Path")).startsWith(prefix))
                        .forEach(p -> list.add(listedPolicy(p)));
                return page(r, "Policies", list, q);
            }
            case "AttachRolePolicy": {
                String name = need(q, "RoleName");
                role(name);
                Map<String, Object> policy = found(managedPolicies.get(need(q, "PolicyArn")), "Policy " + q.get("PolicyArn"));
                if (attachedRolePolicies.computeIfAbsent(name, k -> new LinkedHashSet<>()).add(q.get("PolicyArn"))) {
                    policy.put("AttachmentCount", (Integer) policy.get("AttachmentCount") + 1);
                }
                return r;
            }

            // SNS
            case "CreateTopic": {
                String name = need(q, "Name");
                if (!name.matches("[A-Za-z0-9_-]{1,256}")) {
                    throw new Fault(400, "InvalidParameter", "Invalid parameter: Topic Name");
                }
                // The Attributes and Tags parameters are ignored here. The ARN always names region
                // us-east-1, whereas real SNS ARNs carry the region of the endpoint that was
                // called.
                r.put("TopicArn", topics.computeIfAbsent(name, n -> "arn:aws:sns:us-east-1:" + ACCOUNT + ":" + n));
                return r;
            }
            case "GetPlatformApplicationAttributes":
                r.put("Attributes", platformApp(q));
                return r;
            case "SetPlatformApplicationAttributes": {
                Map<String, Object> attributes = platformApp(q);
                for (int i = 1; q.containsKey("Attributes.entry." + i + ".key"); i++) {
                    attributes.put(q.get("Attributes.entry." + i + ".key"), q.getOrDefault("Attributes.entry." + i + ".value", ""));
                }
                return r;
            }
            case "CreatePlatformEndpoint": {
                platformApp(q);
                String app = q.get("PlatformApplicationArn");
                String token = need(q, "Token");
                // CustomUserData and Attributes are ignored here; real SNS stores them on the
                // endpoint. A token already registered for the application returns the same
                // endpoint ARN.
                String key = app + " " + token;
                if (!endpoints.containsKey(key)) {
                    String platform = app.split("/")[1];
                    endpoints.put(key, "arn:aws:sns:us-east-1:" + ACCOUNT + ":endpoint/" + platform + "/"
                            + app.substring(app.lastIndexOf('/') + 1) + "/" + UUID.randomUUID());
                }
                r.put("EndpointArn", endpoints.get(key));
                return r;
            }
            case "Subscribe": {
                String topic = need(q, "TopicArn");
                if (!topics.containsValue(topic)) {
                    throw new Fault(404, "NotFound", "Topic does not exist");
                }
                String protocol = need(q, "Protocol");
                String endpoint = need(q, "Endpoint");
                if ("application".equals(protocol) && !endpoints.containsValue(endpoint)) {
                    throw new Fault(400, "InvalidParameter", "Invalid parameter: Endpoint");
                }
                for (Map<String, Object> s : subscriptions) {
                    if (topic.equals(s.get("TopicArn")) && endpoint.equals(s.get("Endpoint")) && protocol.equals(s.get("Protocol"))) {
                        r.put("SubscriptionArn", s.get("SubscriptionArn"));
                        return r;
                    }
                }
                // Each new subscription is confirmed at once here. Real SNS leaves http, https,
                // email and email-json subscriptions pending until the endpoint confirms them.
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("SubscriptionArn", topic + ":" + UUID.randomUUID());
                s.put("Owner", ACCOUNT);
                s.put("Protocol", protocol);
                s.put("Endpoint", endpoint);
                s.put("TopicArn", topic);
                subscriptions.add(s);
                r.put("SubscriptionArn", s.get("SubscriptionArn"));
                return r;
            }
            case "ListSubscriptionsByTopic": {
                String topic = need(q, "TopicArn");
                if (!topics.containsValue(topic)) {
                    throw new Fault(404, "NotFound", "Topic does not exist");
                }
                List<Object> list = new ArrayList<>();
                subscriptions.stream().filter(s -> topic.equals(s.get("TopicArn"))).forEach(list::add);
                // NextToken is the decimal index of the next subscription and pages hold 100
                // subscriptions. Real SNS tokens are opaque, and a non-numeric token here ends as
                // an InvalidInput reply.
                int start = q.getOrDefault("NextToken", "").isEmpty() ? 0 : Integer.parseInt(q.get("NextToken"));
                int end = Math.min(list.size(), start + 100);
                r.put("Subscriptions", new ArrayList<>(list.subList(Math.min(start, end), end)));
                if (end < list.size()) {
                    r.put("NextToken", String.valueOf(end));
                }
                return r;
            }
            default:
                throw new Fault(400, "InvalidAction", "The action " + action + " is not valid for this web service.");
        }
    }

    // ---- state helpers

    private Map<String, Object> entity(String type, String name, String path, String nameKey, String idKey, String idPrefix) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("Path", path(path));
        e.put(nameKey, name);
        e.put(idKey, idPrefix + randomId(17));
        e.put("Arn", "arn:aws:iam::" + ACCOUNT + ":" + type + path(path) + name);
        e.put("CreateDate", now());
        return e;
    }

    /** Sets a new name and, if given, a new path, and rebuilds the ARN from both. */
    private static void move(Map<String, Object> e, String type, String name, String newPath, String nameKey) {
        if (newPath != null) {
            e.put("Path", path(newPath));
        }
        e.put(nameKey, name);
        e.put("Arn", "arn:aws:iam::" + ACCOUNT + ":" + type + e.get("Path") + name);
    }

    private void renameUser(String name, String newName) {
        users.put(newName, users.remove(name));
        members.values().forEach(m -> {
            if (m.remove(name)) {
                m.add(newName);
            }
        });
        for (Map<String, Map<String, Object>> owned : List.of(accessKeys, signingCerts, mfaDevices)) {
            owned.values().stream().filter(v -> name.equals(v.get("UserName"))).forEach(v -> v.put("UserName", newName));
        }
        rekey(loginProfiles, name, newName);
        rekey(passwords, name, newName);
        if (loginProfiles.containsKey(newName)) {
            loginProfiles.get(newName).put("UserName", newName);
        }
        rekey(inline, "User:" + name, "User:" + newName);
    }

    private static <V> void rekey(Map<String, V> map, String from, String to) {
        if (map.containsKey(from)) {
            map.put(to, map.remove(from));
        }
    }

    private Map<String, Object> user(String name) {
        return found(users.get(name), "The user with name " + name);
    }

    private Map<String, Object> group(String name) {
        return found(groups.get(name), "The group with name " + name);
    }

    private Map<String, Object> role(String name) {
        return found(roles.get(name), "The role with name " + name);
    }

    private Set<String> profileRoles(String name) {
        return found(profileRoles.get(name), "Instance Profile " + name);
    }

    private Map<String, Object> profile(String name) {
        Map<String, Object> p = new LinkedHashMap<>(found(profiles.get(name), "Instance Profile " + name));
        List<Object> list = new ArrayList<>();
        profileRoles.get(name).forEach(role -> list.add(roles.get(role)));
        p.put("Roles", list);
        return p;
    }

    private Map<String, Object> serverCert(String name) {
        return found(serverCerts.get(name), "The Server Certificate with name " + name);
    }

    private Map<String, Object> platformApp(Map<String, String> q) {
        String arn = need(q, "PlatformApplicationArn");
        Map<String, Object> attributes = platformApps.get(arn);
        if (attributes == null) {
            throw new Fault(404, "NotFound", "PlatformApplication does not exist");
        }
        return attributes;
    }

    private static Map<String, Object> listedPolicy(Map<String, Object> policy) {
        Map<String, Object> listed = new LinkedHashMap<>(policy);
        listed.remove("PolicyDocument");
        return listed;
    }

    private Map<String, String> policies(String kind, String name) {
        return inline.computeIfAbsent(kind + ":" + name, k -> new LinkedHashMap<>());
    }

    private String owner(String kind, Map<String, String> q) {
        String name = need(q, kind + "Name");
        switch (kind) {
            case "User": user(name); break;
            case "Group": group(name); break;
            default: role(name);
        }
        return name;
    }

    private static String kind(String action) {
        return action.contains("User") ? "User" : action.contains("Group") ? "Group" : "Role";
    }

    private static boolean has(Map<String, Map<String, Object>> owned, String user) {
        return count(owned, user) > 0;
    }

    private static long count(Map<String, Map<String, Object>> owned, String user) {
        return owned.values().stream().filter(v -> user.equals(v.get("UserName"))).count();
    }

    private static List<Object> owned(Map<String, Map<String, Object>> owned, Map<String, Object> user) {
        List<Object> list = new ArrayList<>();
        owned.values().stream().filter(v -> user.get("UserName").equals(v.get("UserName"))).forEach(list::add);
        return list;
    }

    private Map<String, Object> ownedBy(Map<String, Map<String, Object>> owned, String id, String userName, String what) {
        Map<String, Object> item = owned.get(id);
        if (userName != null) {
            user(userName);
        }
        if (item == null || (userName != null && !userName.equals(item.get("UserName")))) {
            throw new Fault(404, "NoSuchEntity", what + id + " cannot be found.");
        }
        return item;
    }

    private static List<Object> byPath(Map<String, Map<String, Object>> entities, Map<String, String> q) {
        String prefix = q.getOrDefault("PathPrefix", "/");
        List<Object> list = new ArrayList<>();
        entities.values().stream().filter(e -> ((String) e.get("Path")).startsWith(prefix)).forEach(list::add);
        return list;
    }

    /** One page of a list: Marker is the index of the first item, MaxItems the page size. */
    private static Map<String, Object> page(Map<String, Object> r, String key, List<Object> items, Map<String, String> q) {
        // Marker is the plain decimal index of the first item, where real IAM markers are opaque
        // strings. For example, 250 users with MaxItems 100 and Marker 200 return items 200 to
        // 249, with IsTruncated false and no Marker.
        int start = q.containsKey("Marker") ? Integer.parseInt(q.get("Marker")) : 0;
        int max = q.containsKey("MaxItems") ? Integer.parseInt(q.get("MaxItems")) : 100;
        if (max < 1 || max > 1000 || start < 0) {
            throw new Fault(400, "ValidationError", "MaxItems must be between 1 and 1000 and Marker must be valid.");
        }
        int end = Math.min(items.size(), start + max);
        r.put(key, new ArrayList<>(items.subList(Math.min(start, end), end)));
        r.put("IsTruncated", String.valueOf(end < items.size()));
        if (end < items.size()) {
            r.put("Marker", String.valueOf(end));
        }
        return r;
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new Fault(404, "NoSuchEntity", what + " cannot be found.");
        }
        return value;
    }

    private static void absent(Map<String, ?> map, String name, String what) {
        if (map.containsKey(name)) {
            throw new Fault(409, "EntityAlreadyExists", what + " with name " + name + " already exists.");
        }
    }

    private static String need(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new Fault(400, "ValidationError", "1 validation error detected: Value null at '" + name + "' failed to satisfy constraint: Member must not be null");
        }
        return value;
    }

    private static String status(Map<String, String> q) {
        String status = need(q, "Status");
        if (!status.equals("Active") && !status.equals("Inactive")) {
            throw new Fault(400, "ValidationError", "Status must be Active or Inactive.");
        }
        return status;
    }

    private static void codes(Map<String, String> q) {
        String first = need(q, "AuthenticationCode1");
        String second = need(q, "AuthenticationCode2");
        if (!first.matches("\\d{6}") || !second.matches("\\d{6}") || first.equals(second)) {
            throw new Fault(403, "InvalidAuthenticationCode", "Authentication code for the MFA device is not valid.");
        }
    }

    private String checkPassword(String password) {
        // Only MinimumPasswordLength is enforced here. The Require flags, MaxPasswordAge,
        // PasswordReusePrevention and HardExpiry are stored but never applied, whereas real IAM
        // enforces them on every password it sets.
        int min = passwordPolicy == null ? 1 : Integer.parseInt((String) passwordPolicy.get("MinimumPasswordLength"));
        if (password.length() < min) {
            throw new Fault(400, "PasswordPolicyViolation", "Password should have a minimum length of " + min);
        }
        return password;
    }

    private static String path(String path) {
        return path == null || path.isEmpty() ? "/" : path;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private String randomId(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return b.toString();
    }

    private String randomSecret() {
        byte[] bytes = new byte[30];
        random.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String base32(byte[] data) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder b = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte d : data) {
            buffer = (buffer << 8) | (d & 0xff);
            bits += 8;
            while (bits >= 5) {
                b.append(alphabet.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            b.append(alphabet.charAt((buffer << (5 - bits)) & 31));
        }
        return b.toString();
    }

    /** The otpauth URI as a QR code PNG, base64-encoded as the service sends it. */
    private static String qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ---- wire format

    private static Map<String, String> parseForm(String form) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void write(StringBuilder b, String name, Object value) {
        b.append('<').append(name).append('>');
        if (value instanceof Entries) {
            ((Map<?, ?>) value).forEach((k, v) -> {
                b.append("<entry>");
                write(b, "key", k);
                write(b, "value", v);
                b.append("</entry>");
            });
        } else if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((k, v) -> write(b, (String) k, v));
        } else if (value instanceof List) {
            ((List<?>) value).forEach(v -> write(b, "member", v));
        } else {
            b.append(escape(String.valueOf(value)));
        }
        b.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
