/*
 * Records a lock lease: the global session id that owns it and the time after which it counts as
 * expired. The tests store it in the cache as fastjson JSON and read it back.
 */
package kd.tsc.tspr.business.domain.lock.entity;

import java.util.Date;

/**
 * 锁信息：持有锁的会话及锁的过期时间
 */
public class LockInfo {

    private String globalSessionId;

    private Date invalidTime;

    public String getGlobalSessionId() {
        return globalSessionId;
    }

    public void setGlobalSessionId(String globalSessionId) {
        this.globalSessionId = globalSessionId;
    }

    public Date getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(Date invalidTime) {
        this.invalidTime = invalidTime;
    }
}
