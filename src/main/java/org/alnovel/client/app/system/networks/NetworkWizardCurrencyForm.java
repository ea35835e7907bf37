/*
 * Wizard step that collects the new network's currency: a required name and symbol, and whether
 * the symbol goes before or after amounts.
 */
package org.alnovel.client.app.system.networks;

import java.util.Arrays;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;

public class NetworkWizardCurrencyForm extends Form<NetworkInitialDataDTO> {

    /**
     * This bind runs in a field initializer, after super(dto) has set the model; the other two
     * fields are bound in the constructor.
     */
    private TextField currencyName = bind(NetworkInitialDataDTO.CURRENCY_NAME, new TextField(message(GeneralKeys.InitialData.CURRENCY_NAME)));
    private TextField currencySymbol;
    private RadioButtonGroupField<Boolean> currencySymbolPosition;

    public NetworkWizardCurrencyForm(final NetworkWithInitialDataData data, final NetworkInitialDataDTO dto) {

        super(dto);

        currencyName.setRequired(true);
        add(currencyName);

        currencySymbol = bind(NetworkInitialDataDTO.CURRENCY_SYMBOL, new TextField(message(GeneralKeys.InitialData.CURRENCY_SYMBOL)));
        currencySymbol.setRequired(true);
        add(currencySymbol);

        // Bound to a Boolean property: true means the symbol is placed before the amount and false
        // after, matching the order of the two labels given to the resolver.
        currencySymbolPosition = bind(NetworkInitialDataDTO.CURRENCY_SYMBOL_BEFORE, new RadioButtonGroupField<Boolean>(message(GeneralKeys.InitialData.CURRENCY_SYMBOL_POSITION)));
        currencySymbolPosition.setLabelResolver(new BooleanLabelResolver(GeneralKeys.InitialData.CURRENCY_SYMBOL_POSITION_BEFORE, GeneralKeys.InitialData.CURRENCY_SYMBOL_POSITION_AFTER));
        // The two options correspond, in order, to the resolver's before and after labels.
        currencySymbolPosition.setOptions(Arrays.asList(true, false));
        add(currencySymbolPosition);
    }
}
