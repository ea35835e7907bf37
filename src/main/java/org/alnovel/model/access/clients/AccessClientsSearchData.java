/*
 * Bundles what a search for access clients needs: a starting AccessClientQuery plus two lists of
 * principal types, those whose clients may be managed and those whose clients are visible.
 */
package org.alnovel.model.access.clients;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Data for searching access clients.
 */
public class AccessClientsSearchData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Managed and visible types are separate lists; nothing here makes one a subset of the other.
     */
    private List<PrincipalTypeVO> managedTypes;
    private AccessClientQuery query;
    private List<PrincipalTypeVO> visibleTypes;

    public List<PrincipalTypeVO> getManagedTypes() {
        return managedTypes;
    }

    public AccessClientQuery getQuery() {
        return query;
    }

    public List<PrincipalTypeVO> getVisibleTypes() {
        return visibleTypes;
    }

    public void setManagedTypes(final List<PrincipalTypeVO> managedTypes) {
        this.managedTypes = managedTypes;
    }

    public void setQuery(final AccessClientQuery query) {
        this.query = query;
    }

    public void setVisibleTypes(final List<PrincipalTypeVO> visibleTypes) {
        this.visibleTypes = visibleTypes;
    }
}
