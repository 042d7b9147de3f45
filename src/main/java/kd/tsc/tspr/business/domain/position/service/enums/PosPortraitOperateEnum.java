/*
 * Lists the operations that PosPortraitHelper dispatches on: building tags, saving and committing.
 * Each one carries a lowercase string code.
 */
package kd.tsc.tspr.business.domain.position.service.enums;

/**
 * 职位画像操作类型
 */
public enum PosPortraitOperateEnum {
    /**
     * 生成画像标签
     */
    POS_PORTRAIT_BTN("posportraitbtn"),
    /**
     * 保存
     */
    SAVE("save"),
    /**
     * 提交
     */
    COMMIT("commit");

    private final String code;

    PosPortraitOperateEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
