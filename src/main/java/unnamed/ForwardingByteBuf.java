/*
 * Wraps another e90 buffer and forwards almost every operation to it, so a subclass only needs to
 * override the calls it wants to change. Calls that write to or move state on the wrapped buffer
 * return this wrapper rather than the wrapped buffer, which keeps a chained call sequence on the
 * wrapper and its overrides. Reads, queries, channel transfers, equality, hashing and ordering are
 * answered by the wrapped buffer directly. A few calls are routed back to other methods of this
 * object instead of the wrapped buffer, so their behaviour comes from whatever this object's class
 * supplies.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;

public abstract class ForwardingByteBuf extends e90 {
    /**
     * The buffer that every forwarded call goes to; it is assigned once in the constructor and
     * never reassigned.
     */
    public final e90 buf;

    public ForwardingByteBuf(e90 buf) {
        // The ArgChecks check runs before the field is assigned.
        ArgChecks.checkNotNull(buf, "buf");
        this.buf = buf;
    }

    @Override
    public e90 A0(int index, int length) {
        // Not forwarded: the request goes to this object's own M0, so whatever M0 does for the
        // concrete class decides the result.
        return M0(index, length);
    }

    @Override
    public e90 B0(int index, int value) {
        this.buf.B0(index, value);
        // The wrapped buffer does the write, but this wrapper is returned, so a chain such as
        // B0(...).D(...) keeps going through the wrapper's overrides instead of bypassing them;
        // the other mutating methods follow the same pattern.
        return this;
    }

    @Override
    public int C0(int index, ScatteringByteChannel channel, int length) throws IOException {
        // Channel transfers return the wrapped buffer's byte count and let its IOException
        // propagate untouched.
        return this.buf.C0(index, channel, length);
    }

    @Override
    public e90 D(int value) {
        this.buf.D(value);
        return this;
    }

    @Override
    public e90 D0(int index, int offset, int length, byte[] bytes) {
        this.buf.D0(index, offset, length, bytes);
        return this;
    }

    @Override
    public int E(int index, int length, zb8 processor) {
        // The processor visits the wrapped buffer's bytes, and its int result is returned
        // unchanged.
        return this.buf.E(index, length, processor);
    }

    @Override
    public e90 E0(int index, e90 other, int offset, int length) {
        this.buf.E0(index, other, offset, length);
        return this;
    }

    @Override
    public byte F(int index) {
        return this.buf.F(index);
    }

    @Override
    public int F0(int index, CharSequence sequence, Charset charset) {
        return this.buf.F0(index, sequence, charset);
    }

    @Override
    public int G(int index, GatheringByteChannel channel, int length) throws IOException {
        return this.buf.G(index, channel, length);
    }

    /**
     * Declared final, like several other forwarders here, so subclasses cannot change how these
     * calls reach the wrapped buffer.
     */
    @Override
    public final e90 G0(int index, int value) {
        this.buf.G0(index, value);
        return this;
    }

    @Override
    public e90 H(int index, int offset, int length, byte[] bytes) {
        this.buf.H(index, offset, length, bytes);
        return this;
    }

    @Override
    public e90 H0(int index, int value) {
        this.buf.H0(index, value);
        return this;
    }

    @Override
    public e90 I(int index, e90 other, int offset, int length) {
        this.buf.I(index, other, offset, length);
        return this;
    }

    @Override
    public e90 I0(int index, long value) {
        this.buf.I0(index, value);
        return this;
    }

    @Override
    public e90 J(int index, byte[] bytes) {
        this.buf.J(index, bytes);
        return this;
    }

    @Override
    public e90 J0(int index, int value) {
        this.buf.J0(index, value);
        return this;
    }

    @Override
    public int K(int index) {
        return this.buf.K(index);
    }

    @Override
    public e90 K0(int index, int value) {
        this.buf.K0(index, value);
        return this;
    }

    @Override
    public long L(int index) {
        return this.buf.L(index);
    }

    @Override
    public e90 L0(int value) {
        this.buf.L0(value);
        return this;
    }

    @Override
    public long M(int index) {
        return this.buf.M(index);
    }

    @Override
    public int N(int index) {
        return this.buf.N(index);
    }

    @Override
    public String N0(Charset charset) {
        return this.buf.N0(charset);
    }

    @Override
    public short O(int index) {
        return this.buf.O(index);
    }

    @Override
    public final e90 O0() {
        // Returns the wrapped buffer itself, not the wrapper, which gives callers direct access
        // that skips any subclass override.
        return this.buf;
    }

    @Override
    public short P(int index) {
        return this.buf.P(index);
    }

    @Override
    public final int P0() {
        return this.buf.P0();
    }

    @Override
    public short Q(int index) {
        return this.buf.Q(index);
    }

    @Override
    public e90 Q0(int value) {
        this.buf.Q0(value);
        return this;
    }

    @Override
    public long R(int index) {
        return this.buf.R(index);
    }

    @Override
    public int R0(ScatteringByteChannel channel, int length) throws IOException {
        return this.buf.R0(channel, length);
    }

    @Override
    public long S(int index) {
        return this.buf.S(index);
    }

    @Override
    public e90 S0(int offset, int length, byte[] bytes) {
        this.buf.S0(offset, length, bytes);
        return this;
    }

    @Override
    public e90 T0(e90 other) {
        this.buf.T0(other);
        return this;
    }

    @Override
    public int U(int index) {
        return this.buf.U(index);
    }

    @Override
    public e90 U0(e90 other, int offset, int length) {
        this.buf.U0(other, offset, length);
        return this;
    }

    @Override
    public int V(int index) {
        return this.buf.V(index);
    }

    @Override
    public e90 V0(byte[] bytes) {
        this.buf.V0(bytes);
        return this;
    }

    @Override
    public final boolean W() {
        return this.buf.W();
    }

    @Override
    public int W0(CharSequence sequence, Charset charset) {
        return this.buf.W0(sequence, charset);
    }

    @Override
    public final boolean X() {
        return this.buf.X();
    }

    @Override
    public e90 X0(int value) {
        this.buf.X0(value);
        return this;
    }

    @Override
    public int Y(int index, int length) {
        return this.buf.Y(index, length);
    }

    @Override
    public e90 Y0(long value) {
        this.buf.Y0(value);
        return this;
    }

    @Override
    public ByteBuffer Z(int index, int length) {
        return this.buf.Z(index, length);
    }

    @Override
    public e90 Z0(int value) {
        this.buf.Z0(value);
        return this;
    }

    @Override
    public final boolean a0() {
        return this.buf.a0();
    }

    @Override
    public e90 a1(int value) {
        this.buf.a1(value);
        return this;
    }

    @Override
    public final boolean b0() {
        return this.buf.b0();
    }

    @Override
    public final int b1() {
        return this.buf.b1();
    }

    @Override
    public final boolean c0() {
        return this.buf.c0();
    }

    @Override
    public final e90 c1(int value) {
        this.buf.c1(value);
        return this;
    }

    @Override
    public final int compareTo(Object o) {
        // Because of the cast, comparing against an object that is not an e90 throws
        // ClassCastException; the ordering itself is the wrapped buffer's y.
        e90 other = (e90) o;
        return this.buf.y(other);
    }

    @Override
    public final boolean d0() {
        return this.buf.d0();
    }

    @Override
    public final boolean e0() {
        return this.buf.e0();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality is decided by the wrapped buffer and applied to the argument as given; hashCode
        // below also delegates, which keeps the two consistent.
        return this.buf.equals(o);
    }

    @Override
    public final int f0() {
        return this.buf.f0();
    }

    @Override
    public final int g0() {
        return this.buf.g0();
    }

    @Override
    public int getInt(int index) {
        return this.buf.getInt(index);
    }

    @Override
    public final int h0() {
        return this.buf.h0();
    }

    @Override
    public final int hashCode() {
        return this.buf.hashCode();
    }

    @Override
    public final long i0() {
        return this.buf.i0();
    }

    @Override
    public ByteBuffer j0() {
        return this.buf.j0();
    }

    @Override
    public ByteBuffer k0(int index, int length) {
        return this.buf.k0(index, length);
    }

    @Override
    public final int l() {
        return this.buf.l();
    }

    @Override
    public int l0() {
        return this.buf.l0();
    }

    @Override
    public ByteBuffer[] m0() {
        return this.buf.m0();
    }

    @Override
    public ByteBuffer[] n0(int index, int length) {
        return this.buf.n0(index, length);
    }

    @Override
    public final f90 o() {
        return this.buf.o();
    }

    @Override
    public final byte[] p() {
        return this.buf.p();
    }

    @Override
    public final ByteOrder p0() {
        return this.buf.p0();
    }

    @Override
    public int q0(GatheringByteChannel channel, int length) throws IOException {
        return this.buf.q0(channel, length);
    }

    @Override
    public final int r() {
        return this.buf.r();
    }

    @Override
    public e90 r0(int length) {
        // Unlike the mutating calls, this returns the wrapped buffer's result as is rather than
        // this wrapper.
        return this.buf.r0(length);
    }

    @Override
    public e90 s0(byte[] bytes) {
        this.buf.s0(bytes);
        return this;
    }

    @Override
    public final int t() {
        return this.buf.t();
    }

    @Override
    public e90 t0(int value) {
        // Not forwarded: this is handled by this object's u0.
        return u0(value);
    }

    @Override
    public final String toString() {
        // Puts the wrapper's simple class name around the wrapped buffer's own text; for example,
        // a subclass Foo wrapping a buffer that prints X gives Foo(X).
        return ClassNameUtils.getSimpleName(this) + "(" + this.buf.toString() + ")";
    }

    @Override
    public final int v0() {
        return this.buf.v0();
    }

    @Override
    public final int w0() {
        return this.buf.w0();
    }

    @Override
    public final e90 x() {
        this.buf.x();
        return this;
    }

    @Override
    public final e90 x0(int value) {
        this.buf.x0(value);
        return this;
    }

    @Override
    public final int y(e90 other) {
        return this.buf.y(other);
    }

    @Override
    public e90 y0() {
        this.buf.y0();
        return this;
    }

    @Override
    public e90 z() {
        this.buf.z();
        return this;
    }

    @Override
    public e90 z0() {
        // Not forwarded: the result is whatever this object's C produces.
        return C();
    }
}
