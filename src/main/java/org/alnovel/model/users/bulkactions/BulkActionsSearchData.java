/*
 * Combines a search over bulk actions with two lists of actions to run: built-in natures and
 * custom operations. Values are stored through the inherited Bean get and set, keyed by the static
 * property descriptors. The two run lists use ListProperty and the query uses a BasicProperty.
 */
package org.alnovel.model.users.bulkactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Data for searching bulk actions and running new ones.
 */
public class BulkActionsSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Holds BulkActionNature values, the same type as the nature property of BulkActionVO.
     */
    public static final ListProperty<BulkActionNature, BulkActionsSearchData> RUN_BUILT_IN = new ListProperty<BulkActionNature, BulkActionsSearchData>("runBuiltIn",
            BulkActionNature.class, BulkActionsSearchData.class);
    public static final ListProperty<CustomOperationVO, BulkActionsSearchData> RUN_CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, BulkActionsSearchData>("runCustomOperations",
            CustomOperationVO.class, BulkActionsSearchData.class);
    /**
     * The search filters are held together as one BulkActionQuery rather than as separate
     * properties of this class.
     */
    public static final BasicProperty<BulkActionQuery, BulkActionsSearchData> QUERY = new BasicProperty<BulkActionQuery, BulkActionsSearchData>("query",
            BulkActionQuery.class, BulkActionsSearchData.class);

    public BulkActionQuery getQuery() {
        return get(QUERY);
    }

    public List<BulkActionNature> getRunBuiltIn() {
        return get(RUN_BUILT_IN);
    }

    public List<CustomOperationVO> getRunCustomOperations() {
        return get(RUN_CUSTOM_OPERATIONS);
    }

    public void setQuery(final BulkActionQuery query) {
        set(QUERY, query);
    }

    public void setRunBuiltIn(final List<BulkActionNature> runBuiltIn) {
        set(RUN_BUILT_IN, runBuiltIn);
    }

    public void setRunCustomOperations(final List<CustomOperationVO> runCustomOperations) {
        set(RUN_CUSTOM_OPERATIONS, runCustomOperations);
    }
}
