/*
 * A node in a circular doubly linked list of byte buffers. Each node holds bytes from pos up to
 * limit of its array, which is 8192 bytes when built by the no-arg constructor. push links a
 * segment right after this one. pop unlinks this one and returns its successor, or null when it
 * was the only node. sharedCopy gives a non-owning view of the same array. writeTo moves bytes
 * into an owning sink, compacting the sink first when its tail lacks room.
 */
package unnamed;

 public final class Segment {

   public final byte[] data;

   public int pos;

   public int limit;

   /**
    * Set when the array is also seen by another segment; a shared sink cannot be compacted in
    * writeTo.
    */
   public boolean shared;
   /**
    * writeTo accepts only an owner segment as its sink.
    */
   public final boolean owner;
   public Segment next;
   public Segment prev;

   public Segment() {
      this.data = new byte[8192];
      this.owner = true;
      this.shared = false;
   }

   public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
      MaterialUtils.checkNotNullParameter(data, "data");
      this.data = data;
      this.pos = pos;
      this.limit = limit;
      this.shared = shared;
      this.owner = owner;
   }

   public final Segment pop() {
      Segment nextSegment = this.next;
      // A next link pointing to itself means this is the only node, so there is no successor to
      // return.
      Segment result = nextSegment == this ? null : nextSegment;
      Segment next = this.prev;
      // The neighbors are joined around this node, then its own links are cleared so it is fully
      // detached.
      MaterialUtils.checkNotNull(next);
      next.next = this.next;
      next = this.next;
      MaterialUtils.checkNotNull(next);
      next.prev = this.prev;
      this.next = null;
      this.prev = null;
      return result;
   }

   public final void push(Segment segment) {
      MaterialUtils.checkNotNullParameter(segment, "segment");
      segment.prev = this;
      segment.next = this.next;
      Segment next = this.next;
      // This node must already be in a ring, since its old successor's prev is pointed at the new
      // segment.
      MaterialUtils.checkNotNull(next);
      next.prev = segment;
      this.next = segment;
   }

   public final Segment sharedCopy() {
      // The original is flagged shared as well, so writeTo will refuse to compact its array.
      this.shared = true;
      return new Segment(this.data, this.pos, this.limit, true, false);
   }

   public final void writeTo(Segment sink, int byteCount) {
      MaterialUtils.checkNotNullParameter(sink, "sink");
      byte[] sinkData = sink.data;
      if (!sink.owner) throw new IllegalStateException("only owner can write");
      if (sink.limit + byteCount > 8192) {
         // Not enough room at the end: move the sink's bytes to the front first.
         if (sink.shared) throw new IllegalArgumentException();
         // Example: with limit 8000 and byteCount 300, pos 100 needs 8200 bytes and throws. Pos
         // 200 needs 8100, so the sink compacts to limit 7800 and the write ends at 8100.
         if (sink.limit + byteCount - sink.pos > 8192) throw new IllegalArgumentException();

         kotlin.collections.ArraysKt.copyInto(sinkData, sinkData, 0, sink.pos, sink.limit);
         sink.limit -= sink.pos;
         sink.pos = 0;
      }
      kotlin.collections.ArraysKt.copyInto(this.data, sinkData, sink.limit, this.pos, this.pos + byteCount);
      sink.limit += byteCount;
      // The source's pos advances by byteCount, so this segment must hold at least byteCount bytes
      // beyond pos.
      this.pos += byteCount;
   }
}
