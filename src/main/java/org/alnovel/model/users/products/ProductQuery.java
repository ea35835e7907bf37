/*
 * Describes a product search as typed properties rather than fields: each static descriptor pairs
 * a key name and value class with ProductQuery, and every accessor passes its descriptor to the
 * inherited get or set. The query holds a name, a set of natures, a set of groups and a flag
 * limiting results to individually assigned products.
 */
package org.alnovel.model.users.products;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Query parameters for searching products.
 */
public class ProductQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ProductQuery> NAME = new BasicProperty<String, ProductQuery>("name", String.class, ProductQuery.class);
    /**
     * Natures and groups are held as Sets, so a value repeated in what the caller passes counts
     * once.
     */
    public static final SetProperty<ProductNature, ProductQuery> NATURES = new SetProperty<ProductNature, ProductQuery>("natures", ProductNature.class,
            ProductQuery.class);
    public static final SetProperty<BasicGroupVO, ProductQuery> GROUPS = new SetProperty<BasicGroupVO, ProductQuery>("groups", BasicGroupVO.class, ProductQuery.class);
    /**
     * Unlike the other three descriptors, this Boolean one is built with a trailing false
     * argument.
     */
    public static final BasicProperty<Boolean, ProductQuery> INDIVIDUAL_ASSIGNED_ONLY = new BasicProperty<Boolean, ProductQuery>("individualAssignedOnly",
            Boolean.class, ProductQuery.class, false);

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public String getName() {
        return get(NAME);
    }

    public Set<ProductNature> getNatures() {
        return get(NATURES);
    }

    public boolean isIndividualAssignedOnly() {
        // The Boolean read through get is unboxed to the primitive result, so a null stored value
        // would throw NullPointerException here.
        return get(INDIVIDUAL_ASSIGNED_ONLY);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setIndividualAssignedOnly(final boolean individualAssignedOnly) {
        set(INDIVIDUAL_ASSIGNED_ONLY, individualAssignedOnly);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setNatures(final Set<ProductNature> natures) {
        set(NATURES, natures);
    }
}
