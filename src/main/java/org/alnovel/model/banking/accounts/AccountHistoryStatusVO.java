/*
 * Adds to AccountStatusVO the figures for an account history period: balances at begin and end,
 * incoming and outgoing summaries as AmountSummaryVO, and a net inflow. Every value is stored
 * under a static property constant and accessed through the inherited get and set. Nothing is
 * computed here: balanceAtEnd and netInflow are set independently of the others, so whoever fills
 * this object decides whether they agree with the begin balance and the summaries.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.AmountSummaryVO;

/**
 * Value object for account history status.
 */
public class AccountHistoryStatusVO extends AccountStatusVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, AccountHistoryStatusVO> BALANCE_AT_BEGIN = new BasicProperty<BigDecimal, AccountHistoryStatusVO>("balanceAtBegin", BigDecimal.class, AccountHistoryStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountHistoryStatusVO> BALANCE_AT_END = new BasicProperty<BigDecimal, AccountHistoryStatusVO>("balanceAtEnd", BigDecimal.class, AccountHistoryStatusVO.class);
    /**
     * Incoming and outgoing are AmountSummaryVO objects rather than bare amounts, while the two
     * balances and the net inflow are plain BigDecimal values.
     */
    public static final BasicProperty<AmountSummaryVO, AccountHistoryStatusVO> INCOMING = new BasicProperty<AmountSummaryVO, AccountHistoryStatusVO>("incoming", AmountSummaryVO.class, AccountHistoryStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountHistoryStatusVO> NET_INFLOW = new BasicProperty<BigDecimal, AccountHistoryStatusVO>("netInflow", BigDecimal.class, AccountHistoryStatusVO.class);
    public static final BasicProperty<AmountSummaryVO, AccountHistoryStatusVO> OUTGOING = new BasicProperty<AmountSummaryVO, AccountHistoryStatusVO>("outgoing", AmountSummaryVO.class, AccountHistoryStatusVO.class);

    public BigDecimal getBalanceAtBegin() {
        return get(BALANCE_AT_BEGIN);
    }

    public void setBalanceAtBegin(final BigDecimal balanceAtBegin) {
        set(BALANCE_AT_BEGIN, balanceAtBegin);
    }

    public BigDecimal getBalanceAtEnd() {
        return get(BALANCE_AT_END);
    }

    public void setBalanceAtEnd(final BigDecimal balanceAtEnd) {
        set(BALANCE_AT_END, balanceAtEnd);
    }

    public AmountSummaryVO getIncoming() {
        return get(INCOMING);
    }

    public void setIncoming(final AmountSummaryVO incoming) {
        set(INCOMING, incoming);
    }

    public BigDecimal getNetInflow() {
        return get(NET_INFLOW);
    }

    public void setNetInflow(final BigDecimal netInflow) {
        set(NET_INFLOW, netInflow);
    }

    public AmountSummaryVO getOutgoing() {
        return get(OUTGOING);
    }

    public void setOutgoing(final AmountSummaryVO outgoing) {
        set(OUTGOING, outgoing);
    }
}
