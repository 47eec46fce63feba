/*
 * Holds three lookup tables that turn an enum constant's ordinal into a small case number (1, 2 or
 * 3) for AudioCodec, VideoCodec and MicrophoneMode, so code can branch on those constants with an
 * int switch. The static initializer fills all three once when the class loads, and any ordinal it
 * does not assign stays 0.
 */
package unnamed;

import com.pedro.common.AudioCodec;
import com.pedro.common.VideoCodec;
import com.pedro.encoder.input.audio.MicrophoneMode;

public abstract class CodecSwitchMaps {
    /**
     * Each table is sized from values() of its enum, so every ordinal present at runtime is a
     * valid index.
     */
    public static final int[] $SwitchMap$com$pedro$common$AudioCodec = new int[AudioCodec.values().length];
    public static final int[] $SwitchMap$com$pedro$common$VideoCodec;
    public static final int[] $SwitchMap$com$pedro$encoder$input$audio$MicrophoneMode;

    static {
        // Each entry has its own try, so if the runtime enum lacks that constant, the
        // NoSuchFieldError is swallowed, only that entry stays 0, and the remaining entries are
        // still filled.
        try {
            $SwitchMap$com$pedro$common$AudioCodec[AudioCodec.G711.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pedro$common$AudioCodec[AudioCodec.AAC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pedro$common$AudioCodec[AudioCodec.OPUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Allocated here, not at the declaration, so that each table exists before its own entries
        // are written.
        $SwitchMap$com$pedro$common$VideoCodec = new int[VideoCodec.values().length];
        try {
            $SwitchMap$com$pedro$common$VideoCodec[VideoCodec.H264.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pedro$common$VideoCodec[VideoCodec.H265.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pedro$common$VideoCodec[VideoCodec.AV1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pedro$encoder$input$audio$MicrophoneMode = new int[MicrophoneMode.values().length];
        try {
            $SwitchMap$com$pedro$encoder$input$audio$MicrophoneMode[MicrophoneMode.SYNC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pedro$encoder$input$audio$MicrophoneMode[MicrophoneMode.ASYNC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pedro$encoder$input$audio$MicrophoneMode[MicrophoneMode.BUFFER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
