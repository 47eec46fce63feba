package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.UninitializedMessageException;

/**
 * Builder base for generated message types.
 *
 * <p>Mutations are applied to an internal mutable copy, and {@link #build()} /
 * {@link #buildPartial()} freeze and return the result.
 */
public abstract class ProtoBase implements ByteStringConvertible, Cloneable {

    /** The immutable default instance of the message type. */
    public final GeneratedMessageLite defaultInstance;

    /**
     * The message being built. Once it has been frozen, it is replaced by a fresh
     * mutable copy before the next change.
     */
    public GeneratedMessageLite building;

    /**
     * The default instance is shared, so the constructor rejects one that fails this check; every
     * builder then starts from the message it yields.
     */
    public ProtoBase(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (defaultInstance.o()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        this.building = defaultInstance.r();
    }

    /**
     * Nothing checks that src has the same type as dest; the schema is looked up only from dest's
     * runtime class.
     */
    public static void mergeUnchecked(Object dest, Object src) {
        SchemaRegistry3.INSTANCE.schemaFor(dest.getClass()).merge(dest, src);
    }

    /**
     * Freezes and returns the message, throwing
     * {@link UninitializedMessageException} if required fields are missing.
     */
    public final GeneratedMessageLite build() {
        GeneratedMessageLite message = buildPartial();
        // The check runs after freezing, so when it throws, the builder still holds the frozen
        // message and a later change copies it first.
        boolean explicitlyCall = true;

        if (!GeneratedMessageLite.isInitialized(message, explicitlyCall)) {
            throw new UninitializedMessageException(message);
        }

        return message;
    }

    /**
     * Freezes the message being built and returns it without checking required fields.
     * A message that is already frozen is returned as it is.
     */
    public final GeneratedMessageLite buildPartial() {
        if (!this.building.o()) {
            return this.building;
        }
        GeneratedMessageLite message = this.building;
        // Freezing changes the message in place and returns that same object, so later edits must
        // go through ensureMutable, which copies instead.
        SchemaRegistry3.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
        message.p();
        return this.building;
    }

    /**
     * Creates a new builder holding the frozen current state of this builder.
     */
    public final ProtoBase copyBuilderState() {
        ProtoBase builder = defaultInstance.q();
        // Both builders may share one frozen message; each copies it before its next change, so
        // neither sees the other's edits.
        builder.building = buildPartial();
        return builder;
    }

    /**
     * Ensures {@code building} is mutable: a frozen message is replaced by a fresh
     * mutable instance into which its fields are merged.
     */
    public final void ensureMutable() {
        if (!building.o()) {
            GeneratedMessageLite copy = this.defaultInstance.r();
            mergeUnchecked(copy, this.building);
            this.building = copy;
        }
    }

    /**
     * Merges another message into this builder. Does nothing if {@code other} equals the default instance.
     */
    public final void mergeFrom(GeneratedMessageLite other) {
        // Merging the default changes nothing, so this returns before ensureMutable and leaves a
        // frozen message uncopied.
        if (this.defaultInstance.equals(other)) {
            return;
        }
        this.ensureMutable();
        mergeUnchecked(this.building, other);
    }
}
