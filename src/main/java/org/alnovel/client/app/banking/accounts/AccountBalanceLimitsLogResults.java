/*
 * Shows the change log of an account's limits, one row per change, with the date, the changer,
 * both limits and the description. The two limit columns render per-row widgets instead of plain
 * text. Each shows a label when the value came from products. The upper limit column also shows a
 * label when unlimited. Otherwise it shows a read-only currency amount view bound to the row.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountLimitLogVO;
import org.alnovel.model.banking.accounts.UserAccountLimitData;

/**
 * Results table for the limits log of an account
 */
public class AccountBalanceLimitsLogResults extends DataTable<AccountLimitLogVO> {

    public AccountBalanceLimitsLogResults(UserAccountLimitData data) {
        // Info for the last modification
        PropertyColumn<AccountLimitLogVO> date = new PropertyColumn<>(BankingKeys.Accounts.LIMIT_DATE, AccountLimitLogVO.MODIFIED_AT);
        // This label resolver overrides the default property text with a date-only format of
        // modifiedAt.
        date.setLabelResolver(new PropertyLabelResolver<AccountLimitLogVO>(AccountLimitLogVO.MODIFIED_AT) {
            @Override
            public String resolveLabelFor(AccountLimitLogVO bean) {
                return ClientFormatter.getInstance().formatAsDate(bean.getModifiedAt());
            }
        });
        addColumn(date);
        addColumn(new PropertyColumn<>(BankingKeys.Accounts.LIMIT_CHANGED_BY, AccountLimitLogVO.BY));

        // Credit limit
        WidgetColumn<AccountLimitLogVO> creditLimit = new WidgetColumn<AccountLimitLogVO>() {
            @Override
            public Widget resolveWidget(AccountLimitLogVO row, int rowIndex, boolean rawValue) {
                Label label;
                // A from-product entry shows the product label instead of whatever amount the row
                // holds.
                if (row.isCreditLimitFromProduct()) {
                    label = new Label(AccountBalanceLimitsLogResults.this.message(BankingKeys.Accounts.CREDIT_LIMIT_PRODUCT));
                } else {
                    // This uses the same NEGATIVE signal as the form's custom credit limit field,
                    // and the currency comes from the log row itself.
                    CurrencyAmountField field = new CurrencyAmountField(AmountField.Signal.NEGATIVE);
                    field.setSingleCurrency(row.getCurrency());
                    field.bindDecimal(row, AccountLimitLogVO.CREDIT_LIMIT);
                    // Only the view widget is returned, so the bound field is shown read-only.
                    return field.getViewWidget();
                }
                return label;
            }
        };
        creditLimit.setHeading(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_MAX_NEGATIVE));
        addColumn(creditLimit);
        WidgetColumn<AccountLimitLogVO> upperCreditLimit = new WidgetColumn<AccountLimitLogVO>() {
            @Override
            public Widget resolveWidget(AccountLimitLogVO row, int rowIndex, boolean rawValue) {
                Label label;
                if (row.isUpperCreditLimitFromProduct()) {
                    label = new Label(AccountBalanceLimitsLogResults.this.message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT_PRODUCT));
                } else if (row.getUpperCreditLimit() == null) {
                    label = new Label(AccountBalanceLimitsLogResults.this.message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT_UNLIMITED));
                } else {
                    // No signal is passed here, unlike the credit limit column.
                    CurrencyAmountField field = new CurrencyAmountField();
                    field.setSingleCurrency(row.getCurrency());
                    field.bindDecimal(row, AccountLimitLogVO.UPPER_CREDIT_LIMIT);
                    return field.getViewWidget();
                }
                return label;
            }
        };
        upperCreditLimit.setHeading(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_MAX_POSITIVE));
        addColumn(upperCreditLimit);
        PropertyColumn<AccountLimitLogVO> description = new PropertyColumn<>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_DESCRIPTION, AccountLimitLogVO.DESCRIPTION);
        // The description column gets a fixed 30% of the table width.
        description.setWidth("30%");
        addColumn(description);
    }
}
