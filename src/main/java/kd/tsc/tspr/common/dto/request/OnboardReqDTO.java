/*
 * Mutable bean for the onboarding request, with getters and setters only and a toString that
 * prints its fastjson form. Boxed fields stay null when unset, and fastjson leaves null properties
 * out of the JSON. The int pperiodterm and the boolean havePeriodTerm are always written, as 0 and
 * false by default. fastjson names properties after the getters, so renaming a getter renames the
 * JSON field that HomOnBrdServiceTest reads.
 */
package kd.tsc.tspr.common.dto.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.Date;

/**
 * 入职请求参数
 */
public class OnboardReqDTO implements Serializable {

    /**
     * 候选人ID
     */
    private Long candidateId;

    /**
     * 手机
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 证件类型
     */
    private Long certificateType;

    /**
     * 证件号码
     */
    private String certificateNumber;

    /**
     * Boxed like the other ids, so an unset offer id leaves the property out of the JSON.
     */
    private Long offerId;

    /**
     * Kept as the raw string. No value is checked here.
     */
    private String postassignmode;

    /**
     * 预计入职时间
     */
    private Date pemploymenttime;

    /**
     * 试用期有效期限值
     */
    private Date validityTerm;

    /**
     * 试用期
     */
    private int pperiodterm;

    /**
     * 试用期周期单位
     */
    private String pperiodtermunit;

    /**
     * Offer编码
     */
    private String offerNumber;

    /**
     * 用工关系类型
     */
    private Long laborRelTypeCls;

    /**
     * 是否设置试用期
     */
    private boolean havePeriodTerm;

    private Long recrutyp;

    /**
     * 职位族
     */
    private Long pejob;

    /**
     * 职等
     */
    private Long jobgrade;

    /**
     * 职级
     */
    private Long joblevel;

    /**
     * 用工关系
     */
    private Long emprelationtype;

    /**
     * 人力组织
     */
    private Long peadminorg;

    /**
     * 人力业务单元
     */
    private Long org;

    /**
     * 入职岗位
     */
    private Long peposition;

    /**
     * 入职标准岗位
     */
    private Long pestdposition;

    /**
     * 固定工作地点
     */
    private Long placework;

    /**
     * 合同工作地点
     */
    private Long agreePlacework;

    /**
     * 申请id
     */
    private Long appFileId;

    /**
     * 申请名称
     */
    private String appFileName;

    /**
     * 申请编号
     */
    private String appFileNumber;

    /**
     * 招聘渠道
     */
    private Long resacqmthd;

    /**
     * 简历代码
     */
    private String appresNumber;

    /**
     * 性别
     */
    private Long gender;

    /**
     * 国籍
     */
    private Long natreg;

    /**
     * HomOnBrdServiceTest expects the application's current-version candidate here. File 1000
     * yields 1001, not the non-current 1002.
     */
    public Long getCandidateId() {
        return candidateId;
    }

    public void setCandidateId(Long candidateId) {
        this.candidateId = candidateId;
    }

    /**
     * Phone and email both come from the candidate's current contact record. Without that record
     * both stay null and are absent from the JSON.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * In the full test case, the credential type id (11) and the number come from the candidate's
     * current credential record.
     */
    public Long getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(Long certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public Long getOfferId() {
        return offerId;
    }

    public void setOfferId(Long offerId) {
        this.offerId = offerId;
    }

    public String getPostassignmode() {
        return postassignmode;
    }

    public void setPostassignmode(String postassignmode) {
        this.postassignmode = postassignmode;
    }

    public Date getPemploymenttime() {
        return pemploymenttime;
    }

    public void setPemploymenttime(Date pemploymenttime) {
        this.pemploymenttime = pemploymenttime;
    }

    public Date getValidityTerm() {
        return validityTerm;
    }

    public void setValidityTerm(Date validityTerm) {
        this.validityTerm = validityTerm;
    }

    /**
     * A primitive, so an offer without a term is sent as 0 and is never left out.
     */
    public int getPperiodterm() {
        return pperiodterm;
    }

    public void setPperiodterm(int pperiodterm) {
        this.pperiodterm = pperiodterm;
    }

    /**
     * The offer's unit letter is translated. The tests expect "W" to become "2", and the unknown
     * "Y" to end up null, which drops the property.
     */
    public String getPperiodtermunit() {
        return pperiodtermunit;
    }

    public void setPperiodtermunit(String pperiodtermunit) {
        this.pperiodtermunit = pperiodtermunit;
    }

    public String getOfferNumber() {
        return offerNumber;
    }

    public void setOfferNumber(String offerNumber) {
        this.offerNumber = offerNumber;
    }

    public Long getLaborRelTypeCls() {
        return laborRelTypeCls;
    }

    public void setLaborRelTypeCls(Long laborRelTypeCls) {
        this.laborRelTypeCls = laborRelTypeCls;
    }

    /**
     * fastjson derives the property name havePeriodTerm from this is-prefixed getter. The tests
     * expect the offer flag "1" to give true and "0" to give false.
     */
    public boolean isHavePeriodTerm() {
        return havePeriodTerm;
    }

    public void setHavePeriodTerm(boolean havePeriodTerm) {
        this.havePeriodTerm = havePeriodTerm;
    }

    public Long getRecrutyp() {
        return recrutyp;
    }

    public void setRecrutyp(Long recrutyp) {
        this.recrutyp = recrutyp;
    }

    /**
     * In the full test case this is the standard position's job (62). It is neither the offer's
     * own pejob (60) nor the position's job (61).
     */
    public Long getPejob() {
        return pejob;
    }

    public void setPejob(Long pejob) {
        this.pejob = pejob;
    }

    public Long getJobgrade() {
        return jobgrade;
    }

    public void setJobgrade(Long jobgrade) {
        this.jobgrade = jobgrade;
    }

    public Long getJoblevel() {
        return joblevel;
    }

    public void setJoblevel(Long joblevel) {
        this.joblevel = joblevel;
    }

    public Long getEmprelationtype() {
        return emprelationtype;
    }

    public void setEmprelationtype(Long emprelationtype) {
        this.emprelationtype = emprelationtype;
    }

    public Long getPeadminorg() {
        return peadminorg;
    }

    public void setPeadminorg(Long peadminorg) {
        this.peadminorg = peadminorg;
    }

    /**
     * The tests expect the offer's perOrg when it is set (91). Otherwise the HR business unit
     * assigned to peadminorg is used (301 gives 302). Otherwise the value is 0, whether peadminorg
     * is unassigned or null.
     */
    public Long getOrg() {
        return org;
    }

    public void setOrg(Long org) {
        this.org = org;
    }

    public Long getPeposition() {
        return peposition;
    }

    public void setPeposition(Long peposition) {
        this.peposition = peposition;
    }

    public Long getPestdposition() {
        return pestdposition;
    }

    public void setPestdposition(Long pestdposition) {
        this.pestdposition = pestdposition;
    }

    /**
     * Workplace 71 is marked permanent and not contractual, so placework is 71 and agreePlacework
     * is absent. A workplace reference with id 0 leaves placework out.
     */
    public Long getPlacework() {
        return placework;
    }

    public void setPlacework(Long placework) {
        this.placework = placework;
    }

    /**
     * Absent in the full test case, where the workplace is not marked contractual.
     */
    public Long getAgreePlacework() {
        return agreePlacework;
    }

    public void setAgreePlacework(Long agreePlacework) {
        this.agreePlacework = agreePlacework;
    }

    public Long getAppFileId() {
        return appFileId;
    }

    public void setAppFileId(Long appFileId) {
        this.appFileId = appFileId;
    }

    /**
     * Name and number are copied from the application file record.
     */
    public String getAppFileName() {
        return appFileName;
    }

    public void setAppFileName(String appFileName) {
        this.appFileName = appFileName;
    }

    public String getAppFileNumber() {
        return appFileNumber;
    }

    public void setAppFileNumber(String appFileNumber) {
        this.appFileNumber = appFileNumber;
    }

    /**
     * The id of the application file's resacqmthd reference, 21 in the full test case.
     */
    public Long getResacqmthd() {
        return resacqmthd;
    }

    public void setResacqmthd(Long resacqmthd) {
        this.resacqmthd = resacqmthd;
    }

    /**
     * appresNumber, gender and natreg are all read from the file's appres reference. When the file
     * has no resume, all three are absent.
     */
    public String getAppresNumber() {
        return appresNumber;
    }

    public void setAppresNumber(String appresNumber) {
        this.appresNumber = appresNumber;
    }

    public Long getGender() {
        return gender;
    }

    public void setGender(Long gender) {
        this.gender = gender;
    }

    public Long getNatreg() {
        return natreg;
    }

    public void setNatreg(Long natreg) {
        this.natreg = natreg;
    }

    @Override
    public String toString() {
        // Prefixing the class name makes the output readable in logs, but the whole string is no
        // longer parseable JSON.
        return "OnboardReqDTO" + JSON.toJSONString(this);
    }
}
