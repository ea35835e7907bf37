/*
 * Form for a transfer status flow. The script selector and the script parameters field are added
 * only when the data carries a non-empty list of scripts. When they are present, the parameters
 * area is visible only while a script is selected. A change handler re-checks this on every
 * selection, and one call after both fields are built sets the starting state.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.EntityData;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.utils.CollectionHelper;

public class TransferStatusFlowForm extends ConfigurationEntityDTOForm<TransferStatusFlowDTO, TransferStatusFlowData> {

    /**
     * This field and scriptParameters stay null when no scripts are offered; onScriptUpdated is
     * reached only from inside the branch that assigns them.
     */
    private SingleSelectionField<CustomScriptVO> script;
    private TextAreaField scriptParameters;

    public TransferStatusFlowForm(final TransferStatusFlowData data) {
        super(data);

        if (CollectionHelper.isNotEmpty(data.getScripts())) {
            script = bind(TransferStatusFlowDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(BankingKeys.TransferStatus.SCRIPT)));
            // Allowing empty lets a flow have no script, shown with the NONE label.
            script.setAllowEmpty(true);
            script.setEmptyLabel(message(GeneralKeys.Ui.NONE));
            script.setOptions(data.getScripts());
            script.addChangeHandler(event -> {
                onScriptUpdated();
            });
            add(script);
            scriptParameters = bind(TransferStatusFlowDTO.SCRIPT_PARAMETERS, new TextAreaField(message(BankingKeys.TransferStatus.SCRIPT_PARAMETERS)));
            add(scriptParameters);
            // Run once after both fields exist, so an existing flow with a script shows its
            // parameters at once, while a flow without one keeps them hidden.
            onScriptUpdated();
        }
    }

    private void onScriptUpdated() {
        // No selected script hides the parameters field; any selection shows it.
        final boolean hasScript = script.getValue() != null;
        setVisible(scriptParameters, hasScript);
    }
}
