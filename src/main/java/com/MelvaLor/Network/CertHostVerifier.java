/*
 * Checks whether an X.509 certificate covers a host. IP literals must equal an iPAddress subject
 * alternative name. Host names must match a dNSName entry, where a single-label leading wildcard
 * is allowed. The subject common name is consulted only when the certificate has no dNSName
 * entries at all.
 */
package com.MelvaLor.Network;

import android.text.TextUtils;

import com.MelvaLor.utils.NetMediaUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

public final class CertHostVerifier {

	/**
	 * 根据证书认证指定的主机ip或hostname
	 * 
	 * @param host 要认证的域名或ip
	 * @param certificate 证书信息
	 * @return true网址合法，则证书合法；false网址非法
	 */
	public static boolean verify(String host, X509Certificate certificate) {
		if (NetMediaUtils.isIpAddress(host)) {
			return verifyIp(host, certificate);
		} else {
			return verifyHostName(host, certificate);
		}
	}

	private static boolean verifyHostName(String host,
			X509Certificate certificate) {
		host = host.toLowerCase(Locale.US);
		boolean doWeNeedToVerifySubjectAlternativeNames = true;//默认使用subjectAltNames进行认证
		// Type 2 selects dNSName entries; the host was lowercased above because matchDomain
		// lowercases only the certificate side.
		List<String> altNames = getSubjectAltNames(certificate, 2);
		boolean subjectAltNamesIsEmpty = true;
		Iterator<String> iterator = altNames.iterator();
		boolean result = false;
		while(iterator.hasNext()) {
			subjectAltNamesIsEmpty = false;
			String altName = (String) iterator.next();
			if (matchDomain(host, altName)) {
				result = true;
				break;
			}
		}
		// The CN fallback runs only when no dNSName entry exists; if entries exist but none match,
		// the result stays false and the CN is ignored.
		if(!result) {
			if(subjectAltNamesIsEmpty) {
				doWeNeedToVerifySubjectAlternativeNames = false;
			}
		}
		if (doWeNeedToVerifySubjectAlternativeNames) {
			return result;
		} else {
			X500Principal principal = certificate.getSubjectX500Principal();
			String cn = new DistinguishedNameParser(principal).findValue("cn");
			if (cn != null) {
				return matchDomain(host, cn);
			}
		}
		return false;
	}

	private static boolean verifyIp(String ip, X509Certificate certificate) {
		// Type 7 selects iPAddress entries, which are compared as plain text ignoring case.
		List<String> altNames = getSubjectAltNames(certificate, 7);
		for (String altName : altNames) {
			if (ip.equalsIgnoreCase(altName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取证书中指定的主机信息
	 * @param certificate 证书
	 * @param type subjectAltName 的类型
	 */
	private static List<String> getSubjectAltNames(
			X509Certificate certificate, int type) {
		List<String> result = new ArrayList<String>();
		try {
			Collection<List<?>> entries =
					certificate.getSubjectAlternativeNames();
			if (entries == null) {
				return Collections.emptyList();
			}
			for (List<?> entry : entries) {
				// Null or short entries are skipped instead of failing the whole lookup, and a
				// parsing error yields an empty list, so the caller simply finds no match.
				if (entry == null || entry.size() < 2) {
					continue;
				}
				Integer altNameType = (Integer) entry.get(0);
				if (altNameType == null) {
					continue;
				}
				if (altNameType.intValue() == type) {
					String altName = (String) entry.get(1);
					if (altName != null) {
						result.add(altName);
					}
				}
			}
			return result;
		} catch (CertificateParsingException e) {
			return Collections.emptyList();
		}
	}

	private static boolean matchDomain(String hostname, String certName) {
		if (TextUtils.isEmpty(hostname) || TextUtils.isEmpty(certName)) {
			return false;
		}

		certName = certName.toLowerCase(Locale.US);
		if (!certName.contains("*")) {
			return hostname.equals(certName);
		}
		int asterisk = certName.indexOf('*');
		int dot = certName.indexOf('.');
		// The wildcard must sit in the first label: a '*' after the first dot is rejected, and so
		// is a name with no dot at all, since dot is then -1.
		if (asterisk > dot) {
			return false;
		}
		boolean match = hostname.regionMatches(0, certName, 0, asterisk);
		int suffixLength = certName.length() - (asterisk + 1);
		int suffixStart = hostname.length() - suffixLength;
		if (hostname.indexOf('.', asterisk) < suffixStart) {
			return false;
		}
		match &=
				hostname.regionMatches(suffixStart, certName, asterisk + 1, suffixLength);
		return match;
	}

}
