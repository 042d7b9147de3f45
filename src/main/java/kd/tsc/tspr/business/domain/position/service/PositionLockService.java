/*
 * Gives one page of one session a timed, exclusive lease on a position, so two pages cannot work
 * on it at once. The lease is a JSON PositionLockInfo stored in the "tsc" cache under a
 * per-position key, holding the global session id, the page id and an expiry 600 seconds ahead. A
 * distributed DLock only serializes the check-then-write in getPositionLock and is released right
 * away, so the cache entry itself is what holds the lease. checkAuth confirms that the current
 * session and the given page own a live lease, and releaseLock deletes the entry.
 */
package kd.tsc.tspr.business.domain.position.service;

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
import kd.tsc.tspr.business.domain.position.service.entity.PositionLockInfo;

/**
 * 职位锁，防止多页面或者多窗口同时操作同一职位
 * 锁凭证由会话和pageid组成，存于缓存中；
 * 对于前端来讲，需要在关闭后释放
 */
public class PositionLockService {
    private static final Log logger = LogFactory.getLog(PositionLockService.class);

    //后台凭证缓存
    private static final IHRAppCache FLOWLOCK_CACHE = HRAppCache.get("tsc");
    //定义缓存的key值
    private static final String CACHE_KEY_FIX = "[tscposition11]";

    //设置锁过期时间,单位秒（定10分钟）
    private static int OUT_SECONDS = 600;

    //设置lock超时时间(定5秒)
    private static int OUT_TRY_LOCK = 5000;

    /**
     * Returns a new object on each call; the class keeps no instance state, so all instances
     * behave the same.
     */
    public static PositionLockService getInstance() {
        return new PositionLockService();
    }

    /**
     * True when no lease exists or the stored one has expired. It is false when a live lease
     * exists, even one held by the same session and page, when the DLock is not obtained within
     * the timeout, or when an exception occurs.
     */
    public boolean getPositionLock(Long positionId, String pageId) {
        String key = genCacheKey(positionId);
        DLock lock = DLock.create(key);
        //最多等待5秒，判断key是否可用
        if (lock.tryLock(OUT_TRY_LOCK)) {
            try {
                PositionLockInfo positionLockInfo = getLockVal(positionId);
                if (positionLockInfo == null) {
                    FLOWLOCK_CACHE.put(key, genCacheVal(pageId), OUT_SECONDS);
                    logger.info("PositionLockService.getAddAuthLock lock success,positionId:{}", positionId);
                    return true;
                }
                Date invalidTime = positionLockInfo.getInvalidTime();
                Date now = HRDateTimeUtils.localDateTime2Date(LocalDateTime.now());
                // The expiry is checked in the value as well as relying on the cache TTL. For
                // example, a lease taken at 10:00:00 has invalidTime 10:10:00, and a call at
                // 10:10:01 replaces it.
                if (now.after(invalidTime)) {
                    //超过设置的最大时间，那么强制删除缓存key，重新生成锁
                    FLOWLOCK_CACHE.remove(genCacheKey(positionId));
                    FLOWLOCK_CACHE.put(genCacheKey(positionId), genCacheVal(pageId), OUT_SECONDS);
                    logger.info("PositionLockService.getAddAuthLock lock success,positionId:{}", positionId);
                    return true;
                }
            } catch (Exception e) {
                logger.error("PositionLockService.getAddAuthLock lock fail,positionId:{}", positionId, e);
            } finally {
                lock.unlock();
            }

        }

        return false;
    }

    /**
     * Has a side effect: an expired entry is removed here without taking the DLock.
     */
    public boolean positionTokenIsExist(Long positionId) {
        PositionLockInfo positionLockInfo = getLockVal(positionId);
        if (positionLockInfo == null) {
            return false;
        }
        Date invalidTime = positionLockInfo.getInvalidTime();
        Date now = HRDateTimeUtils.localDateTime2Date(LocalDateTime.now());
        if (now.after(invalidTime)) {
            //超过设置的最大时间，那么强制删除缓存key
            FLOWLOCK_CACHE.remove(genCacheKey(positionId));
            return false;
        }
        return true;
    }

    public boolean checkAuth(Long positionId, String pageId) {
        //检查是否存在锁
        if (!positionTokenIsExist(positionId)) {
            return false;
        }

        try {
            // 验证缓存数据是否一致，符合一致说明，缓存是有效
            //需要检查后台缓存是否和当前会话匹配，同时页面凭证要保持一致
            PositionLockInfo existVal = getLockVal(positionId);
            if (existVal == null) {
                return false;
            }
            String cacheGlobalSessionId = existVal.getGlobalSessionId();
            String cachePageId = existVal.getPageId();
            String globalSessionId = RequestContext.get().getGlobalSessionId();

            //缓存数据与当前状态校验
            if (!cacheGlobalSessionId.equals(globalSessionId) || !pageId.equals(cachePageId)) {
                return false;
            }

            return true;
        } catch (NullPointerException e) {
            logger.error("PositionLockService.checkAuth", e);
            return false;
        }
    }

    /**
     * Removes the entry whichever session or page holds it; callers should first confirm ownership
     * through checkAuth if that matters.
     */
    public void releaseLock(Long positionId) {
        FLOWLOCK_CACHE.remove(genCacheKey(positionId));
    }

    private PositionLockInfo getLockVal(Long positionId) {
        String key = genCacheKey(positionId);
        // A missing or empty cached value is reported as no lease.
        String val = FLOWLOCK_CACHE.get(key, String.class);
        if (HRStringUtils.isEmpty(val)) {
            return null;
        }
        return JSON.parseObject(val, PositionLockInfo.class);
    }

    private String genCacheKey(Long positionId) {
        return CACHE_KEY_FIX + positionId;
    }

    /**
     * Reads the session id from RequestContext, so it records the session of the thread that calls
     * it.
     */
    private String genCacheVal(String pageId) {
        PositionLockInfo positionLockInfo = new PositionLockInfo();
        positionLockInfo.setGlobalSessionId(RequestContext.get().getGlobalSessionId());
        //获取时间
        Date now = HRDateTimeUtils.localDateTime2Date(LocalDateTime.now());
        // Adds OUT_SECONDS to the current time; for example, 10:00:00 plus 600 gives 10:10:00.
        Date invalidTime = HRDateTimeUtils.addSecond(now, OUT_SECONDS);
        positionLockInfo.setInvalidTime(invalidTime);
        positionLockInfo.setPageId(pageId);
        return JSON.toJSONString(positionLockInfo);
    }

    private String serializableVal(PositionLockInfo positionLockInfo) {
        if (positionLockInfo == null) {
            return null;
        }
        return JSON.toJSONString(positionLockInfo);
    }
}
