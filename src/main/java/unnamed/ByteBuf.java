/*
 * Declares, almost entirely as abstract members, a reference-counted and comparable byte buffer
 * whose signatures take indexes, lengths, byte arrays, other buffers, charsets, byte orders and
 * NIO channels, and return buffers, NIO ByteBuffer views, primitives and strings. Subclasses
 * supply all storage and behaviour. The few concrete methods only derive their answer from another
 * abstract call or from the runtime type, and ordering is delegated to y.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;

public abstract class ByteBuf implements ReferenceCounted, Comparable {
    public abstract ByteBufAllocator o();

    public abstract int r();

    public abstract int t();

    public abstract boolean c0();

    public abstract int Y(int i, int i2);

    public abstract byte F(int i);

    public abstract int K(int i);

    public abstract short Q(int i);

    public abstract long R(int i);

    public abstract int h0();

    public abstract long i0();

    public abstract int w0();

    public abstract long M(int i);

    public abstract ByteBuf G0(int i, int i2);

    public abstract ByteBuf J0(int i, int i2);

    public abstract ByteBuf M0(int i, int i2);

    public abstract ByteBuf B0(int i, int i2);

    public abstract ByteBuf E0(int i, ByteBuf byteBuf, int i2, int i3);

    public abstract ByteBuf D0(int i, int i2, int i3, byte[] bArr);

    public abstract int F0(int i, CharSequence charSequence, Charset charset);

    public abstract int C0(int i, ScatteringByteChannel scatteringByteChannel, int i2) throws IOException;

    public abstract ByteBuf H0(int i, int i2);

    public abstract ByteBuf I0(int i, long j);

    public abstract ByteBuf Y0(long j);

    public abstract ByteBuf c1(int i);

    public abstract ByteBuf T0(ByteBuf byteBuf);

    public abstract ByteBuf X0(int i);

    public abstract ByteBuf Q0(int i);

    public abstract ByteBuf Z0(int i);

    public abstract int W0(CharSequence charSequence, Charset charset);

    public abstract ByteBuf a1(int i);

    public abstract ByteBuf u0(int i);

    public abstract ByteBuf O0();

    public abstract ByteBuf x0(int i);

    public abstract int P0();

    public abstract int E(int i, int i2, HeaderSigner headerSigner);

    public abstract String N0(Charset charset);

    /**
     * Redeclares touch with a ByteBuf return type, so callers can keep chaining buffer calls on
     * the result without casting back from ReferenceCounted.
     */
    @Override
    public abstract ByteBuf touch();

    @Override
    public abstract ByteBuf touch(Object obj);

    /**
     * Redeclared abstract, like hashCode and toString below, so every concrete subclass must
     * supply its own version instead of inheriting Object's identity-based one.
     */
    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();

    public abstract ByteBuf x();

    public abstract ByteBuf y0();

    public abstract ByteBuf A0(int i, int i2);

    public abstract ByteBuf C();

    public abstract ByteBuf D(int i);

    public abstract int G(int i, GatheringByteChannel gatheringByteChannel, int i2) throws IOException;

    public abstract ByteBuf H(int i, int i2, int i3, byte[] bArr);

    public abstract ByteBuf I(int i, ByteBuf byteBuf, int i2, int i3);

    public abstract ByteBuf J(int i, byte[] bArr);

    public abstract ByteBuf K0(int i, int i2);

    public abstract long L(int i);

    public abstract ByteBuf L0(int i);

    public abstract int N(int i);

    public abstract short O(int i);

    public abstract short P(int i);

    public abstract int R0(ScatteringByteChannel scatteringByteChannel, int i) throws IOException;

    public abstract long S(int i);

    public abstract ByteBuf S0(int i, int i2, byte[] bArr);

    public abstract int U(int i);

    public abstract ByteBuf U0(ByteBuf byteBuf, int i, int i2);

    public abstract int V(int i);

    public abstract ByteBuf V0(byte[] bArr);

    public abstract boolean W();

    public abstract boolean X();

    public abstract ByteBuffer Z(int i, int i2);

    public abstract int b1();

    public abstract boolean d0();

    public abstract boolean e0();

    public abstract int f0();

    public abstract int getInt(int i);

    public abstract ByteBuffer j0();

    public abstract ByteBuffer k0(int i, int i2);

    public abstract int l0();

    public abstract ByteBuffer[] m0();

    public abstract ByteBuffer[] n0(int i, int i2);

    public abstract ByteBuf o0(ByteOrder byteOrder);

    public abstract byte[] p();

    public abstract ByteOrder p0();

    public abstract int q0(GatheringByteChannel gatheringByteChannel, int i) throws IOException;

    public abstract ByteBuf r0(int i);

    public abstract ByteBuf s();

    public abstract ByteBuf s0(byte[] bArr);

    public abstract ByteBuf t0(int i);

    public abstract int v0();

    public abstract ByteBuf w(int i);

    public abstract int y(ByteBuf byteBuf);

    public abstract ByteBuf z();

    public abstract ByteBuf z0();

    /**
     * True whenever l returns anything but zero; l is not declared in this class, so it is
     * inherited from ReferenceCounted.
     */
    public boolean a0() {
        return l() != 0;
    }

    /**
     * Answers by type alone: instances of FlaggedByteBuf or its subclasses report true, and no
     * buffer state is read.
     */
    public boolean b0() {
        return this instanceof FlaggedByteBuf;
    }

    /**
     * Comparable is implemented raw, so the argument arrives as Object and is cast before
     * delegating to y; a non-ByteBuf argument throws ClassCastException, while null passes the
     * cast and goes to y unchanged.
     */
    @Override // java.lang.Comparable
    public int compareTo(Object o) {
        return y((ByteBuf) o);
    }

    /**
     * Returns exactly what P0 returns, so overriding P0 changes both results unless a subclass
     * also overrides this method.
     */
    public int g0() {
        return P0();
    }
}
