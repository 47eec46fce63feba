package unnamed;

import android.widget.TextView;

/**
 * The amount block of the order confirmation: goods amount plus transfer fare gives the total
 * (TextWatcherDispatcher kind 3 keeps the total up to date), each with its currency.
 */
public final class OrderAmountHolder {
    public TextView goodsAmountCurrencyView;
    public TextView goodsAmountView;
    public TextView transferFareCurrencyView;
    public TextView transferFareView;
    public TextView totalAmountCurrencyView;
    public TextView totalAmountView;
}
