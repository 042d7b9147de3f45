/*
 * Input for launching onboarding. The application file id is the key used to find the current
 * candidate, contact, credential and resume records. The offer bean supplies the number, probation
 * and organisation fields of the request.
 */
package kd.tsc.tspr.business.domain.offer.mq.model;

import java.io.Serializable;

/**
 * 发起入职信息：申请档案及其offer数据
 */
public class LaunchInductionInfo implements Serializable {

    private Long appfileId;

    private InductionOfferDataBo inductionOfferDataBo;

    public Long getAppfileId() {
        return appfileId;
    }

    public void setAppfileId(Long appfileId) {
        this.appfileId = appfileId;
    }

    public InductionOfferDataBo getInductionOfferDataBo() {
        return inductionOfferDataBo;
    }

    public void setInductionOfferDataBo(InductionOfferDataBo inductionOfferDataBo) {
        this.inductionOfferDataBo = inductionOfferDataBo;
    }
}
