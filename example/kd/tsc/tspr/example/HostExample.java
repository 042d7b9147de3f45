/*
 * Runs a scripted walk-through that plays the host, calling each business service in turn and
 * printing what comes back. It sets a global session id on the request context before the lock
 * calls, so that consecutive calls act as session A and then session B. It then leases a position
 * to one page and runs the portrait operations against the shared "tsc" cache. Last, it saves a
 * candidate, contact and application file, maps an admin org to an HR business unit, launches
 * onboarding and reads the message it published.
 */
package kd.tsc.tspr.example;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataServiceHelper;
import kd.bos.servicehelper.HRCSStrategyService;
import kd.bos.servicehelper.MessageCenterService;
import kd.bos.servicehelper.PositionLabelService;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.tsc.tspr.business.domain.lock.service.LockService;
import kd.tsc.tspr.business.domain.offer.HomOnBrdService;
import kd.tsc.tspr.business.domain.offer.mq.model.InductionOfferDataBo;
import kd.tsc.tspr.business.domain.offer.mq.model.LaunchInductionInfo;
import kd.tsc.tspr.business.domain.position.service.PosPortraitHelper;
import kd.tsc.tspr.business.domain.position.service.PositionLockService;
import kd.tsc.tspr.business.domain.position.service.enums.PosPortraitOperateEnum;

/**
 * 示例：充当宿主平台，设置会话、准备数据，然后依次运行各项业务
 */
public class HostExample {

    /**
     * Builds a DynamicObject that holds only an id, for use as a reference value. set returns the
     * object, so calls chain onto it.
     */
    private static DynamicObject ref(long id) {
        return new DynamicObject().set("id", id);
    }

    /**
     * Later lock calls are granted or refused according to this id, so switching it here makes the
     * next calls act as a different session.
     */
    private static void session(String globalSessionId) {
        RequestContext.get().setGlobalSessionId(globalSessionId);
    }

    public static void main(String[] args) {
        session("session-A");
        LockService lockService = new LockService("offer", 60);
        // Session A asks for the lock on object 1 for "edit" and gets it, because no lease exists
        // yet.
        System.out.println("lock granted to A: " + lockService.getLock(1L, "edit"));
        session("session-B");
        // B is refused because A's lease is still held.
        System.out.println("lock for B while A holds it: " + lockService.getLock(1L, "edit"));
        // The release is made while B is the current session, and B's next request is still
        // granted; LockServiceTest asserts the same sequence.
        lockService.releaseLock(1L, "edit");
        System.out.println("lock for B after release: " + lockService.getLock(1L, "edit"));

        PositionLockService positionLock = PositionLockService.getInstance();
        // PositionLockServiceTest shows that checkAuth then passes only for the session and page
        // holding the lease, so this line prints true for page-1 and false for page-2.
        System.out.println("position lease for page-1: " + positionLock.getPositionLock(2L, "page-1"));
        System.out.println("checkAuth page-1: " + positionLock.checkAuth(2L, "page-1")
                + ", page-2: " + positionLock.checkAuth(2L, "page-2"));

        PosPortraitHelper portrait = new PosPortraitHelper();
        System.out.println("portrait tags: "
                + portrait.operate(3L, "Java 后端 微服务", PosPortraitOperateEnum.POS_PORTRAIT_BTN).getData());
        // Marks position 3 as being edited, under the same status-key form the tests write as
        // portrait_status_<id>. The SAVE below is therefore refused, and its failure code is
        // printed.
        HRAppCache.get("tsc").put(PosPortraitHelper.CACHE_KEY_PREFIX_PORTRAIT_STATUS + 3L, "edit", 60);
        System.out.println("save while editing, code: "
                + portrait.operate(3L, null, PosPortraitOperateEnum.SAVE).getCode());
        // Position 4 has no cached tags, so COMMIT builds tags from the text, saves them and
        // caches them.
        portrait.operate(4L, "产品经理 需求分析", PosPortraitOperateEnum.COMMIT);
        System.out.println("commit saved: " + PositionLabelService.getSaved(4L));
        // LinkedHashMap keeps insertion order, so the batch handles 5 before 6, and a refusal
        // stops the later entries.
        Map<Long, String> positions = new LinkedHashMap<>();
        positions.put(5L, "测试 自动化");
        positions.put(6L, "运维 Linux");
        portrait.operates(positions, PosPortraitOperateEnum.COMMIT);
        System.out.println("batch commit saved: " + PositionLabelService.getSaved(5L) + " " + PositionLabelService.getSaved(6L));

        // Seeds the current-version candidate 101 for application file 100, its contact record,
        // and the file with a resume reference. createOnBrd reads these records through appfileId.
        DataServiceHelper.save("hcf_candidate", ref(101L).set("appfileid", 100L).set("iscurrentversion", true));
        DataServiceHelper.save("hcf_cancontactinfo", ref(102L).set("candidate", ref(101L))
                .set("iscurrentversion", true).set("phone", "13800000000").set("peremail", "zhang@example.com"));
        DataServiceHelper.save("tspr_appfile", ref(100L).set("name", "张三").set("number", "APP-0001")
                .set("appres", ref(103L).set("number", "RES-0001")));
        // Assigns HR business unit 201 to admin org 200. With no perOrg on the offer, the
        // request's org then falls back to 201.
        HRCSStrategyService.assignHrBu(200L, 201L);
        InductionOfferDataBo offer = new InductionOfferDataBo();
        offer.setNumber("OFFER-0001");
        offer.setPeadminorg(ref(200L));
        offer.setPperiodterm(3);
        offer.setPperiodtermunit("M");
        // The string "1" sets havePeriodTerm to true in the request, and "0" sets it to false.
        offer.setIsHavePeriodTerm("1");
        LaunchInductionInfo info = new LaunchInductionInfo();
        info.setAppfileId(100L);
        info.setInductionOfferDataBo(offer);
        new HomOnBrdService().createOnBrd(info);
        // createOnBrd publishes an action whose content maps "onboard_req" to the request as a
        // JSON string.
        MessageCenterService.Action action = MessageCenterService.getPublished().get(0);
        System.out.println("message center: " + action.title() + " " + action.content().get("onboard_req"));
    }
}
