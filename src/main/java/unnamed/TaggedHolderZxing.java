// Copy of library internals split out of TaggedHolder; left out of the build: zxing UPCEANExtension5Support (package-private in the served zxing core).
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.os.Handler;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.BaseAdapter;
import android.widget.EditText;
import androidx.camera.core.ProcessingException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.network.http.bigfile.BigFileDownloadManager;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameResult$FrameType;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.channels.spi.AbstractSelector;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.collections.EmptyList;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import okio.ByteString;

final class TaggedHolderZxing {
    public int kind;
    public Object primary;
    public Object secondary;

    // Parity patterns of the five extension digits, indexed by check digit.
    public static final int[] CHECK_DIGIT_ENCODINGS = {24, 20, 18, 17, 12, 6, 3, 10, 9, 5};
    /**
     * Decodes the five-digit UPC/EAN extension that follows the main barcode.
     */
    public DecodeResult decodeRow(int rowNumber, BitRow row, int[] extensionStartRange) throws NotFoundException {
        // The counters and the builder are reused across calls, so each holder can decode only one
        // row at a time. Both are reset before use.
        StringBuilder result = (StringBuilder) secondary;
        result.setLength(0);
        int[] counters = (int[]) primary;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.size;
        int rowOffset = extensionStartRange[1];
        int lgPatternFound = 0;
        // The loop stops early if the row runs out. The length check below then rejects fewer than
        // five digits.
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = UpcEanDecoder.decodeDigit(row, counters, rowOffset, UpcEanDecoder.DIGIT_PATTERNS);
            // The value is 0-19, and mod 10 gives the digit whatever its parity form.
            result.append((char) (bestMatch % 10 + 48));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Digit x sets bit 4 - x when it was read in its G form (bestMatch of 10 or more),
                // so the first digit is the highest bit. For example, 24 (binary 11000) means the
                // first two digits were G-coded and the last three L-coded, which gives check
                // digit 0.
                lgPatternFound |= 1 << 4 - x;
            }
            if (x != 4) {
                // The offset skips to the start of the next digit after the separator, but not
                // after the fifth digit. That way rowOffset ends at the fifth digit's edge, which
                // becomes the right end point below.
                rowOffset = row.getNextUnset(row.getNextSet(rowOffset));
            }
        }
        if (result.length() != 5) {
            throw NotFoundException.getNotFoundInstance();
        }
        // A parity pattern that matches no entry in the table falls through to the
        // NotFoundException at the end.
        for (int checkDigit = 0; checkDigit < 10; checkDigit++) {
            if (lgPatternFound == CHECK_DIGIT_ENCODINGS[checkDigit]) {
                String digits = result.toString();
                int length = digits.length();
                int oddSum = 0;
                // The check digit is never printed; it is the weighted sum 3*(d0+d2+d4) +
                // 9*(d1+d3), taken mod 10. For "52495" that is 3*14 + 9*11 = 141, so the check
                // digit is 1 and the parity bits must equal 20.
                for (int i = length - 2; i >= 0; i -= 2) {
                    oddSum += digits.charAt(i) - 48;
                }
                int sum = oddSum * 3;
                for (int i = length - 1; i >= 0; i -= 2) {
                    sum += digits.charAt(i) - 48;
                }
                if (sum * 3 % 10 != checkDigit) {
                    throw NotFoundException.getNotFoundInstance();
                }
                String resultString = result.toString();
                EnumMap<ResultMetadataType, Object> metadata;
                // The length is always 5 here, since shorter results were rejected above.
                if (resultString.length() == 5) {
                    char currency = resultString.charAt(0);
                    String price;
                    priceBlock:
                    {
                        String currencySymbol;
                        if (currency == '0') {
                            currencySymbol = "\u00a3";
                        } else if (currency == '5') {
                            currencySymbol = "$";
                        } else {
                            currencySymbol = "";
                            if (currency == '9') {
                                // Only these three codes are special. Any other 9xxxx value falls
                                // through to a plain amount with no currency symbol.
                                switch (resultString) {
                                    case "90000":
                                        price = null;
                                        break priceBlock;
                                    case "99990":
                                        price = "Used";
                                        break priceBlock;
                                    case "99991":
                                        price = "0.00";
                                        break priceBlock;
                                    default:
                                        break;
                                }
                            }
                        }
                        // The last four digits are the price in hundredths. "51995" gives
                        // "$19.95", and "01203" gives "£12.03" because a hundredths value below 10
                        // is padded to two digits.
                        int rawAmount = Integer.parseInt(resultString.substring(1));
                        String unitsString = String.valueOf(rawAmount / 100);
                        int hundredths = rawAmount % 100;
                        price = currencySymbol + unitsString + "."
                                + (hundredths < 10 ? "0".concat(String.valueOf(hundredths)) : String.valueOf(hundredths));
                    }
                    // "90000" leaves price null, so the result carries no price metadata.
                    if (price != null) {
                        metadata = new EnumMap<>(ResultMetadataType.class);
                        metadata.put(ResultMetadataType.SUGGESTED_PRICE, price);
                    } else {
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }
                ScanPoint[] points = new ScanPoint[2];
                float y = rowNumber;
                // The left point is the middle of the extension's start range. The right point is
                // where the last digit ended.
                points[0] = new ScanPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0F, y);
                points[1] = new ScanPoint(rowOffset, y);
                DecodeResult decoded = new DecodeResult(resultString, null, points, BarcodeFormat.UPC_EAN_EXTENSION);
                if (metadata != null) {
                    decoded.putAllMetadata(metadata);
                }
                return decoded;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public TaggedHolderZxing(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7: {
                ListHolder holder = new ListHolder();
                holder.items = ListSnapshots.of(EmptyList.INSTANCE);
                primary = holder;
                secondary = new ConferenceRoom(8);
                return;
            }
            // Every kind but 7 gets the counters and builder that decodeRow reuses.
            default:
                primary = new int[4];
                secondary = new StringBuilder();
                return;
        }
    }

}
