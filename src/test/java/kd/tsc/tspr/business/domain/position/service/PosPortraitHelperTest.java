/*
 * Tests PosPortraitHelper against the "tsc" cache and the labels recorded by
 * PositionLabelService.getSaved. Built tags are cached as JSON under portrait_id_<positionId>. A
 * status of "edit" under portrait_status_<positionId> makes SAVE fail with code -10. SAVE and
 * COMMIT push the cached tags; COMMIT builds tags from the text when none are cached.
 */
package kd.tsc.tspr.business.domain.position.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.servicehelper.PositionLabelService;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.sdk.tsc.common.vo.BizResult;
import kd.tsc.tspr.business.domain.position.service.enums.PosPortraitOperateEnum;
import org.junit.jupiter.api.Test;

class PosPortraitHelperTest {
    private static final IHRAppCache CACHE = HRAppCache.get("tsc");
    /**
     * The tags expected from both "Java 后端 Java" and "Java 后端"; the repeated Java appears only
     * once.
     */
    private static final String TAGS = "{\"tags\":[\"Java\",\"后端\"]}";
    /**
     * Differs from TAGS, so the asserts can tell cached tags apart from freshly built ones.
     */
    private static final String CACHED = "{\"tags\":[\"cached\"]}";

    private final PosPortraitHelper helper = new PosPortraitHelper();

    private static String cached(Long positionId) {
        return CACHE.get("portrait_id_" + positionId, String.class);
    }

    @Test
    void buttonBuildsCachesAndReturnsTheTags() {
        BizResult result = helper.operate(10L, "Java 后端 Java", PosPortraitOperateEnum.POS_PORTRAIT_BTN);
        assertTrue(result.isSuccess());
        assertEquals(TAGS, result.getData());
        assertEquals(TAGS, cached(10L));
        // Building tags only caches them and never pushes them to the label service.
        assertNull(PositionLabelService.getSaved(10L));
    }

    @Test
    void saveIsRefusedWhileEditingElsePushesTheCachedTags() {
        CACHE.put("portrait_id_11", CACHED, 60);
        CACHE.put("portrait_status_11", "edit", 60);
        BizResult refused = helper.operate(11L, "Java", PosPortraitOperateEnum.SAVE);
        // The edit status blocks the save, and nothing reaches the label service.
        assertEquals(-10, refused.getCode());
        assertNull(PositionLabelService.getSaved(11L));

        CACHE.remove("portrait_status_11");
        // With the status removed, the cached tags are pushed unchanged and the text "Java" is
        // ignored.
        assertTrue(helper.operate(11L, "Java", PosPortraitOperateEnum.SAVE).isSuccess());
        assertEquals(CACHED, PositionLabelService.getSaved(11L));

        // Position 12 has no cached tags, so SAVE still succeeds but pushes nothing.
        assertTrue(helper.operate(12L, "Java", PosPortraitOperateEnum.SAVE).isSuccess());
        assertNull(PositionLabelService.getSaved(12L));
    }

    @Test
    void commitPushesTheCachedTagsOrSavesThePositionInfoAndFillsTheCache() {
        CACHE.put("portrait_id_13", CACHED, 60);
        helper.operate(13L, "Java 后端", PosPortraitOperateEnum.COMMIT);
        // With tags cached, COMMIT pushes them instead of building tags from the text.
        assertEquals(CACHED, PositionLabelService.getSaved(13L));

        helper.operate(14L, "Java 后端", PosPortraitOperateEnum.COMMIT);
        // Without a cache entry, COMMIT builds the tags from the text, pushes them and also fills
        // the cache.
        assertEquals(TAGS, PositionLabelService.getSaved(14L));
        assertEquals(TAGS, cached(14L));
    }

    @Test
    void batchFillsTheCacheAndStopsAtTheFirstRefusedSave() {
        Map<Long, String> positions = new LinkedHashMap<>();
        positions.put(15L, "Java 后端");
        positions.put(16L, "Go");
        positions.put(17L, "C");
        BizResult button = helper.operates(positions, PosPortraitOperateEnum.POS_PORTRAIT_BTN);
        assertTrue(button.isSuccess());
        // The batch result carries no data, even though every position's tags were built and
        // cached.
        assertNull(button.getData());
        assertEquals(TAGS, cached(15L));

        CACHE.put("portrait_status_16", "edit", 60);
        // Entries run in insertion order. 15 is saved from its cache, 16 is refused because of its
        // edit status, and the batch stops, so 17 is never saved.
        assertEquals(-10, helper.operates(positions, PosPortraitOperateEnum.SAVE).getCode());
        assertEquals(TAGS, PositionLabelService.getSaved(15L));
        assertNull(PositionLabelService.getSaved(16L));
        assertNull(PositionLabelService.getSaved(17L));
    }
}
