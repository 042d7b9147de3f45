// Stand-in for the host platform's HR strategy service: the HR business unit the host assigned to
// each admin org.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HRCSStrategyService {
    private static final Map<Long, Long> HR_BU_BY_ADMIN_ORG = new ConcurrentHashMap<>();

    /** The host assigns an admin org's HR business unit. */
    public static void assignHrBu(Long adminOrgId, Long hrBuId) {
        HR_BU_BY_ADMIN_ORG.put(adminOrgId, hrBuId);
    }

    static List<Map<String, Long>> getHrBuByBusinessType(Map<Long, Set<Long>> orgToBusinessTypes, Long appId) {
        List<Map<String, Long>> result = new ArrayList<>();
        for (Long orgId : orgToBusinessTypes.keySet()) {
            Long hrBuId = HR_BU_BY_ADMIN_ORG.get(orgId);
            if (hrBuId != null) {
                result.add(Map.of("hrBuId", hrBuId));
            }
        }
        return result;
    }
}
