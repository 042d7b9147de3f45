// Stand-in for the host platform's service dispatcher: routes to the in-process stand-in services.
package kd.bos.servicehelper;

import java.util.Map;
import java.util.Set;

public class DispatchServiceHelper {
    @SuppressWarnings("unchecked")
    public static Object invokeBizService(String cloud, String app, String service, String method, Object... args) {
        // Cloud and app play no part in routing here; they only appear in the error message, and
        // any unlisted service throws.
        switch (service + "." + method) {
            case "IHRCSStrategyService.getHrBuByBusinessType":
                return HRCSStrategyService.getHrBuByBusinessType((Map<Long, Set<Long>>) args[0], (Long) args[1]);
            case "IPositionLabelService.getLabelByPositionInfo":
                return PositionLabelService.getLabelByPositionInfo((String) args[0]);
            case "IPositionLabelService.savePositionLabel":
                PositionLabelService.savePositionLabel((Long) args[0], (String) args[1], (Boolean) args[2]);
                return null;
            case "IMessageCenterService.publishAction":
                MessageCenterService.publishAction((String) args[0], (Long) args[1], (String) args[2], (Long) args[3],
                        (Map<String, Object>) args[4]);
                return null;
            default:
                throw new IllegalArgumentException("no service " + cloud + "/" + app + "/" + service + "." + method);
        }
    }
}
