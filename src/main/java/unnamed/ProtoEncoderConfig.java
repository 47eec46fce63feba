/*
 * Holds the shared Encoder instance and, during class initialisation, builds fourteen encoding
 * configs for ProtoMessage through EncoderRegistry. Each config pairs a tag from 1 to 14 with
 * zzbb.DEFAULT, is passed with ProtoMessage.class to EncoderRegistry.withProperty, and the result
 * goes straight to EncoderRegistry.build. This all runs once, the first time the class is
 * initialised, for example when INSTANCE is first read.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ProtoEncoderConfig implements Encoder {
    /**
     * Assigned before the static block runs, because static initialisers execute in source order,
     * so INSTANCE already exists while the configs are built.
     */
    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }


    static {
        // Tags run consecutively from 1 to 14 with no gaps, and every config uses the same message
        // class and mode. Only the tag differs among the fourteen build calls, which run in
        // ascending tag order.
        int tag1 = 1;
        Class messageType1 = ProtoMessage.class;
        zzbb mode1 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType1, new EncodingConfig(tag1, mode1)));
        int tag2 = 2;
        Class messageType2 = ProtoMessage.class;
        zzbb mode2 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType2, new EncodingConfig(tag2, mode2)));
        int tag3 = 3;
        Class messageType3 = ProtoMessage.class;
        zzbb mode3 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType3, new EncodingConfig(tag3, mode3)));
        int tag4 = 4;
        Class messageType4 = ProtoMessage.class;
        zzbb mode4 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType4, new EncodingConfig(tag4, mode4)));
        int tag5 = 5;
        Class messageType5 = ProtoMessage.class;
        zzbb mode5 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType5, new EncodingConfig(tag5, mode5)));
        int tag6 = 6;
        Class messageType6 = ProtoMessage.class;
        zzbb mode6 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType6, new EncodingConfig(tag6, mode6)));
        int tag7 = 7;
        Class messageType7 = ProtoMessage.class;
        zzbb mode7 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType7, new EncodingConfig(tag7, mode7)));
        int tag8 = 8;
        Class messageType8 = ProtoMessage.class;
        zzbb mode8 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType8, new EncodingConfig(tag8, mode8)));
        int tag9 = 9;
        Class messageType9 = ProtoMessage.class;
        zzbb mode9 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType9, new EncodingConfig(tag9, mode9)));
        int tag10 = 10;
        Class messageType10 = ProtoMessage.class;
        zzbb mode10 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType10, new EncodingConfig(tag10, mode10)));
        int tag11 = 11;
        Class messageType11 = ProtoMessage.class;
        zzbb mode11 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType11, new EncodingConfig(tag11, mode11)));
        int tag12 = 12;
        Class messageType12 = ProtoMessage.class;
        zzbb mode12 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType12, new EncodingConfig(tag12, mode12)));
        int tag13 = 13;
        Class messageType13 = ProtoMessage.class;
        zzbb mode13 = zzbb.DEFAULT;
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType13, new EncodingConfig(tag13, mode13)));
        int tag14 = 14;
        Class messageType14 = ProtoMessage.class;
        zzbb mode14 = zzbb.DEFAULT;
        // The last build, for tag 14, ends class initialisation; a failure in any of the fourteen
        // calls would stop the class from initialising.
        EncoderRegistry.build(EncoderRegistry.withProperty(messageType14, new EncodingConfig(tag14, mode14)));
    }
}
