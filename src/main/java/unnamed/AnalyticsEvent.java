/*
 * Plain mutable record of one analytics event: its API key, action and event types, related ids,
 * label, list position and timestamp.
 */
package unnamed;

import com.giphy.sdk.analytics.models.enums.ActionType;
import com.giphy.sdk.analytics.models.enums.EventType;

public final class AnalyticsEvent {
    public String apiKey;
    public ActionType actionType;
    public String categoryId;
    public String label;
    public String mediaId;
    public EventType eventType;
    public String userId;
    public String responseId;
    public String sessionId;
    public int position;
    public long timestampMs;
}
