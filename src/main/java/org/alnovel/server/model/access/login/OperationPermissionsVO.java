/*
 * Serializable pair of one operation reference and a run flag. The flag defaults to false and the
 * operation to null, and neither setter copies or checks what it stores.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Contains permissions to use a operation
 *
 */
public class OperationPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private CustomOperationVO operation;
    private boolean           run;

    public CustomOperationVO getOperation() {
        return operation;
    }

    public boolean isRun() {
        return run;
    }

    public void setOperation(final CustomOperationVO operation) {
        this.operation = operation;
    }

    public void setRun(final boolean run) {
        this.run = run;
    }
}
