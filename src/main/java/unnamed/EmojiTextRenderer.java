package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.FaceDataCache;
import com.selsatec.chat.logic.chat_root.model.FaceEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji of a chat text: each "[name]" whose name is an emoji of the face list (see
 * FaceDataCache) is drawn as that emoji's image at the given size; other text stays as it is.
 */
public abstract class EmojiTextRenderer {
    public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,16}\\]");

    public static SpannableString render(Context context, String text, int width, int height) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (text == null || text.isEmpty()) {
            return result;
        }
        FaceDataCache faces = faces();
        Matcher m = EMOJI_PATTERN.matcher(text);
        while (m.find()) {
            FaceEntity face = find(faces, m.group());
            if (face == null || face.getImage() == null) {
                continue;
            }
            Drawable d = face.getImage().getConstantState() != null ? face.getImage().getConstantState().newDrawable().mutate() : face.getImage();
            d.setBounds(0, 0, width, height);
            result.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** Sets the rendered text on the view. */
    public static void renderEmoji(TextView view, String text, int width, int height) {
        if (view != null) {
            view.setText(render(view.getContext(), text, width, height));
        }
    }

    /** Makes the web addresses in the text clickable links and shows it. */
    public static void applyLinks(Spannable text, TextView view) {
        Linkify.addLinks(text, Linkify.WEB_URLS);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The emoji list, loaded (once) as the emoji board does. */
    private static FaceDataCache faces() {
        ChatClient client = MyApplication.sInstance.imManager;
        if (client.groupCache == null) {
            client.groupCache = new FaceDataCache(client.application);
        }
        return client.groupCache;
    }

    private static FaceEntity find(FaceDataCache faces, String token) {
        String bare = token.substring(1, token.length() - 1);
        for (Object o : faces.faceList) {
            FaceEntity face = (FaceEntity) o;
            String desc = face == null ? null : face.getDesc();
            if (desc != null && (desc.equals(token) || desc.equals(bare))) {
                return face;
            }
        }
        return null;
    }
}
