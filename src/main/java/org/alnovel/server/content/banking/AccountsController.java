/*
 * Serves account reports as downloadable files. Each endpoint takes a JSON filter in the query
 * parameter and parses it into the query type for that report. It then asks the account service
 * for the content as a stream and writes it with a fixed file name. Four endpoints produce CSV,
 * and the account history can also be printed as PDF.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.AccountService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for accounts
 */
@Controller
public class AccountsController extends BaseContentController {

    @Autowired
    private AccountService accountService;

    @RequestMapping("accountHistory/exportToCSV")
    public void exportAccountHistory(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("query") final String json) throws IOException {
        // This uses the same query type as the print endpoint below, so one JSON filter can drive
        // both the CSV and the PDF of an account history.
        AccountHistoryQuery query = jsonConverter.readValue(json, AccountHistoryQuery.class);
        SerializableInputStream stream = accountService.exportAccountHistoryToCSV(query);
        ServletHelper.writeCSVContents(response, "accountHistory.csv", stream);
    }

    @RequestMapping("accountLimits/exportToCSV")
    public void exportAccountLimits(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("query") final String json) throws IOException {
        // Only the query class, the service method and the file name differ between these
        // endpoints. A new export follows the same three steps of parsing, calling the service and
        // writing the stream.
        AccountBalanceLimitsOverviewQuery query = jsonConverter.readValue(json, AccountBalanceLimitsOverviewQuery.class);
        SerializableInputStream stream = accountService.exportAccountLimitsToCSV(query);
        ServletHelper.writeCSVContents(response, "accountLimits.csv", stream);
    }

    @RequestMapping("historiesOverview/exportToCSV")
    public void exportHistoriesOverview(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("query") final String json) throws IOException {
        // Parses into the histories overview query, not the single account history query, so the
        // JSON must match that type.
        AccountHistoriesOverviewQuery query = jsonConverter.readValue(json, AccountHistoriesOverviewQuery.class);
        SerializableInputStream stream = accountService.exportHistoriesOverviewToCSV(query);
        ServletHelper.writeCSVContents(response, "historiesOverview.csv", stream);
    }

    @RequestMapping("userBalances/exportToCSV")
    public void exportUserBalances(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("query") final String json) throws IOException {
        // Balances per user are exported through exportUserBalanceToCSV and downloaded as
        // userBalances.csv.
        UserWithBalanceQuery query = jsonConverter.readValue(json, UserWithBalanceQuery.class);
        SerializableInputStream stream = accountService.exportUserBalanceToCSV(query);
        ServletHelper.writeCSVContents(response, "userBalances.csv", stream);
    }

    @RequestMapping("accountHistory/print")
    public void printAccountHistory(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("query") final String json) throws IOException {
        AccountHistoryQuery query = jsonConverter.readValue(json, AccountHistoryQuery.class);
        SerializableInputStream stream = accountService.printAccountHistory(query);
        // Written as PDF rather than CSV, with the file name accountHistory.pdf.
        ServletHelper.writePDFContents(response, "accountHistory.pdf", stream);
    }
}
