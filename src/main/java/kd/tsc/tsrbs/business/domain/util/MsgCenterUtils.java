/*
 * Hands a message-center action to IMessageCenterService in app "base", module "msgcenter",
 * through DispatchServiceHelper. HomOnBrdServiceTest reads the action back by msgPubNo, actionId,
 * title and content.
 */
package kd.tsc.tsrbs.business.domain.util;

import java.util.Map;

import kd.bos.servicehelper.DispatchServiceHelper;

/**
 * 消息中心工具
 */
public class MsgCenterUtils {

    /**
     * 发布消息中心委托的动作
     */
    public static void publishAction(String msgPubNo, Long msgId, String title, Long actionId,
                                     Map<String, Object> content) {
        DispatchServiceHelper.invokeBizService("base", "msgcenter", "IMessageCenterService", "publishAction",
                msgPubNo, msgId, title, actionId, content);
    }
}
