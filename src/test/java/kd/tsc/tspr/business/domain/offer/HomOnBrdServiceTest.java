/*
 * Tests HomOnBrdService.createOnBrd end to end. Each test seeds an application through
 * DataServiceHelper, launches onboarding, and parses the "onboard_req" JSON from the last action
 * published to MessageCenterService. Together they check the message header and the field mapping
 * from the candidate, contact, credential, application file, resume, position and workplace
 * records. They also cover the org fallback, the omission of missing data and the handling of the
 * probation unit.
 */
package kd.tsc.tspr.business.domain.offer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataServiceHelper;
import kd.bos.servicehelper.HRCSStrategyService;
import kd.bos.servicehelper.MessageCenterService;
import kd.tsc.tspr.business.domain.offer.mq.model.InductionOfferDataBo;
import kd.tsc.tspr.business.domain.offer.mq.model.LaunchInductionInfo;
import org.junit.jupiter.api.Test;

class HomOnBrdServiceTest {

    /**
     * Builds a DynamicObject holding only an id, used as a reference field value.
     */
    private static DynamicObject ref(long id) {
        return new DynamicObject().set("id", id);
    }

    /** The application file appFileId with its current candidate appFileId + 1. */
    private static void addApplication(long appFileId, boolean withContact, boolean withResume) {
        // All ids derive from appFileId: +1 is the current candidate, +2 a non-current one, +3 the
        // contact, +4 the credential and +5 the resume. For 1000 that gives 1001 to 1005. The
        // bases 1000, 2000, 3000 and 4000 keep the tests' records apart.
        long candidateId = appFileId + 1;
        // The non-current candidate is saved first. A lookup that ignored iscurrentversion could
        // return 1002, but the first test expects 1001.
        DataServiceHelper.save("hcf_candidate", ref(appFileId + 2).set("appfileid", appFileId).set("iscurrentversion", false));
        DataServiceHelper.save("hcf_candidate", ref(candidateId).set("appfileid", appFileId).set("iscurrentversion", true));
        if (withContact) {
            DataServiceHelper.save("hcf_cancontactinfo", ref(appFileId + 3).set("candidate", ref(candidateId))
                    .set("iscurrentversion", true).set("phone", "13800000000").set("peremail", "li@example.com"));
        }
        // The credential record is saved even when the contact record is skipped.
        DataServiceHelper.save("hcf_cancre", ref(appFileId + 4).set("candidate", ref(candidateId))
                .set("iscurrentversion", true).set("credentialstype", ref(11L)).set("number", "110101199001011234"));
        DynamicObject appFile = ref(appFileId).set("name", "李四").set("number", "AF" + appFileId).set("resacqmthd", ref(21L));
        // Without a resume, appres stays unset, so gender, natreg and appresNumber have no source.
        if (withResume) {
            appFile.set("appres", ref(appFileId + 5).set("number", "RS1").set("gender", ref(31L)).set("natreg", ref(41L)));
        }
        DataServiceHelper.save("tspr_appfile", appFile);
    }

    private static MessageCenterService.Action onboard(long appFileId, InductionOfferDataBo offer) {
        LaunchInductionInfo info = new LaunchInductionInfo();
        info.setAppfileId(appFileId);
        info.setInductionOfferDataBo(offer);
        new HomOnBrdService().createOnBrd(info);
        List<MessageCenterService.Action> published = MessageCenterService.getPublished();
        // Takes the last action because the published list keeps growing across calls in the same
        // run.
        return published.get(published.size() - 1);
    }

    private static JSONObject request(long appFileId, InductionOfferDataBo offer) {
        return JSON.parseObject((String) onboard(appFileId, offer).content().get("onboard_req"));
    }

    @Test
    void createOnBrdPublishesTheOnboardingRequest() {
        addApplication(1000L, true, true);
        // Position 51 has job 61, standard position 52 has job 62, and workplace 71 is permanent
        // but not contractual. The request shows which of these the mapping chooses.
        DataServiceHelper.save("hbpm_positionhr", ref(51L).set("job", ref(61L)));
        DataServiceHelper.save("hbpm_stposition", ref(52L).set("job", ref(62L)));
        DataServiceHelper.save("hbss_workplace", ref(71L).set("ispermanworkplace", true).set("iscontractworkplace", false));
        InductionOfferDataBo offer = new InductionOfferDataBo();
        offer.setOfferId(81L);
        offer.setNumber("OF1");
        offer.setPperiodterm(3);
        offer.setPperiodtermunit("W");
        offer.setIsHavePeriodTerm("1");
        offer.setPerOrg(ref(91L));
        offer.setPejob(ref(60L));
        offer.setPeposition(ref(51L));
        offer.setPestdposition(ref(52L));
        offer.setPlacework(ref(71L));

        MessageCenterService.Action action = onboard(1000L, offer);
        // The publication number and action id are fixed values. The title is the application
        // number followed by the launch text.
        assertEquals("MP20220808001004", action.msgPubNo());
        assertEquals(104010L, action.actionId());
        assertEquals("AF1000发起入职", action.title());
        JSONObject req = JSON.parseObject((String) action.content().get("onboard_req"));
        assertEquals(1001L, req.getLongValue("candidateId"));
        assertEquals("13800000000", req.getString("phone"));
        assertEquals("li@example.com", req.getString("email"));
        assertEquals(11L, req.getLongValue("certificateType"));
        assertEquals("110101199001011234", req.getString("certificateNumber"));
        assertEquals("OF1", req.getString("offerNumber"));
        // The offer unit "W" is sent as "2".
        assertEquals("2", req.getString("pperiodtermunit"));
        assertTrue(req.getBooleanValue("havePeriodTerm"));
        // perOrg 91 is used directly; peadminorg is not set in this case.
        assertEquals(91L, req.getLongValue("org"));
        // 62 is the standard position's job, chosen over the offer's 60 and the position's 61.
        assertEquals(62L, req.getLongValue("pejob"));
        assertEquals(71L, req.getLongValue("placework"));
        // The workplace is not contractual, so agreePlacework is left out of the JSON.
        assertFalse(req.containsKey("agreePlacework"));
        assertEquals("李四", req.getString("appFileName"));
        assertEquals(21L, req.getLongValue("resacqmthd"));
        assertEquals("RS1", req.getString("appresNumber"));
        assertEquals(31L, req.getLongValue("gender"));
        assertEquals(41L, req.getLongValue("natreg"));
    }

    @Test
    void orgFallsBackToTheAssignedHrBusinessUnitThenZero() {
        addApplication(2000L, true, true);
        // Admin org 301 now maps to HR business unit 302.
        HRCSStrategyService.assignHrBu(301L, 302L);
        InductionOfferDataBo offer = new InductionOfferDataBo();
        offer.setPeadminorg(ref(301L));
        assertEquals(302L, request(2000L, offer).getLongValue("org"));
        offer.setPeadminorg(ref(303L));
        // getLongValue reads a missing key as 0 as well. These two asserts therefore do not tell a
        // sent 0 apart from an omitted org.
        assertEquals(0L, request(2000L, offer).getLongValue("org"));
        offer.setPeadminorg(null);
        assertEquals(0L, request(2000L, offer).getLongValue("org"));
    }

    @Test
    void missingContactResumeAndWorkPlaceLeaveTheirFieldsOut() {
        addApplication(3000L, false, false);
        InductionOfferDataBo offer = new InductionOfferDataBo();
        // A workplace reference with id 0 must not produce a placework value.
        offer.setPlacework(ref(0L));
        JSONObject req = request(3000L, offer);
        assertEquals("AF3000", req.getString("appFileNumber"));
        for (String field : new String[]{"phone", "email", "certificateType", "certificateNumber",
                "appresNumber", "gender", "natreg", "placework"}) {
            assertFalse(req.containsKey(field), field);
        }
    }

    @Test
    void unknownPeriodUnitAndNoPeriodTermAreSentAsSuch() {
        addApplication(4000L, true, true);
        InductionOfferDataBo offer = new InductionOfferDataBo();
        // "Y" has no translation. getString returns null both for a null value and for a missing
        // key.
        offer.setPperiodtermunit("Y");
        offer.setIsHavePeriodTerm("0");
        JSONObject req = request(4000L, offer);
        assertNull(req.getString("pperiodtermunit"));
        assertFalse(req.getBooleanValue("havePeriodTerm"));
    }
}
