/*
 * Checks a good's detail screen after logging in before each test: the first good opens with its
 * first colour selected, choosing the other colour swaps the gallery's pictures, and a picture tap
 * opens a full-size viewer that shows that colour's pictures.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selsatec.mall.logic.shop.GoodDetailPicShowerActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.StandIns;
import unnamed.GoodColorPicker;

/** A good's detail: its colours come from the server, a colour shows its pictures, a picture opens them full size. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        MallLogin.login("buyer@example.com");
    }

    @Test
    public void coloursAndPictures() throws Exception {
        // openGood returns only once the picker has a selected colour, so the checks below do not
        // race the colour load.
        GoodDetailActivity detail = MallLogin.openGood(0);
        GoodColorPicker picker = detail.colorSelection;
        assertEquals("Phone", detail.goodNameView.getText().toString());
        assertEquals(2, picker.colorListView.getAdapter().getCount());
        assertEquals("Black", picker.selectedColor.getColor_desc());
        assertEquals(Arrays.asList("1_1.jpg"), picker.picAdapter.data);

        // Position 1 is the second of the two colours.
        picker.colorListView.performItemClick(null, 1, 1);
        assertEquals("White", picker.selectedColor.getColor_desc());
        assertEquals(Arrays.asList("1_2.jpg"), picker.picAdapter.data);

        picker.picGallery.performItemClick(null, 0, 0);
        // Robolectric only records the started activity, so the viewer is built from this intent
        // by hand.
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodDetailPicShowerActivity.class.getName(), full.getComponent().getClassName());
        GoodDetailPicShowerActivity shower = Robolectric.buildActivity(GoodDetailPicShowerActivity.class, full).setup().get();
        assertEquals(Arrays.asList("1_2.jpg"), shower.picAdapter.data);
        shower.gallery.performItemClick(null, 0, 0);
        // A tap on a picture in the viewer closes it.
        assertTrue(shower.isFinishing());
    }
}
