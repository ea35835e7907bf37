/*
 * Holds a RunCustomOperationData under one runData property. The details of the operation run
 * therefore live in that nested object rather than as properties of this class.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.operations.RunCustomOperationData;

/**
 * Data for running a custom operation as a bulk action.
 */
public class CustomOperationBulkActionData extends BulkActionData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RunCustomOperationData, CustomOperationBulkActionData> RUN_DATA =
            new BasicProperty<RunCustomOperationData, CustomOperationBulkActionData>("runData", RunCustomOperationData.class, CustomOperationBulkActionData.class);

    public RunCustomOperationData getRunData() {
        return get(RUN_DATA);
    }

    public void setRunData(final RunCustomOperationData runData) {
        set(RUN_DATA, runData);
    }
}
