package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selsatec.mall.logic.shop.IndicationDotList;
import com.selvanor.mall.shop.dto.Color;

import java.util.ArrayList;

import life.dp.app.R;

/**
 * The colours of a good on its detail screen, with the pictures of the chosen colour above them
 * (a dot per picture marks the one shown; a tap opens them full size). The colours come from the
 * server (JobAsyncTask kind 3, request 8003-2-7); the first one is chosen when they come.
 */
public final class GoodColorPicker {
    public final GoodDetailActivity target;
    public final ColorAdapter adapter;
    public final ListView colorListView;
    public final Gallery picGallery;
    public final IndicationDotList dotList;
    public final PicShowerAdapter picAdapter;
    public int selectedIndex = 0;
    public Color selectedColor = null;

    public GoodColorPicker(GoodDetailActivity activity) {
        this.target = activity;
        ViewGroup column = (ViewGroup) activity.goodNameView.getParent();
        int picHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, activity.getResources().getDisplayMetrics());
        int dotsHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics());

        picGallery = new Gallery(activity);
        picAdapter = new PicShowerAdapter(activity, R.layout.common_mall_shop_layout_good_detail_pic_item2);
        picAdapter.imageLoader = Glide.with(activity);
        picGallery.setAdapter(picAdapter);
        dotList = new IndicationDotList(activity, null);
        picGallery.setOnItemSelectedListener(new PicItemSelectedListener(dotList));
        picGallery.setOnItemClickListener(new PicItemClickListener(this, 0));
        column.addView(picGallery, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, picHeight));
        column.addView(dotList, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dotsHeight));

        colorListView = new ListView(activity);
        adapter = new ColorAdapter(this, activity.colors);
        colorListView.setAdapter(adapter);
        colorListView.setOnItemClickListener(new PicItemClickListener(this, 1));
        column.addView(colorListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (activity.goodInfo != null) {
            new JobAsyncTask(3, this, activity).execute(activity.goodInfo.getDevice_id());
        }
    }

    /**
     * Chooses the colour at index (of target.colors) and shows its pictures.
     */
    public void select(int index) {
        selectedIndex = index;
        selectedColor = (Color) target.colors.get(index);
        showPictures(selectedColor.getPicsOfColor());
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows these pictures (names of picture files; null shows none), the first one first.
     */
    public void showPictures(ArrayList pics) {
        picAdapter.setData(pics);
        picAdapter.notifyDataSetChanged();
        dotList.setCount(picAdapter.getCount());
        dotList.setIndex(0);
        picGallery.setSelection(0);
    }
}
