/*
 * Supplies the shared property-resolver pieces for product record type settings. Each entity is
 * keyed by its record type, and the view, create, edit and remove flags are the boolean paths
 * registered for it. Concrete subclasses fix the entity type E.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.ProductRecordType;
import org.alnovel.entities.users.QProductRecordType;
import org.alnovel.entities.users.RecordType;

public abstract class ProductsRecordTypesPropertyResolver<E extends ProductRecordType> extends BasePropertyResolver<RecordType, E> {

    private static final QProductRecordType $ = QProductRecordType.productRecordType;

    @Override
    protected RecordType getKey(final E entity) {
        return entity.getRecordType();
    }

    @Override
    protected Path<RecordType> getKeyPath() {
        return $.recordType();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionUtils.addAll(paths, new BooleanPath[] { $.view, $.create, $.edit, $.remove });
    }

}
