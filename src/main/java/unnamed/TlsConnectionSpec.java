/*
 * Describes which TLS protocol versions and cipher suites a connection may use, and tests an
 * SSLSocket against them. Suites and versions are kept as Java-name strings, and null means no
 * restriction; the list accessors turn them back into TlsCipherSuite and TlsVersion values. When
 * tlsEnabled is false, isCompatible, equals, hashCode and toString ignore the other fields. The
 * static block builds the shared MODERN_TLS spec through ConnectionSpecBuilder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

import okhttp3.TlsVersion;

public final class TlsConnectionSpec {
    /**
     * Built directly as a disabled spec with no suite or version lists, so isCompatible rejects
     * every socket and toString prints ConnectionSpec().
     */
    public static final TlsConnectionSpec COMPATIBLE_TLS;
    public static final TlsConnectionSpec MODERN_TLS;
    public final String[] cipherSuites;
    public final boolean supportsTlsExtensions;
    public final boolean tlsEnabled;
    public final String[] tlsVersions;

    static {
        TlsCipherSuite cipherSuite = TlsCipherSuite.TLS_AES_128_GCM_SHA256;
        TlsCipherSuite cipherSuite2 = TlsCipherSuite.TLS_AES_256_GCM_SHA384;
        TlsCipherSuite cipherSuite3 = TlsCipherSuite.TLS_CHACHA20_POLY1305_SHA256;
        TlsCipherSuite cipherSuite4 = TlsCipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256;
        TlsCipherSuite cipherSuite5 = TlsCipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256;
        TlsCipherSuite cipherSuite6 = TlsCipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384;
        TlsCipherSuite cipherSuite7 = TlsCipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384;
        TlsCipherSuite cipherSuite8 = TlsCipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256;
        TlsCipherSuite cipherSuite9 = TlsCipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256;
        // Nine TLS 1.3 and ECDHE AEAD suites, followed by seven ECDHE-CBC and RSA key-exchange
        // suites, sixteen in all.
        TlsCipherSuite[] cipherSuiteArr = {cipherSuite, cipherSuite2, cipherSuite3, cipherSuite4, cipherSuite5, cipherSuite6, cipherSuite7, cipherSuite8, cipherSuite9, TlsCipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA, TlsCipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA, TlsCipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256, TlsCipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384, TlsCipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA, TlsCipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA, TlsCipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA};
        TlsVersion tlsVersion = TlsVersion.TLS_1_2;
        ConnectionSpecBuilder connectionSpecBuilder = new ConnectionSpecBuilder();
        connectionSpecBuilder.cipherSuites((TlsCipherSuite[]) Arrays.copyOf(new TlsCipherSuite[]{cipherSuite, cipherSuite2, cipherSuite3, cipherSuite4, cipherSuite5, cipherSuite6, cipherSuite7, cipherSuite8, cipherSuite9}, 9));
        connectionSpecBuilder.tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_3, tlsVersion});
        connectionSpecBuilder.supportsTlsExtensions = true;
        connectionSpecBuilder.build();
        ConnectionSpecBuilder connectionSpecBuilder2 = new ConnectionSpecBuilder();
        // MODERN_TLS takes all sixteen suites with TLS 1.3 and 1.2, and sets
        // supportsTlsExtensions.
        connectionSpecBuilder2.cipherSuites((TlsCipherSuite[]) Arrays.copyOf(cipherSuiteArr, 16));
        connectionSpecBuilder2.tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_3, tlsVersion});
        connectionSpecBuilder2.supportsTlsExtensions = true;
        MODERN_TLS = connectionSpecBuilder2.build();
        ConnectionSpecBuilder connectionSpecBuilder3 = new ConnectionSpecBuilder();
        connectionSpecBuilder3.cipherSuites((TlsCipherSuite[]) Arrays.copyOf(cipherSuiteArr, 16));
        connectionSpecBuilder3.tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_3, tlsVersion, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0});
        connectionSpecBuilder3.supportsTlsExtensions = true;
        connectionSpecBuilder3.build();
        COMPATIBLE_TLS = new TlsConnectionSpec(false, false, null, null);
    }

    /**
     * Arguments in order are tlsEnabled, supportsTlsExtensions, cipher-suite names and TLS-version
     * names; the arrays are stored as passed.
     */
    public TlsConnectionSpec(boolean z, boolean z2, String[] strArr, String[] strArr2) {
        this.tlsEnabled = z;
        this.supportsTlsExtensions = z2;
        this.cipherSuites = strArr;
        this.tlsVersions = strArr2;
    }

    /**
     * Returns null when suites are unrestricted; otherwise maps each stored Java name to its
     * TlsCipherSuite, keeping the order.
     */
    public final List cipherSuiteList() {
        String[] strArr = this.cipherSuites;
        if (strArr != null) {
            ArrayList arrayList = new ArrayList(strArr.length);
            for (String str : strArr) {
                arrayList.add(TlsCipherSuite.Companion.forJavaName(str));
            }
            return CollectionHelpers.toList(arrayList);
        }
        return null;
    }

    /**
     * Rejects every socket when the spec is disabled. A non-null version list must share at least
     * one name with the socket's enabled protocols, and a non-null suite list must share one with
     * its enabled suites; a null list accepts anything. For example, versions [TLSv1.3, TLSv1.2]
     * pass the version check on a socket that enables only TLSv1.2.
     */
    public final boolean isCompatible(SSLSocket sSLSocket) {
        if (!this.tlsEnabled) {
            return false;
        }
        String[] strArr = this.tlsVersions;
        if (strArr != null && !Arrays2.hasIntersection(strArr, sSLSocket.getEnabledProtocols(), ComparableOrder.ASCENDING)) {
            return false;
        }
        String[] strArr2 = this.cipherSuites;
        return strArr2 == null || Arrays2.hasIntersection(strArr2, sSLSocket.getEnabledCipherSuites(), TlsCipherSuite.ORDER_BY_NAME);
    }

    @Override
    public final boolean equals(Object obj) {
        // The type check runs before the identity check, so null returns false.
        if (!(obj instanceof TlsConnectionSpec)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        TlsConnectionSpec connectionSpec = (TlsConnectionSpec) obj;
        boolean z = this.tlsEnabled;
        if (z != connectionSpec.tlsEnabled) {
            return false;
        }
        // Two disabled specs are equal whatever their other fields hold; enabled ones must match
        // suites and versions element by element and have the same extension flag.
        return !z || (Arrays.equals(this.cipherSuites, connectionSpec.cipherSuites) && Arrays.equals(this.tlsVersions, connectionSpec.tlsVersions) && this.supportsTlsExtensions == connectionSpec.supportsTlsExtensions);
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: every disabled spec hashes to 17. Enabled ones start from 527, which is
        // 17*31. With both lists null and extensions supported this gives 527*31*31 = 506447, and
        // unsupported extensions add 1.
        if (this.tlsEnabled) {
            String[] strArr = this.cipherSuites;
            int hashCode = (527 + (strArr != null ? Arrays.hashCode(strArr) : 0)) * 31;
            String[] strArr2 = this.tlsVersions;
            return ((hashCode + (strArr2 != null ? Arrays.hashCode(strArr2) : 0)) * 31) + (!this.supportsTlsExtensions ? 1 : 0);
        }
        return 17;
    }

    /**
     * Returns null when versions are unrestricted; otherwise parses each stored Java name into a
     * TlsVersion, keeping the order.
     */
    public final List tlsVersionList() {
        String[] strArr = this.tlsVersions;
        if (strArr != null) {
            ArrayList arrayList = new ArrayList(strArr.length);
            for (String str : strArr) {
                TlsVersion.Companion.getClass();
                arrayList.add(TlsVersionParser.forJavaName(str));
            }
            return CollectionHelpers.toList(arrayList);
        }
        return null;
    }

    @Override
    public final String toString() {
        if (!this.tlsEnabled) {
            return "ConnectionSpec()";
        }
        StringBuilder sb = new StringBuilder("ConnectionSpec(cipherSuites=");
        // A null list prints as [all enabled], matching what null means in isCompatible.
        sb.append(Objects.toString(cipherSuiteList(), "[all enabled]"));
        sb.append(", tlsVersions=");
        sb.append(Objects.toString(tlsVersionList(), "[all enabled]"));
        sb.append(", supportsTlsExtensions=");
        return LogUtils.appendAndClose(sb, this.supportsTlsExtensions, ')');
    }
}
