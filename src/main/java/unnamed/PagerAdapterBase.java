/*
 * Minimal pager-adapter base. Subclasses supply getCount and isViewFromObject, and must override
 * createPage and destroyPage, which throw UnsupportedOperationException by default.
 * instantiatePage and removePage route to those two, and the update, primary and restore hooks do
 * nothing. dataSetObservable holds the observers of data changes.
 */
package unnamed;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapterBase {

    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewPager container) {
    }

    public Object instantiatePage(ViewPager container, int position) {
        return createPage(container, position);
    }

    public Object createPage(ViewPager paramViewPager, int paramInt) {
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    public void destroyPage(ViewPager paramViewPager, int paramInt) {
        throw new UnsupportedOperationException(
                "Required method destroyItem was not overridden");
    }

    public void removePage(ViewPager container, int position, Object object) {
        // The page object is dropped; only the container and position reach destroyPage.
        destroyPage(container, position);
    }

    public void setPrimary(Object object) {
    }

    public void finishUpdate(ViewPager container) {
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

}
