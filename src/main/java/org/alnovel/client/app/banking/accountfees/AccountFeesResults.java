/*
 * Shows account fees in one currency, and a click on a row opens that fee's DETAILS page by id.
 * The columns are the name (styled by the enabled flag), the enabled flag, the amount, the
 * recurrence, the day and the run hour. Several columns override resolveText to build their text
 * from more than one property. All of them share one ClientFormatter, held by the constructor's
 * closures.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;

public class AccountFeesResults extends DataTableWithRemove<AccountFeeVO> {
    public AccountFeesResults(final CurrencyVO currency) {
        // Fetched once and captured by the column overrides below.
        final ClientFormatter f = ClientFormatter.getInstance();

        setRecordSelectedListener(new NavigateOnRecordSelected<AccountFeeVO>() {
            @Override
            protected String resolveHistoryToken(AccountFeeVO record) {
                return Pages.token(AccountFeesPageAnchor.DETAILS, "id", record.getId());
            }
        });

        PropertyColumn<AccountFeeVO> nameColumn = new PropertyColumn<AccountFeeVO>(GeneralKeys.Ui.NAME, AccountFeeVO.NAME);
        // The resolver reads ENABLED, so the names of disabled fees get a different style.
        nameColumn.setStyleNameResolver(new DisabledPropertyStyleNameResolver<AccountFeeVO>(AccountFeeVO.ENABLED));
        addColumn(nameColumn);
        addColumn(new PropertyColumn<AccountFeeVO>(BankingKeys.AccountFees.ENABLED, AccountFeeVO.ENABLED));
        addColumn(new PropertyColumn<AccountFeeVO>(BankingKeys.AccountFees.AMOUNT, AccountFeeVO.AMOUNT) {
            @Override
            public String resolveText(AccountFeeVO row, int index, boolean last) {
                // With a fixed charge mode the amount is money, shown in the currency passed to
                // the constructor. With any other mode the same number is shown as a percentage,
                // so an amount of 5 reads as money for a fixed fee and as a percentage otherwise.
                if (row.getChargeMode().isFixed()) {
                    return f.format(ModelHelper.currencyAmount(currency, row.getAmount()));
                } else {
                    return f.formatPercentage(row.getAmount());
                }
            }
        });
        addColumn(new TextColumn<AccountFeeVO>(BankingKeys.AccountFees.RECURRENCE) {
            @Override
            public String resolveText(AccountFeeVO fee, int index, boolean last) {
                TimeIntervalDTO recurrence = fee.getRecurrence();
                // With no recurrence the cell is null. Otherwise the amount and a field label are
                // put into the time field pattern, and TimeField.resolverForAmount picks the label
                // key from the amount.
                if (recurrence != null) {
                    Integer amount = recurrence.getAmount();
                    TimeField field = recurrence.getField();
                    return message(GeneralKeys.Ui.TIME_FIELD_PATTERN, amount, TimeField.resolverForAmount(amount).resolveKey(field));
                }
                return null;
            }
        });
        addColumn(new TextColumn<AccountFeeVO>(BankingKeys.AccountFees.DAY) {
            @Override
            public String resolveText(AccountFeeVO fee, int index, boolean last) {
                WeekDay weekDay = fee.getDayWeek();
                // A weekday takes precedence. If there is none, the day of month is trimmed, and a
                // blank value becomes null, giving an empty cell.
                if (weekDay != null) {
                    return message(weekDay.getMessageKey());
                }
                return StringHelper.trimToNull(fee.getDayMonth());
            }
        });
        addColumn(new PropertyColumn<AccountFeeVO>(BankingKeys.AccountFees.HOUR, AccountFeeVO.HOUR) {
            @Override
            public String resolveText(AccountFeeVO row, int index, boolean last) {
                // Manual fees run on demand, so their hour cell is empty.
                if (row.getRunMode() == AccountFeeRunMode.MANUAL) {
                    return "";
                } else {
                    // Takes the current date-time, sets the fee hour and zeroes the smaller
                    // fields, so hour 14 becomes 14:00:00.000 and formatAsTime shows just the
                    // hour.
                    DateTime d = Alnovel.now();
                    d.setHours(row.getHour());
                    d.setMinutes(0);
                    d.setSeconds(0);
                    d.setMilliseconds(0);
                    return f.formatAsTime(d);
                }
            };
        });
    }

}
