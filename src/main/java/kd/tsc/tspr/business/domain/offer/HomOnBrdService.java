/*
 * Builds an onboarding request for an application and publishes it as JSON through the message
 * center, under a fixed publish number and action ID. The request combines the current candidate
 * record, that candidate's contact and credential records, the offer data carried in the launch
 * info, and the application file with its resume. convert2HOMReqDTOHandle fills the DTO in a fixed
 * order: candidate info, then offer, then application file. The message title uses the application
 * number, so it can only be built after that step. After publishing, the personal fields on the
 * DTO are cleared so that the logged copy leaves them out.
 */
package kd.tsc.tspr.business.domain.offer;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.id.ID;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.tsc.tspr.business.domain.offer.mq.model.InductionOfferDataBo;
import kd.tsc.tspr.business.domain.offer.mq.model.LaunchInductionInfo;
import kd.tsc.tspr.common.dto.request.OnboardReqDTO;
import kd.tsc.tsrbs.business.domain.base.BaseHelper;
import kd.tsc.tsrbs.business.domain.util.MsgCenterUtils;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 和HOM交互入职服务
 */
public class HomOnBrdService {
    /**
     * Maps period-unit codes to the values sent on: "D" to "3", "W" to "2", "M" to "1". Any other
     * code, or null, looks up as null.
     */
    private static final Map<String, String> PERIOD_UNIT_MAP = new HashMap<>();

    /**
     * 使用和HOM约定好的周期单位
     */
    static {
        PERIOD_UNIT_MAP.put("D","3");
        PERIOD_UNIT_MAP.put("W","2");
        PERIOD_UNIT_MAP.put("M","1");
    }

    private static final Log logger = LogFactory.getLog(HomOnBrdService.class);

    /**
     * 消息中心委托的消息发布号
     */
    private static final String MSGPUB_NO = "MP20220808001004";

    /**
     * BD唯一标识
     */
    private static final Long ACTION_ID = 104010L;

    /**
     * 新建入职信息到HOM
     *
     * @param info 发起入职信息
     */
    public void createOnBrd(LaunchInductionInfo info) {

        // 查候选人ID
        Long candidateId = getCandidateId(info.getAppfileId());

        // 新建入职信息
        createOnbrdHandle(info, candidateId);


    }

    /**
     * 查询候选人ID
     */
    private Long getCandidateId(Long appFileId) {
        // Only the current-version candidate row for this application file is considered; if
        // several rows match, the first one is used.
        QFilter qFilter = new QFilter("appfileid", "=", appFileId)
                .and("iscurrentversion", "=", Boolean.TRUE);
        List<DynamicObject> candidateList = BaseHelper.selectByFilter(qFilter.toArray(), "hcf_candidate");
        if (CollectionUtils.isEmpty(candidateList)) {
            return null;
        }
        return candidateList.get(0).getLong("id");
    }


    /**
     * 新建入职信息
     */
    private void createOnbrdHandle(LaunchInductionInfo info, Long candidateId) {

        // The DTO must be complete before the title is formatted, because the title reads the
        // application number set in appFileHandle.
        OnboardReqDTO dto = convert2HOMReqDTOHandle(info, candidateId);
        Map<String, Object> contentMap = Maps.newHashMapWithExpectedSize(1);
        contentMap.put("onboard_req", JSON.toJSONString(dto));
        String msgTitle = String.format(ResManager.loadKDString("%s发起入职", "HomOnBrdService_0",
                "tsc-tspr-business"), dto.getAppFileNumber());
        MsgCenterUtils.publishAction(MSGPUB_NO, ID.genLongId(), msgTitle, ACTION_ID, contentMap);
        // 日志中不输出个人敏感信息
        dto.setPhone(null);
        dto.setEmail(null);
        dto.setCertificateNumber(null);
        logger.info("createOnbrdHandle.onboard_req：{}", dto);

    }

    /**
     * <h>Title : 组装入职参数</h>
     *
     * @param info
     * @param candidateId
     * @return 入职参数
     */
    private OnboardReqDTO convert2HOMReqDTOHandle(LaunchInductionInfo info, Long candidateId) {
        // The offer step may overwrite pejob several times, and the last source to set it wins;
        // see offerHandle.
        Long appFileId = info.getAppfileId();
        OnboardReqDTO dto = new OnboardReqDTO();
        // 候选人ID
        dto.setCandidateId(candidateId);

        // 基础信息
        candidateInfoHandle(dto,candidateId);

        // offer信息
        offerHandle(dto, info.getInductionOfferDataBo());

        // 申请信息
        appFileHandle(dto, appFileId);
        return dto;
    }

    /**
     * 个人基本信息
     */
    private void candidateInfoHandle(OnboardReqDTO dto, Long candidateId) {

        // One filter serves both the contact and the credential queries: current-version rows of
        // this candidate.
        QFilter qFilter = new QFilter("candidate", "=", candidateId)
                .and("iscurrentversion", "=", Boolean.TRUE);

        // 联系信息
        List<DynamicObject> contactInfoList = BaseHelper.selectByFilter(qFilter.toArray(), "hcf_cancontactinfo");
        // With no contact record the method returns before the credential query, so the
        // certificate fields also stay unset.
        if (CollectionUtils.isEmpty(contactInfoList)) {
            return;
        }
        DynamicObject contactInfo = contactInfoList.get(0);
        dto.setPhone(contactInfo.getString("phone"));
        dto.setEmail(contactInfo.getString("peremail"));

        // 证件信息
        List<DynamicObject> creInfoList = BaseHelper.selectByFilter(qFilter.toArray(), "hcf_cancre");
        if (CollectionUtils.isEmpty(creInfoList)) {
            return;
        }
        DynamicObject creInfo = creInfoList.get(0);
        dto.setCertificateType(creInfo.getLong("credentialstype.id"));
        dto.setCertificateNumber(creInfo.getString("number"));

    }

    /**
     * Offer信息
     */
    private void offerHandle(OnboardReqDTO dto, InductionOfferDataBo inductionInfo) {

        // inductionInfo is dereferenced directly, so it must be non-null.
        dto.setOfferId(inductionInfo.getOfferId());

        dto.setPostassignmode(inductionInfo.getPostassignmode());

        // 预计入职时间
        dto.setPemploymenttime(inductionInfo.getPemploymenttime());
        //试用期有效期限值
        dto.setValidityTerm(inductionInfo.getValidityTerm());
        dto.setPperiodterm(inductionInfo.getPperiodterm());
        // This raw unit code is replaced further down by its mapped value; for example "W" becomes
        // "2", and an unknown code becomes null.
        dto.setPperiodtermunit(inductionInfo.getPperiodtermunit());

        //Offer编码
        dto.setOfferNumber(inductionInfo.getNumber());
        //用工关系类型
        dto.setLaborRelTypeCls(inductionInfo.getLaborRelTypeCls());

        //Offer编码
        dto.setOfferNumber(inductionInfo.getNumber());

        //试用期有效周期单位
        dto.setPperiodtermunit(PERIOD_UNIT_MAP.get(inductionInfo.getPperiodtermunit()));



        // 是否设置试用期
        dto.setHavePeriodTerm("1".equals(inductionInfo.getIsHavePeriodTerm()));



        // Each optional reference is copied by its "id" only when present; absent references leave
        // the DTO field unset.
        Optional.ofNullable(inductionInfo.getRecrutyp()).ifPresent(recruTyp ->
                dto.setRecrutyp(recruTyp.getLong("id"))
        );

        // 职位族
        Optional.ofNullable(inductionInfo.getPejob()).ifPresent(peJob ->
                dto.setPejob(peJob.getLong("id"))
        );

        // 职等
        Optional.ofNullable(inductionInfo.getJobgrade()).ifPresent(jobGrade ->
                dto.setJobgrade(jobGrade.getLong("id"))
        );

        // 职级
        Optional.ofNullable(inductionInfo.getJoblevel()).ifPresent(jobLevel ->
                dto.setJoblevel(jobLevel.getLong("id"))
        );

        // 用工关系
        Optional.ofNullable(inductionInfo.getEmprelationtype()).ifPresent(emprelationType ->
                dto.setEmprelationtype(emprelationType.getLong("id"))
        );

        // 人力组织
        Optional.ofNullable(inductionInfo.getPeadminorg()).ifPresent(peAdminOrg ->
                dto.setPeadminorg(peAdminOrg.getLong("id"))
        );

        // 使用入职员工, 在此行的人力业务单元
        DynamicObject perOrgDy = inductionInfo.getPerOrg();
        // The organisation is resolved in order: the explicit perOrg; otherwise the business unit
        // found from peadminorg through the strategy service; otherwise 0.
        if (!HRObjectUtils.isEmpty(perOrgDy)) {
            dto.setOrg(perOrgDy.getLong("id"));
        } else {
            DynamicObject peAdminOrgDy = inductionInfo.getPeadminorg();
            if (HRObjectUtils.isEmpty(peAdminOrgDy)) {
                dto.setOrg(0L);
            } else {
                // 根据人力组织查询
                Map<Long, Set<Long>> orgIdForBusinessTypeMap = new HashMap<>();
                Set<Long> businessTypeSet = new HashSet<>();
                // 员工维护标识
                businessTypeSet.add(103010L);
                orgIdForBusinessTypeMap.put(peAdminOrgDy.getLong("id"), businessTypeSet);
                // The request maps the admin org ID to a set holding the single business type
                // 103010, together with the extra argument 1010.
                List<Map<String, Long>> resultList = (List<Map<String, Long>>) DispatchServiceHelper.invokeBizService(
                        "hrmp",
                        "hrcs",
                        "IHRCSStrategyService",
                        "getHrBuByBusinessType",
                        orgIdForBusinessTypeMap, 1010L);
                if (HRCollUtil.isEmpty(resultList)) {
                    dto.setOrg(0L);
                } else {
                    // Only the first result's "hrBuId" is used; an empty or null result list gives
                    // 0.
                    dto.setOrg(resultList.get(0).get("hrBuId"));
                }
                logger.info("HomOnBrdService.offerHandle.resultList : {}, dto.org : {}", resultList, dto.getOrg());
            }
        }
        logger.info("HomOnBrdService.offerHandle.dto.org : {}", dto.getOrg());


        // 入职岗位
        Optional.ofNullable(inductionInfo.getPeposition()).ifPresent(pePosition -> {
            long pePositionId = pePosition.getLong("id");
            // An ID of 0 counts as no position, and that case adds no lookups.
            if (0 != pePositionId) {
                dto.setPeposition(pePositionId);
                // 查岗位对应职位族
                DynamicObject selPePosition = BaseHelper.selectById(pePositionId, "hbpm_positionhr");
                // The job from the position record replaces the pejob copied earlier from the
                // offer.
                dto.setPejob(selPePosition.getLong("job.id"));
            }
        });

        // 入职标准岗位
        Optional.ofNullable(inductionInfo.getPestdposition()).ifPresent(pestdPosition -> {
            long pestdPositionId = pestdPosition.getLong("id");
            if (0 != pestdPositionId) {
                // This runs after the position step, so when both are set the standard position's
                // job becomes the final pejob.
                dto.setPestdposition(pestdPositionId);
                // 查标准岗位对应职位族
                DynamicObject selPestdPosition = BaseHelper.selectById(pestdPositionId, "hbpm_stposition");
                dto.setPejob(selPestdPosition.getLong("job.id"));
            }
        });

        // 入职后工作地点（同时可做固定工作地点、协议工作地点）
        Optional.ofNullable(inductionInfo.getPlacework()).ifPresent(placeWork -> {
            long workPlaceId = placeWork.getLong("id");
            // A workplace with ID 0 is skipped.
            if (0 != workPlaceId) {
                DynamicObject workPlace = BaseHelper.selectById(workPlaceId, "hbss_workplace");
                // 是固定工作地点
                if (workPlace.getBoolean("ispermanworkplace")) {
                    dto.setPlacework(workPlace.getLong("id"));
                }
                // 合同工作地点
                if (workPlace.getBoolean("iscontractworkplace")) {
                    dto.setAgreePlacework(workPlace.getLong("id"));
                }
            }
        });

    }

    /**
     * 申请信息
     */
    private void appFileHandle(OnboardReqDTO dto, Long appFileId) {

        // The application file is dereferenced without a null check, so it must exist for
        // appFileId.
        DynamicObject appFile = BaseHelper.selectById(appFileId, "tspr_appfile");

        // 申请id
        dto.setAppFileId(appFileId);

        // 申请名称
        dto.setAppFileName(appFile.getString("name"));

        // 申请编号
        dto.setAppFileNumber(appFile.getString("number"));

        // 招聘渠道
        dto.setResacqmthd(appFile.getLong("resacqmthd.id"));

        // 申请简历
        DynamicObject appres = appFile.getDynamicObject("appres");
        // With no linked resume the method returns, leaving the resume number, gender and
        // nationality unset.
        if (Objects.isNull(appres)) {
            return;
        }

        // 简历代码
        dto.setAppresNumber(appres.getString("number"));

        // 性别
        dto.setGender(appres.getLong("gender.id"));

        // 国籍
        dto.setNatreg(appres.getLong("natreg.id"));

    }
}
