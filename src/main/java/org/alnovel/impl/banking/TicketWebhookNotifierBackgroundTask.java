/*
 * Posts a webhook for a ticket and, if the endpoint cannot be reached with a successful response,
 * notifies the ticket's payer. The task context is the ticket number and the URL separated by a
 * comma. Up to three POST attempts are made, each with ten-second timeouts and a five-second pause
 * after a failed attempt; a status below 300 ends the task at once. When every attempt fails, or
 * the HTTP client itself fails, notifyOnError looks the ticket up and sends a webhook-failed
 * notification within a system transaction.
 */
package org.alnovel.impl.banking;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.utils.notifications.AccountNotificationsHandler;
import org.alnovel.impl.utils.notifications.NotificationHandler;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TicketWebhookNotifierBackgroundTask extends AbstractBackgroundTask {

    /**
     * Milliseconds, applied to the socket, connect and connection-request timeouts alike.
     */
    private static final int WEBHOOK_TIMEOUT = 10 * 1000;
    private static final int WEBHOOK_WAIT_NEXT_RETRY = 5 * 1000;
    private static final int WEBHOOK_MAX_CONNECTION_TRIES = 3;
    private static Logger LOG = LoggerFactory.getLogger(TicketWebhookNotifierBackgroundTask.class);

    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private NotificationHandler notificationHandler;
    @Autowired
    private TicketServiceLocal ticketService;

    @Override
    public void execute(String context) {
        // The context must hold at least two comma-separated parts, or indexing the split result
        // throws.
        String[] split = StringUtils.split(context, ",");
        String ticketNumber = split[0];
        String url = split[1];

        HttpPost post = new HttpPost(url);
        RequestConfig reqConfig = RequestConfig.custom()
                .setSocketTimeout(WEBHOOK_TIMEOUT).setConnectTimeout(WEBHOOK_TIMEOUT).setConnectionRequestTimeout(WEBHOOK_TIMEOUT).build();
        try (CloseableHttpClient client = HttpClientBuilder.create().setDefaultRequestConfig(reqConfig).build();) {

            int tries = 0;
            while (tries < WEBHOOK_MAX_CONNECTION_TRIES) {
                try (CloseableHttpResponse response = client.execute(post)) {
                    StatusLine status = response.getStatusLine();
                    // Any status under 300, including 1xx and 2xx, counts as delivered.
                    if (status.getStatusCode() < 300) {
                        return;
                    }
                    // HttpResponseException is an IOException, so it is caught just below and
                    // treated like a connection failure, leading to a wait and another try.
                    throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
                } catch (IOException e) {
                    // Wait before the next try
                    try {
                        Thread.sleep(WEBHOOK_WAIT_NEXT_RETRY);
                    } catch (InterruptedException ignore) {

                    }
                }
                // Counts attempts whether they failed on the wire or with a bad status.
                tries++;
            }

            // The loop only exits here when every try failed, because success returns, so this
            // check then holds.
            if (tries == WEBHOOK_MAX_CONNECTION_TRIES) {
                // all the tries were exhausted
                notifyOnError(ticketNumber, null);
            }

        } catch (IOException e) {
            // Reached when building or closing the client throws; the exception is logged before
            // the payer is notified.
            notifyOnError(ticketNumber, e);
        }

    }

    @Override
    public String getName() {
        return "TicketWebhookNotifier";
    }

    private void notifyOnError(String ticketNumber, Throwable th) {
        if (th != null) {
            LOG.error(String.format("Error trying to invoke webhook for ticket with number %s", ticketNumber), th);
        }
        invokerHandler.runAsInCurrentOrNewTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, tx -> {
            final Ticket ticket = ticketService.findByTicketNumber(ticketNumber);
            // The notification is sent as the system of the ticket's own network, inside the
            // transaction that loaded the ticket.
            invokerHandler.runAs(InvocationContext.system(ticket.getNetwork()), () -> {
                AccountNotificationsHandler h = notificationHandler.user(ticket.getFromUser()).account();
                h.ticketWebhookFailed(ticket, ticket.getTicketNumber(), ticket.getCurrencyAmount(), ticket.getToOwner());
                return null;
            });
            return null;
        });

    }
}
