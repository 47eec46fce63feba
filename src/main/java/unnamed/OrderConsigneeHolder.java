package unnamed;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;

/**
 * The consignee block of the order confirmation: a hint while no consignee is chosen, else the
 * name, country and city, and address; selectButton opens the shipping address form.
 */
public final class OrderConsigneeHolder {
    public OrderComfirmActivity activity;
    public SOConsigneeInfo consigneeInfo;
    public TextView nullHintView;
    public TextView nameView;
    public TextView countryAndCityView;
    public TextView addrView;
    public ViewGroup consigneeLayout;
    public Button selectButton;

    /**
     * A field of the consignee counts as filled when it holds more than blanks.
     */
    public static boolean isFilled(String value) {
        return value != null && value.trim().length() > 0;
    }
}
