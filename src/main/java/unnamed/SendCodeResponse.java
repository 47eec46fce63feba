package unnamed;

/**
 * The JSON answer of the account service's "send an e-mail login code" request, as Gson reads it
 * (EmailCodeTask 0); its fields are not read.
 */
public final class SendCodeResponse {
}
