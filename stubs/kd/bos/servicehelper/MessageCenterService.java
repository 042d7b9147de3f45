// Stand-in for the host platform's message center: keeps each published action.
package kd.bos.servicehelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenterService {
    public record Action(String msgPubNo, Long msgId, String title, Long actionId, Map<String, Object> content) {
    }

    private static final List<Action> PUBLISHED = new CopyOnWriteArrayList<>();

    /** The host reads what was published, oldest first. */
    public static List<Action> getPublished() {
        return PUBLISHED;
    }

    static void publishAction(String msgPubNo, Long msgId, String title, Long actionId, Map<String, Object> content) {
        PUBLISHED.add(new Action(msgPubNo, msgId, title, actionId, content));
    }
}
