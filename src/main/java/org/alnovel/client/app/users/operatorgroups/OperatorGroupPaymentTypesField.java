/*
 * Edits an operator group's payment types as a three-column table: type name, an enabled checkbox
 * and an optional maximum amount per day. doSetValue rebuilds the table from the given list and
 * binds each row's widgets to that entry's DTO, so edits change the list elements in place and
 * getValue returns the same list. updateViewWidget renders a read-only HTML summary of the enabled
 * entries only.
 */
package org.alnovel.client.app.users.operatorgroups;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupPaymentTypeDTO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

public class OperatorGroupPaymentTypesField extends Field<List<OperatorGroupPaymentTypeDTO>> {

    private List<OperatorGroupPaymentTypeDTO> paymentTypes;
    /**
     * Three columns, so the header and every row must add exactly three widgets to keep cells
     * aligned.
     */
    private TableFlowPanel container = new TableFlowPanel(3);

    public OperatorGroupPaymentTypesField() {
        initWidget(container);
    }

    public OperatorGroupPaymentTypesField(String label) {
        this();
        setLabel(label);
    }

    @Override
    public List<OperatorGroupPaymentTypeDTO> getValue() {
        return paymentTypes;
    }

    @Override
    protected void doSetValue(final List<OperatorGroupPaymentTypeDTO> value) {
        paymentTypes = value;
        // The table is cleared before the null check, so a null value leaves an empty table and a
        // null value from getValue.
        container.clear();
        if (paymentTypes == null) {
            return;
        }

        // Header
        container.add(new Label(Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_PAYMENT_TYPE)), "formLabel-heading bottomSpace");
        container.add(new Label(Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_ENABLED)), "formLabel-heading centerAligned bottomSpace");
        container.add(new Label(Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_MAX_AMOUNT_PER_DAY)), "formLabel-heading bottomSpace");

        for (final OperatorGroupPaymentTypeDTO groupPaymentType : paymentTypes) {
            final TransferTypeWithCurrencyVO paymentType = groupPaymentType.getPaymentType();
            container.add(new Label(paymentType.getName()), "formLabel");

            // Enabled flag
            final BooleanField enabled = new BooleanField();
            enabled.bind(groupPaymentType, OperatorGroupPaymentTypeDTO.ENABLED);
            container.add(enabled, "formField centerAligned");

            // Max amount per day
            CurrencyAmountField maxAmountPerDay = new CurrencyAmountField();
            // Limits the amount to the payment type's own currency.
            maxAmountPerDay.setSingleCurrency(paymentType.getCurrency());
            maxAmountPerDay.bindDecimal(groupPaymentType, OperatorGroupPaymentTypeDTO.MAX_AMOUNT_PER_DAY);
            CheckBoxWrapperField<CurrencyAmountDTO> wrapper = new CheckBoxWrapperField<CurrencyAmountDTO>(maxAmountPerDay);
            wrapper.setText(Translation.message(GeneralKeys.Ui.NOT_USED));
            // The "not used" wrapper starts enabled only when the entry already has a maximum
            // amount.
            wrapper.setEnabled(maxAmountPerDay.getValue() != null);
            // Turning the wrapper off sets the entry's maximum to null, so an unused limit is
            // stored as no limit.
            wrapper.getEnabledField().addChangeHandler(event -> {
                if (!wrapper.isEnabled()) {
                    groupPaymentType.setMaxAmountPerDay(null);
                }
            });
            container.add(wrapper, "formField");

            // Applies the initial enabled state now, then again on every toggle. A disabled
            // payment type hides its amount and clears it through clearAndUpdate.
            updateEnable(enabled, wrapper);
            enabled.addChangeHandler(e -> updateEnable(enabled, wrapper));
        }
    }

    @Override
    protected Widget initViewWidget() {
        return new HTML();
    }

    @Override
    protected void onValidationChanged() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final List<OperatorGroupPaymentTypeDTO> value) {
        HTML widget = (HTML) viewWidget;
        // A null or empty list renders as empty text.
        if (CollectionHelper.isEmpty(value)) {
            widget.setText("");
        } else {
            SafeHtmlBuilder html = new SafeHtmlBuilder();
            for (OperatorGroupPaymentTypeDTO groupPaymentType : value) {
                // Disabled entries are skipped. Each enabled one gets its own line, as the escaped
                // name plus, when a maximum is set, the maximum label and the amount formatted in
                // the type's currency.
                if (groupPaymentType.isEnabled()) {
                    TransferTypeWithCurrencyVO paymentType = groupPaymentType.getPaymentType();
                    html.appendEscaped(paymentType.getName());
                    BigDecimal maxAmountPerDay = groupPaymentType.getMaxAmountPerDay();
                    if (maxAmountPerDay != null) {
                        html.appendEscaped(", " + Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_MAX_AMOUNT_PER_DAY) + ": ");
                        html.appendEscaped(ClientFormatter.getInstance().format(ModelHelper.currencyAmount(paymentType.getCurrency(), maxAmountPerDay)));
                    }
                    html.appendHtmlConstant("<br>");
                }
            }
            widget.setHTML(html.toSafeHtml());
        }
    }

    /**
     * Shows the amount only while the payment type is enabled and clears it when disabled.
     */
    private void updateEnable(BooleanField enabled, CheckBoxWrapperField<CurrencyAmountDTO> amount) {
        amount.setVisible(enabled.isChecked());
        if (!enabled.isChecked()) {
            amount.clearAndUpdate();
        }
    }
}
