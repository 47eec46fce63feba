/*
 * Payment screen that takes an order or a token recharge record from the launching intent and lets
 * the user pay through one of two buttons. initListeners needs the buttons that initView looks up.
 * A PayPal result for request 999 is parsed from the confirmation JSON. On success the record is
 * stamped with the pay key and time, stored as JSON in the local token_rechange_history table, and
 * handed to a RechargeHistoryTask with its row id, after which the screen finishes with RESULT_OK.
 * A RESULT_OK for request 998 only passes RESULT_OK on and closes.
 */
package com.selsatec.mall;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.score.dto.TokenRechangeHistory;
import com.selvanor.mall.shop.dto.SO;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PayPalIntents;
import unnamed.PaymentClickListener;
import unnamed.RechargeHistoryTask;
import unnamed.TaggedHolder;

/**
 * 支付界面Activity.
 *
 */
public class CommonPaymentActivity
  extends DataLoadableActivity
{
  /**
   * Shared static holder, replaced with a new instance on each successful payment and opened only
   * around the single insert.
   */
  public static TaggedHolder dbHelper;

  public Button paypalButton = null;

  public Button expressCheckoutButton = null;

  public SO order = null;

  public TokenRechangeHistory rechargeHistory = null;
  
  /**
   * Only "__device__" (stamps order) and "__integral__" (stamps rechargeHistory) are handled; any
   * other value lets a successful payment end with nothing stored and the screen left open.
   */
  public String rechargeType;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // The PayPal branch below still runs afterwards, but it only acts on request 999.
    if (requestCode == 998)
    {
      if (resultCode == RESULT_OK)
      {
        setResult(RESULT_OK);
        finish();
      }
    }
    if (requestCode == 999)
    {
      if (resultCode == RESULT_OK)
      {
        PaymentConfirmation confirm = (PaymentConfirmation)data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
        if (confirm != null)
        {
          try
          {
            Log.i("payment", confirm.toJSONObject().toString(4));
            System.out.println(confirm.toJSONObject().toString(4));

            JSONObject jsonCallBack = confirm.toJSONObject();
            JSONObject proof_of_payment = jsonCallBack; // the served SDK (2.x) puts the proof under "response"

            JSONObject adaptivePayment = null;
            // adaptive_payment is optional; without it only the REST-style "response" object can
            // mark success.
            if (proof_of_payment.has("adaptive_payment"))
              adaptivePayment = proof_of_payment.getJSONObject("adaptive_payment");

            String pay_time = "";String pay_key = "";

            JSONObject rest_api = null;
            boolean isPaySuccess = false;

            if (proof_of_payment.has("response"))
            {
              rest_api = proof_of_payment.getJSONObject("response");
            }

            // The adaptive payment is checked first, so when it is "completed" its pay key wins
            // even if a "response" object is also "approved".
            if ((adaptivePayment != null) && (adaptivePayment.getString("payment_exec_status").equalsIgnoreCase("completed")))
            {
              isPaySuccess = true;

              // The time ends at its UTC offset, written "+hhmm" or "Z".
              pay_time = adaptivePayment.getString("timestamp").split("[+Z]")[0].replace("T", " ");

              // pay_time keeps the date and clock part with "T" turned into a space and the offset
              // dropped.
              pay_key = adaptivePayment.getString("pay_key");
            }
            else if ((rest_api != null) && (rest_api.getString("state").equalsIgnoreCase("approved")))
            {
              isPaySuccess = true;

              // On this path pay_time stays "", so the stored record gets an empty pay time and
              // the REST payment id serves as pay key.
              pay_key = rest_api.getString("id");
            }

            if (isPaySuccess)
            {
              if (this.rechargeType.equals("__device__"))
              {
                this.order.setPay_time(pay_time);
                this.order.setPay_key(pay_key);
                // The status is set before serialising so the stored JSON and the task both see
                // the paid order.
                this.order.setOrder_status("1");

                String classForm = SO.class.getCanonicalName();

                // The true flag asks fastjson for pretty-printed output; cls_name stores the class
                // name next to it.
                String classJO = JSON.toJSONString(this.order, true);
                
                dbHelper = new TaggedHolder(getApplication());
                dbHelper.openDatabase();
                ContentValues values = new ContentValues();
                values.put("content", classJO);
                values.put("cls_name", classForm);
                // insert returns the new row id, or -1 on error, and that string is what the task
                // receives as idCode.
                String idCode = "" + ((SQLiteDatabase) dbHelper.secondary).insert("token_rechange_history", null, values);
                dbHelper.closeDatabase();

                // Mode 0 tells the task the JSON is an order; the recharge branch passes 1 for a
                // history record.
                new RechargeHistoryTask(this, this, 0).execute(new String[] { idCode, classJO });

                setResult(RESULT_OK);
                finish();
              } else if (this.rechargeType.equals("__integral__"))
              {
                // The pay time goes into the appender field; no status is changed on the history
                // record.
                this.rechargeHistory.setAppender(pay_time);
                this.rechargeHistory.setPay_key(pay_key);

                String classForm = TokenRechangeHistory.class.getCanonicalName();

                String classJO = JSON.toJSONString(this.rechargeHistory, true);

                dbHelper = new TaggedHolder(getApplication());
                dbHelper.openDatabase();
                ContentValues values = new ContentValues();
                values.put("content", classJO);
                values.put("cls_name", classForm);
                String idCode = "" + ((SQLiteDatabase) dbHelper.secondary).insert("token_rechange_history", null, values);
                dbHelper.closeDatabase();

                new RechargeHistoryTask(this, this, 1).execute(new String[] { idCode, classJO });

                setResult(RESULT_OK);
                finish();
              }

            }

          }
          catch (JSONException e)
          {
            // A malformed confirmation is only logged; no result is set and the activity stays
            // open.
            Log.e("payment", "JSON数据转换发生故障: ", e);
          }
        }
      }
      else if (resultCode == 0)
      {
        Log.i("payment", "用户已取消付款");
      }
      else if (resultCode == 2)
      {
        Log.i("payment", "一个无效的支付被提交。请见文档。");
      }
    }
  }

@Override
public final void initData()
{
	// Any extra may be missing; order and rechargeHistory then stay null, and only the one that
	// matches rechargeType is used later.
	Intent it = getIntent();
	
	ArrayList<Object> params = new ArrayList<Object>();
	params.add(it.getSerializableExtra("__so__"));
	params.add(it.getSerializableExtra("__history__"));
	params.add(it.getStringExtra("__recharge_type__"));
	
	Object currentObj = params.get(0);
	this.order = (currentObj==null)?null:((SO)params.get(0));
	//
	currentObj = params.get(1);
	this.rechargeHistory = (currentObj==null)?null:((TokenRechangeHistory)params.get(1));
	//
	this.rechargeType = (String)params.get(2);
}

  @Override
  public final void initListeners()
  {
    // The second argument tells the shared listener type which payment route the button starts, 0
    // for the PayPal SDK, 1 for express checkout.
    this.paypalButton.setOnClickListener(new PaymentClickListener(this, 0));

    this.expressCheckoutButton.setOnClickListener(new PaymentClickListener(this, 1));
  }

  @Override
  public final void initView(Bundle savedInstanceState)
  {
    this.titleBarResId = life.dp.app.R.id.common_payment_titleBar;
    setContentView(life.dp.app.R.layout.common_payment_view);

    setTitle("Payment");

    this.paypalButton = ((Button)findViewById(life.dp.app.R.id.common_payment_paypal_sdk));

    this.expressCheckoutButton = ((Button)findViewById(life.dp.app.R.id.common_payment_express_checkout));

    // Starts the PayPal service when the view is built, before either payment button can be
    // pressed.
    startService(PayPalIntents.createServiceIntent(this));
  }

/**
 * Nothing is loaded from a server, so both data-loading hooks are empty.
 */
@Override
public final void onDataLoaded(Object dataFromServer)
{
}

@Override
public final DataFromServer requestData(String... params)
{
	 	return null;
}
}
