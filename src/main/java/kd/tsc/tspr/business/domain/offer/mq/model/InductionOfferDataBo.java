/*
 * A plain mutable carrier for offer data: the organization, work place, position, job, grade and
 * level, employment relation, employment and validity dates, probation term and unit, a number,
 * the offer id, the labor relation id and supervisor ids. It has no logic of its own. Each field
 * is only read or written through its get/set pair, and the setters store what they are given as
 * is. Every reference field stays null and the int term stays 0 until a caller sets it, so readers
 * must handle unset values.
 */
package kd.tsc.tspr.business.domain.offer.mq.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class InductionOfferDataBo implements Serializable {


    /**
     * Kept as a platform DynamicObject rather than an id, so a reader gets the whole referenced
     * record; null until setRecrutyp is called.
     */
    private DynamicObject recrutyp;
    /**
     * 雇佣组织
     */
    private DynamicObject peadminorg;
    /**
     * 工作地点
     */
    private DynamicObject placework;

    /**
     * Held separately from placework and never synchronized with it, so setting one leaves the
     * other unchanged.
     */
    private DynamicObject agreePlacework;
    /**
     * Free-form String with no check on allowed values; whatever the caller sets is returned
     * unchanged.
     */
    private String postassignmode;

    private DynamicObject peposition;
    private DynamicObject pestdposition;
    private DynamicObject pejob;
    private DynamicObject jobgrade;
    private DynamicObject joblevel;
    private DynamicObject emprelationtype;
    /**
     * The setter keeps the caller's Date reference itself, so a later change to that Date object
     * is also seen through this bean.
     */
    private Date pemploymenttime;
    private Date validityTerm;
    /**
     * Stored as a String, not a boolean; the meaning of its values is decided by the code that
     * sets and reads it.
     */
    private String isHavePeriodTerm;
    /**
     * Primitive int, so it can never be null and reads as 0 when never set; it is only meaningful
     * together with pperiodtermunit.
     */
    private int pperiodterm;
    private String pperiodtermunit;

    private String number;

    /**
     * Boxed Long, so an unset offer id reads as null rather than 0.
     */
    private Long offerId;

    public DynamicObject getPerOrg() {
        return perOrg;
    }

    public void setPerOrg(DynamicObject perOrg) {
        this.perOrg = perOrg;
    }

    /**
     * Declared after its accessors, which Java allows; it behaves like every other field here.
     */
    private DynamicObject perOrg;

    /**
     * 用工信息_劳动关系
     */
    private Long laborRelTypeCls;

    /**
     * 上级领导
     */
    private List<Long> supervisorIdList;

    public DynamicObject getRecrutyp() {
        return recrutyp;
    }

    public void setRecrutyp(DynamicObject recrutyp) {
        this.recrutyp = recrutyp;
    }

    public DynamicObject getPeadminorg() {
        return peadminorg;
    }

    public void setPeadminorg(DynamicObject peadminorg) {
        this.peadminorg = peadminorg;
    }

    public DynamicObject getPlacework() {
        return placework;
    }

    public void setPlacework(DynamicObject placework) {
        this.placework = placework;
    }

    public DynamicObject getAgreePlacework() {
        return agreePlacework;
    }

    public void setAgreePlacework(DynamicObject agreePlacework) {
        this.agreePlacework = agreePlacework;
    }

    public String getPostassignmode() {
        return postassignmode;
    }

    public void setPostassignmode(String postassignmode) {
        this.postassignmode = postassignmode;
    }

    public DynamicObject getPeposition() {
        return peposition;
    }

    public void setPeposition(DynamicObject peposition) {
        this.peposition = peposition;
    }

    public DynamicObject getPestdposition() {
        return pestdposition;
    }

    public void setPestdposition(DynamicObject pestdposition) {
        this.pestdposition = pestdposition;
    }

    public DynamicObject getPejob() {
        return pejob;
    }

    public void setPejob(DynamicObject pejob) {
        this.pejob = pejob;
    }

    public DynamicObject getJobgrade() {
        return jobgrade;
    }

    public void setJobgrade(DynamicObject jobgrade) {
        this.jobgrade = jobgrade;
    }

    public DynamicObject getJoblevel() {
        return joblevel;
    }

    public void setJoblevel(DynamicObject joblevel) {
        this.joblevel = joblevel;
    }

    public DynamicObject getEmprelationtype() {
        return emprelationtype;
    }

    public void setEmprelationtype(DynamicObject emprelationtype) {
        this.emprelationtype = emprelationtype;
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

    public String getIsHavePeriodTerm() {
        return isHavePeriodTerm;
    }

    public void setIsHavePeriodTerm(String isHavePeriodTerm) {
        this.isHavePeriodTerm = isHavePeriodTerm;
    }

    /**
     * Returns 0 both when the term was explicitly set to 0 and when it was never set; the two
     * cases cannot be told apart.
     */
    public int getPperiodterm() {
        return pperiodterm;
    }

    public void setPperiodterm(int pperiodterm) {
        this.pperiodterm = pperiodterm;
    }

    public String getPperiodtermunit() {
        return pperiodtermunit;
    }

    public void setPperiodtermunit(String pperiodtermunit) {
        this.pperiodtermunit = pperiodtermunit;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getLaborRelTypeCls() {
        return laborRelTypeCls;
    }

    public void setLaborRelTypeCls(Long laborRelTypeCls) {
        this.laborRelTypeCls = laborRelTypeCls;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this bean's
     * list.
     */
    public List<Long> getSupervisorIdList() {
        return supervisorIdList;
    }

    /**
     * Keeps the given list reference without copying; null is accepted and returned later as null.
     */
    public void setSupervisorIdList(List<Long> supervisorIdList) {
        this.supervisorIdList = supervisorIdList;
    }

    public Long getOfferId() {
        return offerId;
    }

    public void setOfferId(Long offerId) {
        this.offerId = offerId;
    }
}
