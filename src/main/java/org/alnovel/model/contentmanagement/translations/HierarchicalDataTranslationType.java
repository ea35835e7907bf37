/*
 * One node of a hierarchy built from groups and types: a name, a DataTranslationTypeGroup, a
 * DataTranslationType and a parent node of this same class. Nothing here enforces which of group
 * or type is set; whoever builds the nodes decides.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A data translation group, or a type within its group.
 */
public class HierarchicalDataTranslationType extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, HierarchicalDataTranslationType> NAME =
            new BasicProperty<String, HierarchicalDataTranslationType>("name", String.class, HierarchicalDataTranslationType.class);
    public static final BasicProperty<DataTranslationTypeGroup, HierarchicalDataTranslationType> GROUP =
            new BasicProperty<DataTranslationTypeGroup, HierarchicalDataTranslationType>("group", DataTranslationTypeGroup.class, HierarchicalDataTranslationType.class);
    /**
     * A DataTranslationType already names its own group through getGroup, so when GROUP and TYPE
     * are both set, this class does not check that they agree.
     */
    public static final BasicProperty<DataTranslationType, HierarchicalDataTranslationType> TYPE =
            new BasicProperty<DataTranslationType, HierarchicalDataTranslationType>("type", DataTranslationType.class, HierarchicalDataTranslationType.class);
    /**
     * A node links to its parent, not to its children, so walking upward means repeated getParent
     * calls.
     */
    public static final BasicProperty<HierarchicalDataTranslationType, HierarchicalDataTranslationType> PARENT =
            new BasicProperty<HierarchicalDataTranslationType, HierarchicalDataTranslationType>("parent", HierarchicalDataTranslationType.class, HierarchicalDataTranslationType.class);

    public DataTranslationTypeGroup getGroup() {
        return get(GROUP);
    }

    public String getName() {
        return get(NAME);
    }

    public HierarchicalDataTranslationType getParent() {
        return get(PARENT);
    }

    public DataTranslationType getType() {
        return get(TYPE);
    }

    public void setGroup(final DataTranslationTypeGroup group) {
        set(GROUP, group);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setParent(final HierarchicalDataTranslationType parent) {
        set(PARENT, parent);
    }

    public void setType(final DataTranslationType type) {
        set(TYPE, type);
    }
}
