/*
 * Serves account reports as file downloads over HTTP. Each handler takes the export format from
 * the last path segment and a JSON-encoded query from the required "query" request parameter,
 * parses the query with the inherited jsonConverter, and passes both to the matching
 * AccountService export method. The service returns a FileInfo, which ServletHelper writes to the
 * response. The controller keeps no state besides the injected service, and the five handlers
 * differ only in query type and service method.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.AccountService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for account actions
 * 
 */
@Controller
public class AccountsController extends BaseContentController {

    /**
     * Injected by Spring when the controller bean is created; every handler in this class
     * delegates its export to it.
     */
    @Autowired
    private AccountService accountService;

    /**
     * The {format:.*} pattern keeps any dots in the last segment, so a format name such as "a.b"
     * reaches formatName whole instead of being cut at the dot as a file suffix. With no method
     * attribute, the mapping answers every HTTP method.
     */
    @RequestMapping("accountHistory/export/{format:.*}")
    public void exportAccountHistory(HttpServletRequest request, HttpServletResponse response, @PathVariable("format") String formatName,
            @RequestParam("query") String json) throws IOException {
        // A query value that is not valid JSON for AccountHistoryQuery makes readValue throw
        // before any export work starts.
        AccountHistoryQuery query = jsonConverter.readValue(json, AccountHistoryQuery.class);
        // The format is looked up by its internal name, so the path segment must equal that name;
        // for example, accountHistory/export/csv asks for the format whose internal name is "csv".
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        FileInfo file = accountService.exportAccountHistory(format, query);
        // The file is written only after the service returns it, so if the export throws, this
        // handler writes nothing to the response.
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("accountBalanceLimitsOverview/export/{format:.*}")
    public void exportBalanceLimitsOverview(HttpServletRequest request, HttpServletResponse response,
            @PathVariable("format") String formatName, @RequestParam("query") String json) throws IOException {
        // Here the format is built before the query is parsed, the reverse of
        // exportAccountHistory; the two steps do not depend on each other, so the order has no
        // effect.
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        AccountBalanceLimitsOverviewQuery query = jsonConverter.readValue(json, AccountBalanceLimitsOverviewQuery.class);
        FileInfo file = accountService.exportAccountBalanceLimitsOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("accountHistoriesOverview/export/{format:.*}")
    public void exportHistoriesOverview(HttpServletRequest request, HttpServletResponse response,
            @PathVariable("format") String formatName, @RequestParam("query") String json) throws IOException {
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        // The query type must match the service method; passing a JSON body meant for another
        // overview fails or drops fields during parsing.
        AccountHistoriesOverviewQuery query = jsonConverter.readValue(json, AccountHistoriesOverviewQuery.class);
        FileInfo file = accountService.exportAccountHistoriesOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("accountPaymentAmountLimitsOverview/export/{format:.*}")
    public void exportPaymentAmountLimitsOverview(HttpServletRequest request, HttpServletResponse response,
            @PathVariable("format") String formatName, @RequestParam("query") String json) throws IOException {
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        AccountPaymentAmountLimitsOverviewQuery query = jsonConverter.readValue(json, AccountPaymentAmountLimitsOverviewQuery.class);
        FileInfo file = accountService.exportAccountPaymentAmountLimitsOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("usersWithBalances/export/{format:.*}")
    public void exportUsersWithBalance(HttpServletRequest request, HttpServletResponse response, @PathVariable("format") String formatName,
            @RequestParam("query") String json) throws IOException {
        ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        UserWithBalanceQuery query = jsonConverter.readValue(json, UserWithBalanceQuery.class);
        // Users-with-balances export follows the same pattern: parse, export, write.
        FileInfo file = accountService.exportUsersWithBalances(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }
}
