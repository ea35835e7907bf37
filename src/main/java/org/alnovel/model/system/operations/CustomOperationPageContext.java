package org.alnovel.model.system.operations;

/**
 * Where a result page of a custom operation is shown: on a page, or exported to CSV or PDF.
 */
public enum CustomOperationPageContext {

    /**
     * ordinal() follows this order, so append any new context instead of inserting it.
     */
    PAGE, CSV, PDF;
}
