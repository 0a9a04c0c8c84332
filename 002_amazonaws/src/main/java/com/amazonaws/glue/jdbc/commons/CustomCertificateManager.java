package com.amazonaws.glue.jdbc.commons;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.S3Object;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

/**
 * Adds a customer's CA certificate, kept in S3 (the connection's custom JDBC certificate), to the
 * trust store the JDBC drivers of this JVM use, so that SSL connections to a database whose
 * certificate it signed can be verified. The certificate must be an X.509 certificate within its
 * validity period unless validation is skipped.
 */
public final class CustomCertificateManager {

    static final String ALIAS = "glue-custom-jdbc-cert";
    private static final Set<String> imported = new HashSet<>();

    private CustomCertificateManager() {
    }

    /**
     * Does nothing when certS3Path is empty or was already imported in this JVM. Otherwise the
     * certificate is read from S3, checked (unless skipValidation), added to a copy of the current
     * trust store, and that copy becomes the JVM's trust store (javax.net.ssl.trustStore).
     */
    public static synchronized void importCustomJDBCCert(AmazonS3Client s3, String vendor, String certS3Path,
                                                         boolean skipValidation) {
        if (certS3Path == null || certS3Path.isEmpty() || imported.contains(certS3Path)) {
            return;
        }
        try {
            AmazonS3URI uri = new AmazonS3URI(certS3Path.replaceFirst("^s3[an]?://", "s3://"));
            X509Certificate cert;
            try (S3Object object = s3.getObject(uri.getBucket(), uri.getKey());
                 InputStream in = object.getObjectContent()) {
                cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            }
            if (!skipValidation) {
                cert.checkValidity();
            }
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            String current = System.getProperty("javax.net.ssl.trustStore",
                System.getProperty("java.home") + File.separator + "lib" + File.separator + "security"
                    + File.separator + "cacerts");
            File currentFile = new File(current);
            if (currentFile.isFile()) {
                try (InputStream in = new FileInputStream(currentFile)) {
                    trustStore.load(in, password);
                }
            } else {
                trustStore.load(null, password);
            }
            trustStore.setCertificateEntry(ALIAS + "-" + imported.size(), cert);
            File out = File.createTempFile("glue-jdbc-truststore", ".jks");
            out.deleteOnExit();
            try (OutputStream os = new FileOutputStream(out)) {
                trustStore.store(os, password);
            }
            System.setProperty("javax.net.ssl.trustStore", out.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
            imported.add(certS3Path);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Failed to import the custom JDBC certificate " + certS3Path
                + " for " + vendor + ": " + e.getMessage(), e);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to import the custom JDBC certificate " + certS3Path
                + " for " + vendor + ": " + e.getMessage(), e);
        }
    }
}
