/*
 * Extends the lease with the page that holds it. A position lease is thus bound to one page of one
 * session, and checkAuth succeeds only for that pair.
 */
package kd.tsc.tspr.business.domain.position.service.entity;

import kd.tsc.tspr.business.domain.lock.entity.LockInfo;

/**
 * 职位锁凭证：会话、页面及过期时间
 */
public class PositionLockInfo extends LockInfo {

    private String pageId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
