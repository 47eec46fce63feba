/*
 * Mutable description of a selected media item: its source, URI, title, index range and page,
 * options and flags. equals compares most of these fields, while hashCode covers only a subset of
 * them. Every hashed field is also compared in equals, so equal objects still get equal hashes.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Objects;

public final class MediaSelection {
    public int mediaType = 3;
    public SourceConfig config;
    public final HashMap extras = new HashMap();
    public boolean isEnabled;
    public MediaSource source;
    public VideoParameters options = new VideoParameters();
    public String name;
    public Uri uri;
    public ExtraOptions extra;
    public MediaFilter filter;
    public String title;
    public boolean isVideo = false;
    public boolean flag;
    /**
     * All four index fields start at -1, so two fresh instances match on them in equals.
     */
    public int endIndex = -1;
    public int pageIndex = -1;
    public int startIndex = -1;

    public int selectionIndex = -1;

    public MediaSelection() {
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof test already rejects null. The fields name, config, extras and flag play
        // no part in equality.
        if(o != null && o instanceof MediaSelection) {
            return MaterialUtils.objectsEqual(uri, (((MediaSelection) (o)).uri))
                    && startIndex ==  (((MediaSelection) (o)).startIndex)
                    && endIndex ==  (((MediaSelection) (o)).endIndex)
                    && pageIndex ==  (((MediaSelection) (o)).pageIndex)
                    && MaterialUtils.objectsEqual(title, (((MediaSelection) (o)).title))
                    && MaterialUtils.objectsEqual(source, (((MediaSelection) (o)).source))
                    && selectionIndex ==  (((MediaSelection) (o)).selectionIndex)
                    && MaterialUtils.objectsEqual(extra, (((MediaSelection) (o)).extra))
                    && MaterialUtils.objectsEqual(filter, (((MediaSelection) (o)).filter))
                    && mediaType ==  (((MediaSelection) (o)).mediaType)
                    && isVideo ==  (((MediaSelection) (o)).isVideo)
                    && isEnabled ==  (((MediaSelection) (o)).isEnabled)
                    && MaterialUtils.objectsEqual(options, (((MediaSelection) (o)).options)) ?
                    true :
                    false;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is built from uri, pageIndex, startIndex, endIndex and title, in that
        // order.
        Object nameValue = name;
        Object uriValue = this.uri;
        Integer page = pageIndex;

        int start = this.startIndex;
        int end = this.endIndex;
        Integer boxedStart = start;
        Integer boxedEnd = end;
        Object titleValue = this.title;
        Object configValue = this.config;
        // Objects.hash covers these five values only. Fields that are compared but not hashed,
        // such as source or options, just let more unequal objects share a hash and do not break
        // the equals/hashCode contract.
        return Objects.hash(new Object[]{uriValue, page, boxedStart, boxedEnd, titleValue});
    }
}
