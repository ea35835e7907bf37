/*
 * Pairs one runnable custom operation with a flag saying whether it may be run. The operation
 * starts null and run starts false.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

import org.alnovel.model.system.operations.RunnableCustomOperationVO;

/**
 * Holds information about permissions over a custom operation
 * 
 */
public class OperationPermissionsVO implements Serializable {

    private static final long   serialVersionUID = 1L;

    /**
     * Held by reference: getOperation returns the same object that setOperation stored.
     */
    private RunnableCustomOperationVO operation;

    private boolean             run;

    public RunnableCustomOperationVO getOperation() {
        return operation;
    }

    public boolean isRun() {
        return run;
    }

    public void setOperation(final RunnableCustomOperationVO operation) {
        this.operation = operation;
    }

    public void setRun(final boolean run) {
        this.run = run;
    }

}
