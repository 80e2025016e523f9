package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertHostVerifierTest
{
    // subject CN=cn-only.example.net; SANs DNS:*.example.com, DNS:example.org, IP:10.0.0.1
    private static final String WITH_SANS = "-----BEGIN CERTIFICATE-----\n"
            + "MIICSDCCAbGgAwIBAgIUf5Ugf1sgWgWQqsn5ZC9qdoaUF/UwDQYJKoZIhvcNAQEL\n"
            + "BQAwHjEcMBoGA1UEAwwTY24tb25seS5leGFtcGxlLm5ldDAgFw0yNjEyMTQyMjAw\n"
            + "MzJaGA8yMTI2MTEyMDIyMDAzMlowHjEcMBoGA1UEAwwTY24tb25seS5leGFtcGxl\n"
            + "Lm5ldDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAyHlS8+WPvWs4F5wZ41k5\n"
            + "rL3Ry733zomXMgpcqdbefzqVpKhQ7DNWUA9V/lN6FzZUZPsnIzvmCN6rY9Q++nZA\n"
            + "5ZDoROIyqlB+bfvQFkQpjvJuUWptZDQJQu70C3MRy1sm6SP+4PLdVk7mHY2+o6uE\n"
            + "VExbLAFymG3UhTIw6hYDB1UCAwEAAaOBgDB+MB0GA1UdDgQWBBTm0ulAg4r+Ge2J\n"
            + "MJDm1hk+S2Y3GjAfBgNVHSMEGDAWgBTm0ulAg4r+Ge2JMJDm1hk+S2Y3GjAPBgNV\n"
            + "HRMBAf8EBTADAQH/MCsGA1UdEQQkMCKCDSouZXhhbXBsZS5jb22CC2V4YW1wbGUu\n"
            + "b3JnhwQKAAABMA0GCSqGSIb3DQEBCwUAA4GBAK3QjjF25xtvia3oURIHx6ykzJj3\n"
            + "+F6+bSvyzMcIZEHTkDFnLfJIGcIB0Hu3U/f3H5drqdGTKGdNpgq44ytwDIDjBqVU\n"
            + "iUjrJ7ny/Z8++X19fOJramlJSy6jge621GuVeukSiCetLiulmQt6ce/f3QI5DK6H\n"
            + "9pe1UpB+zGa0ez6y\n"
            + "-----END CERTIFICATE-----\n";

    // subject O="Acme, Inc", CN=host.example.net; no subjectAltName
    private static final String CN_ONLY = "-----BEGIN CERTIFICATE-----\n"
            + "MIICPDCCAaWgAwIBAgIUcjNOE8341B221JWSSmRmChCmsX8wDQYJKoZIhvcNAQEL\n"
            + "BQAwLzESMBAGA1UECgwJQWNtZSwgSW5jMRkwFwYDVQQDDBBob3N0LmV4YW1wbGUu\n"
            + "bmV0MCAXDTI2MTIxNDIyMDAzMloYDzIxMjYxMTIwMjIwMDMyWjAvMRIwEAYDVQQK\n"
            + "DAlBY21lLCBJbmMxGTAXBgNVBAMMEGhvc3QuZXhhbXBsZS5uZXQwgZ8wDQYJKoZI\n"
            + "hvcNAQEBBQADgY0AMIGJAoGBAOKi7nznhjP9NFuLlUxVMt26szI7U7nPFmL+IPWr\n"
            + "qKPfRMHkkOEBf0VC8ZECl6ydLPjGNDkwrAFvZbb3NBRwoWYiRuAUqDBm/Isakb67\n"
            + "HSJCUXHfiKv6K8MwoAxO8tEqDnpr8sVQ4WYmsikMRZK98swUEjRqjDFlAZ7yGf0c\n"
            + "5VQrAgMBAAGjUzBRMB0GA1UdDgQWBBS56K9JMdtvtmZDuKgD0y1C1RdgmDAfBgNV\n"
            + "HSMEGDAWgBS56K9JMdtvtmZDuKgD0y1C1RdgmDAPBgNVHRMBAf8EBTADAQH/MA0G\n"
            + "CSqGSIb3DQEBCwUAA4GBACWInbJiG8ahzgIXXajryAcvN4CtZnAdYqpy8K3H0eRf\n"
            + "sRk/2mIbf++xiLrvgQKapclJ5Tt8FnJyI8CHF4898TFBUpuRlkvMvU4+aKvZuhUL\n"
            + "Iq3s4M8klwFhdREYrdplpnTjHLmxvnT0nCHtOCkMDc5O9rgt/v3l7wsx80SfPxrn\n"
            + "-----END CERTIFICATE-----\n";

    private static X509Certificate cert(String pem) throws Exception
    {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void wildcardCoversOneLabelAndNamesComeFromAltNamesBeforeTheCn() throws Exception
    {
        X509Certificate sans = cert(WITH_SANS);
        assertTrue(CertHostVerifier.verify("WWW.Example.com", sans));
        assertTrue(CertHostVerifier.verify("example.org", sans));
        assertFalse(CertHostVerifier.verify("a.b.example.com", sans));
        assertFalse(CertHostVerifier.verify("example.com", sans));
        assertFalse(CertHostVerifier.verify("cn-only.example.net", sans));
        assertTrue(CertHostVerifier.verify("10.0.0.1", sans));
        assertFalse(CertHostVerifier.verify("10.0.0.2", sans));

        X509Certificate cnOnly = cert(CN_ONLY);
        assertTrue(CertHostVerifier.verify("host.example.net", cnOnly));
        assertFalse(CertHostVerifier.verify("other.example.net", cnOnly));
    }

    @Test
    public void distinguishedNameValuesAreUnescaped() throws Exception
    {
        DistinguishedNameParser parser = new DistinguishedNameParser(cert(CN_ONLY).getSubjectX500Principal());
        assertEquals("host.example.net", parser.findValue("cn"));
        assertEquals("Acme, Inc", parser.findValue("O"));
        assertNull(parser.findValue("ou"));
    }
}
