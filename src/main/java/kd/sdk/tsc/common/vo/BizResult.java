/*
 * Carries the outcome of an operation: a success flag, a numeric code, a message and a typed
 * payload. The setters store values without checking them. BizResults builds the usual success and
 * failure forms.
 */
package kd.sdk.tsc.common.vo;

import java.io.Serializable;

/**
 * 业务结果
 */
public class BizResult<T> implements Serializable {

    private boolean success;

    private Integer code;

    private String message;

    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
