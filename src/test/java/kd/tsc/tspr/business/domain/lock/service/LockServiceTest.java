/*
 * Tests LockService against the shared "tsc" cache. A lease is stored there as LockInfo JSON under
 * prefix + object id + operation, for example "renew2edit". Ownership follows the session id set
 * on RequestContext before each call. The cases cover grant, refusal and release, renewal by the
 * holder, takeover of an expired lease, separation of keys, and a race in which exactly one of two
 * sessions wins.
 */
package kd.tsc.tspr.business.domain.lock.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

import kd.bos.context.RequestContext;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.tsc.tspr.business.domain.lock.entity.LockInfo;
import org.junit.jupiter.api.Test;

class LockServiceTest {
    /**
     * The service reads leases from this same cache, so the helpers below can plant leases and
     * inspect them directly.
     */
    private static final IHRAppCache CACHE = HRAppCache.get("tsc");

    private static void session(String globalSessionId) {
        RequestContext.get().setGlobalSessionId(globalSessionId);
    }

    /**
     * Writes a lease with a chosen owner and expiry. The cache lifetime argument of 600 is
     * separate from the lease's own invalidTime.
     */
    private static void putLease(String key, String globalSessionId, long invalidMillis) {
        LockInfo lockInfo = new LockInfo();
        lockInfo.setGlobalSessionId(globalSessionId);
        lockInfo.setInvalidTime(new Date(invalidMillis));
        CACHE.put(key, JSON.toJSONString(lockInfo), 600);
    }

    private static LockInfo lease(String key) {
        return JSON.parseObject(CACHE.get(key, String.class), LockInfo.class);
    }

    @Test
    void lockIsGrantedRefusedToAnotherSessionAndFreedByRelease() {
        LockService lockService = new LockService("flow", 60);
        session("A");
        assertTrue(lockService.getLock(1L, "edit"));
        session("B");
        assertFalse(lockService.getLock(1L, "edit"));
        lockService.releaseLock(1L, "edit");
        assertTrue(lockService.getLock(1L, "edit"));
        // B now holds the lease it took after the release, so A is refused.
        session("A");
        assertFalse(lockService.getLock(1L, "edit"));
    }

    @Test
    void holderGetsItAgainWithANewExpiry() {
        long now = System.currentTimeMillis();
        // The key is prefix "renew" + id 2 + "edit". The lease belongs to A and expires 5000 ms
        // from now.
        putLease("renew2edit", "A", now + 5000);
        session("A");
        assertTrue(new LockService("renew").getLock(2L, "edit"));
        // The one-argument constructor renews the lease to at least 599 000 ms past the test's
        // start, far beyond the planted 5 s.
        assertTrue(lease("renew2edit").getInvalidTime().getTime() >= now + 599_000);
    }

    @Test
    void expiredLeaseStillCachedIsTakenOver() {
        // The lease expired 1000 ms ago but is still in the cache. The expiry time, not the cache
        // entry's presence, decides the result.
        putLease("expired3edit", "A", System.currentTimeMillis() - 1000);
        session("B");
        assertTrue(new LockService("expired").getLock(3L, "edit"));
        assertEquals("B", lease("expired3edit").getGlobalSessionId());
    }

    @Test
    void prefixesIdsAndOperationsDoNotCollide() {
        session("A");
        // B gets each of the next three locks even though A holds keys4edit. A different id, a
        // different operation or a different prefix each gives an independent key.
        assertTrue(new LockService("keys").getLock(4L, "edit"));
        session("B");
        assertTrue(new LockService("keys").getLock(5L, "edit"));
        assertTrue(new LockService("keys").getLock(4L, "view"));
        assertTrue(new LockService("other").getLock(4L, "edit"));
    }

    @Test
    void twoSessionsRacingForAFreeLockGetItOnlyOnce() {
        LockService lockService = new LockService("race");
        // Each of the 500 rounds uses a new object id, so no lease from an earlier round
        // interferes.
        for (long objId = 0; objId < 500; objId++) {
            long id = objId;
            // Both tasks block on this latch, so their getLock calls start together once countDown
            // runs.
            CountDownLatch start = new CountDownLatch(1);
            CompletableFuture<Boolean> a = CompletableFuture.supplyAsync(() -> race(lockService, id, "A", start));
            CompletableFuture<Boolean> b = CompletableFuture.supplyAsync(() -> race(lockService, id, "B", start));
            start.countDown();
            // The exclusive-or is true only when exactly one session won the lock.
            assertTrue(a.join() ^ b.join(), "object " + id);
        }
    }

    private static boolean race(LockService lockService, long objId, String globalSessionId, CountDownLatch start) {
        // The session is set inside the task, on the thread that then calls getLock.
        session(globalSessionId);
        try {
            start.await();
        } catch (InterruptedException e) {
            // A Supplier cannot throw checked exceptions, so the interruption is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        return lockService.getLock(objId, "edit");
    }
}
