/*
 * Handles list fields, read from messages by memory offset through Unsafe2.accessor: it can freeze
 * a list and merge one message's list into another's.
 */
package unnamed;

public final class ListFieldSchema extends FieldSchema {
    public ListFieldSchema() {
        super();
    }

    @Override
    public final void makeImmutable(long offset, Object targetMessage) {
        ((MutabilityAware) Unsafe2.accessor.getObject(offset, targetMessage)).mutable = false;
    }

    @Override
    public final void mergeLists(Object msg, long offset, Object otherMessage) {
        ProtoList2 list = (ProtoList2) Unsafe2.accessor.getObject(offset, msg);
        ProtoList2 otherList = (ProtoList2) Unsafe2.accessor.getObject(offset, otherMessage);
        int size = list.size();
        int otherSize = otherList.size();
        // The lists are combined only when both are non-empty; if the target list is immutable, it
        // is first copied with room for both.
        if (size > 0 && otherSize > 0) {
            if (!((MutabilityAware) list).mutable) {
                list = list.copyWithCapacity(otherSize + size);
            }
            list.addAll(otherList);
        }
        // If msg's list was empty, the same list object from otherMessage is stored in msg. For
        // example, sizes 0 and 3 make both messages share one list.
        if (size > 0) {
            otherList = list;
        }
        Unsafe2.putObject(msg, offset, otherList);
    }
}
