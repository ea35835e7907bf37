package org.alnovel.model.system.operations;

/**
 * What happens when a row of a result page is clicked: going to a location or URL, or running an operation.
 */
public enum CustomOperationResultPageRowAction {

    /**
     * Each value pairs with ROW_LOCATION, ROW_URL or ROW_OPERATION on CustomOperationDTO.
     */
    LOCATION, URL, OPERATION;
}
