/*
 * Maps each GeneratedMessageLite.MethodToInvoke constant's ordinal to a fixed case number from 1
 * to 7. A switch can then branch on that int instead of on the enum's runtime ordinals. The static
 * initializer fills the table once, when the class loads.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/**
 * Ordinal lookup table for switches over MethodToInvoke.
 */
public abstract class ProtoSwitchMap {
    /**
     * Sized from values() at run time, so every ordinal of the loaded enum is in range. Constants
     * not assigned below keep 0.
     */
    public static final int[] $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the loaded enum
        // (NoSuchFieldError) only leaves its slot at 0 and does not fail class initialization. For
        // example, NEW_BUILDER's slot gets 2 whatever its ordinal is.
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
