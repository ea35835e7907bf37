/*
 * Builds the edit form for a currency, binding fields to the CurrencyDTO and to three nested
 * objects: transaction number generation, D rate parameters and A rate parameters. Each nested
 * object is created and stored on the model when absent, so its fields always have a target to
 * bind to. Three checkboxes (transaction number, D rate, A rate) show or hide their dependent
 * fields. Visibility is applied once at the end of the constructor and again on each change. When
 * a rate that already has saved parameters is switched off, the handler asks the owning page, set
 * later through setPage, to confirm on save.
 */
package org.alnovel.client.app.banking.currencies;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.rates.ARateParametersDTO;
import org.alnovel.model.banking.rates.DRateParametersDTO;
import org.alnovel.model.banking.rates.RateType;
import org.alnovel.model.utils.NumberGenerationDTO;

public class CurrencyForm extends ConfigurationEntityDTOForm<CurrencyDTO, CurrencyData> {

    private TextField symbol;
    private TextField currencyPrefix;
    private TextField currencySuffix;
    private TextField displayTemplate;
    private IntegerField precision;
    private BooleanField enableTransactionNumber;
    private TextField transactionNumberPrefix;
    private IntegerField transactionNumberPadLength;
    private TextField transactionNumberSuffix;
    private BooleanField enableARate;
    private DateField initValueARate;
    private BooleanField showARateToUser;
    private BooleanField enableDRate;
    private TimeBasedRateField creationValueDRate;
    private DateField initValueDRate;
    private BooleanField showDRateToUser;
    /**
     * Null until setPage is called after construction; the rate handler checks for this.
     */
    private CurrencyDetailsPage page;

    public CurrencyForm(final CurrencyData data) {
        super(data);

        // Initialize the transactionNumber instance to simplify the
        // bindings of the child fields
        NumberGenerationDTO transactionNumber = getModel().getTransactionNumber();
        // Must run before the transaction number fields bind below, since they bind to this
        // instance.
        if (transactionNumber == null) {
            transactionNumber = new NumberGenerationDTO();
            getModel().setTransactionNumber(transactionNumber);
        }

        symbol = bind(CurrencyDTO.SYMBOL, new TextField(message(BankingKeys.Currencies.SYMBOL)));
        // The symbol, prefix and suffix fields each limit input to 20 characters.
        symbol.setMaxLength(20);
        symbol.setRequired(true);

        currencyPrefix = new TextField(message(BankingKeys.Currencies.CURRENCY_PREFIX));
        currencyPrefix.setMaxLength(20);
        // Prefix and suffix bind directly on the field against the model rather than through the
        // form's bind helper.
        currencyPrefix.bind(getModel(), CurrencyDTO.PREFIX);

        currencySuffix = new TextField(message(BankingKeys.Currencies.CURRENCY_SUFFIX));
        currencySuffix.setMaxLength(20);
        currencySuffix.bind(getModel(), CurrencyDTO.SUFFIX);

        precision = bind(CurrencyDTO.PRECISION, new IntegerField(message(BankingKeys.Currencies.PRECISION)));
        precision.setRequired(true);

        displayTemplate = bind(CurrencyDTO.DISPLAY_TEMPLATE, new TextField(message(BankingKeys.Currencies.DISPLAY_TEMPLATE)));

        enableTransactionNumber = bind(CurrencyDTO.TRANSACTION_NUMBER_ENABLED, new BooleanField(message(BankingKeys.Currencies.ENABLE_TRANSACTION_NUMBER)));
        // Each toggle recomputes the visibility of the three number-format fields.
        enableTransactionNumber.addChangeHandler(event -> updateTransactionNumber());

        transactionNumberPrefix = new TextField(message(BankingKeys.Currencies.TRANSACTION_NUMBER_PREFIX));
        transactionNumberPrefix.setMaxLength(40);
        // Binds to the local transactionNumber object, the one fetched or just stored on the model
        // above, not to a CurrencyDTO property.
        transactionNumberPrefix.bind(transactionNumber, NumberGenerationDTO.PREFIX);

        transactionNumberPadLength = new IntegerField(message(BankingKeys.Currencies.TRANSACTION_NUMBER_PAD_LENGTH));
        transactionNumberPadLength.bind(transactionNumber, NumberGenerationDTO.PAD_LENGTH);
        transactionNumberPadLength.setRequired(true);

        transactionNumberSuffix = new TextField(message(BankingKeys.Currencies.TRANSACTION_NUMBER_SUFFIX));
        transactionNumberSuffix.setMaxLength(40);
        transactionNumberSuffix.bind(transactionNumber, NumberGenerationDTO.SUFFIX);

        DRateParametersDTO dRate = getModel().getDRateParameters();
        // Same pattern as the transaction number: a missing D rate object is created before its
        // fields bind to it.
        if (dRate == null) {
            dRate = new DRateParametersDTO();
            getModel().setDRateParameters(dRate);
        }

        enableDRate = new BooleanField(message(BankingKeys.Rates.D_ENABLE));
        enableDRate.bind(dRate, DRateParametersDTO.ENABLED_ON_FORM);
        // The handler is told which rate it serves, so one class handles both checkboxes.
        enableDRate.addChangeHandler(new RateChangeHandler(RateType.D));

        creationValueDRate = new TimeBasedRateField(message(BankingKeys.Rates.D_CREATION_VALUE));
        creationValueDRate.bind(dRate, DRateParametersDTO.CREATION_VALUE);
        creationValueDRate.setRequired(true);

        initValueDRate = new DateField(message(BankingKeys.Rates.D_INIT_VALUE));
        initValueDRate.bind(dRate, DRateParametersDTO.INIT_VALUE);
        initValueDRate.setRequired(true);

        showDRateToUser = new BooleanField(message(BankingKeys.Rates.D_SHOW_TO_USER));
        showDRateToUser.bind(dRate, DRateParametersDTO.SHOW_TO_USER);

        ARateParametersDTO aRate = getModel().getARateParameters();
        // A missing A rate object is likewise created before binding.
        if (aRate == null) {
            aRate = new ARateParametersDTO();
            getModel().setARateParameters(aRate);
        }

        enableARate = new BooleanField(message(BankingKeys.Rates.A_ENABLE));
        enableARate.bind(aRate, ARateParametersDTO.ENABLED_ON_FORM);
        enableARate.addChangeHandler(new RateChangeHandler(RateType.A));

        initValueARate = new DateField(message(BankingKeys.Rates.A_INIT_VALUE));
        initValueARate.bind(aRate, ARateParametersDTO.INIT_VALUE);
        // Only the A initial value field is given an explicit name.
        initValueARate.setName("A_INIT_VALUE");
        initValueARate.setRequired(true);

        showARateToUser = new BooleanField(message(BankingKeys.Rates.A_SHOW_TO_USER));
        showARateToUser.bind(aRate, ARateParametersDTO.SHOW_TO_USER);

        // The fields are added in this order, grouping each checkbox just before the fields it
        // controls.
        add(symbol);
        add(currencyPrefix);
        add(currencySuffix);
        add(precision);
        add(displayTemplate);
        add(enableTransactionNumber);
        add(transactionNumberPrefix);
        add(transactionNumberPadLength);
        add(transactionNumberSuffix);
        add(enableDRate);
        add(creationValueDRate);
        add(initValueDRate);
        add(showDRateToUser);
        add(enableARate);
        add(initValueARate);
        add(showARateToUser);

        // Applies the loaded checkbox states, so the dependent fields match the data before any
        // change event fires.
        updateTransactionNumber();
        updateARateEdits();
        updateDRateEdits();
    }

    public void setPage(final CurrencyDetailsPage currencyDetailsPage) {
        this.page = currencyDetailsPage;
    }

    /**
     * Shows the A initial value and show-to-user fields only while A is enabled.
     */
    private void updateARateEdits() {
        final boolean visible = enableARate.isChecked();
        setVisible(initValueARate, visible);
        setVisible(showARateToUser, visible);
    }

    /**
     * Shows the three D fields only while D is enabled.
     */
    private void updateDRateEdits() {
        final boolean visible = enableDRate.isChecked();
        setVisible(creationValueDRate, visible);
        setVisible(initValueDRate, visible);
        setVisible(showDRateToUser, visible);
    }

    /**
     * Shows prefix, pad length and suffix only while transaction numbers are enabled.
     */
    private void updateTransactionNumber() {
        final boolean visible = enableTransactionNumber.isChecked();
        setVisible(transactionNumberPrefix, visible);
        setVisible(transactionNumberPadLength, visible);
        setVisible(transactionNumberSuffix, visible);
    }

    /**
     * Handles changes to either rate checkbox. It first updates that rate's field visibility, then
     * decides whether saving needs a confirmation.
     */
    private class RateChangeHandler implements ChangeHandler {
        private RateType rateType;

        private RateChangeHandler(final RateType rateType) {
            this.rateType = rateType;
        }

        @Override
        public void onChange(final ChangeEvent event) {
            boolean showWarning = false;
            switch (rateType) {
                case A:
                    updateARateEdits();
                    // A warning is needed only when A is unticked and its parameters already have
                    // an id. For example, unticking A on a currency whose A parameters have an id
                    // sets the warning, while unticking it on a new currency does not.
                    showWarning = !enableARate.isChecked() && getModel().getARateParameters().getId() != null;
                    break;

                case D:
                    updateDRateEdits();
                    if (enableDRate.isChecked()) {
                        // The notice appears every time D is ticked, whether or not it was enabled
                        // before.
                        Notification.information(message(BankingKeys.Rates.D_TRANSFER_TYPE_WARNING));
                    }
                    // Same rule as A: the warning applies only when D is switched off and its
                    // parameters already have an id.
                    showWarning = !enableDRate.isChecked() && getModel().getDRateParameters().getId() != null;
                    break;

                default:
                    // Only A and D are handled; any other RateType throws.
                    throw new IllegalArgumentException("Other rates not implemented yet");
            }
            // Without a page reference the visibility still updates, but no confirmation is
            // recorded.
            if (page != null) {
                if (showWarning) {
                    // Each change replaces the page's confirmation using only this rate's result,
                    // so a later change to the other rate can overwrite it.
                    page.setSaveConfirmation(message(BankingKeys.Rates.DISABLE_WARNING));
                } else {
                    // Null clears any confirmation set earlier.
                    page.setSaveConfirmation(null);
                }
            }
        }
    }
}
