/*
 * Value holder for a fixed set of Android device and build descriptors: a nullable Integer SDK
 * version plus eleven nullable strings, all set once by the constructor. equals, hashCode and
 * toString each walk the twelve fields in the same order, sdkVersion first and applicationBuild
 * last. Two AndroidClientInfo instances compare equal exactly when every pair of fields is either
 * both null or equal, and equal instances hash alike.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    public final Integer sdkVersion;

    /**
     * Parameters map by position, not by field declaration order: num is sdkVersion, then str to
     * str11 fill model, hardware, device, product, osBuild, manufacturer, fingerprint, locale,
     * country, mccMnc and applicationBuild. Swapping two string arguments still compiles and only
     * shows up as wrong values; null is accepted for every field.
     */
    public AndroidClientInfo(Integer num, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        this.sdkVersion = num;
        this.model = str;
        this.hardware = str2;
        this.device = str3;
        this.product = str4;
        this.osBuild = str5;
        this.manufacturer = str6;
        this.fingerprint = str7;
        this.locale = str8;
        this.country = str9;
        this.mccMnc = str10;
        this.applicationBuild = str11;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuit: the same instance is equal without comparing any field.
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) obj;
            AndroidClientInfo other = (AndroidClientInfo) that;
            Integer num = this.sdkVersion;
            // Each nested test treats two nulls as equal and a null against a non-null as unequal;
            // the first mismatching field drops through to the shared return false below.
            if (num != null ? num.equals(other.sdkVersion) : other.sdkVersion == null) {
                String str = this.model;
                if (str != null ? str.equals(other.model) : other.model == null) {
                    String str2 = this.hardware;
                    if (str2 != null ? str2.equals(other.hardware) : other.hardware == null) {
                        String str3 = this.device;
                        if (str3 != null ? str3.equals(other.device) : other.device == null) {
                            String str4 = this.product;
                            if (str4 != null ? str4.equals(other.product) : other.product == null) {
                                String str5 = this.osBuild;
                                if (str5 != null ? str5.equals(other.osBuild) : other.osBuild == null) {
                                    String str6 = this.manufacturer;
                                    if (str6 != null ? str6.equals(other.manufacturer) : other.manufacturer == null) {
                                        String str7 = this.fingerprint;
                                        if (str7 != null ? str7.equals(other.fingerprint) : other.fingerprint == null) {
                                            String str8 = this.locale;
                                            if (str8 != null ? str8.equals(other.locale) : other.locale == null) {
                                                String str9 = this.country;
                                                if (str9 != null ? str9.equals(other.country) : other.country == null) {
                                                    String str10 = this.mccMnc;
                                                    if (str10 != null ? str10.equals(other.mccMnc) : other.mccMnc == null) {
                                                        String str11 = this.applicationBuild;
                                                        // The last field is spelled out as explicit branches
                                                        // but follows the same null rule: null matches only
                                                        // null, otherwise String.equals decides.
                                                        if (str11 == null) {
                                                            if (other.applicationBuild == null) {
                                                                return true;
                                                            }
                                                        } else if (str11.equals(other.applicationBuild)) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        // Anything that is not a ClientInfo, including null, is unequal.
        return false;
    }

    @Override
    public final int hashCode() {
        // Holds applicationBuild's contribution, left at 0 when that field is null.
        int hashCode = 0;
        Integer num = this.sdkVersion;
        // Seeds the hash by XORing sdkVersion's hash with the constant 1000003 and multiplying by
        // it. Each later line XORs in the next field's hash and multiplies again, letting int
        // overflow wrap, so field order changes the result. A null field adds 0, so a null model
        // leaves hashCode3 equal to hashCode2 times 1000003.
        int hashCode2 = ((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003;
        String str = this.model;
        int hashCode3 = (hashCode2 ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.hardware;
        int hashCode4 = (hashCode3 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.device;
        int hashCode5 = (hashCode4 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        String str4 = this.product;
        int hashCode6 = (hashCode5 ^ (str4 == null ? 0 : str4.hashCode())) * 1000003;
        String str5 = this.osBuild;
        int hashCode7 = (hashCode6 ^ (str5 == null ? 0 : str5.hashCode())) * 1000003;
        String str6 = this.manufacturer;
        int hashCode8 = (hashCode7 ^ (str6 == null ? 0 : str6.hashCode())) * 1000003;
        String str7 = this.fingerprint;
        int hashCode9 = (hashCode8 ^ (str7 == null ? 0 : str7.hashCode())) * 1000003;
        String str8 = this.locale;
        int hashCode10 = (hashCode9 ^ (str8 == null ? 0 : str8.hashCode())) * 1000003;
        String str9 = this.country;
        int hashCode11 = (hashCode10 ^ (str9 == null ? 0 : str9.hashCode())) * 1000003;
        String str10 = this.mccMnc;
        int hashCode12 = (hashCode11 ^ (str10 == null ? 0 : str10.hashCode())) * 1000003;
        String str11 = this.applicationBuild;
        if (str11 != null) {
            hashCode = str11.hashCode();
        }
        // The final field is XORed in without a trailing multiply, so it is the only field whose
        // hash is not scaled by 1000003.
        return hashCode12 ^ hashCode;
    }

    @Override
    public final String toString() {
        Integer num = this.sdkVersion;
        String str = this.model;
        String str2 = this.hardware;
        String str3 = this.device;
        String str4 = this.product;
        String str5 = this.osBuild;
        String str6 = this.manufacturer;
        String str7 = this.fingerprint;
        String str8 = this.locale;
        String str9 = this.country;
        String str10 = this.mccMnc;
        String str11 = this.applicationBuild;
        // Produces text of the form AndroidClientInfo{sdkVersion=..., model=..., ...};
        // StringBuilder.append writes a null field as the word null.
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(num);
        sb.append(", model=");
        sb.append(str);
        sb.append(", hardware=");
        sb.append(str2);
        sb.append(", device=");
        sb.append(str3);
        sb.append(", product=");
        sb.append(str4);
        sb.append(", osBuild=");
        sb.append(str5);
        sb.append(", manufacturer=");
        sb.append(str6);
        sb.append(", fingerprint=");
        sb.append(str7);
        sb.append(", locale=");
        sb.append(str8);
        sb.append(", country=");
        sb.append(str9);
        sb.append(", mccMnc=");
        sb.append(str10);
        sb.append(", applicationBuild=");
        // The builder, applicationBuild and the closing brace go to MiscUtils2.appendTwoStrings,
        // whose return value is the final string.
        return MiscUtils2.appendTwoStrings(sb, str11, "}");
    }
}
