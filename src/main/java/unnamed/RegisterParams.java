/*
 * Carries an invite code and register type, which Gson maps to snake_case JSON keys; both fields
 * start null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class RegisterParams {
    @SerializedName("invite_code")
    public String inviteCode;

    @SerializedName("register_type")
    public String registerType;

    public RegisterParams() {}

    public RegisterParams(int i) {}
}
