/*
 * Supplies a fixed mock response name and hands back whatever text is stored in responseText.
 * parseResponse is empty, so no fields are filled from the response.
 */
package unnamed;

public final class DeleteCreditCardMockRequest extends BearerJsonRequest {
   public String responseText;

   @Override
   public final String getMockResponseName() {
      return "mockDeleteCreditCardResponse";
   }

   @Override
   public final String getResponseText() {
      return this.responseText;
   }

   @Override
   public final void parseResponse() {
   }

   public DeleteCreditCardMockRequest(com.paypal.android.sdk.a sdkCore, ByteProcessor processor, ActivityRegistry registry, String requestParam) {
      super(sdkCore, processor, registry, requestParam);
   }
}
