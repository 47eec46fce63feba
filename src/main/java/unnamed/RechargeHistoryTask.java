package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.score.dto.TokenRechangeHistory;
import com.selvanor.mall.shop.dto.SO;

/**
 * Reports a payment that PayPal confirmed to the mall server: kind 0 an order (the SO, request
 * 8002-1-10), kind 1 a recharge (the TokenRechangeHistory, request 8001-1-6), kind 2 a kept row
 * reported again (either, by its class name). The parameters are the id of the payment's row in
 * the local table token_rechange_history, the payment as JSON and (kind 2) the row's cls_name.
 * The row is deleted once the server has taken the payment; otherwise it stays, so the payment is
 * not lost.
 */
public final class RechargeHistoryTask extends AsyncTask<String, Object, DataFromServer> {
    public final Object activity;
    public final Context context;
    public final int kind;
    public String rowId;

    public RechargeHistoryTask(Object activity, Context context, int kind) {
        this.activity = activity;
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    @Override
    public DataFromServer doInBackground(String... params) {
        rowId = params[0];
        DataFromClient dc;
        if (kind == 0 || (kind == 2 && SO.class.getCanonicalName().equals(params[2]))) {
            dc = MiscUtils2.buildDataRequest(8002, 1, 10).setNewData(JSON.parseObject(params[1], SO.class));
        } else {
            dc = MiscUtils2.buildDataRequest(8001, 1, 6).setNewData(JSON.parseObject(params[1], TokenRechangeHistory.class));
        }
        return AppEnvironment.defaultServiceBase().sendRequest(dc);
    }

    @Override
    public void onPostExecute(DataFromServer result) {
        if (result == null || !result.isSuccess()) {
            Log.w("RechargeHistoryTask", "payment " + rowId + " not taken by the server: " + (result == null ? null : result.getReturnValue()));
            return;
        }
        TaggedHolder db = new TaggedHolder((Application) context);
        db.openDatabase();
        db.deleteHistory(rowId);
        db.closeDatabase();
    }
}
