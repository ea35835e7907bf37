/*
 * Data table of maturity rows with eleven columns, five of them amounts formatted with the
 * precision passed to the constructor. Each row's style is the first matching rule: a negative
 * transfer amount, a positive would-be maturity, a winning transfer, or else zero. The would-be
 * maturity and max amount cells are emphasized when the would-be maturity is not positive.
 * preProcessRow also marks the row just before each winner row, using the same test as the winner
 * style.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.dom.client.TableRowElement;

import java.math.BigDecimal;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.SimpleStyleNameResolver;
import org.alnovel.client.ui.widgets.StyleNameResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.utils.BigDecimalHelper;

public class MaturityTable extends DataTable<MaturityTableItemData> {

    /**
     * Inner, non-static class, so it reads amountPrecision from its enclosing table whenever a
     * label is resolved.
     */
    class AmountLabelResolver implements LabelResolver<BigDecimal> {
        @Override
        public String resolveLabelFor(BigDecimal value) {
            // A null amount yields an empty cell instead of reaching the formatter.
            if (value == null) {
                return "";
            }
            return ClientFormatter.getInstance().format(value, amountPrecision);
        }
    }

    /**
     * Number of decimals used for every amount column, taken from the currency by the caller.
     */
    private final int amountPrecision;

    public MaturityTable(final int amountPrecision) {
        this.amountPrecision = amountPrecision;
        AmountLabelResolver amountLabelResolver = new AmountLabelResolver();
        setWidth("100%");
        addStyleName("topSpace");

        // All columns for the maturity table

        PropertyColumn<MaturityTableItemData> date = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_DATE, MaturityTableItemData.DATE);
        // Only the balance, transfer amount, sum-of-outs and max amount columns get the amount
        // resolver; the maturity, date and day columns use the default label.
        PropertyColumn<MaturityTableItemData> balanceBefore = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_BALANCE_BEFORE, MaturityTableItemData.BEFORE_BALANCE, amountLabelResolver);
        PropertyColumn<MaturityTableItemData> maturityBefore = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_D_BEFORE, MaturityTableItemData.BEFORE_MATURITY);
        PropertyColumn<MaturityTableItemData> transferAmount = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_TRANSFER_AMOUNT, MaturityTableItemData.TRANSFER_AMOUNT, amountLabelResolver);
        PropertyColumn<MaturityTableItemData> transferMaturity = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_TRANSFER_D, MaturityTableItemData.TRANSFER_MATURITY);
        PropertyColumn<MaturityTableItemData> balanceAfter = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_BALANCE_AFTER, MaturityTableItemData.AFTER_BALANCE, amountLabelResolver);
        PropertyColumn<MaturityTableItemData> maturityAfter = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_D_AFTER, MaturityTableItemData.AFTER_MATURITY);
        PropertyColumn<MaturityTableItemData> dateSince = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_DAYS_SINCE, MaturityTableItemData.DAYS_SINCE);
        PropertyColumn<MaturityTableItemData> wouldBeMaturity = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_WOULD_BE, MaturityTableItemData.WOULD_BE_MATURITY);
        PropertyColumn<MaturityTableItemData> sumOfOuts = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_SUM_OF_OUTS, MaturityTableItemData.SUM_OF_OUTS, amountLabelResolver);
        PropertyColumn<MaturityTableItemData> maxAmount = new PropertyColumn<MaturityTableItemData>(
                BankingKeys.Rates.MATURITY_TABLE_MAX_AMOUNT, MaturityTableItemData.MAX_AMOUNT, amountLabelResolver);
        // Columns appear in the order they are added; only the date column gets a fixed width.
        addColumn(date);
        date.setWidth("11%");
        addColumn(balanceBefore);
        addColumn(maturityBefore);
        addColumn(transferAmount);
        addColumn(transferMaturity);
        addColumn(balanceAfter);
        addColumn(maturityAfter);
        addColumn(dateSince);
        addColumn(wouldBeMaturity);
        addColumn(sumOfOuts);
        addColumn(maxAmount);

        setNoResultsText(message(BankingKeys.Rates.MATURITY_TABLE_NO_RECORDS));

        // --- Zebra styling ---

        // Resolves the zebra-styling of the BalanceBefore/-After and MaturityBefore/-After columns
        StyleNameResolver<MaturityTableItemData> zebraCols = new SimpleStyleNameResolver<MaturityTableItemData>("maturityZebra");
        // One resolver instance is shared by the four before/after balance and maturity columns,
        // giving them the maturityZebra class.
        balanceBefore.setStyleNameResolver(zebraCols);
        maturityBefore.setStyleNameResolver(zebraCols);
        balanceAfter.setStyleNameResolver(zebraCols);
        maturityAfter.setStyleNameResolver(zebraCols);

        // Resolves the styling of the table rows
        setRowStyleNameResolver(
                (MaturityTableItemData row) -> {
                    // Rules are checked in order, so a transfer of -50 is maturityOut whatever its
                    // other values. A transfer of 100 with would-be maturity 0 and a winning
                    // transfer is maturityInWinner, and the same row without a winning transfer is
                    // maturityInZero.
                    if (BigDecimalHelper.isNegative(row.getTransferAmount())) {
                        // This is an 'out'-row
                        return "maturityOut";
                    } else if (BigDecimalHelper.isPositive(row.getWouldBeMaturity())) {
                        // 'In'-row with a positive would-be maturity
                        return "maturityInPositive";
                    } else if (row.getWinningTransfer() != null) {
                        // 'In'-row that has a winning transfer
                        return "maturityInWinner";
                    } else {
                        // No winning transfer and no positive would-be maturity
                        return "maturityInZero";
                    }
                });

        // Styling of WouldBeMaturity and MaxAmount columns (they are styled with 'emphasis' if the
        // would-be maturity is not positive)
        StyleNameResolver<MaturityTableItemData> positiveWouldBeMaturity =
                row -> !BigDecimalHelper.isPositive(row.getWouldBeMaturity()) ? "emphasis" : null;
        // A would-be maturity of zero or below puts emphasis on both cells; a positive one makes
        // the resolver return null.
        wouldBeMaturity.setStyleNameResolver(positiveWouldBeMaturity);
        maxAmount.setStyleNameResolver(positiveWouldBeMaturity);
    }

    @Override
    protected void preProcessRow(MaturityTableItemData record, TableRowElement element,
            int rowNumber, boolean isLast) {
        // This condition matches exactly the case the row resolver styles maturityInWinner: not
        // negative, not positive would-be maturity, and a winning transfer present.
        if (!BigDecimalHelper.isNegative(record.getTransferAmount())
                && !BigDecimalHelper.isPositive(record.getWouldBeMaturity())
                && record.getWinningTransfer() != null) {
            // The extra class goes on the row at rowNumber - 1, the one rendered just before this
            // winner row.
            getRowFormatter().addStyleName(rowNumber - 1, "maturityInWinner-prev");
        }
    }
}
