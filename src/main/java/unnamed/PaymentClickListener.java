/*
 * Click handler shared by two payment screens, with mode choosing the action. For the red packet
 * screen it either opens the cancel dialog or forces an immediate payment poll. For the common
 * payment screen, mode 0 starts a payment intent with request code 999, and any other mode encodes
 * a form of payment fields and opens WebPostActivity with the configured checkout URL and request
 * code 998. In both modes the rechargeType __device__ pays for the current order and __integral__
 * for the recharge history entry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.WebPostActivity;

import java.util.HashMap;
import java.util.Random;

public final class PaymentClickListener implements View.OnClickListener {
   public final CommonPaymentActivity activity;
   public final int mode;

   public final RedPacketPaymentActivity redPacketActivity;

   /**
    * Only one of activity and redPacketActivity is set, and onClick tests redPacketActivity first
    * to pick the branch.
    */
   public PaymentClickListener(CommonPaymentActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.redPacketActivity = null;
   }

   /**
    * The red packet payment screen's buttons: mode 0 asks whether to cancel the payment, any other
    * mode checks the payment now instead of waiting for the next poll.
    */
   public PaymentClickListener(RedPacketPaymentActivity activity, int mode) {
      this.mode = mode;
      this.activity = null;
      this.redPacketActivity = activity;
   }

   @Override
   public final void onClick(View v) {
      if (this.redPacketActivity != null) {
         if (this.mode == 0) {
            this.redPacketActivity.showCancelDialog();
         } else {
            // Removing any queued poll before posting keeps a tap from leaving two runs of
            // pollTask pending, and the post runs it now instead of waiting for a later scheduled
            // run.
            this.redPacketActivity.handler.removeCallbacks(this.redPacketActivity.pollTask);
            this.redPacketActivity.polling.set(true);
            this.redPacketActivity.handler.post(this.redPacketActivity.pollTask);
         }
         return;
      }
      switch(this.mode) {
         case 0: {
            String payType = this.activity.rechargeType;
            TaggedHolder holder = CommonPaymentActivity.dbHelper;
            // A rechargeType other than the two known values does nothing in this mode.
            if (payType.equals("__device__")) {
               // An order's description is its id, e.g. Order num: 42; the integral branch instead
               // joins the history token and the current user uid with an underscore.
               String payDesc = "Order num: " + this.activity.order.getOrder_id();
               Intent payIntent = PayPalIntents.createPaymentIntent(this.activity, this.activity.order.getOrder_total(), payDesc);
               this.activity.startActivityForResult(payIntent, 999);
            } else if (this.activity.rechargeType.equals("__integral__")) {
               String payDesc = this.activity.rechargeHistory.getHistory_token() + "_" + AppEnvironment.getInstance().getUserUid();
               Intent payIntent = PayPalIntents.createPaymentIntent(this.activity, this.activity.rechargeHistory.getHistory_amount(), payDesc);
               this.activity.startActivityForResult(payIntent, 999);
            }
            break;
         }
         default: {
            HashMap payMap = new HashMap<>();
            String payType = this.activity.rechargeType;
            TaggedHolder holder = CommonPaymentActivity.dbHelper;
            // Seller account, return URL and post URL are read from AppEnvironment's config map by
            // key.
            if (payType.equals("__device__")) {
               if (this.activity.order != null) {
                  payMap.put("cmd", "_xclick");
                  payMap.put("business", (String) AppEnvironment.getInstance().getConfigMap().get("__seller_acount__"));
                  payMap.put("item_name", "ACMESTORE - Shop");
                  payMap.put("item_number", this.activity.order.getOrder_id());
                  payMap.put("amount", this.activity.order.getOrder_total());
                  payMap.put("currency_code", "USD");
                  payMap.put("custom", this.activity.rechargeType);
                  // The order's sign serves as the invoice value; the integral branch has none, so
                  // it builds a random one below.
                  payMap.put("invoice", this.activity.order.getSign());
                  payMap.put("return", (String) AppEnvironment.getInstance().getConfigMap().get("__express_check_out_return_url__"));
               }

               String serverURL = (String) AppEnvironment.getInstance().getConfigMap().get("__express_check_out_url__");
               String formData = FormEncoder.encode(payMap);
               System.out.println("!!!!!!!!!!>>>>>>>url=" + serverURL);
               System.out.println("!!!!!!!!!!>>>>>>>data=" + formData);
               // URL and encoded form travel as the __url__ and __data__ extras, and 998 lets the
               // activity tell this result apart from the 999 intent.
               Intent intent = new Intent(this.activity, WebPostActivity.class);
               intent.putExtra("__url__", serverURL);
               intent.putExtra("__data__", formData);
               this.activity.startActivityForResult(intent, 998);
            } else if (this.activity.rechargeType.equals("__integral__")) {
               if (this.activity.rechargeHistory != null) {
                  payMap.put("cmd", "_xclick");
                  payMap.put("business", (String) AppEnvironment.getInstance().getConfigMap().get("__seller_acount__"));
                  payMap.put("item_name", "ACMESTORE - Shop");
                  // Item number joins the history's user uid and token, e.g. u1_t9.
                  payMap.put("item_number", this.activity.rechargeHistory.getUser_uid() + "_" + this.activity.rechargeHistory.getHistory_token());
                  payMap.put("amount", this.activity.rechargeHistory.getHistory_amount());
                  payMap.put("currency_code", "USD");
                  payMap.put("custom", this.activity.rechargeType);
                  Random rand = new Random();
                  String invoice = "";

                  // 20 random characters, each a digit or an upper-case letter
                  do {
                     // Each pass flips a coin from nextInt parity: even appends a digit nextInt %
                     // 10, odd appends the letter 65 + nextInt % 26, so 2 gives C; exactly one
                     // character is added per pass.
                     boolean isNumber = Math.abs(rand.nextInt()) % 2 == 0;
                     char x = (char)(isNumber ? -1 : Math.abs(rand.nextInt()) % 26 + 65);
                     int y = isNumber ? Math.abs(rand.nextInt()) % 10 : -1;
                     invoice = invoice + (isNumber ? y : "" + x);
                  } while(invoice.length() < 20);

                  payMap.put("invoice", invoice);
                  payMap.put("return", (String) AppEnvironment.getInstance().getConfigMap().get("__express_check_out_return_url__"));
               }

               String serverURL = (String) AppEnvironment.getInstance().getConfigMap().get("__express_check_out_url__");
               String formData = FormEncoder.encode(payMap);
               System.out.println("!!!!!!!!!!>>>>>>>url=" + serverURL);
               System.out.println("!!!!!!!!!!>>>>>>>data=" + formData);
               Intent intent = new Intent(this.activity, WebPostActivity.class);
               intent.putExtra("__url__", serverURL);
               intent.putExtra("__data__", formData);
               this.activity.startActivityForResult(intent, 998);
            }
         }
      }
   }
}
