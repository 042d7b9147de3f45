/*
 * Tests the PositionLockService singleton. A position lease is stored under "[tscposition11]" +
 * positionId as PositionLockInfo JSON and binds one session and one page. checkAuth succeeds only
 * for that pair, and getPositionLock is refused while the lease is held, even to the same page.
 * releaseLock removes the lease. An expired lease reads as absent and is removed from the cache,
 * or is replaced by the next request.
 */
package kd.tsc.tspr.business.domain.position.service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.tsc.tspr.business.domain.position.service.entity.PositionLockInfo;
import org.junit.jupiter.api.Test;

class PositionLockServiceTest {
    private static final IHRAppCache CACHE = HRAppCache.get("tsc");

    /**
     * The instance is shared between tests, so each test uses its own position ids.
     */
    private final PositionLockService service = PositionLockService.getInstance();

    private static void session(String globalSessionId) {
        RequestContext.get().setGlobalSessionId(globalSessionId);
    }

    /**
     * Plants a lease for session A and page p1 that expired 1000 ms ago, with a cache lifetime
     * argument of 600.
     */
    private static void putExpiredLease(Long positionId) {
        PositionLockInfo lockInfo = new PositionLockInfo();
        lockInfo.setGlobalSessionId("A");
        lockInfo.setPageId("p1");
        lockInfo.setInvalidTime(new Date(System.currentTimeMillis() - 1000));
        CACHE.put("[tscposition11]" + positionId, JSON.toJSONString(lockInfo), 600);
    }

    @Test
    void onePageOfOneSessionLeasesThePosition() {
        session("A");
        assertFalse(service.positionTokenIsExist(1L));
        assertFalse(service.checkAuth(1L, "p1"));
        assertTrue(service.getPositionLock(1L, "p1"));
        assertTrue(service.positionTokenIsExist(1L));
        assertTrue(service.checkAuth(1L, "p1"));
        assertFalse(service.checkAuth(1L, "p2"));
        // The same session and page are refused while the lease is held, so a lease cannot be
        // taken twice.
        assertFalse(service.getPositionLock(1L, "p1"));
        session("B");
        assertFalse(service.checkAuth(1L, "p1"));
        assertFalse(service.getPositionLock(1L, "p2"));
        // The release is made from session B and still removes the lease, after which B's page p2
        // gets it.
        service.releaseLock(1L);
        assertFalse(service.positionTokenIsExist(1L));
        assertTrue(service.getPositionLock(1L, "p2"));
    }

    @Test
    void expiredLeaseIsDroppedOrReplaced() {
        putExpiredLease(2L);
        assertFalse(service.positionTokenIsExist(2L));
        // Checking an expired lease both reports false and deletes its cache entry.
        assertNull(CACHE.get("[tscposition11]2", String.class));

        putExpiredLease(3L);
        session("B");
        // The expired lease from A and p1 is replaced, and checkAuth then passes for B's page p2.
        assertTrue(service.getPositionLock(3L, "p2"));
        assertTrue(service.checkAuth(3L, "p2"));
    }
}
