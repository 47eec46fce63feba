/*
 * Immutable value pairing a key variant with a salt size. create accepts only 8 to 12 bytes
 * inclusive, while the public constructor stores whatever it is given. Equality and hashing use
 * both fields.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Objects;

/** Parameters for X-AES-GCM: the output variant and the salt size. */
public final class XAesGcmParameters extends AbstractParameters {
  public final ParameterVariant variant;
  public final int saltSizeBytes;

  public XAesGcmParameters(ParameterVariant variant, int saltSizeBytes) {
    this.variant = variant;
    this.saltSizeBytes = saltSizeBytes;
  }

  /** 创建一个新的XAesGcm密钥参数实例，使用指定的盐值大小和变体。
   *
   * @param variant 密钥的变体。
   * @param saltSizeBytes 盐值的大小（以字节为单位）。
   * @return 配置好的XAesGcmParameters实例。
   * @throws GeneralSecurityException 如果saltSizeBytes不在8到12之间。
   */
  public static XAesGcmParameters create(ParameterVariant variant, int saltSizeBytes) {
    // 检查盐值大小是否在支持的范围内
    if (saltSizeBytes < 8 || saltSizeBytes > 12) {
      // rethrow lets the checked GeneralSecurityException leave create without a throws clause.
      throw rethrow(new GeneralSecurityException("Salt size must be between 8 and 12 bytes"));
    }
    return new XAesGcmParameters(variant, saltSizeBytes);
  }

  @Override
  public final boolean hasIdRequirement() {
    // Every variant except NO_PREFIX needs a key id.
    return variant != ParameterVariant.NO_PREFIX;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof XAesGcmParameters)) {
      return false;
    }
    XAesGcmParameters that = (XAesGcmParameters) o;
    return that.variant == variant && that.saltSizeBytes == saltSizeBytes;
  }

  @Override
  public final int hashCode() {
    // The class object is part of the hash input alongside both fields that equals compares.
    return Objects.hash(XAesGcmParameters.class, variant, saltSizeBytes);
  }

  @Override
  public final String toString() {
    return "X-AES-GCM Parameters (variant: " + variant + "salt_size_bytes: " + saltSizeBytes + ")";
  }

  /**
   * Throws any Throwable unchecked; the RuntimeException return type lets callers write throw
   * rethrow(...).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
