/*
 * Tells the shared BasePropertyResolver logic how to read a member product's custom operation
 * relationships: the custom operation each relationship points at, the Querydsl path to it, the
 * relationship collection on a product, and the three boolean columns resolved per custom
 * operation.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.MemberProductCustomOperation;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QMemberProductCustomOperation;

public class MemberProductCustomOperationsResolver extends BasePropertyResolver<CustomOperation, MemberProductCustomOperation> {
    private static final QMemberProductCustomOperation $ = QMemberProductCustomOperation.memberProductCustomOperation;

    @Override
    protected CustomOperation getKey(final MemberProductCustomOperation relationship) {
        return relationship.getCustomOperation();
    }

    @Override
    protected Path<CustomOperation> getKeyPath() {
        return $.customOperation();
    }

    @Override
    protected Collection<MemberProductCustomOperation> getRelationships(final Product product) {
        // Only member products carry custom operations; any other product type gives null instead
        // of an empty collection.
        if (product instanceof MemberProduct) {
            return ((MemberProduct) product).getCustomOperations();
        }
        return null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // Registers the enabled, run and runOnOthers flags as the boolean paths resolved for each
        // custom operation.
        CollectionUtils.addAll(paths, new BooleanPath[] { $.enabled, $.run, $.runOnOthers });
    }

}
