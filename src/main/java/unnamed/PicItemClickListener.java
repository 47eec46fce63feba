package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.mall.logic.shop.GoodDetailPicShowerActivity;

/**
 * Taps on a good's pictures and colours: 0 (a picture on the detail, target GoodColorPicker) opens
 * the colour's pictures full size at that picture, 1 (a colour, target GoodColorPicker) chooses
 * the colour, 2 (a picture in the full-size shower) closes the shower.
 */
public final class PicItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public PicItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                GoodColorPicker picker = (GoodColorPicker) target;
                Intent intent = new Intent(picker.target, GoodDetailPicShowerActivity.class);
                intent.putExtra("PicOfColor", picker.picAdapter.data);
                intent.putExtra("position", position);
                picker.target.startActivity(intent);
                return;
            }
            case 1:
                ((GoodColorPicker) target).select(position);
                return;
            default:
                ((GoodDetailPicShowerActivity) target).finish();
        }
    }
}
