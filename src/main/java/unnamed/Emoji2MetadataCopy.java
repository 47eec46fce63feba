// Copy of androidx.emoji2 (MetadataRepo) internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones.
package unnamed;

final class Emoji2MetadataCopy {
final class AlarmsProvider {

    public AlarmsProvider(Typeface typeface, EmojiMetadataTable metadataTable) {
        this.kind = 28;
        this.quaternary = typeface;
        this.primary = metadataTable;
        this.tertiary = new EmojiNode(1024);
        int listOffset = metadataTable.fieldOffset(6);
        int listLength;
        if (listOffset != 0) {
            int position = listOffset + metadataTable.position;
            int vectorStart = ((ByteBuffer) metadataTable.buffer).getInt(position) + position;
            listLength = ((ByteBuffer) metadataTable.buffer).getInt(vectorStart);
        } else {
            listLength = 0;
        }
        this.secondary = new char[listLength * 2];
        int countOffset = metadataTable.fieldOffset(6);
        int count;
        if (countOffset != 0) {
            int position = countOffset + metadataTable.position;
            int vectorStart = ((ByteBuffer) metadataTable.buffer).getInt(position) + position;
            count = ((ByteBuffer) metadataTable.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            EmojiEntry entry = new EmojiEntry(this, index);
            EmojiItemTable item = entry.readItem();
            int idOffset = item.fieldOffset(4);
            Character.toChars(idOffset != 0 ? ((ByteBuffer) item.buffer).getInt(idOffset + item.position) : 0, (char[]) this.secondary, index * 2);
            EmojiItemTable lengthItem = entry.readItem();
            int codepointsOffset = lengthItem.fieldOffset(16);
            int codepointsLength;
            if (codepointsOffset != 0) {
                int position = codepointsOffset + lengthItem.position;
                int vectorStart = ((ByteBuffer) lengthItem.buffer).getInt(position) + position;
                codepointsLength = ((ByteBuffer) lengthItem.buffer).getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }
            Checks.checkArgument("invalid metadata codepoint length", codepointsLength > 0);
            EmojiNode root = (EmojiNode) this.tertiary;
            EmojiItemTable putItem = entry.readItem();
            int putOffset = putItem.fieldOffset(16);
            int putLength;
            if (putOffset != 0) {
                int position = putOffset + putItem.position;
                int vectorStart = ((ByteBuffer) putItem.buffer).getInt(position) + position;
                putLength = ((ByteBuffer) putItem.buffer).getInt(vectorStart);
            } else {
                putLength = 0;
            }
            root.put(entry, 0, putLength - 1);
        }
    }
}
}
