/*
 * Holds the editable configuration of a transfer status flow: a custom script and a string of
 * parameters for it. It extends ConfigurationEntityDTO, and both values are stored through the
 * inherited get and set.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data transfer object for transfer status flow.
 */
public class TransferStatusFlowDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomScriptVO, TransferStatusFlowDTO> SCRIPT = new BasicProperty<CustomScriptVO, TransferStatusFlowDTO>("script", CustomScriptVO.class, TransferStatusFlowDTO.class);
    /**
     * The parameters are held as one String; this bean neither parses them nor checks them against
     * the chosen script.
     */
    public static final BasicProperty<String, TransferStatusFlowDTO> SCRIPT_PARAMETERS = new BasicProperty<String, TransferStatusFlowDTO>("scriptParameters", String.class, TransferStatusFlowDTO.class);

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }
}
