/*
 * Maps each SurfaceConfig.ConfigType ordinal to a case number (PRIV 1, YUV 2, JPEG 3) so switch
 * statements can branch on it; any other constant maps to 0.
 */
package unnamed;

import androidx.camera.core.impl.SurfaceConfig;

/**
 * SurfaceConfig.ConfigType 的 switch 映射表。
 */
public abstract class SurfaceConfigTypeOrdinals {

	public static final int[] $SwitchMap$androidx$camera$core$impl$SurfaceConfig$ConfigType;

	static {
		int[] is = new int[SurfaceConfig.ConfigType.values().length];
		// Catching NoSuchFieldError lets the class load even if a constant is absent, leaving its
		// slot at 0.
		try {
			is[SurfaceConfig.ConfigType.PRIV.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			is[SurfaceConfig.ConfigType.YUV.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			is[SurfaceConfig.ConfigType.JPEG.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$androidx$camera$core$impl$SurfaceConfig$ConfigType = is;
	}
}
