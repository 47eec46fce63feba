/*
 * Value object for GL and EGL version and extension strings, compared and hashed by all four
 * fields.
 */
package unnamed;

public final class GraphicDeviceInfo {
  public final String glVersion;
  public final String eglVersion;
  public final String glExtensions;
  public final String eglExtensions;

  public GraphicDeviceInfo(String glVersion, String eglVersion, String glExtensions, String eglExtensions) {
    this.glVersion = glVersion;
    this.eglVersion = eglVersion;
    this.glExtensions = glExtensions;
    this.eglExtensions = eglExtensions;
  }

  @Override
  public final boolean equals(Object o) {
    boolean result = false;
    if (o == this) {
      result = true;
    } else if (o instanceof GraphicDeviceInfo){
      GraphicDeviceInfo other = (GraphicDeviceInfo)o;

      // All four fields are dereferenced directly, so equals and hashCode expect every string to
      // be non-null.
      if((this.glVersion.equals(other.glVersion)) && this.eglVersion.equals(other.eglVersion) && this.glExtensions.equals(other.glExtensions) && this.eglExtensions.equals(other.eglExtensions)) {
        result = true;
      }

    }
    return result;
  }

  @Override
  public final int hashCode() {
    // Each step XORs in the next field's hash and multiplies by 1000003, so field order matters:
    // swapping the glVersion and eglVersion values generally changes the hash.
    return (((this.glVersion.hashCode() ^ 1000003) * 1000003 ^ this.eglVersion.hashCode()) * 1000003 ^ this.glExtensions.hashCode()) * 1000003 ^ this.eglExtensions.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder("GraphicDeviceInfo{glVersion=");
    stringBuilder.append(this.glVersion);
    stringBuilder.append(", eglVersion=");
    stringBuilder.append(this.eglVersion);
    stringBuilder.append(", glExtensions=");
    stringBuilder.append(this.glExtensions);
    stringBuilder.append(", eglExtensions=");
    return MiscUtils2.appendTwoStrings(stringBuilder, this.eglExtensions, "}");
  }
}
