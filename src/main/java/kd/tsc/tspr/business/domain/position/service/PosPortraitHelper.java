/*
 * Runs position portrait tag actions against the "tsc" app cache and the position label service.
 * The portrait button action rebuilds the tags from the position info and caches the JSON under
 * "portrait_id_" plus the position id for a week. Save is refused while the "portrait_status_" key
 * for that position reads "edit"; otherwise save pushes any cached tags. Commit pushes the cached
 * tags, or, when none are cached, saves from the position info and then fills the cache. The
 * status key is read here but never written, so the save gate depends on whoever sets it.
 */
package kd.tsc.tspr.business.domain.position.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.tsc.common.vo.BizResult;
import kd.tsc.tspr.business.domain.position.service.enums.PosPortraitOperateEnum;
import kd.tsc.tsrbd.business.domain.common.entity.BizResults;

/**
 * 职位画像操作
 */
public class PosPortraitHelper {

    private static final Log logger = LogFactory.getLog(PosPortraitHelper.class);

    /**
     * Per-instance handle to the "tsc" app cache; both key prefixes below are built against it.
     */
    private IHRAppCache cache = HRAppCache.get("tsc");

    public static final String CACHE_KEY_PREFIX_PORTRAIT_POS_ID = "portrait_id_";
    public static final String CACHE_KEY_PREFIX_PORTRAIT_STATUS = "portrait_status_";
    /**
     * Failure code returned when a save is blocked by the "edit" status.
     */
    public static final Integer CODE_SAVE_PORTRAIT_FIRST = -10;
    public static final Integer CODE_HAVE_PORTRAIT = 20;
    public static final Integer CODE_NO_PORTRAIT = -20;

    /**
     * Single-position entry point. Only the button path with a non-null tag returns tag data. A
     * button call whose tag comes back null falls through to the save and commit checks, which do
     * nothing for that code, so it ends in a plain success with no data.
     */
    public BizResult operate(Long positionId, String positionInfo, PosPortraitOperateEnum posPortraitOperateEnum) {
        logger.info("PosPortraitHelper.operate.params.positionId：{};positionInfo:{};posPortraitOperateEnum:{}", positionId, positionInfo, posPortraitOperateEnum.getCode());
        //操作生成标签，重置缓存
        if (HRStringUtils.equals(posPortraitOperateEnum.getCode(), PosPortraitOperateEnum.POS_PORTRAIT_BTN.getCode())) {
            //根据职位信息重新生成标签，更新职位id对应的职位标签缓存
            JSONObject completeTag = PositionLabelServiceHelper.getInstance().getLabelByPositionInfo(positionInfo);
            if (null != completeTag) {
                //缓存更新一周
                String data = completeTag.toJSONString();
                // The TTL is 7*24*60*60 = 604800 seconds, so a rebuilt tag expires one week after
                // its last rebuild.
                cache.put(CACHE_KEY_PREFIX_PORTRAIT_POS_ID + positionId, data, 7 * 24 * 60 * 60);
                //返回标签数据用于前端展示
                BizResult<String> bizResult = BizResults.success();
                bizResult.setData(data);
                return bizResult;
            }
        }

        //保存时校验并保存职位标签
        if (saveOperate(posPortraitOperateEnum, positionId)) {
            return BizResults.failed(CODE_SAVE_PORTRAIT_FIRST, "please save portrait first");
        }
        //提交时，保存职位标签并更新缓存
        if (HRStringUtils.equals(posPortraitOperateEnum.getCode(), PosPortraitOperateEnum.COMMIT.getCode())) {
            commitOperate(positionId, positionInfo, posPortraitOperateEnum);
        }

        return BizResults.success();
    }

    /**
     * Batch version. Entries are handled in the map's iteration order, and the first blocked save
     * returns at once. Positions handled before it have already had their tags saved or cached,
     * and the rest are skipped.
     */
    public BizResult operates(Map<Long, String> positionMap, PosPortraitOperateEnum posPortraitOperateEnum) {
        logger.info("PosPortraitHelper.operate.params.positionMap：{};posPortraitOperateEnum:{}", JSON.toJSONString(positionMap), posPortraitOperateEnum.getCode());
        for (Map.Entry<Long, String> entry : positionMap.entrySet()) {
            Long positionId = entry.getKey();
            String positionInfo = entry.getValue();
            //操作生成标签，重置缓存
            if (HRStringUtils.equals(posPortraitOperateEnum.getCode(), PosPortraitOperateEnum.POS_PORTRAIT_BTN.getCode())) {
                // Unlike operate, the batch path only refreshes the cache and never returns the
                // generated tag data.
                updatePorCache(positionId, positionInfo);
            }

            //保存时校验并保存职位标签
            if (saveOperate(posPortraitOperateEnum, positionId)) {
                return BizResults.failed(CODE_SAVE_PORTRAIT_FIRST, "please save portrait first");
            }
            //提交时，保存职位标签并更新缓存
            if (HRStringUtils.equals(posPortraitOperateEnum.getCode(), PosPortraitOperateEnum.COMMIT.getCode())) {
                commitOperate(positionId, positionInfo, posPortraitOperateEnum);
            }
        }

        return BizResults.success();
    }

    private void updatePorCache(Long positionId, String positionInfo) {
        //根据职位信息重新生成标签，更新职位id对应的职位标签缓存
        JSONObject completeTag = PositionLabelServiceHelper.getInstance().getLabelByPositionInfo(positionInfo);
        if (null != completeTag) {
            //缓存更新一周
            String data = completeTag.toJSONString();
            cache.put(CACHE_KEY_PREFIX_PORTRAIT_POS_ID + positionId, data, 7 * 24 * 60 * 60);
        }
    }


    /**
     * Cached tags win over positionInfo. With no cached tags it saves from positionInfo with the
     * flag true, and only then caches freshly generated tags, so the next commit uses the cached
     * copy.
     */
    private void commitOperate(Long positionId, String positionInfo, PosPortraitOperateEnum posPortraitOperateEnum) {
        String porInfo = cache.get(CACHE_KEY_PREFIX_PORTRAIT_POS_ID + positionId, String.class);
        logger.info("PosPortraitHelper.operate.cache.code：{};porInfo:{}", posPortraitOperateEnum.getCode(), porInfo);
        if (HRStringUtils.isNotEmpty(porInfo)) {
            //保存
            PositionLabelServiceHelper.getInstance().savePositionLabelToAi(positionId, porInfo, false);
        } else {
            //无缓存标签时，按职位信息保存职位画像
            PositionLabelServiceHelper.getInstance().savePositionLabelToAi(positionId, positionInfo, true);
            //保存后更新画像缓存
            updatePorCache(positionId, positionInfo);
        }
    }

    //保存操作进行校验
    private boolean saveOperate(PosPortraitOperateEnum posPortraitOperateEnum, Long positionId) {
        if (HRStringUtils.equals(posPortraitOperateEnum.getCode(), PosPortraitOperateEnum.SAVE.getCode())) {
            String status = cache.get(CACHE_KEY_PREFIX_PORTRAIT_STATUS + positionId, String.class);
            // Any status other than "edit", including none at all, lets the save go on.
            if (HRStringUtils.equals("edit", status)) {
                return true;
            }

            //保存职位标签
            String porInfo = cache.get(CACHE_KEY_PREFIX_PORTRAIT_POS_ID + positionId, String.class);
            logger.info("PosPortraitHelper.operate.cache.code：{};porInfo:{}", posPortraitOperateEnum.getCode(), porInfo);
            // With no cached tags, nothing is sent to the label service, yet the save still counts
            // as passed.
            if (HRStringUtils.isNotEmpty(porInfo)) {
                //保存
                PositionLabelServiceHelper.getInstance().savePositionLabelToAi(positionId, porInfo, false);
            }
        }
        return false;
    }
}
