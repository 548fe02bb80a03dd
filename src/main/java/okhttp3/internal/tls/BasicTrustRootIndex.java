/*
 * Indexes trusted CA certificates by subject name so that a certificate's issuer can be found and
 * checked. The constructor groups certificates that share a subject into insertion-ordered sets.
 * findByIssuerAndSignature looks up the certificate's issuer name and returns the first CA in that
 * group whose public key verifies the certificate's signature.
 */
package okhttp3.internal.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/** A TrustRootIndex that groups trusted CA certificates by their subject. */
final class BasicTrustRootIndex extends TrustRootIndex {
  private final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts;

  public BasicTrustRootIndex(X509Certificate... caCerts) {
    subjectToCaCerts = new LinkedHashMap<>();
    for (X509Certificate caCert : caCerts) {
      X500Principal subject = caCert.getSubjectX500Principal();
      Set<X509Certificate> subjectCaCerts = subjectToCaCerts.get(subject);
      if (subjectCaCerts == null) {
        subjectCaCerts = new LinkedHashSet<>(1);
        subjectToCaCerts.put(subject, subjectCaCerts);
      }
      subjectCaCerts.add(caCert);
    }
  }

  @Override public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
    X500Principal issuer = cert.getIssuerX500Principal();
    Set<X509Certificate> subjectCaCerts = subjectToCaCerts.get(issuer);
    // No CA with that subject means no match.
    if (subjectCaCerts == null) return null;

    // Several CAs can share one subject, so each key is tried in insertion order; a failed verify
    // is swallowed and the next one is tried.
    for (X509Certificate caCert : subjectCaCerts) {
      PublicKey publicKey = caCert.getPublicKey();
      try {
        cert.verify(publicKey);
        return caCert;
      } catch (Exception e) {
      }
    }

    return null;
  }

  /**
   * Two indexes are equal when they map the same subjects to equal certificate sets.
   */
  @Override public boolean equals(Object other) {
    if (other == this) return true;
    return other instanceof BasicTrustRootIndex
        && ((BasicTrustRootIndex) other).subjectToCaCerts.equals(this.subjectToCaCerts);
  }

  @Override public int hashCode() {
    return subjectToCaCerts.hashCode();
  }
}
