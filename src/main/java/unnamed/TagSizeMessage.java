/*
 * Protobuf-lite message from Tink's shaded runtime holding one int field, tagSize, with field
 * number 1. A static block creates the single default instance and registers it with
 * GeneratedMessageLite. newBuilder and the NEW_BUILDER case derive builders from that instance.
 * The runtime calls i() to request new instances, builders, message info, the default instance or
 * the parser.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;

public final class TagSizeMessage extends GeneratedMessageLite implements ByteStringConvertible {
    private static final TagSizeMessage DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER; volatile lets the double-checked locking there publish a fully
     * built parser to other threads.
     */
    private static volatile MessageParser PARSER = null;
    public static final int TAG_SIZE_FIELD_NUMBER = 1;
    private int tagSize_;

    static {
        TagSizeMessage tagSizeMessage = new TagSizeMessage();
        DEFAULT_INSTANCE = tagSizeMessage;
        GeneratedMessageLite.registerDefaultInstance(TagSizeMessage.class, tagSizeMessage);
    }

    /**
     * Writes the field in place on the given instance, with no check on the value.
     */
    public static void setTagSize(TagSizeMessage tagSizeMessage, int tagSize) {
        tagSizeMessage.tagSize_ = tagSize;
    }

    public static TagSizeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TagSizeBuilder newBuilder() {
        return (TagSizeBuilder)DEFAULT_INSTANCE.h();
    }

    public final int getTagSize() {
        return this.tagSize_;
    }

    @Override
    public final Object i(GeneratedMessageLite$MethodToInvoke methodToInvoke) {
        switch(methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new TagSizeMessage();
            }
            case NEW_BUILDER: {
                return new TagSizeBuilder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                return new ComponentHandle(DEFAULT_INSTANCE, "", new Object[]{"tagSize_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                MessageParser messageParser = TagSizeMessage.PARSER;
                if(messageParser == null) {
                    synchronized(TagSizeMessage.class) {
                        messageParser = TagSizeMessage.PARSER;
                        if(messageParser == null) {
                            messageParser = new DefaultMessageParser();
                            TagSizeMessage.PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the constant 1, whatever the field holds.
                return (byte)1;
            }
            default: {
                // throw null raises a NullPointerException for any other method kind.
                throw null;
            }
        }
    }
}
