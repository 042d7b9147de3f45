/*
 * Singleton facade that forwards position-label calls to the biz service IPositionLabelService
 * under app "tsc", module "tspr", through DispatchServiceHelper. It adds no logic of its own
 * beyond casting and parsing the reply.
 */
package kd.tsc.tspr.business.domain.position.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.servicehelper.DispatchServiceHelper;

/**
 * 职位标签服务调用
 */
public class PositionLabelServiceHelper {

    private static final PositionLabelServiceHelper INSTANCE = new PositionLabelServiceHelper();

    public static PositionLabelServiceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 根据职位信息生成标签，职位信息为空时返回null
     */
    public JSONObject getLabelByPositionInfo(String positionInfo) {
        // The reply is cast to String and parsed by fastjson, which returns null for null text. An
        // empty label result therefore comes back as null and not as an empty object.
        return JSON.parseObject((String) invoke("getLabelByPositionInfo", positionInfo));
    }

    /**
     * 保存职位标签
     *
     * @param isPositionInfo true：info为职位信息，由标签服务生成标签；false：info为标签JSON
     */
    public void savePositionLabelToAi(Long positionId, String info, boolean isPositionInfo) {
        invoke("savePositionLabel", positionId, info, isPositionInfo);
    }

    /**
     * The varargs are passed on in the order given, so the argument order at each call site must
     * match the remote method.
     */
    private Object invoke(String method, Object... args) {
        return DispatchServiceHelper.invokeBizService("tsc", "tspr", "IPositionLabelService", method, args);
    }
}
