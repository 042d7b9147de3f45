/*
 * Builds BizResult values. success() sets the flag to true and the code to 0, and leaves message
 * and data null. failed() sets the flag to false and stores the caller's code and message.
 */
package kd.tsc.tsrbd.business.domain.common.entity;

import kd.sdk.tsc.common.vo.BizResult;

/**
 * 业务结果构造
 */
public class BizResults {

    public static final Integer CODE_SUCCESS = 0;

    public static <T> BizResult<T> success() {
        BizResult<T> result = new BizResult<>();
        result.setSuccess(true);
        result.setCode(CODE_SUCCESS);
        return result;
    }

    /**
     * Returns the raw type, so the result can be assigned to any BizResult<T>, with only an
     * unchecked warning.
     */
    public static BizResult failed(Integer code, String message) {
        BizResult<Object> result = new BizResult<>();
        result.setSuccess(false);
        result.setCode(code);
        result.setMessage(message);
        return result;
    }
}
