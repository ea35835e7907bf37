/*
 * Wraps a TransferStatusFlowDTO as entity data and adds a list of custom scripts, stored under the
 * scripts descriptor, next to the single script the wrapped DTO holds.
 */
package org.alnovel.model.banking.transferstatus;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for transfer status flow.
 */
public class TransferStatusFlowData extends EntityData<TransferStatusFlowDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<CustomScriptVO, TransferStatusFlowData> SCRIPTS = new ListProperty<CustomScriptVO, TransferStatusFlowData>("scripts", CustomScriptVO.class, TransferStatusFlowData.class);

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }
}
