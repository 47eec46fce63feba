/*
 * Provides a GIF lookup by id plus argument checks that throw on bad indexes or ranges with
 * formatted messages. The index checks build their text through MotionEventUtils.lenientFormat and
 * share formatIndexMessage for single-bound failures. A negative size is treated as a caller error
 * and raises IllegalArgumentException rather than an index exception.
 */
package unnamed;

import com.giphy.sdk.core.network.api.GPHApiClient$HTTPMethod;
import com.giphy.sdk.core.network.response.MediaResponse;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public abstract class IndexChecks {
    /**
     * The callback is wrapped once, and both branches report through that same wrapper.
     */
    public static void fetchGifById(String id, Function2 callback) {
        NetworkSession session = NetworkSessionProvider.getSession();
        GroupChatHelper responseHandler = new GroupChatHelper(callback, 23);
        // A blank id never reaches the network: a SwitchRunnable is queued on the session's
        // executor instead, and the method returns early.
        if (ReadUtil.isBlank(id)) {
            Object task = ((ExecutorHolder) session.networkSession).executor.submit(new SwitchRunnable(5, session, responseHandler));
            MaterialUtils.checkNotNullWithSuffix(task, "networkSession.networkRe\u2026          }\n            }");
            return;
        }
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair("api_key", session.apiKey);
        HashMap params = kotlin.collections.a.d(pairs);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = id;
        // The id is placed straight into the path, so an id of abc requests v1/gifs/abc with the
        // api_key parameter, as a GET parsed into MediaResponse.
        String path = String.format("v1/gifs/%s", Arrays.copyOf(formatArgs, 1));
        GPHApiClient$HTTPMethod method = GPHApiClient$HTTPMethod.GET;
        session.request(ApiServer.DEFAULT, path, method, MediaResponse.class, params).execute(responseHandler);
    }

    /**
     * Accepts only 0 <= index < size. A negative index is reported before size is checked.
     * Otherwise, with index 5 and size 5, the message reads "index (5) must be less than size
     * (5)".
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(StringHelpers.concat(size, "negative size: "));
            }
            message = MotionEventUtils.lenientFormat("%s (%s) must be less than size (%s)", new Object[]{"index", Integer.valueOf(index), Integer.valueOf(size)});
        } else {
            message = MotionEventUtils.lenientFormat("%s (%s) must not be negative", new Object[]{"index", Integer.valueOf(index)});
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Unlike checkIndex, index == size passes here, so the allowed range is 0..size inclusive.
     */
    public static void checkElementIndex(int index, int size) {
        if(index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IndexChecks.formatIndexMessage(index, size, "index"));
        }
    }

    /**
     * Requires 0 <= start <= end <= size. The message blames start first, then end, and only then
     * their order. For example, start 3, end 2 and size 5 gives "end index (2) must not be less
     * than start index (3)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if(start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException((start < 0 || start > size ? IndexChecks.formatIndexMessage(start, size, "start index") : end < 0 || end > size ? IndexChecks.formatIndexMessage(end, size, "end index") : MotionEventUtils.lenientFormat("end index (%s) must not be less than start index (%s)", new Object[]{Integer.valueOf(end), Integer.valueOf(start)})));
        }
    }

    /**
     * Only a negative index is reported without looking at size. A negative size throws rather
     * than returning text.
     */
    public static String formatIndexMessage(int index, int size, String desc) {
        if(index < 0) {
            return MotionEventUtils.lenientFormat("%s (%s) must not be negative", new Object[]{desc, Integer.valueOf(index)});
        }
        if(size < 0) {
            throw new IllegalArgumentException(StringHelpers.concat(size, "negative size: "));
        }
        return MotionEventUtils.lenientFormat("%s (%s) must not be greater than size (%s)", new Object[]{desc, Integer.valueOf(index), Integer.valueOf(size)});
    }
}
