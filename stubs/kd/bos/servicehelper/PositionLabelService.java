// Stand-in for the host platform's position label service: tags are the distinct words of the position info,
// and what is saved is kept per position.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;

public class PositionLabelService {
    private static final Map<Long, String> SAVED = new ConcurrentHashMap<>();

    /** The host reads the tag JSON last saved for a position, or null. */
    public static String getSaved(Long positionId) {
        return SAVED.get(positionId);
    }

    static String getLabelByPositionInfo(String positionInfo) {
        if (positionInfo == null || positionInfo.isBlank()) {
            return null;
        }
        return JSON.toJSONString(Map.of("tags", Arrays.stream(positionInfo.trim().split("[\\s,，;；、。]+"))
                .distinct().collect(Collectors.toList())));
    }

    /** isPositionInfo: info is position info to label; else it is the tag JSON itself. */
    static void savePositionLabel(Long positionId, String info, boolean isPositionInfo) {
        String tags = isPositionInfo ? getLabelByPositionInfo(info) : info;
        if (tags != null) {
            SAVED.put(positionId, tags);
        }
    }
}
