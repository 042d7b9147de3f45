/*
 * Thin static wrappers over DataServiceHelper. One loads every row of an entity that matches the
 * filters; the other loads a single row by id.
 */
package kd.tsc.tsrbs.business.domain.base;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataServiceHelper;

/**
 * 基础数据查询
 */
public class BaseHelper {

    /**
     * The parameter order is the reverse of DataServiceHelper.load: filters first here, entity
     * name first there.
     */
    public static List<DynamicObject> selectByFilter(QFilter[] filters, String entityName) {
        return DataServiceHelper.load(entityName, filters);
    }

    /**
     * 按ID查询，无此记录时返回null
     */
    public static DynamicObject selectById(Long id, String entityName) {
        return DataServiceHelper.loadSingle(id, entityName);
    }
}
