/*
 * Bundles the inputs of a token search screen: whether a new token may be created, a set of user
 * groups, the current TokenQuery and the principal type. It is a plain serializable bean with
 * directly stored fields that start as false or null.
 */
package org.alnovel.model.access.tokens;

import java.io.Serializable;
import java.util.Set;

import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.groups.UserGroupVO;

/**
 * Data for searching tokens.
 */
public class TokenSearchData implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean canCreateNew;
    /**
     * These groups are UserGroupVO, while TokenQuery.GROUPS holds BasicGroupVO, so one set cannot
     * be passed as the other.
     */
    private Set<UserGroupVO> groups;
    private TokenQuery query;
    private TokenPrincipalTypeVO type;

    public Set<UserGroupVO> getGroups() {
        return groups;
    }

    public TokenQuery getQuery() {
        return query;
    }

    public TokenPrincipalTypeVO getType() {
        return type;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public void setGroups(final Set<UserGroupVO> groups) {
        this.groups = groups;
    }

    public void setQuery(final TokenQuery query) {
        this.query = query;
    }

    public void setType(final TokenPrincipalTypeVO type) {
        this.type = type;
    }
}
