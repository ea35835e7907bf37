/*
 * Works out, for each access client principal type, which of the view, block, unblock, activate,
 * unassign and manage flags a product grants. Subclasses pick the concrete relationship type and
 * pass in the matching query root.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.users.ProductAccessClient;
import org.alnovel.entities.users.QProductAccessClient;

public abstract class BaseAccessClientsPropertyResolver<PAC extends ProductAccessClient> extends
        BasePropertyResolver<AccessClientPrincipalType, PAC> {

    /**
     * Query root shared by all subclasses. It supplies the key path and the boolean flag paths,
     * and both must exist on every concrete PAC type.
     */
    private final QProductAccessClient $;

    public BaseAccessClientsPropertyResolver(QProductAccessClient $) {
        this.$ = $;
    }

    @Override
    protected AccessClientPrincipalType getKey(PAC relationship) {
        return relationship.getAccessClientType();
    }

    @Override
    protected Path<AccessClientPrincipalType> getKeyPath() {
        return $.accessClientType();
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        CollectionUtils.addAll(paths, new BooleanPath[] { $.view, $.block, $.unblock, $.activate, $.unassign, $.manage });
    }
}
