/*
 * Deprecated mall home screen that puts the mall main fragment into the content area and fits its
 * title bar with an order button, a shopping button and a cart-count badge. The three views are
 * handed to a ConfirmDialog controller, and both buttons share ShopNavClickListener, told apart by
 * index 0 (shopping) or 1 (orders). The badge shows the total quantity from the app-wide observer
 * registry and is hidden when that total is zero.
 */
package com.selsatec.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.CustomeTitleBar;

import unnamed.AppEnvironment;
import unnamed.MallMainFragment;
import unnamed.ConfirmDialog;
import unnamed.ObserverRegistry;
import unnamed.ShopNavClickListener;

@Deprecated
public class MainActivity
  extends ActivityRoot
{
  @Override
  public final void initView(Bundle savedInstanceState)
  {
    this.titleBarResId = life.dp.app.R.id.common_mall_main_activity_titleBar;
    setContentView(life.dp.app.R.layout.common_mall_main_activity);

    setTitle(life.dp.app.R.string.common_mall_main_title);

    // Back here leaves to the home screen, and the left back button is hidden because this is a
    // top-level screen.
    this.exitToHomeOnBack = true;

    this.titleBar.setLeftBackButtonVisible(false);
    
    titleBar.setLeftBackButtonVisible(false);
    
    MallMainFragment mallMainFragment = new MallMainFragment();
    
    FragmentManager fragmentManager = getSupportFragmentManager();
    // replace rather than add, so a recreated activity does not stack a second fragment in
    // contentLayout.
    fragmentManager.beginTransaction().replace(life.dp.app.R.id.contentLayout, mallMainFragment, null).commit();
    
    ConfirmDialog controller = new ConfirmDialog(this);
    // The controller's view fields are cleared first and then filled below from the title bar.
    controller.shoppingButton = null;
    controller.orderButton = null;
    controller.shopCarCountLayout = null;
    controller.shopCarCountView = null;

    // 订单按钮复用标题栏右侧的通用按钮
    CustomeTitleBar bar = this.titleBar;
    int resId = com.selsatec.chat.R.drawable.common_mall_shop_order_btn_selector;
    Button orderButton;
    // Both branches take the title bar's general button; only this one restyles it as an icon with
    // no text and makes it visible.
    if (resId > -1)
    {
      orderButton = bar.rightGeneralButton;
      if (orderButton != null)
      {
        orderButton.setText("");
        orderButton.setBackgroundResource(resId);
        orderButton.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      orderButton = bar.rightGeneralButton;
    }
    controller.orderButton = orderButton;
    controller.shoppingButton = this.titleBar.addRightButton(com.selsatec.chat.R.drawable.common_mall_shop_shopping_btn_selector);

    // 购物车数量角标
    ViewGroup rightBtnLayout = (ViewGroup) this.titleBar.findViewById(life.dp.app.R.id.widget_title_rightBtnLayout);
    // Inflated with attachToRoot false so the badge view is returned and can be added by hand
    // right after the shopping button.
    controller.shopCarCountView = (TextView) (controller.shopCarCountLayout = LayoutInflater.from(this)
        .inflate(life.dp.app.R.layout.common_mall_main_fragment_shop_car_count, rightBtnLayout, false))
        .findViewById(life.dp.app.R.id.common_mall_main_layout_entrance_header_shop_car_countView);
    rightBtnLayout.addView(controller.shopCarCountLayout);

    controller.shoppingButton.setOnClickListener(new ShopNavClickListener(controller, 0));
    controller.orderButton.setOnClickListener(new ShopNavClickListener(controller, 1));

    int count = ((ObserverRegistry) AppEnvironment.getInstance().observers).totalQuantity();
    // When the count is zero the badge is hidden; the return only ends the method, which has
    // nothing after it.
    if (count == 0)
    {
      View countView = controller.shopCarCountView;
      if (countView != null)
      {
        countView.setVisibility(View.GONE);
        return;
      }
    }
    else
    {
      View countView = controller.shopCarCountView;
      if (countView != null)
      {
        countView.setVisibility(View.VISIBLE);
        // The count is turned into a string first because setText(int) would treat it as a
        // resource id.
        controller.shopCarCountView.setText("" + count);
      }
    }
  }
}
