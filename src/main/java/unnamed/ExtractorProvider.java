/*
 * Builds the ordered list of container extractors to try on a media source. createExtractors adds
 * extractors for the type inferred from the first Content-Type header value, then for the type
 * inferred from the URI, then for every other type in extractorOrder, with addExtractorsByType
 * mapping each type to its extractors. The fields referenceManager, flagsEnabled, captionFormats
 * and tsMode feed the extractor constructors, and when flagsEnabled is true most results are
 * wrapped in ExtractorWrapper.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExtractorProvider implements ExtractorSource {

    public static final int[] extractorOrder;

    /**
     * Tried for type 4; if it yields null the built-in FlacExtractor is added instead.
     */
    public static final TaggedHolder primaryInstance = new TaggedHolder(new ExtractorFactory(19));

    /**
     * Tried for type 15 with no fallback, so a null result adds nothing for that type.
     */
    public static final TaggedHolder secondaryInstance = new TaggedHolder(new ExtractorFactory(20));

    /**
     * Caption formats for TsExtractor; set to an empty list on first use if still null.
     */
    public ImmutableList captionFormats;

    /**
     * Passed unchanged to JpegExtractor.
     */
    public int tsMode;

    public VariantFactory referenceManager = new VariantFactory(13);

    /**
     * When true, the MP4, Matroska, TS and CompositeSeekSource constructors get flag value 0
     * instead of their nonzero alternatives, and every other extractor is wrapped.
     */
    public boolean flagsEnabled = true;

    static {
        // The file types in the order they are tried (see addExtractorsByType): FLV, FLAC, WAV, MP4,
        // AMR, PS, OGG, TS, Matroska, ADTS, AC-3, AC-4, MP3, AVI, MIDI, JPEG, PNG, WebP, BMP, HEIF, AVIF.
        extractorOrder = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    }

    /**
     * Appends the extractors for one type: usually one, two for type 8 (fragmented then plain
     * MP4), and none for type 13, a null from the type 15 factory, or a value outside the cases.
     */
    public final void addExtractorsByType(int type, ArrayList targetList) {
        switch (type) {
            case 0:
                targetList.add(new Ac3Extractor());
                return;
            case 1:
                targetList.add(new Ac4Extractor());
                return;
            case 2:
                targetList.add(new AdtsExtractor(0));
                return;
            case 3:
                targetList.add(new AmrExtractor());
                return;
            case 4: {
                Object[] params = {Integer.valueOf(0)};
                ContainerExtractor extensionExtractor = primaryInstance.createExtractor(params);
                if (extensionExtractor != null) {
                    targetList.add(extensionExtractor);
                    return;
                }
                targetList.add(new FlacExtractor());
                return;
            }
            case 5:
                targetList.add(new FlvExtractor());
                return;
            case 6:
                targetList.add(new MatroskaExtractor(this.referenceManager, !this.flagsEnabled ? 2 : 0));
                return;
            case 7:
                targetList.add(new Mp3Extractor(0));
                return;
            case 8:
                targetList.add(new FragmentedMp4Extractor(this.referenceManager, this.flagsEnabled ? 0 : 32, null, null, ImmutableList.of(), null));
                targetList.add(new Mp4Extractor(this.referenceManager, !this.flagsEnabled ? 16 : 0));
                return;
            case 9:
                targetList.add(new OggExtractor());
                return;
            case 10:
                targetList.add(new PsExtractor());
                return;
            case 11:
                if (this.captionFormats == null) {
                    this.captionFormats = ImmutableList.of();
                }
                targetList.add(new TsExtractor(1, !this.flagsEnabled ? 1 : 0, this.referenceManager, new TimestampAdjuster(0L), new PayloadReaderFactory(0, this.captionFormats, 12)));
                return;
            case 12:
                targetList.add(new WavExtractor());
                return;
            case 14:
                targetList.add(new JpegExtractor(this.tsMode));
                return;
            case 15: {
                ContainerExtractor extensionExtractor = secondaryInstance.createExtractor();
                if (extensionExtractor != null) {
                    targetList.add(extensionExtractor);
                }
                break;
            }
            case 16:
                targetList.add(new CompositeSeekSource(!this.flagsEnabled ? 1 : 0, this.referenceManager));
                return;
            case 17:
                targetList.add(new PngBmpImageExtractor(1));
                return;
            case 18:
                targetList.add(new WebpHeifAvifImageExtractor(2));
                return;
            case 19:
                targetList.add(new PngBmpImageExtractor(0));
                return;
            case 20:
                targetList.add(new WebpHeifAvifImageExtractor(1));
                return;
            case 21:
                targetList.add(new WebpHeifAvifImageExtractor(0));
                return;
            default:
                break;
        }
    }

    @Override public final synchronized ContainerExtractor[] createExtractors(Uri uri, Map responseHeaders) {
        int[] iArr = extractorOrder;
        ArrayList targetList = new ArrayList(21);
        // Only the first value under the exact key Content-Type is used; with no such entry the
        // MIME type stays null.
        List responseValues = (List) responseHeaders.get("Content-Type");
        String content = null;
        if (responseValues != null && !responseValues.isEmpty()) {
            content = (String) responseValues.get(0);
        }
        int formatHint = FileTypeInference.fromMimeType(content);
        if (formatHint != -1) {
            addExtractorsByType(formatHint, targetList);
        }
        int uriFormat = FileTypeInference.fromUri(uri);
        // Skipped when it equals the header hint, so the same type is not added twice.
        if (uriFormat != -1 && uriFormat != formatHint) {
            addExtractorsByType(uriFormat, targetList);
        }
        // Adds the remaining types in fixed order. E.g. a header hint of 8 and a URI hint of 7
        // give both MP4 extractors, then the MP3 one, then the other 19 listed types with 8 and 7
        // left out.
        for (int i2 = 0; i2 < 21; i2++) {
            int type = iArr[i2];
            if (type != formatHint && type != uriFormat) {
                addExtractorsByType(type, targetList);
            }
        }
        ContainerExtractor[] resultArray = new ContainerExtractor[targetList.size()];
        for (int i3 = 0; i3 < targetList.size(); i3++) {
            ContainerExtractor extractor = (ContainerExtractor) targetList.get(i3);
            // The five excluded classes already take referenceManager in their constructors; every
            // other extractor gets it through the wrapper, and only when flagsEnabled is true.
            if (this.flagsEnabled && !(extractor.getUnderlying() instanceof FragmentedMp4Extractor) && !(extractor.getUnderlying() instanceof Mp4Extractor) && !(extractor.getUnderlying() instanceof TsExtractor) && !(extractor.getUnderlying() instanceof CompositeSeekSource) && !(extractor.getUnderlying() instanceof MatroskaExtractor)) {
                extractor = new ExtractorWrapper(extractor, this.referenceManager);
            }
            resultArray[i3] = extractor;
        }
        return resultArray;
    }

    @Override public final synchronized ContainerExtractor[] createDefaultExtractors() {
        // An empty URI and an empty header map, so no Content-Type value is found.
        return createExtractors(Uri.EMPTY, new HashMap());
    }
}
