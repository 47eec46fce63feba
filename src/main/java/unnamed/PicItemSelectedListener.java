package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.mall.logic.shop.GoodDetailPicShowerActivity;
import com.selsatec.mall.logic.shop.IndicationDotList;

/**
 * Follows the picture shown in a gallery: on a good's detail it moves the dot of dotList; in the
 * full-size shower (no dot list) it keeps the position, so the next shower opened without one
 * starts there.
 */
public final class PicItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final IndicationDotList dotList;

    public PicItemSelectedListener() {
        this.dotList = null;
    }

    public PicItemSelectedListener(IndicationDotList dotList) {
        this.dotList = dotList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (dotList != null) {
            dotList.setIndex(position);
        } else {
            GoodDetailPicShowerActivity.initialPosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
