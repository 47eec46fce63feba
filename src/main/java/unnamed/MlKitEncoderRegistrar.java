/*
 * Registers four encoding configurations for ProtoMessage, with tags 1 to 4 and all using
 * zzbb.DEFAULT. They are registered in a static block that runs once, when the class is first
 * initialised, for example on first access to INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlKitEncoderRegistrar implements PayloadEncoder {

	public static final MlKitEncoderRegistrar INSTANCE = new MlKitEncoderRegistrar();

	static {
		EncoderRegistry.register(
			//
			EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)) //
		);
		EncoderRegistry.register(
			//
			EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)) //
		);
		EncoderRegistry.register(
			//
			EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)) //
		);
		EncoderRegistry.register(
			//
			EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)) //
		);
	}

	@Override
	public final void encode(Object value, Object context) {
		// Every call ends in an exception: throw null raises NullPointerException for a null
		// value, and any other value gets ClassCastException.
		if (value == null) {
			FieldWriter writer = (FieldWriter) context;
			throw null;
		}
		throw new ClassCastException();
	}

}
