/*
 * Edits and displays a list of per-account notification settings, each holding a minimum and
 * maximum payment amount in that account type's currency. Setting a value stores the list and
 * rebuilds the editable table. The read-only view is built on a separate table. Both paths go
 * through updateContainer, which lays out one pair of min/max rows per settings entry. In edit
 * mode each bound is a checkbox-wrapped currency field bound to the entry's range, so input is
 * recorded in the DTOs of the list that getValue returns.
 */
package org.alnovel.client.app.messaging.notificationsettings;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.CheckBoxWrapperCurrencyAmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

public class AccountNotificationSettingsField extends Field<List<AccountNotificationSettingsDTO>> {
    /**
     * The list last passed to doSetValue, returned as is; the edit widgets are bound into its
     * elements' ranges.
     */
    private List<AccountNotificationSettingsDTO> value;
    /**
     * Built in the field initializer, so it already exists when the constructor passes it to
     * initWidget.
     */
    private TableFlowPanel container = initContainer();

    public AccountNotificationSettingsField() {
        initWidget(container);
    }

    public AccountNotificationSettingsField(final String label) {
        this();
        this.setLabel(label);
    }

    @Override
    public List<AccountNotificationSettingsDTO> getValue() {
        return this.value;
    }

    @Override
    protected void doSetValue(final List<AccountNotificationSettingsDTO> value) {
        this.value = value;
        // Rebuilds the editable table from scratch each time; earlier rows and bindings are
        // dropped by the clear inside updateContainer.
        updateContainer(container, value, false);
    }

    @Override
    protected Widget initViewWidget() {
        // A fresh table separate from the edit container, so the view and edit layouts never share
        // cells.
        return initContainer();
    }

    @Override
    protected void onValidationChanged() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // No single focus target exists, since the inputs are created per entry on every rebuild.
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final List<AccountNotificationSettingsDTO> value) {
        TableFlowPanel table = (TableFlowPanel) viewWidget;
        updateContainer(table, value, true);
    }

    private TableFlowPanel initContainer() {
        // Three columns: account name, bound label, and bound value.
        TableFlowPanel table = new TableFlowPanel(3);
        table.setStylePrimaryName("form");
        table.addStyleDependentName("compact");
        table.addStyleName("full");
        return table;
    }

    private DecimalRangeDTO paymentAmount(final AccountNotificationSettingsDTO dto) {
        DecimalRangeDTO paymentAmount = dto.getPaymentAmount();
        if (paymentAmount == null) {
            // The new range is stored back on the DTO, so the edit bindings refer to a range the
            // DTO keeps.
            paymentAmount = new DecimalRangeDTO();
            dto.setPaymentAmount(paymentAmount);
        }
        return paymentAmount;
    }

    private void updateContainer(final TableFlowPanel table, final List<AccountNotificationSettingsDTO> value,
            final boolean readOnly) {
        table.clear();
        final int size = CollectionHelper.size(value);
        // A null or empty list leaves the table empty, without column widths.
        if (size == 0) {
            return;
        }
        final HTMLTable.ColumnFormatter col = table.getColumnFormatter();
        // With one entry the account-name column is not used, so its share goes to the label and
        // value columns. Two or more entries give 25/25/50.
        if (size == 1) {
            col.setWidth(0, "25%");
            col.setWidth(1, "75%");
            col.setWidth(2, "0%");
        } else {
            col.setWidth(0, "25%");
            col.setWidth(1, "25%");
            col.setWidth(2, "50%");
        }
        for (final AccountNotificationSettingsDTO dto : value) {
            final AccountTypeWithCurrencyVO accountType = dto.getAccountType();
            final CurrencyVO currency = accountType.getCurrency();
            final DecimalRangeDTO paymentAmount = paymentAmount(dto);
            // The account name sits only on the min row; the max row gets a Space in that column
            // to keep the three columns aligned.
            if (size > 1) {
                table.add(new Label(accountType.getName()), "formLabel");
            }
            table.add(new Label(message(MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT_MIN)), "formLabel no-wrap");
            if (readOnly) {
                Object min;
                // A null bound shows the "any" message key through the formatter instead of an
                // amount.
                if (paymentAmount.getMin() == null) {
                    min = MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT_ANY;
                } else {
                    min = ModelHelper.currencyAmount(currency, paymentAmount.getMin());
                }
                table.add(new Label(ClientFormatter.getInstance().format(min)), "formField");
            } else {
                final CheckBoxWrapperCurrencyAmountField minAmount = new CheckBoxWrapperCurrencyAmountField("");
                minAmount.setText(message(MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT_NOT_SET));
                final CurrencyAmountField minField = minAmount.getWrapped();
                minField.setSingleCurrency(currency);
                minField.bindDecimal(paymentAmount, DecimalRangeDTO.MIN);
                // The checkbox starts enabled only when a bound is already set, e.g. a range with
                // min 10 and max null enables min and leaves max off.
                minAmount.setEnabled(paymentAmount.getMin() != null);
                table.add(minAmount, "formField");
            }
            // Ends the min row, so the max row for the same entry starts in the first column.
            table.rowBreak();
            if (size > 1) {
                table.add(new Space());
            }
            table.add(new Label(message(MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT_MAX)), "formLabel no-wrap");
            if (readOnly) {
                Object max;
                if (paymentAmount.getMax() == null) {
                    max = MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT_ANY;
                } else {
                    max = ModelHelper.currencyAmount(currency, paymentAmount.getMax());
                }
                table.add(new Label(ClientFormatter.getInstance().format(max)), "formField");
            } else {
                final CheckBoxWrapperCurrencyAmountField maxAmount = new CheckBoxWrapperCurrencyAmountField("");
                maxAmount.setText(message(MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT_NOT_SET));
                final CurrencyAmountField maxField = maxAmount.getWrapped();
                maxField.setSingleCurrency(currency);
                maxField.bindDecimal(paymentAmount, DecimalRangeDTO.MAX);
                maxAmount.setEnabled(paymentAmount.getMax() != null);
                table.add(maxAmount, "formField");
            }
        }
    }
}
