/*
 * Sends the SQL text as a request's new data through the given service and returns the reply
 * unparsed.
 */
package unnamed;

import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;

/**
 * 在服务端执行一条只读的表查询（接口 1001-1-7），结果的returnValue为行的Vector，每行是各列值的Vector.
 */
public final class DatabaseQuery {

    public static DataFromServer query(ServiceBase service, String sql) {
        return service.sendRequest(DataFromClient.create().setProcessorId(1001).setJobDispatchId(1).setActionId(7)
                .setNewData(sql));
    }
}
