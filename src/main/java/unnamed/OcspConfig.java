/*
 * Reads the largest allowed OCSP response size once at class load from the
 * io.netty.ocsp.responseSize property, defaulting to 10240 bytes, then logs it at debug level.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class OcspConfig {
   public static final int maxOcspResponseSize;

   static {
      ErrorLogger logger = ErrorLoggerFactory.getLogger(OcspConfig.class.getName());
      new SecureRandom();
      maxOcspResponseSize = PropertyReader.getInt("io.netty.ocsp.responseSize", 10240);
      logger.debug("-Dio.netty.ocsp.responseSize: {} bytes", Integer.valueOf(maxOcspResponseSize));
   }
}
