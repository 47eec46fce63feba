package unnamed;

import com.selvanor.framework.dto.DataFromClient;

/**
 * Small helpers of the share and request code: joining text parts, and a rest_post request
 * addressed to processor / job / action.
 */
public final class CommonUtils {

    public static String join(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static DataFromClient newRequest(int processorId, int jobDispatchId, int actionId) {
        return DataFromClient.create().setProcessorId(processorId).setJobDispatchId(jobDispatchId).setActionId(actionId);
    }
}
