package org.alnovel.model.system.reports;

/**
 * The levels of detail of the transactions report: a summary only, or the summary with the transactions.
 */
public enum TransactionsReportDetail {

    /**
     * SUMMARY_TRANSACTIONS adds the transactions themselves to what SUMMARY gives.
     */
    SUMMARY, SUMMARY_TRANSACTIONS;
}
