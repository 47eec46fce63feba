// Copy of media3 (exoplayer CMCD, track info, DRM, player listener events) internals split out of MultiDispatchAdapter; left out of the build: the served media3 does this itself; no app path reaches these kinds.
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.media3.common.Metadata;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.facebook.react.devsupport.BridgeDevSupportManager;
import com.facebook.react.devsupport.interfaces.BundleLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.common.collect.ImmutableList;
import com.google.firebase.encoders.EncodingException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class MultiDispatchAdapterMedia3 {
    public final int kind;
    public final Object target;

    public MultiDispatchAdapterMedia3(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    @Override
    public CmcdConfig createCmcdRequest(MediaEntry mediaItem) {
        MultiDispatcher multiDispatcher = (MultiDispatcher) target;
        // Every call starts a new CMCD session with a fresh random id.
        String sessionId = UUID.randomUUID().toString();
        String contentId = mediaItem.mediaId;
        CmcdRequestConfig requestConfig = new CmcdRequestConfig(multiDispatcher, 8);
        int transmissionMode = ((CmcdOptions) multiDispatcher.target).mode;
        // Only modes 0 and 1 are kept. Any other value is logged and falls back to 0, the
        // request-header mode.
        switch (transmissionMode) {
            case 0:
                break;
            case 1:
                transmissionMode = 1;
                break;
            default:
                Logger2.warn("CMCDConfig", "Unsupported mode: " + transmissionMode + ", fallback on MODE_REQUEST_HEADER");
                transmissionMode = 0;
                break;
        }
        return new CmcdConfig(sessionId, contentId, requestConfig, transmissionMode);
    }

    @Override
    public ImmutableList createTrackInfos(int rendererIndex, MediaTrackGroup group, int[] tracks) {
        SelectorParameters parameters = (SelectorParameters) target;
        ImmutableListBuilder builder = ImmutableList.builder();
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            builder.add(new SelectableTrack(rendererIndex, group, trackIndex, parameters, tracks[trackIndex]));
        }
        return builder.build();
    }

    @Override
    public DrmBridge acquireMediaDrm(UUID uuid) {
        FixedMediaDrm drm = (FixedMediaDrm) target;
        // The uuid is only null-checked. The same fixed instance is returned for every scheme.
        MaterialUtils.checkNotNullParameter(uuid, "it");
        return drm;
    }

    @Override
    public void invoke(Object callback) {
        switch (kind) {
            case 23:
                PlayerMediaMetadata mediaMetadata = (PlayerMediaMetadata) target;
                ((PlayerListener) callback).onMediaMetadataChanged(mediaMetadata);
                return;
            case 24:
                PlayerAudioAttributes audioAttributes = (PlayerAudioAttributes) target;
                ((PlayerListener) callback).onAudioAttributesChanged(audioAttributes);
                return;
            case 25:
                TrackSelectionParams selectionParameters = (TrackSelectionParams) target;
                ((PlayerListener) callback).onTrackSelectionParametersChanged(selectionParameters);
                return;
            case 26:
                CueGroupData cues = (CueGroupData) target;
                ((PlayerListener) callback).onCues(cues);
                return;
            case 27:
                // Reads the player's metadata when the event is dispatched, not when the adapter
                // was built.
                PlayerHolder holder = (PlayerHolder) target;
                ((PlayerListener) callback).onMediaMetadataChanged(holder.player.mediaMetadata);
                return;
            case 28:
                Metadata metadata = (Metadata) target;
                ((PlayerListener) callback).onMetadata(metadata);
                return;
            // Every kind outside 23 to 28 is treated as a video size change.
            default:
                PlayerVideoSize videoSize = (PlayerVideoSize) target;
                ((PlayerListener) callback).onVideoSizeChanged(videoSize);
                return;
        }
    }

    @Override
    public ReadableDataSource createDataSource() {
        return (AssetSource) target;
    }
}
