package com.MelvaLor.main;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.util.Date;

import javax.security.cert.CertificateEncodingException;
import javax.security.cert.CertificateException;
import javax.security.cert.CertificateExpiredException;
import javax.security.cert.CertificateNotYetValidException;
import javax.security.cert.X509Certificate;

/**
 * The device's part, not the program's: the javax.security.cert X.509 parser that Android
 * provides and the JDK lacks. As on Android, it parses through java.security.cert's
 * CertificateFactory and answers from that certificate. Boot names it in the security property
 * cert.provider.x509v1; the JDK loads that class from the boot class path, where the build copies
 * this class (uses only java.* and javax.* for that reason).
 */
public final class DeviceX509Certificate extends X509Certificate
{
    private final java.security.cert.X509Certificate cert;

    public DeviceX509Certificate(InputStream in) throws CertificateException
    {
        try
        {
            cert = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory
                    .getInstance("X.509").generateCertificate(in);
        }
        catch (java.security.cert.CertificateException e)
        {
            throw new CertificateException(e.getMessage());
        }
    }

    public DeviceX509Certificate(byte[] encoded) throws CertificateException
    {
        this(new ByteArrayInputStream(encoded));
    }

    @Override
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
    {
        checkValidity(new Date());
    }

    @Override
    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException
    {
        try
        {
            cert.checkValidity(date);
        }
        catch (java.security.cert.CertificateExpiredException e)
        {
            throw new CertificateExpiredException(e.getMessage());
        }
        catch (java.security.cert.CertificateNotYetValidException e)
        {
            throw new CertificateNotYetValidException(e.getMessage());
        }
    }

    @Override
    public int getVersion()
    {
        return cert.getVersion() - 1;
    }

    @Override
    public BigInteger getSerialNumber()
    {
        return cert.getSerialNumber();
    }

    @Override
    public Principal getIssuerDN()
    {
        return cert.getIssuerDN();
    }

    @Override
    public Principal getSubjectDN()
    {
        return cert.getSubjectDN();
    }

    @Override
    public Date getNotBefore()
    {
        return cert.getNotBefore();
    }

    @Override
    public Date getNotAfter()
    {
        return cert.getNotAfter();
    }

    @Override
    public String getSigAlgName()
    {
        return cert.getSigAlgName();
    }

    @Override
    public String getSigAlgOID()
    {
        return cert.getSigAlgOID();
    }

    @Override
    public byte[] getSigAlgParams()
    {
        return cert.getSigAlgParams();
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException
    {
        try
        {
            return cert.getEncoded();
        }
        catch (java.security.cert.CertificateEncodingException e)
        {
            throw new CertificateEncodingException(e.getMessage());
        }
    }

    @Override
    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException
    {
        verify(key, null);
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws CertificateException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException
    {
        try
        {
            if (sigProvider == null)
            {
                cert.verify(key);
            }
            else
            {
                cert.verify(key, sigProvider);
            }
        }
        catch (java.security.cert.CertificateException e)
        {
            throw new CertificateException(e.getMessage());
        }
    }

    @Override
    public String toString()
    {
        return cert.toString();
    }

    @Override
    public PublicKey getPublicKey()
    {
        return cert.getPublicKey();
    }
}
