package unnamed;

public final class ProtoListFields {

    /**
     * Returns the list stored at offset in message, making it mutable first if needed. The
     * replacement is written back, so later reads see the same list.
     */
    public static ProtoList getOrCreateList(long offset, Object message) {
        ProtoList<?> list = (ProtoList<?>) UnsafeAccess2.accessor.getObject(message, offset);
        // an immutable list is replaced by a mutable copy with room to grow
        if (!((AbstractListBase<?>) list).isMutable) {
            int size = list.size();
            // An empty list gets capacity 10 and a list of 4 gets capacity 8.
            size = size == 0 ? 10 : size * 2;
            list = list.copyWithCapacity(size);
            UnsafeAccess2.putObject(message, offset, list);
        }
        return list;
    }
}
