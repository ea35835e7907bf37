/*
 * Base form for transfer types performed by users. initialize binds each widget to its
 * ManualTransferTypeDTO property and adds the widgets in a fixed order around the base form's
 * fields. The maturity policy and history size fields are added only when data.isDRateEnabled() is
 * true and data.isFromUnlimitedAccount() is false. Change handlers keep the form consistent:
 * toggling authorization checks the choice against the maturity policy and points to the
 * authorization levels tab, and changing the policy shows or hides the history size.
 */
package org.alnovel.client.app.banking.transfertypes;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfertypes.ManualTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.TransferTypeData;

public abstract class ManualTransferTypeForm extends TransferTypeForm {

    protected BooleanField enabled;
    protected TextAreaField confirmationMessage;
    protected BooleanField requiresAuthorization;
    protected TimeIntervalField maxChargebackTime;
    /**
     * This field and maturityHistorySize stay null when the maturity condition in initialize
     * fails, so code that reads them must check for null.
     */
    protected SingleSelectionField<MaturityPolicy> maturityPolicy;
    protected IntegerField maturityHistorySize;

    public ManualTransferTypeForm(final TransferTypeData data) {
        super(data);
    }

    @Override
    public void initialize() {
        enabled = bind(ManualTransferTypeDTO.ENABLED, new BooleanField(BankingKeys.TransferTypes.ENABLED));

        // Added before super.initialize(), so the enabled flag appears above the base form's
        // fields.
        add(enabled);
        super.initialize();
        // Taken from the DTO as loaded, before any edits; the change handler compares it with the
        // live model value.
        final boolean authTabVisible = data.getDto().isRequiresAuthorization();

        confirmationMessage = bind(ManualTransferTypeDTO.CONFIRMATION_MESSAGE, new TextAreaField(message(BankingKeys.TransferTypes.CONFIRMATION_MESSAGE)));

        requiresAuthorization = bind(ManualTransferTypeDTO.REQUIRES_AUTHORIZATION, new BooleanField(message(BankingKeys.TransferTypes.REQUIRES_AUTHORIZATION)));
        requiresAuthorization.addChangeHandler(event -> {
            // Clears earlier messages so that only those for the current state are shown.
            Notification.hide();
            // Requiring authorization together with any maturity policy other than ALWAYS is
            // reported as an error; the null check covers forms built without the maturity fields.
            if (requiresAuthorization.getValue() && maturityPolicy != null && maturityPolicy.getValue() != MaturityPolicy.ALWAYS) {
                Notification.error(message(BankingKeys.TransferTypes.ERROR_MATURITY_POLICY_WRONG_COMBINATION));
            }
            // The details page adds the authorization levels tab only from the value loaded at
            // start-up. The hint therefore appears only when authorization was off at load time
            // and is now on.
            if (!authTabVisible && getModel().isRequiresAuthorization()) {
                Notification.information(message(BankingKeys.TransferTypes.AUTHORIZATION_LEVELS_TAB));
            }
        });

        maxChargebackTime = bind(ManualTransferTypeDTO.MAX_CHARGEBACK_TIME, new TimeIntervalField(message(BankingKeys.TransferTypes.MAX_CHARGEBACK_TIME)));

        add(confirmationMessage);
        add(requiresDescription);
        add(valueForEmptyDescription);
        add(requiresAuthorization);
        add(maxChargebackTime);

        if (data.isDRateEnabled() && !data.isFromUnlimitedAccount()) {
            maturityPolicy = bind(ManualTransferTypeDTO.MATURITY_POLICY, new SingleSelectionField<MaturityPolicy>(message(BankingKeys.TransferTypes.MATURITY_POLICY)));
            maturityPolicy.addChangeHandler(event -> updateMaturityHistory());
            maturityPolicy.setOptions(Arrays.asList(MaturityPolicy.values()));

            maturityHistorySize = bind(ManualTransferTypeDTO.MATURITY_HISTORY_SIZE, new IntegerField(message(BankingKeys.TransferTypes.MATURITY_HISTORY_SIZE)));

            add(maturityPolicy);
            add(maturityHistorySize);
            // Applies the visibility that matches the loaded policy before the user changes
            // anything.
            updateMaturityHistory();
        }
        updateValueForEmptyDescription();
    }

    private void updateMaturityHistory() {
        // The HISTORY policy makes the size visible and required. Any other value, including none,
        // clears the size to null, hides it and drops the requirement, so a leftover size is
        // neither kept nor validated.
        if (maturityPolicy.getValue() == MaturityPolicy.HISTORY) {
            show(maturityHistorySize);
            maturityHistorySize.setRequired(true);
        } else { // Not using history: clear and hide the size
            maturityHistorySize.setValue(null);
            hide(maturityHistorySize);
            maturityHistorySize.setRequired(false);
        }
    }

}
