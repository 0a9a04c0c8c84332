package com.amazonaws.snowballdevice;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Checks a device's TLS certificate against the job or cluster id instead of the host name: a
 * device is reached by IP address, and its certificate names the job or cluster it was made for.
 * The session is accepted when a DNS name of the certificate's subject alternative names, or the
 * common name of its subject, equals the id.
 */
public class SnowballDeviceHostnameVerifier implements HostnameVerifier {

    private static final int DNS_NAME = 2;

    private final String id;

    public SnowballDeviceHostnameVerifier(String id) {
        this.id = id;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] chain = session.getPeerCertificates();
            if (chain.length == 0 || !(chain[0] instanceof X509Certificate)) {
                return false;
            }
            X509Certificate certificate = (X509Certificate) chain[0];
            Collection<List<?>> alternativeNames = certificate.getSubjectAlternativeNames();
            if (alternativeNames != null) {
                for (List<?> name : alternativeNames) {
                    if (((Integer) name.get(0)).intValue() == DNS_NAME && id.equals(name.get(1))) {
                        return true;
                    }
                }
            }
            for (Rdn rdn : new LdapName(certificate.getSubjectX500Principal().getName()).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType()) && id.equals(String.valueOf(rdn.getValue()))) {
                    return true;
                }
            }
            return false;
        } catch (SSLPeerUnverifiedException | CertificateParsingException | InvalidNameException e) {
            return false;
        }
    }
}
