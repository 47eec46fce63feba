/*
 * Builds one caption row at a time. Characters go into a buffer capped at 32, style changes are
 * recorded by position, and finished rows are kept in lines. buildText turns the buffer and its
 * style changes into spans. build joins the earlier lines with that text, then derives anchor,
 * horizontal position and line number from indent, tabOffset, mode, maxRows and column. All state
 * sits in mutable public fields that callers change between calls.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

// 字幕构建器：缓存当前行文本、样式变化与已完成的行，并生成字幕 cue。
public final class CaptionBuilder {
    /**
     * buildText treats each CaptionStyleChange as active until the next entry's position, and
     * backspace walks the list from its end; lines holds finished rows appended as CharSequence.
     */
    public final ArrayList styles = new ArrayList();
    public final ArrayList lines = new ArrayList();

    public final StringBuilder buffer = new StringBuilder();
    public int column;
    public int indent;
    public int tabOffset;
    public int mode;
    public int maxRows;

    public CaptionBuilder(int mode, int maxRows) {
        this.mode = mode;
        this.styles.clear();
        this.lines.clear();
        this.buffer.setLength(0);
        // Row 15 is the starting column, which build maps to line -2 through its row > 7 branch.
        this.column = 15;
        this.indent = 0;
        this.tabOffset = 0;
        this.maxRows = maxRows;
    }

    public boolean isEmpty() {
        // Empty only when no style change, no finished line and no buffered character remain;
        // indent, tabOffset and column are not checked.
        return this.styles.isEmpty() && this.lines.isEmpty() && this.buffer.length() == 0;
    }

    // 每行最多 32 个字符，超出部分忽略
    public void append(char value) {
        if (this.buffer.length() < 32) {
            this.buffer.append(value);
        }
    }

    // 删除最后一个字符，并把位于行尾的样式变化位置前移
    public void backspace() {
        int length = this.buffer.length();
        if (length > 0) {
            this.buffer.delete(length - 1, length);
            // Example: buffer "AB" with changes at 0, 2, 2. Deleting 'B' moves both 2s to 1, then
            // the change at 0 stops the loop, so changes that sat at the old end stay at the new
            // end.
            for (int i = this.styles.size() - 1; i >= 0; i--) {
                CaptionStyleChange change = (CaptionStyleChange) this.styles.get(i);
                if (change.position != length) {
                    return;
                }
                change.position--;
            }
        }
    }

    // anchor 为 Integer.MIN_VALUE 时按左右留白自动选择
    public CaptionCue build(int anchor) {
        SpannableStringBuilder cueBuilder = new SpannableStringBuilder();
        for (int i = 0; i < this.lines.size(); i++) {
            cueBuilder.append((CharSequence) this.lines.get(i));
            cueBuilder.append('\n');
        }
        cueBuilder.append(buildText());
        if (cueBuilder.length() == 0) {
            // Null only when there are no finished lines and the styled buffer is empty; any
            // finished line adds at least a newline.
            return null;
        }
        // Padding is counted in a 32-column grid, and endPadding subtracts the whole cue length,
        // so earlier lines and their newlines count too.
        int startPadding = this.indent + this.tabOffset;
        int width = 32 - startPadding;
        int endPadding = width - cueBuilder.length();
        int paddingDelta = startPadding - endPadding;
        if (anchor == Integer.MIN_VALUE) {
            // With mode other than 2 the anchor is 0. In mode 2 it is 1 unless the paddings differ
            // by at least 3 and endPadding >= 0; then it is 2 when startPadding is larger, else 0.
            // Example: indent 4 and 10 chars give start 4, end 18, delta -14, so anchor 0.
            anchor = (this.mode != 2 || (Math.abs(paddingDelta) >= 3 && endPadding >= 0)) ? (this.mode != 2 || paddingDelta <= 0) ? 0 : 2 : 1;
        }
        // Anchor 0 uses startPadding, anchor 2 uses the column where the text ends, and anchor 1
        // centres at 0.5; example: startPadding 4 gives 4/32*0.8+0.1 = 0.2.
        float position = anchor != 1 ? anchor != 2 ? (startPadding / 32.0f) * 0.8f + 0.1f : ((32 - endPadding) / 32.0f) * 0.8f + 0.1f : 0.5f;
        int row = this.column;
        // Example: row 15 gives -2; in mode 1, row 5 with maxRows 4 gives 2; otherwise a row up to
        // 7 is used as is.
        int line = row > 7 ? row - 17 : this.mode == 1 ? row - (this.maxRows - 1) : row;
        return new CaptionCue(cueBuilder, Layout.Alignment.ALIGN_NORMAL, null, null, line, 1, Integer.MIN_VALUE, position, anchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f);
    }

    // 为当前行文本加上下划线、斜体与颜色样式
    public SpannableString buildText() {
        // italicStart and underlineStart hold -1 while no span is open; color holds -1 until a
        // colour is taken, and a colour span is written only for a value other than -1.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.buffer);
        int length = spannableStringBuilder.length();
        int italicStart = -1;
        int color = -1;
        boolean italic = false;
        int underlineStart = -1;
        int nextColor = -1;
        int colorStart = 0;
        for (int index = 0; index < this.styles.size(); index++) {
            CaptionStyleChange change = (CaptionStyleChange) this.styles.get(index);
            boolean underline = change.underline;
            int type = change.type;
            // Type 8 keeps the current italic and colour, type 7 turns italic on and keeps the
            // colour, and any other type turns italic off and looks up its colour in
            // CaptionColors.COLORS.
            if (type != 8) {
                italic = type == 7;
                if (type != 7) {
                    nextColor = CaptionColors.COLORS[type];
                }
            }
            int position = change.position;
            int nextPosition = index + 1 < this.styles.size() ? ((CaptionStyleChange) this.styles.get(index + 1)).position : length;
            // A change at the same position as the next covers no text, so its underline flag is
            // ignored, though its italic and colour carry into the next change.
            if (position != nextPosition) {
                if (underlineStart != -1 && !underline) {
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end
                    // does not extend the span.
                    spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, position, 33);
                    underlineStart = -1;
                } else if (underlineStart == -1 && underline) {
                    underlineStart = position;
                }
                if (italicStart != -1 && !italic) {
                    spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, position, 33);
                    italicStart = -1;
                } else if (italicStart == -1 && italic) {
                    italicStart = position;
                }
                if (nextColor != color) {
                    if (color != -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, position, 33);
                    }
                    color = nextColor;
                    colorStart = position;
                }
            }
        }
        // Spans still open run to the end of the text, but one opened at the very end would be
        // empty and is skipped. Example: "Hello" with one type-7 change at 0 gets italic over 0..5
        // and no colour span.
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && color != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }
}
