/*
 * Checks an established TLS session. It first verifies the host name against the session, throwing
 * SSLPeerUnverifiedException on mismatch. It then cleans the peer certificate chain with OkHttp's
 * CertificateChainCleaner and checks it against the CertificatePinner under the host reduced to
 * its last three labels. Returning normally means both checks passed; any failure surfaces as an
 * exception.
 */
package com.mivilin.rescuesdk.internal;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CertificatePinner;
import okhttp3.internal.tls.CertificateChainCleaner;

public class SslPeerVerifier {
	private final HostnameVerifier hostnameVerifier;
	private final CertificateChainCleaner chainCleaner;
	private final CertificatePinner certificatePinner;

	public SslPeerVerifier(HostnameVerifier hostnameVerifier,
                           CertificateChainCleaner chainCleaner,
                           CertificatePinner certificatePinner) {
		this.hostnameVerifier = hostnameVerifier;
		this.chainCleaner = chainCleaner;
		this.certificatePinner = certificatePinner;
	}

	public void verify(String hostName, SSLSession session)
			throws SSLPeerUnverifiedException {

		if (!hostnameVerifier.verify(hostName, session)) {
			throw new SSLPeerUnverifiedException("Unknown host name: "
					+ hostName);
		}
		List<Certificate> certificatePinned = chainCleaner.clean(
				Arrays.asList(session.getPeerCertificates()), hostName);

		String hostOfInterest = reduceHostName(hostName);
		certificatePinner.check(hostOfInterest,
				certificatePinned);
	}

	private String reduceHostName(String hostName) {
		String[] hostParts = hostName.split("\\.");
		// More than three labels keeps only the last three: w.x.y.z becomes x.y.z. A name with
		// three or fewer labels, such as x.y.z, is returned unchanged.
		if( hostParts.length>3 ){
			return hostParts[hostParts.length-3] +
				   "." + hostParts[hostParts.length-2] +
				   "." + hostParts[hostParts.length-1];
		}
		return hostName;
	}
}
