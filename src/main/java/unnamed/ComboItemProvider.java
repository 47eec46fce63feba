/*
 * Builds ComboItems choice lists and holds attribute id arrays for transition styling. The country
 * list comes from one SQL query over sales_country. Its rows become IdName pairs and are stored in
 * the shared ComboItemCache map under a fixed key, so later calls return the stored array without
 * querying. The default list holds one entry, and the transfer statuses come from string
 * resources.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selsatec.epc.common.dto.IdName;
import com.selvanor.framework.dto.DataFromServer;

import java.util.HashMap;
import java.util.Vector;

import life.dp.app.R;

public abstract class ComboItemProvider {
    /**
     * Attribute ids grouped per transition type; an attribute's position in its array is the index
     * its value has in a TypedArray obtained with that array.
     */
    public static final int[] Transition = {android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder};
    public static final int[] ChangeClipBounds = {android.R.attr.resizeClip};
    public static final int[] TransitionTarget = {android.R.attr.transitionVisibilityMode};
    public static final int[] Fade = {android.R.attr.fadingMode};
    public static final int[] ChangeTransform = {android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    public static final int[] Slide = {android.R.attr.slideEdge};
    public static final int[] TransitionSet = {android.R.attr.transitionOrdering};
    public static final int[] ArcMotion = {android.R.attr.minimumHorizontalAngle, android.R.attr.minimumVerticalAngle, android.R.attr.maximumAngle};
    public static final int[] PatternPathMotion = {android.R.attr.patternPathData};

    public static ComboItems defaultComboItems() {
        return new ComboItems(new IdName[]{new IdName("0", "＄")});
    }

    public static ComboItems loadCountries(Activity activity) {
        // The cache singleton and its map are created on first use.
        if (ComboItemCache.instance == null) {
            ComboItemCache created = new ComboItemCache(0);
            created.items = null;
            ComboItemCache.instance = created;
        }
        ComboItemCache cache = ComboItemCache.instance;
        cache.getClass();
        // The key is built only from constants, so every call reads and writes the same cache
        // entry.
        String cacheKey = "8001-" + String.valueOf(1974307045) + "-" + String.valueOf(0);
        IdName[] names = null;
        if (cache.items == null) {
            cache.items = new HashMap();
        }
        IdName[] cachedNames = (IdName[]) cache.items.get(cacheKey);
        if (cachedNames == null) {
            LogUtil.log(2, "正从缓存中心取getCachableComboItems(" + cacheKey + ",..) 的数据,缓存版?true");
            AppEnvironment.getInstance();
            ServiceBase database = AppEnvironment.defaultServiceBase();
            String orderBy = "";
            if (StringUtils2.isEmpty("", true)) {
                orderBy = " ORDER BY country_id";
            }
            StringBuffer stringBuffer = new StringBuffer("SELECT country_id,country_name");
            if (!StringUtils2.isEmpty("sales_country", false)) {
                stringBuffer.append(" FROM sales_country");
            }
            if (!StringUtils2.isEmpty(" is_valid=1 ", true)) {
                stringBuffer.append(" WHERE  is_valid=1   ");
            }
            if (!StringUtils2.isEmpty(orderBy, true)) {
                stringBuffer.append(orderBy);
            }
            DataFromServer response = DatabaseQuery.query(database, stringBuffer.toString());
            // A null or failed response gives null rows, so nothing is cached, the next call
            // queries again and ComboItems receives null. A successful empty result caches an
            // empty array and stops later queries.
            Vector rows = response != null && response.isSuccess() ? response.getReturnValue() != null ? (Vector) response.getReturnValue() : new Vector() : null;
            if (rows != null) {
                if (rows.size() == 0) {
                    names = new IdName[0];
                } else {
                    IdName[] allocated = new IdName[rows.size()];
                    if (rows.size() == 0) {
                        names = new IdName[0];
                    } else {
                        IdName[] built = new IdName[rows.size()];
                        // A single-column result uses the id as its own name
                        boolean singleColumn = ((Vector) rows.get(0)).size() == 1;
                        for (int i = 0; i < rows.size(); i++) {
                            Vector row = (Vector) rows.get(i);
                            Object id = row.get(0);
                            // Example: row [5, "France"] gives IdName(5, "France"); in a
                            // one-column result, row [5] gives IdName(5, 5).
                            built[i] = new IdName(id, singleColumn ? id : row.get(1));
                        }
                        names = built;
                    }
                }
            }
            if (names != null) {
                if (cache.items == null) {
                    cache.items = new HashMap();
                }
                cache.items.put(cacheKey, names);
            }
            cachedNames = names;
        }
        return new ComboItems(cachedNames);
    }

    public static ComboItems transferStatusItems(Context context) {
        // Ids run from "-1" to "3" in this fixed order, each paired with its localized status
        // label.
        return new ComboItems(new IdName[]{new IdName("-1", context.getString(R.string.transfer_status_cannot_sent)), new IdName("0", context.getString(R.string.transfer_status_not_payment)), new IdName("1", context.getString(R.string.transfer_status_shipping)), new IdName("2", context.getString(R.string.transfer_status_shipped)), new IdName("3", context.getString(R.string.transfer_status_receipted))});
    }
}
