/*
 * Implements a per-object, per-operation lock stored as JSON in the shared "tsc" application cache
 * under the key prefix + object ID + operation key. Each stored value records the holder's global
 * session ID and an expiry time that is OUT_SECONDS after it was written. The same duration is
 * also the cache entry's lifetime. getLock grants the lock in three cases: when no entry exists,
 * when the caller's session already holds it, or when the recorded expiry has passed. releaseLock
 * deletes the entry. A DLock on the same key serializes the check-then-write in getLock.
 */
package kd.tsc.tspr.business.domain.lock.service;

import com.alibaba.fastjson.JSON;

import java.time.LocalDateTime;
import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tspr.business.domain.lock.entity.LockInfo;

public class LockService {
    private static final Log logger = LogFactory.getLog(LockService.class);

    /**
     * Static, so every instance writes to one cache; locks made with different prefixes are kept
     * apart only by their keys.
     */
    private static final IHRAppCache FLOWLOCK_CACHE = HRAppCache.get("tsc");

    private String CACHE_KEY_FIX;


    /**
     * The default of 600 seconds applies only through the single-argument constructor; it sets
     * both the cache lifetime and the stored invalidTime.
     */
    private int OUT_SECONDS = 10 * 60;

    //设置lock超时时间(定5秒)
    private static final int OUT_TRY_LOCK = 5000;

    public LockService(String cacheKey, int outSeconds) {
        this.CACHE_KEY_FIX = cacheKey;
        this.OUT_SECONDS = outSeconds;
    }

    public LockService(String cacheKey) {
        this.CACHE_KEY_FIX = cacheKey;
    }

    private LockService() {

    }

    /**
     * Returns true when the caller holds the lock after the call. Every granting branch writes a
     * new value, so the expiry restarts from now.
     */
    public boolean getLock(Long objId, String operateKey) {

        String key = genCacheKey(objId, operateKey);
        DLock lock = DLock.create(key);
        //最多等待5秒，其他会话的检查和写入与此串行
        if (!lock.tryLock(OUT_TRY_LOCK)) {
            return false;
        }
        try {
            LockInfo lockInfo = getLockVal(objId, operateKey);
            if (lockInfo == null) {
                //当前无人使用 锁定并执行
                FLOWLOCK_CACHE.put(key, genCacheVal(), OUT_SECONDS);
                logger.info("LockService.getLock lock success,objId:{}", objId);
                return true;
            }

            String globalSessionId = lockInfo.getGlobalSessionId();
            //当前有人使用，判断为是否为当前用户，是则直接重新授锁
            if (HRStringUtils.equals(globalSessionId, RequestContext.get().getGlobalSessionId())) {
                // Removing and then putting again renews the holder's lease; a session that re-enters
                // at second 500 of a 600-second lease gets a new expiry 600 seconds from that moment.
                FLOWLOCK_CACHE.remove(genCacheKey(objId, operateKey));
                FLOWLOCK_CACHE.put(genCacheKey(objId, operateKey), genCacheVal(), OUT_SECONDS);
                logger.info("LockService.getLock lock success,objId:{}", objId);
                return true;
            }

            //当前有人使用，又不是当前用户,那么判断是否已经超时?
            Date invalidTime = lockInfo.getInvalidTime();
            Date now = HRDateTimeUtils.localDateTime2Date(LocalDateTime.now());
            // Covers an entry that is still in the cache after its recorded invalidTime has passed;
            // that lock is then taken over by the calling session.
            if (now.after(invalidTime)) {
                //已经过期，重新上锁并执行
                FLOWLOCK_CACHE.remove(genCacheKey(objId, operateKey));
                FLOWLOCK_CACHE.put(genCacheKey(objId, operateKey), genCacheVal(), OUT_SECONDS);
                logger.info("LockService.getLock lock success,objId:{}", objId);
                return true;
            }
        } finally {
            lock.unlock();
        }

        // Another session holds the lock and its recorded expiry has not passed yet.
        return false;
    }

    /**
     * 释放锁
     *
     * @param objId
     */
    public void releaseLock(Long objId, String operateKey) {
        // Deletes the entry whichever session wrote it; no ownership check is made.
        FLOWLOCK_CACHE.remove(genCacheKey(objId, operateKey));
    }

    /**
     * 生成key
     *
     * @param objId
     * @return
     */
    private String genCacheKey(Long objId, String operateKey) {
        // Joined with no separator, so prefix "p", id 12 and key "edit" give "p12edit".
        return this.CACHE_KEY_FIX + objId + operateKey;
    }

    /**
     * 获取当前值
     *
     * @param objId
     * @return lockInfo
     */
    private LockInfo getLockVal(Long objId, String operateKey) {
        String key = genCacheKey(objId, operateKey);
        // A missing or empty cache value counts as unlocked, and getLock then takes the lock.
        String val = FLOWLOCK_CACHE.get(key, String.class);
        if (HRStringUtils.isEmpty(val)) {
            return null;
        }
        return JSON.parseObject(val, LockInfo.class);
    }

    /**
     * 生成缓存
     *
     * @return
     */
    private String genCacheVal() {
        LockInfo lockInfo = new LockInfo();
        lockInfo.setGlobalSessionId(RequestContext.get().getGlobalSessionId());
        Date now = HRDateTimeUtils.localDateTime2Date(LocalDateTime.now());
        // invalidTime is the write time plus OUT_SECONDS, for example 10:00:00 plus 600 gives
        // 10:10:00.
        Date invalidTime = HRDateTimeUtils.addSecond(now, OUT_SECONDS);
        lockInfo.setInvalidTime(invalidTime);
        return JSON.toJSONString(lockInfo);
    }
}
