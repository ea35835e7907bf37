/*
 * Enforces access rules on ticket operations before they reach the local ticket service. Most
 * public methods convert the incoming value object to an entity, check the logged user's
 * permissions against that ticket or payment type, and then delegate. A failed check throws
 * PermissionDeniedException; approving your own ticket or a ticket that is no longer open throws
 * IllegalActionException instead. For guest sessions, getData cuts the result down to a fixed set
 * of public transaction fields and clears every nested id and internal name. The transaction
 * security and local transaction services supply the query and payment checks.
 */
package org.alnovel.security.banking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TicketServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityModel;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.ApproveTicketDTO;
import org.alnovel.model.banking.transactions.ApproveTicketPreviewVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.CreateTicketData;
import org.alnovel.model.banking.transactions.EasyInvoiceData;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.banking.transactions.ProcessTicketDTO;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketEntryVO;
import org.alnovel.model.banking.transactions.TicketPaymentTypeData;
import org.alnovel.model.banking.transactions.TicketProcessResult;
import org.alnovel.model.banking.transactions.TicketQuery;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.TicketService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Spring-injected security facade that implements the same TicketService interface as the local
 * service it wraps.
 */
@Security
public class TicketServiceSecurity extends BaseServiceSecurity implements TicketService {

    @Autowired
    private TicketServiceLocal ticketService;
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;
    @Autowired
    private TransactionServiceLocal transactionService;

    @Override
    public TicketVO approve(final ApproveTicketDTO params) throws FrameworkException, TransferException {
        // The ticket is converted to an entity first, so the checks below read its status, type
        // and users from the entity.
        final Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());
        checkApprovePermission(ticket);
        // Unlike previewApprove, approval also runs the base-class relation check on the ticket's
        // from user.
        checkRelatesToUser(ticket.getFromUser());
        return ticketService.approve(params);
    }

    @Override
    public SerializableInputStream barcode(final TicketBarcodeParams params) throws FrameworkException {
        return ticketService.barcode(params);
    }

    @Override
    public void cancel(final TicketVO ticketVO) throws FrameworkException {
        final Ticket ticket = conversionHandler.convert(Ticket.class, ticketVO);
        checkCancelPermission(ticket);
        ticketService.cancel(ticketVO);
    }

    @Override
    public TicketVO create(final CreateTicketDTO params) throws FrameworkException {
        // The payment type is converted before params.from is rewritten below, but only used after
        // the payee user is resolved.
        final TransferType paymentType = conversionHandler.convert(TransferType.class, params.getType());

        // Convert the FROM param, as we'll need it easily
        params.setFrom(accountHandler.locateOrCurrent(params.getFrom()).getInternalAccountOwner());
        // params.from has just been replaced with the internal owner of the located account, so
        // the local service receives that resolved owner as well.
        final User payeeUser = conversionHandler.convert(User.class, params.getFrom());

        // Check the permission
        checkCreatePermission(payeeUser, paymentType);

        // Delegate the service call
        return ticketService.create(params);
    }

    @Override
    public CreateTicketData getCreateData(final UserLocatorVO payer) throws FrameworkException {
        // Passes a null payment type, so the create check is made against the logged user without
        // a specific type.
        checkCreatePermission(getLoggedUser(), null);
        return ticketService.getCreateData(payer);
    }

    @Override
    public TicketData getData(final TicketVO vo) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final Ticket ticket = conversionHandler.convert(Ticket.class, vo);
        // Guests skip the accessibility check; every other session must pass isAccessible or is
        // denied.
        if (!sessionData.isGuest() && !isAccessible(ticket)) {
            throw new PermissionDeniedException();
        }
        final TicketData data = ticketService.getData(vo);
        // The service's canCancel flag is kept only when the cancel permission here also holds.
        data.setCanCancel(data.isCanCancel() && hasCancelPermission(ticket));

        if (sessionData.isGuest()) {
            // Only allow returning the transaction
            removePropertyValuesNotIn(data, TicketData.TRANSACTION);

            // Keep only the public fields, plus the payer while the ticket is still open
            List<Property<?, ?>> keepInTransaction = Arrays.asList(TicketVO.EXPIRATION_DATE, TicketVO.STATUS, TicketVO.TICKET_NUMBER,
                    TicketVO.CURRENCY_AMOUNT, TicketVO.DATE, TicketVO.TYPE, TicketVO.PAYER_PRINCIPAL, TicketVO.DESCRIPTION,
                    TicketVO.FROM_OWNER, TicketVO.NATURE, TicketVO.CANCEL_URL, TicketVO.SUCCESS_URL);
            // Example: an OPEN ticket keeps TO_OWNER alongside the twelve public fields; a ticket
            // in any other status has TO_OWNER cleared.
            if (ticket.getStatus() == TicketStatus.OPEN) {
                // The list is copied because Arrays.asList is fixed-size, and add on it would
                // throw UnsupportedOperationException.
                keepInTransaction = new ArrayList<Property<?, ?>>(keepInTransaction);
                keepInTransaction.add(TicketVO.TO_OWNER);
            }
            // Every transaction property not in the list is set to null in place on the returned
            // data.
            removePropertyValuesNotIn(data.getTransaction(), keepInTransaction);

            // Show only the display and short display from user
            removePropertyValuesNotIn((UserDetailedVO) data.getTransaction().getFromOwner(),
                    UserDetailedVO.DISPLAY, UserDetailedVO.SHORT_DISPLAY);

            // Remove all ids and internal names
            removeIdsAndInternalNames(data);
        }

        return data;
    }

    @Override
    public EasyInvoiceData getEasyInvoiceData(final PerformPaymentDTO params) throws FrameworkException {
        // The payment check runs before any invoice data is built, so an exception it throws stops
        // the call.
        transactionService.check(accountHandler.locateOrCurrent(null), transactionService.locateForPayment(params.getTo()));
        return ticketService.getEasyInvoiceData(params);
    }

    @Override
    public TicketPaymentTypeData getTicketPaymentTypeData(final TransferTypeVO transferType) throws FrameworkException {
        final TransferType paymentType = conversionHandler.convert(TransferType.class, transferType);
        checkCreatePermission(getLoggedUser(), paymentType);

        return ticketService.getTicketPaymentTypeData(transferType);

    }

    /**
     * System accounts are never viewable through this check; for other owners, the owner's user
     * must satisfy the MY or USER view permission.
     */
    public boolean hasViewPermission(final InternalAccountOwner owner) {
        if (owner instanceof SystemAccountOwner) {
            return false;
        }
        final User user = accountHandler.locate(owner).getUser();
        return permission(user).my(Permission.MY_PAYMENT_TICKETS_VIEW)
                .user(Permission.USER_PAYMENT_TICKETS_VIEW).granted();
    }

    public boolean isAccessible(final Ticket ticket) {
        // Being the ticket's target user (toUser) grants access on its own, without any view
        // permission.
        final boolean isPayer = getLoggedUser().equals(ticket.getToUser());
        // The || operators short-circuit, so hasApprovePermission runs only when neither the view
        // permission nor the payer test passes, and any exception it throws propagates.
        return hasViewPermission(ticket.getFromOwner()) || isPayer || hasApprovePermission(ticket);
    }

    @Override
    public PrepareEasyInvoiceData prepareEasyInvoice(final PrepareEasyInvoiceParams params) throws FrameworkException {
        checkGuest();
        return ticketService.prepareEasyInvoice(params);
    }

    @Override
    public ApproveTicketPreviewVO previewApprove(final TicketVO ticketVO) throws FrameworkException {
        final Ticket ticket = conversionHandler.convert(Ticket.class, ticketVO);
        // Uses the same approve check as approve, which can throw IllegalActionException for the
        // issuer or a non-open ticket.
        checkApprovePermission(ticket);
        return ticketService.previewApprove(ticketVO);
    }

    @Override
    public TicketProcessResult process(final ProcessTicketDTO params) throws TransferException, FrameworkException {
        final Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());

        final User loggedUser = getLoggedUser();
        // Only the ticket's from user may process it; a session with no logged user is denied.
        if (loggedUser == null || !loggedUser.equals(ticket.getFromUser())) {
            throw new PermissionDeniedException();
        }

        // The relation check runs only for tickets addressed to a specific user.
        if (ticket.getToUser() != null) {
            checkRelatesToUser(ticket.getToUser());
        }

        return ticketService.process(params);
    }

    @Override
    public Page<TicketEntryVO> search(final TicketQuery query) throws FrameworkException {
        // The generic transaction query check runs before the owner-specific view permission
        // check.
        transactionServiceSecurity.checkQuery(query);
        checkViewPermission(query.getOwner());
        return ticketService.search(query);
    }

    /**
     * Returns null, so no entity-level visibility check is applied; access is decided by the
     * explicit checks in each method.
     */
    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // No entity-level visibility check
        return null;
    }

    /**
     * This and the following check methods turn a false result from the matching has-method into
     * PermissionDeniedException.
     */
    private void checkApprovePermission(final Ticket ticket) {
        if (!hasApprovePermission(ticket)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkCancelPermission(final Ticket ticket) {
        if (!hasCancelPermission(ticket)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkCreatePermission(final User user, final TransferType paymentType) {
        if (!hasCreatePermission(user, paymentType)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkViewPermission(final InternalAccountOwner owner) {
        if (!hasViewPermission(owner)) {
            throw new PermissionDeniedException();
        }
    }

    private boolean hasApprovePermission(final Ticket ticket) {
        final User loggedUser = getLoggedUser();
        // The issuer test comes before the status test, so an issuer gets IllegalActionException
        // whatever the ticket's status.
        if (loggedUser != null && loggedUser.equals(ticket.getFromUser())) {
            // This is an invalid action (not security issue)
            throw new IllegalActionException();
        }
        if (ticket.getStatus() != TicketStatus.OPEN) {
            // This is an invalid action (not security issue)
            throw new IllegalActionException();
        }
        // A ticket addressed to a user can be approved only by that user; a ticket with no toUser
        // falls through to the type-based permission.
        if (ticket.getToUser() != null && !ticket.getToUser().equals(loggedUser)) {
            return false;
        }
        // The approve permission is evaluated with the ticket's transfer type as the permission
        // value.
        return permissionOptionalValue(Permission.MY_PAYMENT_TICKETS_APPROVE).value(ticket.getType()).granted();
    }

    private boolean hasCancelPermission(final Ticket ticket) {
        // The cancel permission is evaluated against the ticket's from user, not the logged user.
        return permission(ticket.getFromUser()).my(Permission.MY_PAYMENT_TICKETS_CANCEL)
                .user(Permission.USER_PAYMENT_TICKETS_CANCEL).granted();
    }

    private boolean hasCreatePermission(final User user, final TransferType paymentType) {
        return permissionOptionalValue(user).my(Permission.MY_PAYMENT_TICKETS_CREATE).value(paymentType).granted();
    }

    /**
     * Walks the object graph depth-first, clearing the internal name and id on each node before
     * descending into Bean property values or Collection elements; other objects are left
     * untouched.
     */
    private void removeIdsAndInternalNames(final Object object) {
        if (object == null) {
            return;
        }

        if (object instanceof IInternalNamedEntity) {
            ((IInternalNamedEntity) object).setInternalName(null);
        }

        // Remove the id
        if (object instanceof EntityModel) {
            ((EntityModel) object).setId(null);
        }

        if (object instanceof Bean) {
            final Bean bean = (Bean) object;
            for (final Property p : bean.properties()) {
                // Each property value is visited recursively, so ids nested inside the transaction
                // and its owners are cleared too.
                removeIdsAndInternalNames(bean.get(p));
            }
        } else if (object instanceof Collection) {
            ((Collection<?>) object).stream().forEach(o -> removeIdsAndInternalNames(o));
        }
    }

    private void removePropertyValuesNotIn(final Bean bean, final List<Property<?, ?>> exceptions) {
        // Properties are matched with List.contains, and every property not listed is set to null
        // on the same bean.
        bean.properties().stream().filter(p -> !exceptions.contains(p)).forEach(p -> bean.set(p, null));
    }

    private void removePropertyValuesNotIn(final Bean bean, final Property... exceptions) {
        // Varargs overload that wraps the given properties in a list for the method above.
        removePropertyValuesNotIn(bean, Arrays.asList(exceptions));
    }

}
