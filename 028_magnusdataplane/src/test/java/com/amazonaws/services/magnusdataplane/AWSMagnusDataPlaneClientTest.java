/*
 * Runs AWSMagnusDataPlane clients, sync and async, made by the standard builders against the
 * MagnusDataPlaneService from stubs.magnus. The service is started once for the class and stopped
 * after all tests. Each client points at the service's URL with static credentials and is shut
 * down in a finally block. The tests check decoded results, the JSON bodies the service recorded
 * for a call, and the typed exception raised for a rejected access key.
 */
package com.amazonaws.services.magnusdataplane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.magnusdataplane.model.AccessDeniedException;
import com.amazonaws.services.magnusdataplane.model.AuthRequestVerificationAttributes;
import com.amazonaws.services.magnusdataplane.model.AuthResponseType;
import com.amazonaws.services.magnusdataplane.model.GenerateAuthRequestCryptogramInternalRequest;
import com.amazonaws.services.magnusdataplane.model.HsmHealthcheckInternalRequest;
import com.amazonaws.services.magnusdataplane.model.KeyModesOfUse;
import com.amazonaws.services.magnusdataplane.model.PingInternalRequest;
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderSymmetricKeyInternalRequest;
import com.amazonaws.services.magnusdataplane.model.TranslatePublicKeyForStorageInternalRequest;
import com.amazonaws.services.magnusdataplane.model.TranslatePublicKeyForStorageInternalResult;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.magnus.MagnusDataPlaneService;

/** Calls the service stand-in through clients made by the part's builders, sync and async. */
class AWSMagnusDataPlaneClientTest {

    /** Self-signed EC certificate (CN=Magnus test KDH) and its public key, base64 DER. */
    private static final String CERTIFICATE = "MIIBizCCATGgAwIBAgIUSyyGEAGmYnV861KkK7P9fKiRlU0wCgYIKoZIzj0EAwIwGjEYMBYGA1UEAwwPTWFnbnVzIHRlc3QgS0RIMCAXDTI2MTIxODA2MTIwN1oYDzIxMjYxMTI0MDYxMjA3WjAaMRgwFgYDVQQDDA9NYWdudXMgdGVzdCBLREgwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATZ1X2YGhIeh+AOqvOpqUZiGjyVY6QPj/EC1RknKpfXQLmetj1229q2bV5X3vpATAv1oo6os20gmf8gaBjyQWw6o1MwUTAdBgNVHQ4EFgQUlaReTnLdqYq7D6F2DA7yW9O4gFkwHwYDVR0jBBgwFoAUlaReTnLdqYq7D6F2DA7yW9O4gFkwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiArz2Qu9vf7b28/YeUnPpQL4sIBqbPNumpCPKfWvUEqywIhANV8RTU8IxqGPTqoLDVsxpe93YZ31c8LMrhJMLlnzkbu";
    /**
     * This key is sent as RootPublicKey, and the stored-key assertions expect this exact string
     * back as TrustedPublicKey.
     */
    private static final String PUBLIC_KEY = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE2dV9mBoSHofgDqrzqalGYho8lWOkD4/xAtUZJyqX10C5nrY9dtvatm1eV976QEwL9aKOqLNtIJn/IGgY8kFsOg==";

    /**
     * The service is static and shared by all tests, so its recorded bodies can hold calls from
     * other tests. Each test therefore reads the last body for a path instead of assuming only its
     * own call is there.
     */
    private static MagnusDataPlaneService service;

    @BeforeAll
    static void start() throws Exception {
        // AKIDMAGNUS is the one key passed here, and the other tests treat it as accepted and any
        // other key as denied.
        service = new MagnusDataPlaneService(0, Collections.singleton("AKIDMAGNUS"), 0);
    }

    @AfterAll
    static void stop() {
        service.stop();
    }

    private static EndpointConfiguration endpoint() {
        // EndpointConfiguration takes the region next to the service URL, and the client uses it
        // when signing requests.
        return new EndpointConfiguration(service.url(), "us-east-1");
    }

    /**
     * Only the access key varies between tests, and it decides whether the service accepts the
     * call.
     */
    private static AWSStaticCredentialsProvider credentials(String accessKey) {
        return new AWSStaticCredentialsProvider(new BasicAWSCredentials(accessKey, "secret"));
    }

    /**
     * An empty KeyModesOfUse is still set, so the nested-object branch of the request marshaller
     * is exercised.
     */
    private static TranslatePublicKeyForStorageInternalRequest storeCertificate() {
        return new TranslatePublicKeyForStorageInternalRequest().withKeyMaterial(CERTIFICATE)
                .withRootPublicKey(PUBLIC_KEY).withKeyModesOfUse(new KeyModesOfUse());
    }

    /**
     * Checks the string, boolean and nested-object fields of the result, covering each branch of
     * the result unmarshaller. The algorithm is expected to be reported as EC.
     */
    private static void assertStored(TranslatePublicKeyForStorageInternalResult result) {
        assertEquals(PUBLIC_KEY, result.getTrustedPublicKey());
        assertEquals("EC", result.getKeyAlgorithm());
        assertTrue(result.getCertificateValidationStatus());
        assertNotNull(result.getKeyModesOfUse());
    }

    @Test
    void syncCalls() {
        AWSMagnusDataPlane client = AWSMagnusDataPlaneClientBuilder.standard().withEndpointConfiguration(endpoint())
                .withCredentials(credentials("AKIDMAGNUS")).build();
        try {
            // Ping and healthcheck only need a non-null result, which also shows the signed call
            // was accepted.
            assertNotNull(client.pingInternal(new PingInternalRequest()));
            assertNotNull(client.hsmHealthcheckInternal(new HsmHealthcheckInternalRequest()));
            assertStored(client.translatePublicKeyForStorageInternal(storeCertificate()));

            // The response is ignored. The assertions below read the request body the service
            // recorded, checking that top-level strings, the enum and a nested object were
            // marshalled under their JSON names.
            client.generateAuthRequestCryptogramInternal(new GenerateAuthRequestCryptogramInternalRequest()
                    .withCryptogramMajorKeyIdentifier("alias/imk-ac").withTransactionData("00000000100000")
                    .withAuthResponseType(AuthResponseType.ARPC_METHOD_2)
                    .withAuthRequestVerificationAttributes(new AuthRequestVerificationAttributes()
                            .withPrimaryAccountNumber("4111111111111111").withCardStatusUpdate("03000000")));
            List<JSONObject> sent = service.received("/generateAuthRequestCryptogramInternal");
            // Taking the last element picks this call's body even if the same path was called
            // earlier.
            JSONObject body = sent.get(sent.size() - 1);
            assertEquals("alias/imk-ac", body.getString("CryptogramMajorKeyIdentifier"));
            assertEquals("ARPC_METHOD_2", body.getString("AuthResponseType"));
            assertEquals("4111111111111111", body.getJSONObject("AuthRequestVerificationAttributes").getString("PrimaryAccountNumber"));
        } finally {
            client.shutdown();
        }
    }

    @Test
    void asyncCalls() throws Exception {
        AWSMagnusDataPlaneAsync client = AWSMagnusDataPlaneAsyncClientBuilder.standard().withEndpointConfiguration(endpoint())
                .withCredentials(credentials("AKIDMAGNUS")).build();
        try {
            assertNotNull(client.pingInternalAsync(new PingInternalRequest()).get());
            assertNotNull(client.hsmHealthcheckInternalAsync(new HsmHealthcheckInternalRequest()).get());
            // Future.get blocks until the async call completes, so a service error surfaces here
            // and fails the test.
            assertStored(client.translatePublicKeyForStorageInternalAsync(storeCertificate()).get());

            // Both values are plain strings, so the recorded body should hold them unchanged under
            // their member names.
            client.translateKeyUnderSymmetricKeyInternalAsync(new TranslateKeyUnderSymmetricKeyInternalRequest()
                    .withWrappingKeyMaterial("kek-1").withWrappedKeyMaterial("wrapped-1")).get();
            List<JSONObject> sent = service.received("/translateKeyUnderSymmetricKeyInternal");
            JSONObject body = sent.get(sent.size() - 1);
            assertEquals("kek-1", body.getString("WrappingKeyMaterial"));
            assertEquals("wrapped-1", body.getString("WrappedKeyMaterial"));
        } finally {
            client.shutdown();
        }
    }

    @Test
    void unknownAccessKeyIsDenied() {
        AWSMagnusDataPlane client = AWSMagnusDataPlaneClientBuilder.standard().withEndpointConfiguration(endpoint())
                .withCredentials(credentials("AKIDOTHER")).build();
        try {
            // Only the key differs from syncCalls, so the failure comes from the access check. The
            // client must raise the modelled AccessDeniedException with status 403 and a matching
            // error code.
            AccessDeniedException e = assertThrows(AccessDeniedException.class, () -> client.pingInternal(new PingInternalRequest()));
            assertEquals(403, e.getStatusCode());
            assertEquals("AccessDeniedException", e.getErrorCode());
        } finally {
            client.shutdown();
        }
    }
}
