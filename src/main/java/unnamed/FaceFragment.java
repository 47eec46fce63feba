/*
 * Builds a paged emoji picker. loadFaces takes the shared face list from the application's chat
 * client, creating and caching its FaceDataCache on first use, and pads the list to a multiple of
 * 27 entries. setupViews sizes the ViewPager from the screen width and slices the list into
 * 27-item pages shown as 7-column grids with click and long-click listeners. It adds one indicator
 * radio button per page and hands the grids to a FacePagerAdapter. setupViews reads the static
 * faces list and the activity field, so loadFaces and createView must have run before it.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.FaceDataCache;
import com.selsatec.chat.logic.chat_root.model.FaceEntity;

import java.util.ArrayList;
import java.util.List;

import life.dp.app.R;

public class FaceFragment extends BaseFragment
{
    public FragmentActivity activity;
    public ViewPager pager;
    public LinearLayout indicatorLayout;
    public GridView[] gridViews;
    public RadioButton[] indicators;
    public PopupWindow popupWindow;
    public EmojiLoader emojiLoader;
    /**
     * Static, so all instances share it; it is assigned the cache's own faceList reference, so
     * padding entries added here go into that same list.
     */
    public static ArrayList faces;

    @Override
    public final View createView(LayoutInflater layoutInflater)
    {
        activity = this.getActivity();

        return layoutInflater.inflate(R.layout.chatting_face_emojipage_fragment, null);
    }

    @Override
    public final void loadFaces()
    {
        ChatClient chatClient = MyApplication.sInstance.imManager;
        // Created lazily and stored on the chat client, so later calls reuse the same cache and
        // list.
        if (chatClient.groupCache == null)
        {
            FaceDataCache faceDataCache = new FaceDataCache(chatClient.application);
            chatClient.groupCache = faceDataCache;
        }
        FaceDataCache faceDataCache_1 = chatClient.groupCache;
        faces = faceDataCache_1.faceList;

        // Pad the list with empty entries up to a full page of 27
        if (faces.size() % 27 != 0)
        {
            // Worked example: 30 faces gives size 27 and add_cnt 27 - 3 = 24, ending at 54
            // entries, or two full pages; a count that is already a multiple of 27, including 0,
            // adds nothing.
            int size = faces.size() / 27 * 27;
            int add_cnt = 27 - (faces.size() - size);

            for (int i = 0; i < add_cnt; i++)
            {
                String drawable_emo_ = "";
                String show_title = "";
                FaceEntity faceEntity = new FaceEntity(drawable_emo_, show_title, null);
                faces.add(faceEntity);
            }
        }
    }

    @Override
    public final void setupViews(View view)
    {
        pager = view.findViewById(R.id.frag_pager_face);

        indicatorLayout = view.findViewById(R.id.frag_point);

        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;

        // Each cell is one seventh of the screen width, capped at 120 px, and four rows plus 15 px
        // of top padding set the pager height; e.g. width 720 gives 102 and a height of 423 px.
        int pager_height_pixel = Math.min(120, w / 7);

        int pager_height = pager_height_pixel * 4 + 15;

        String msg = DebugLogger.builderOf("表情页面尺寸(像素), 手机屏幕=", h, "*", w, ", 表情页面高度=").append(pager_height).toString();
        System.out.println(msg);

        LinearLayout.LayoutParams param_with_full = new LinearLayout.LayoutParams(-1, pager_height);

        pager.setLayoutParams(param_with_full);
        pager.setPadding(0, 15, 0, 0);

        int total_size = faces.size();

        // Page count rounds up; once loadFaces has padded the list, the remainder is 0 and plus
        // stays 0.
        int total_page = total_size / 27;

        int plus = 0;
        if (total_size % 27 != 0)
        {
            plus = 1;
        }

        int total_page_index = total_page + plus;

        gridViews = new GridView[total_page_index];

        indicators = new RadioButton[total_page_index];

        for (int i = 0; i < total_page_index; ++i)
        {
            int index = 27 * i;

            int wanted_end_offset = index + 27;

            int end_offset;

            // The last slice is clamped to the list size so subList never runs past the end.
            if (wanted_end_offset > total_size)
            {
                end_offset = total_size;
            }
            else
            {
                end_offset = wanted_end_offset;
            }

            // subList is a view backed by the shared list, and the page's start offset is passed
            // to the adapter along with it.
            List viewFaceList = faces.subList(index, end_offset);
            GridView view_grid = new GridView(activity);
            view_grid.setTag(i);

            FaceAdapter faceAdapter = new FaceAdapter(view_grid.getContext(), index, viewFaceList);

            view_grid.setNumColumns(7);

            view_grid.setHorizontalSpacing(1);
            view_grid.setVerticalSpacing(1);
            // 2 is GridView.STRETCH_COLUMN_WIDTH, so the seven columns widen to fill the row.
            view_grid.setStretchMode(2);
            view_grid.setCacheColorHint(0);
            view_grid.setPadding(2, 0, 2, 0);
            view_grid.setBackgroundResource(android.R.color.transparent);
            view_grid.setSelector(android.R.color.transparent);
            view_grid.setVerticalScrollBarEnabled(false);

            view_grid.setGravity(Gravity.CENTER);

            // -1 by -2 means match-parent width and wrap-content height.
            FrameLayout.LayoutParams faceModeleGridviewParams = new FrameLayout.LayoutParams(-1, -2);
            view_grid.setLayoutParams(faceModeleGridviewParams);

            view_grid.setAdapter(faceAdapter);

            FacePageItemClickListener facePageItemClickListener = new FacePageItemClickListener(1, this, viewFaceList);
            view_grid.setOnItemClickListener(facePageItemClickListener);

            FaceItemLongClickListener faceItemLongClickListener = new FaceItemLongClickListener(this, viewFaceList);
            view_grid.setOnItemLongClickListener(faceItemLongClickListener);

            gridViews[i] = view_grid;

            RadioButton button = new RadioButton(activity);
            button.setBackgroundResource(com.selsatec.chat.R.drawable.selector_chat_face_pager_indicator);

            // Indicators are 5 dp dots spaced 6 dp apart; the first has no left margin and starts
            // checked, so page 0 is marked when the pager opens.
            RadioGroup.LayoutParams indicatorLayoutParams = new RadioGroup.LayoutParams(ImageUtils.dpToPx(activity, 5.0F), ImageUtils.dpToPx(activity, 5.0F));
            if (i != 0)
            {
                indicatorLayoutParams.leftMargin = ImageUtils.dpToPx(activity, 6.0F);
            }

            indicatorLayout.addView(button, indicatorLayoutParams);

            if (i == 0)
            {
                button.setChecked(true);
            }
            indicators[i] = button;
        }

        FacePagerAdapter pagerFacePagerAdapter = new FacePagerAdapter(gridViews);
        pager.setAdapter(pagerFacePagerAdapter);

        ViewPager.OnPageChangeListener pageChangeListener = new MainPageListener(this, 0);

        pager.setOnPageChangeListener(pageChangeListener);

    }

}
