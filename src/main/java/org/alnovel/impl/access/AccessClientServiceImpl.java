/*
 * Manages access clients, which are per-user credentials of a principal type that move through the
 * UNASSIGNED, ACTIVE, BLOCKED and REMOVED statuses. A client is created as UNASSIGNED and given a
 * short numeric activation code. Its owner then activates it into an ACTIVE client holding a
 * random token, and block, unblock and unassign move it between statuses, each change writing a
 * status log. Incoming requests are matched by token in findForAccess, which counts failures per
 * remote address and checks the IP whitelist. Creation is capped per user and type by checkCreate,
 * and searches are scoped by the session's role.
 */
package org.alnovel.impl.access;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientLog;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QAccessClientLog;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductUserAccessClient;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.UserManagementProductAccessor;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.InternetAddressListHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ActionWithConfirmationPassword;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.InvalidAccessClientException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.clients.AccessClientLogVO;
import org.alnovel.model.access.clients.AccessClientQuery;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.clients.AccessClientTypeData;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.clients.AccessClientsListData;
import org.alnovel.model.access.clients.AccessClientsSearchData;
import org.alnovel.model.access.clients.ActivateAccessClientDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccessClientServiceImpl extends
        CRUDServiceImpl<AccessClient, QAccessClient, AccessClientDTO, AccessClientData, AccessClientDataParams> implements AccessClientServiceLocal {

    /**
     * Upper bound, in characters, on the caller-chosen prefix stored in front of a generated
     * token; activate rejects longer prefixes with a MAX_LENGTH validation error.
     */
    private static final int MAX_TOKEN_PREFIX_LENGTH = 150;

    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private InternetAddressListHandler internetAddressListHandler;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeServiceLocal;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private SessionHandler sessionHandler;

    /**
     * Binds the generic CRUD base to the AccessClient entity, its Querydsl root (used throughout
     * as $) and the DTO type.
     */
    public AccessClientServiceImpl() {
        super(AccessClient.class, QAccessClient.accessClient, AccessClientDTO.class);
    }

    /**
     * Activates one of the logged user's UNASSIGNED clients, found by its activation code, and
     * returns the new secret. The stored token is the prefix followed by 64 random alphanumerics,
     * but the DTO carries only the random part. For example, with prefix "app-" the client stores
     * 68 characters while the caller receives the 64-character tail. The activation code is
     * cleared so it cannot be used again, and the log is written after the status is set, so it
     * records ACTIVE.
     */
    @Override
    public ActivateAccessClientDTO activate(final String activationCode, final String prefix) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final User loggedUser = sessionData.getLoggedUser();
        // Activation needs an authenticated user; an anonymous session gets the same not-found
        // error as a wrong code.
        if (loggedUser == null) {
            throw new EntityNotFoundException();
        }
        // A null prefix is allowed and means the token is the random part alone; only an over-long
        // prefix is rejected.
        if (prefix != null && prefix.length() > MAX_TOKEN_PREFIX_LENGTH) {
            throw new ValidationException(message(GeneralKeys.Errors.MAX_LENGTH, "prefix", MAX_TOKEN_PREFIX_LENGTH));
        }
        // The query is restricted to the logged user, so a code belonging to another user's client
        // never matches and the lookup fails.
        final AccessClient accessClient = from($).where($.user().eq(loggedUser), $.activationCode.eq(activationCode))
                .requiredUniqueResult($);
        if (accessClient.getStatus() != AccessClientStatus.UNASSIGNED) {
            throw new IllegalActionException();
        }

        // The whitelist is checked against the activating address before any token is generated,
        // so a rejected address leaves the client UNASSIGNED and still holding its code.
        ensureIpAddressIsWhitelisted(sessionData.getRemoteAddress(), accessClient);

        String token = SecureRandomHelper.randomAlphanumeric(64);
        String fullToken = token;
        if (prefix != null) {
            fullToken = prefix + token;
        }
        accessClient.setToken(fullToken);
        accessClient.setActivationDate(new Date());
        accessClient.setActivationCode(null);
        accessClient.setStatus(AccessClientStatus.ACTIVE);
        generateLog(accessClient);

        final ActivateAccessClientDTO dto = new ActivateAccessClientDTO();
        dto.setToken(token);
        dto.setType(conversionHandler.convert(PrincipalTypeVO.class, accessClient.getType()));
        dto.setAccessClient(conversionHandler.convert(AccessClientVO.class, accessClient));
        return dto;
    }

    /**
     * Only an ACTIVE client can be blocked; the client is located and the confirmation password
     * verified before the status check.
     */
    @Override
    public void block(final AccessClientActionParams params) throws FrameworkException {
        final AccessClient accessClient = checkPasswordAndGet(params);
        if (accessClient.getStatus() != AccessClientStatus.ACTIVE) {
            throw new IllegalActionException();
        }
        accessClient.setStatus(AccessClientStatus.BLOCKED);
        generateLog(accessClient);
    }

    /**
     * Answers whether the user may activate a client of this type. It returns true when one is
     * already waiting as UNASSIGNED; otherwise it returns true only while the count of non-removed
     * clients is below the type's maximum. Example: with maximum 3 and two ACTIVE plus one BLOCKED
     * client, all is 3, so the answer is false; a REMOVED fourth client would not be counted.
     */
    @Override
    public boolean canActivateAccessClient(final AccessClientPrincipalType type, final User user) {
        final long unassigned = from($).where(
                $.user().eq(user),
                $.type().eq(type),
                $.status.eq(AccessClientStatus.UNASSIGNED)).count();
        if (unassigned > 0) {
            return true;
        }

        final long all = from($).where(
                $.user().eq(user),
                $.type().eq(type),
                $.status.ne(AccessClientStatus.REMOVED)).count();
        if (type.getMaximumPerUser() > all) {
            return true;
        }
        return false;
    }

    /**
     * Looks up a client by its full stored token, either inside the given network or, when network
     * is null, among users with no network.
     */
    @Override
    public AccessClient findByToken(final Network network, final String token) throws FrameworkException {
        return from().where(
                $.token.eq(token),
                network == null ? $.user().network().isNull() : $.user().network().eq(network)).singleResult($);
    }

    /**
     * Resolves the client for an incoming request in a fixed order. A blocked address is refused
     * before any lookup. Next, the token must belong to an ACTIVE user in the network and be
     * enabled by that user's products. Then the client itself must be ACTIVE, and last the address
     * must be whitelisted. Only the not-found path records a failure, so a known token of a
     * blocked client, or a request from an unlisted address, does not count toward blocking the
     * address.
     */
    @Override
    public AccessClient findForAccess(final Network network, final String remoteAddress, final String token) throws FrameworkException {

        if (failedActionHandler.isBlocked(remoteAddress)) {
            throw new RemoteAddressBlockedException();
        }

        AccessClient client = null;
        if (token != null) {
            // The lookup also requires the owning user to be ACTIVE, so a token of an inactive
            // user is handled exactly like an unknown one.
            client = rawEntityManagerHandler.from($).where($.token.eq(token), network == null ? $.user().network().isNull() : $.user().network().eq(network), $.user().status.eq(UserStatus.ACTIVE)).singleResult($);

            // Check if this access client is enabled to the user's products
            if (client != null && !isEnabled(client)) {
                User user = client.getUser();
                getLogger().warn("User id {} ({}) is attempting to access the {} channel via the ip address {}, but the access client type {} is disabled from its products", user.getId(), getFormatter(user).format(user), getSessionData().getChannelName(), remoteAddress, client.getType().getName());
                // Discarding the client sends a product-disabled token down the same failure path
                // as an unknown token, including the failure count.
                client = null;
            }
        }

        if (client == null) {
            // Get the access restrictions parameters
            ConfigurationAccessor config = getSessionData().getConfiguration();
            // The failure threshold and the block duration both come from the session
            // configuration.
            Integer failures = config.getInvalidUsernameAttempts();
            TimeInterval blockTime = config.getRemoteAddressBlockTime();

            // The failure is recorded against the address, with the attempted token as principal.
            // The handler answers whether this attempt pushed the address over the limit, which
            // decides between the two exceptions below.
            UserLocatorVO locator = new UserLocatorVO(UserLocatorVO.PRINCIPAL, token);
            boolean isBlocked = failedActionHandler.recordPrincipalFailure(remoteAddress, locator, failures, blockTime);

            if (isBlocked) {
                throw new RemoteAddressBlockedException();
            } else {
                throw new InvalidAccessClientException();
            }
        }

        // A known client that is not ACTIVE, for instance BLOCKED or UNASSIGNED, is rejected with
        // its converted value attached, so callers can tell which client was refused.
        if (AccessClientStatus.ACTIVE != client.getStatus()) {
            throw new InvalidAccessClientException(conversionHandler.convert(AccessClientVO.class, client));
        }

        ensureIpAddressIsWhitelisted(remoteAddress, client);

        return client;
    }

    @Override
    public AccessClient findForActivation(final User user, final String activationCode) throws FrameworkException {
        // A missing user or a blank code fails fast with not-found and never reaches the query;
        // only UNASSIGNED clients can match.
        if (user == null || StringHelper.isBlank(activationCode)) {
            throw new EntityNotFoundException(AccessClient.class);
        }
        return from($).where($.user().eq(user), $.status.eq(AccessClientStatus.UNASSIGNED), $.activationCode.eq(activationCode)).requiredUniqueResult($);
    }

    /**
     * Returns the client's pending activation code. The code is created on the first request, and
     * the same one is returned afterwards until it is used or cleared.
     */
    @Override
    public String getActivationCode(final AccessClientActionParams params) throws FrameworkException {
        final AccessClient accessClient = checkPasswordAndGet(params);
        if (accessClient.getStatus() != AccessClientStatus.UNASSIGNED) {
            throw new IllegalActionException();
        }
        // Generate an activation code
        if (StringHelper.isBlank(accessClient.getActivationCode())) {
            // A 4-digit numeric code is drawn repeatedly until no client of the same user holds
            // it; for example, if 0427 is already taken by another of the user's clients, a new
            // draw follows. Uniqueness is only per user, which matches the activate and
            // findForActivation lookups, since both filter by user.
            String code = null;
            while (code == null || activationCodeExists(accessClient, code)) {
                code = StringHelper.randomNumeric(4);
            }
            accessClient.setActivationCode(code);
        }
        return accessClient.getActivationCode();
    }

    /**
     * Builds the per-type list screen for one user: all of the user's clients of this type without
     * paging, whether another may be created, and whether one is waiting for activation.
     */
    @Override
    public AccessClientsListData getListData(final PrincipalTypeVO principalTypeVO, final UserLocatorVO locator) throws FrameworkException {
        final AccessClientPrincipalType type = conversionHandler.convert(AccessClientPrincipalType.class, principalTypeVO);
        final User user = conversionHandler.convert(User.class, locator);

        final AccessClientsListData data = new AccessClientsListData();
        data.setType(conversionHandler.convert(PrincipalTypeVO.class, type));
        data.setUser(conversionHandler.convert(UserVO.class, user));

        // Get the currently available access clients
        final AccessClientQuery query = new AccessClientQuery();
        query.setType(data.getType());
        query.setUser(data.getUser());
        query.setUnlimited();
        data.setAccessClients(doSearch(AccessClientVO.class, query).getPageItems());

        // checkCreate signals the limit by throwing MaxItemsException. Catching it leaves
        // canCreateNew unset, so reaching the limit hides the create option, while any other
        // exception still propagates.
        try {
            checkCreate(type, user);
            data.setCanCreateNew(true);
        } catch (final MaxItemsException e) {
            // Maximum reached: no new access client can be created
        }
        data.setCanManage(true);

        // True when at least one listed client is UNASSIGNED, meaning an activation code can still
        // be issued.
        data.setHasUnassigned(data.getAccessClients().stream().filter(vo -> {
            return vo.getStatus() == AccessClientStatus.UNASSIGNED;
        }).findFirst().isPresent());

        return data;
    }

    /**
     * Two sorted sets of types are computed from the logged user's user-management product
     * permissions, one for viewing and one for managing.
     */
    @Override
    public AccessClientsSearchData getSearchData() throws FrameworkException {
        // Calculate the access client types visible to current logged user
        final UserManagementProductAccessor userManagement = getSessionData().getProducts().userManagement();
        final QProductUserAccessClient pac = QProductUserAccessClient.productUserAccessClient;
        final List<AccessClientPrincipalType> visible = CollectionHelper.sort(userManagement.getUserAccessClients().keysSet(pac.view));
        final List<AccessClientPrincipalType> managed = CollectionHelper.sort(userManagement.getUserAccessClients().keysSet(pac.manage));

        final AccessClientsSearchData data = new AccessClientsSearchData();

        data.setVisibleTypes(conversionHandler.convertList(PrincipalTypeVO.class, visible));
        data.setManagedTypes(conversionHandler.convertList(PrincipalTypeVO.class, managed));

        // Get the default query
        final AccessClientQuery query = QueryHelper.newQuery(AccessClientQuery.class);
        // With exactly one visible type, the default query is preset to that type so the filter
        // needs no selection; with zero or several types it stays unset.
        if (data.getVisibleTypes().size() == 1) {
            query.setType(CollectionHelper.first(data.getVisibleTypes()));
        }
        data.setQuery(query);

        return data;
    }

    /**
     * Lists, sorted, the access client types that the given user may hold and the viewer may see,
     * optionally narrowed to a channel, each with its unassigned and create flags.
     */
    @Override
    public List<AccessClientTypeData> getTypeData(
            final UserLocatorVO locator,
            final ChannelVO channelVO) throws FrameworkException {

        final User user = conversionHandler.convert(User.class, locator);
        if (user == null) {
            throw new ValidationException();
        }

        final Channel channel = conversionHandler.convert(Channel.class, channelVO);

        SessionData sessionData = getSessionData();

        final QProductMyAccessClient pac = QProductMyAccessClient.productMyAccessClient;
        // The starting set is the types enabled in the target user's own products; the filters
        // below remove entries from this set in place.
        Set<AccessClientPrincipalType> accessClientTypes = productsHandler.getAccessor(user).member().getMyAccessClients().keysSet(pac.enable);

        if (!accessClientTypes.isEmpty()) {
            // Ensure that only the access client types that current logged user can view are considered
            final Set<AccessClientPrincipalType> visibleTypes;
            // For one's own clients, the logged user's own product view permission applies; for
            // another user's clients, the user-management view permission applies.
            if (user.equals(sessionData.getLoggedUser())) {
                visibleTypes = sessionData.getProducts().product().getMyAccessClients().keysSet(pac.view);
            } else {
                BooleanPropertiesHolder<AccessClientPrincipalType> userAccessClients = sessionData.getProducts().userManagement().getUserAccessClients();
                visibleTypes = userAccessClients.keysSet(pac.view);
            }
            accessClientTypes.retainAll(visibleTypes);
        }

        // When a channel is given, a missing or disabled channel configuration leaves no types at
        // all; otherwise only the channel's principal types remain. A null channel skips this
        // filter.
        if (channel != null) {
            ChannelConfiguration channelConfiguration = sessionData.getConfiguration().getChannelConfiguration(channel);
            if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
                accessClientTypes.clear();
            } else {
                accessClientTypes.removeIf(act -> !channelConfiguration.getPrincipalTypes().contains(act));
            }
        }

        return CollectionHelper.sort(accessClientTypes).stream().map(t -> toAccessClientTypeData(t, user)).collect(Collectors.toList());
    }

    /**
     * Visible only when the session manages the owner and the client's type is among the types
     * visible for that owner; the management check runs first and short-circuits.
     */
    @Override
    public boolean isVisible(final AccessClient accessClient) throws FrameworkException {
        final User user = accessClient.getUser();
        if (!getSessionData().manages(user)) {
            return false;
        }
        final List<AccessClientPrincipalType> types = principalTypeServiceLocal.listVisibleAccessClients(user);
        return types.contains(accessClient.getType());
    }

    /**
     * Returns an empty list without querying when no type is visible. When no status is given,
     * every status is included, because the id of a stored row is never null. Results are ordered
     * by type name, then by client name.
     */
    @Override
    public List<AccessClient> listVisible(final User user, final AccessClientStatus... status) throws FrameworkException {
        final List<AccessClientPrincipalType> types = principalTypeServiceLocal.listVisibleAccessClients(user);
        if (CollectionHelper.isEmpty(types)) {
            return Collections.emptyList();
        } else {
            return from($).where(
                    $.user().eq(user),
                    $.type().in(types),
                    CollectionHelper.isNotEmpty(status) ? $.status.in(status) : $.id.isNotNull())
                    .orderBy($.type().name.asc(), $.name.asc()).list($);
        }
    }

    @Override
    public AccessClientVO locate(final AccessClientLocatorVO locator) throws FrameworkException {
        return conversionHandler.convert(AccessClientVO.class, locateAccessClient(locator));
    }

    /**
     * Resolves a locator in this order: a client cached on the locator, then by id, then by token,
     * and a token lookup also passes through checkAccess. The result is cached back on the
     * locator, so repeated calls with one locator run the query once. A null locator, or one with
     * neither id nor token, ends in not-found.
     */
    @Override
    public AccessClient locateAccessClient(final AccessClientLocatorVO locator) throws FrameworkException {
        AccessClient accessClient = null;
        if (locator != null) {
            accessClient = (AccessClient) locator.getAttribute("accessClient");
            if (accessClient == null) {
                if (locator.getId() != null) {
                    accessClient = find(locator.getId());
                } else if (StringHelper.isNotBlank(locator.getToken())) {
                    accessClient = from().where($.token.eq(locator.getToken())).requiredUniqueResult($);
                    entityManagerHandler.checkAccess(accessClient);
                }
            }
        }
        if (accessClient == null) {
            throw new EntityNotFoundException(AccessClient.class);
        }
        locator.setAttribute("accessClient", accessClient);
        return accessClient;
    }

    @Override
    public AccessClient newEntity(final AccessClientDataParams params) {
        // User and type are converted from the params; the new client gets no token or activation
        // code.
        final User user = conversionHandler.convert(User.class, params.getUser());
        final AccessClientPrincipalType type = conversionHandler.convert(AccessClientPrincipalType.class, params.getType());
        final AccessClient accessClient = new AccessClient();
        accessClient.setUser(user);
        accessClient.setType(type);
        accessClient.setStatus(AccessClientStatus.UNASSIGNED);
        return accessClient;
    }

    @Override
    public void removeAll(final User user) {
        // Removes all non-removed access clients of the given user
        try (CloseableIterator<AccessClient> accessClients = from($).where(
                $.user().eq(user),
                $.status.ne(AccessClientStatus.REMOVED)).iterate($);) {
            // Each client goes through doRemove without flushing, so a client linked to
            // transactions is only marked REMOVED and any other is deleted. The try-with-resources
            // closes the iterator even if a removal fails.
            accessClients.forEachRemaining(ac -> {
                doRemove(ac, false);
            });
        }
    }

    @Override
    public Page<AccessClientDetailedVO> search(final AccessClientQuery params) throws FrameworkException {
        return doSearch(AccessClientDetailedVO.class, params);
    }

    @Override
    public AccessClient toEntity(final AccessClientDTO dto) {
        final AccessClient accessClient = super.toEntity(dto);
        // When the DTO does not opt into the whitelist, the address list is set from null rather
        // than from the DTO's text.
        String ipWhitelist = dto.isUseIpWhitelist() ? dto.getIpWhitelist() : null;
        internetAddressListHandler.setInternetAddressList(accessClient, $.whitelist(), ipWhitelist);
        return accessClient;
    }

    @Override
    public void unassign(final AccessClientActionParams params) throws FrameworkException {
        final AccessClient accessClient = checkPasswordAndGet(params);
        doUnassign(accessClient);
    }

    /**
     * Unassigns the client that the current session authenticated with, then invalidates that
     * session so it cannot keep acting with the released client. The confirmation password is
     * checked only when params are given. When the session has no access client, nothing changes
     * and the method returns false.
     */
    @Override
    public boolean unassignCurrent(final ActionWithConfirmationPassword params) throws FrameworkException {
        final AccessClient accessClient = getSessionData().getAccessClient();
        if (accessClient != null) {
            if (params != null) {
                passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
            }
            doUnassign(accessClient);
            if (getSessionData().getSession() != null) {
                sessionHandler.invalidate(getSessionData().getRemoteAddress(), getSessionData().getSession().getSessionToken());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reverses block: only a BLOCKED client returns to ACTIVE, and the change is logged.
     */
    @Override
    public void unblock(final AccessClientActionParams params) throws FrameworkException {
        final AccessClient accessClient = checkPasswordAndGet(params);
        if (accessClient.getStatus() != AccessClientStatus.BLOCKED) {
            throw new IllegalActionException();
        }
        accessClient.setStatus(AccessClientStatus.ACTIVE);
        generateLog(accessClient);
    }

    /**
     * The outcome depends on history. The hasResults query succeeds only for this client when it
     * has no linked transactions, and then it is deleted through the base class. A client
     * referenced by transactions is instead kept as REMOVED, with its token and activation code
     * cleared so it can neither authenticate nor be activated, and it gets a log entry. flush is
     * passed to the base class on delete and applied directly otherwise.
     */
    @Override
    protected void doRemove(final AccessClient accessClient, final boolean flush) {
        // Actually remove, if it does not exist on transactions
        if (from($).where($.eq(accessClient), $.transactions.isEmpty()).hasResults()) {
            super.doRemove(accessClient, flush);
        } else {
            // Otherwise, just mark it as removed
            accessClient.setStatus(AccessClientStatus.REMOVED);
            accessClient.setToken(null);
            accessClient.setActivationCode(null);
            generateLog(accessClient);
            if (flush) {
                flush();
            }
        }
    }

    /**
     * Shared query for the search, list and type screens. The type and user filters apply only
     * when they convert to non-null values. Without a user, results are scoped by role: admins see
     * users of accessible groups, brokers see users they broker, other non-system users see only
     * themselves, and system sessions are unrestricted. The status filter applies only when
     * QueryHelper accepts the value, and paging or count-only behaviour comes from params.
     */
    protected <VO> Page<VO> doSearch(final Class<VO> resultType, final AccessClientQuery params) {
        final DBQuery<?> query = from($);
        final AccessClientPrincipalType type = conversionHandler.convert(AccessClientPrincipalType.class, params.getType());
        if (type != null) {
            query.where($.type().eq(type));
        }
        final User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            query.where($.user().eq(user));
        } else {
            final SessionData sessionData = getSessionData();
            if (sessionData.isAdmin()) {
                final Set<Group> accessible = groupsHandler.getAccessibleGroups();
                query.where($.user().group().in(accessible));
            } else if (sessionData.isBroker()) {
                query.where($.user().brokers.contains(sessionData.getLoggedUser()));
            } else if (!sessionData.isSystem()) {
                query.where($.user().eq(sessionData.getLoggedUser()));
            }
        }
        if (QueryHelper.useParameter(params.getStatus())) {
            query.where($.status.in(params.getStatus()));
        }
        query.orderBy($.name.asc());
        return query.page(resultType, params, $);
    }

    /**
     * The action flags mirror the status rules enforced elsewhere: block needs ACTIVE, unblock
     * needs BLOCKED, the activation code needs UNASSIGNED, and unassign needs ACTIVE or BLOCKED.
     * Logs and flags are filled only for persistent clients.
     */
    @Override
    protected AccessClientData getData(final AccessClient accessClient) {
        final AccessClientData data = new AccessClientData();
        data.setDto(toDTO(accessClient));
        data.setAllowIpWhitelist(accessClient.getType().isAllowIpWhitelist());

        if (accessClient.isPersistent()) {
            final AccessClientStatus status = accessClient.getStatus();
            final List<AccessClientLog> logs = getLogs(accessClient);

            data.setLogs(conversionHandler.convertList(AccessClientLogVO.class, logs));
            data.setCanBlock(status == AccessClientStatus.ACTIVE);
            data.setCanUnblock(status == AccessClientStatus.BLOCKED);
            data.setCanGetActivationCode(status == AccessClientStatus.UNASSIGNED);
            data.setCanUnassign(status == AccessClientStatus.ACTIVE || status == AccessClientStatus.BLOCKED);
            data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        }
        return data;
    }

    @Override
    protected void onAfterSave(final AccessClient accessClient, final AccessClient currentCopy, final Object dataFromOnBeforeSave) {
        // Only creation is logged here; later status changes are logged by the methods that make
        // them.
        if (currentCopy == null) {
            // It is a new entity. Generate a log
            generateLog(accessClient);
        }
    }

    @Override
    protected Object onBeforeSave(final AccessClient entity, final AccessClient currentCopy) {
        // On creation, the per-user limit is enforced and the status is forced to UNASSIGNED
        // regardless of the DTO. Nothing is passed on to onAfterSave.
        if (currentCopy == null) {
            // New entity, make sure we are able to create it based on limit
            checkCreate(entity.getType(), entity.getUser());
            entity.setStatus(AccessClientStatus.UNASSIGNED);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Scopes access clients by the network of their owning user.
        networkPathRegistry.register(QAccessClient.accessClient.user().network());
    }

    @Override
    protected Validator resolveValidator(final AccessClientDTO dto) {
        // The type is mandatory, and the whitelist, when present, must be a valid internet address
        // list.
        final Validator validator = new Validator();
        validator.property(AccessClientDTO.TYPE, AccessKeys.Clients.TYPE).required();
        validator.property(AccessClientDTO.IP_WHITELIST, AccessKeys.Clients.IP_WHITELIST).internetAddressList();
        return validator;
    }

    private boolean activationCodeExists(final AccessClient client, final String code) {
        // Checks every client of the same user, whatever its status, for the code.
        return from($).where($.user().eq(client.getUser()), $.activationCode.eq(code)).hasResults();
    }

    private void checkCreate(final AccessClientPrincipalType type, final User user) {
        // Enforce the limit of non-removed access clients of this type per user (no limit when not positive)
        final int max = type.getMaximumPerUser();
        if (max > 0) {
            final long count = from($).where(
                    $.user().eq(user),
                    $.type().eq(type),
                    $.status.ne(AccessClientStatus.REMOVED)).count();
            // Example: with maximum 2 and one ACTIVE plus one UNASSIGNED client, count is 2 and
            // creation fails; REMOVED clients free their slot.
            if (count >= max) {
                throw new MaxItemsException(max);
            }
        }
    }

    /**
     * The client is located first, so an unknown client fails with not-found before the password
     * is checked.
     */
    private AccessClient checkPasswordAndGet(final AccessClientActionParams params) {
        final AccessClient client = locateAccessClient(params.getAccessClient());
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        return client;
    }

    /**
     * Returns an ACTIVE or BLOCKED client to UNASSIGNED and drops its token, activation date and
     * code, so it must be activated again with a new code and will receive a new token.
     */
    private void doUnassign(final AccessClient accessClient) {
        if (accessClient.getStatus() != AccessClientStatus.ACTIVE && accessClient.getStatus() != AccessClientStatus.BLOCKED) {
            throw new IllegalActionException();
        }
        accessClient.setStatus(AccessClientStatus.UNASSIGNED);
        accessClient.setActivationDate(null);
        accessClient.setActivationCode(null);
        accessClient.setToken(null);
        generateLog(accessClient);
    }

    private void ensureIpAddressIsWhitelisted(String remoteAddress, AccessClient client) {
        // Enforced only for types that allow whitelists; for other types any address passes. A
        // rejection is logged with the client and owner before the exception is thrown.
        if (client.getType().isAllowIpWhitelist() && !internetAddressListHandler.isWhitelisted(client.getWhitelist(), remoteAddress)) {
            getLogger().warn("Access client {} of type {}, belonging to user id {} ({}) is attempting to access via ip address {}, which is not whitelisted",
                    client.getName(),
                    client.getType().getName(),
                    client.getUser().getId(),
                    getFormatter(client.getUser()).format((INamedEntity) client),
                    remoteAddress);
            throw new UnauthorizedAddressException();
        }
    }

    /**
     * Records the client's current status, so it must run after the status is changed. The log is
     * persisted and also inserted at the head of the in-memory list, keeping that list newest
     * first like getLogs.
     */
    private AccessClientLog generateLog(final AccessClient accessClient) {
        final AccessClientLog log = new AccessClientLog();
        log.setAccessClient(accessClient);
        log.setBy(getLoggedBasicUser());
        log.setDate(new Date());
        log.setStatus(accessClient.getStatus());
        persist(log);
        accessClient.getLogs().add(0, log);
        return log;
    }

    private List<AccessClientLog> getLogs(final AccessClient accessClient) {
        final QAccessClientLog l = QAccessClientLog.accessClientLog;
        // Newest logs first, ordered by date descending.
        return from(l).where(l.accessClient().eq(accessClient)).orderBy(l.date.desc()).list(l);
    }

    /**
     * A client without a user counts as disabled; otherwise its type must be enabled among the
     * access clients of the owner's products.
     */
    private boolean isEnabled(AccessClient accessClient) {
        User user = accessClient.getUser();
        return user == null ? false : productsHandler.getAccessor(user).product()
                .getMyAccessClients().isSet(accessClient.getType(), QProductMyAccessClient.productMyAccessClient.enable);
    }

    /**
     * Builds the per-type flags. A count-only query over the user's UNASSIGNED clients of this
     * type sets hasUnassigned, and the same limit check as the list screen decides whether a new
     * one can be created.
     */
    private AccessClientTypeData toAccessClientTypeData(AccessClientPrincipalType type, final User user) {
        final AccessClientTypeData data = new AccessClientsListData();
        data.setType(conversionHandler.convert(PrincipalTypeVO.class, type));

        // Check if there's an activable access client
        final AccessClientQuery query = new AccessClientQuery();
        query.setType(data.getType());
        query.setUser(new UserVO(user.getId()));
        query.setStatus(Collections.singleton(AccessClientStatus.UNASSIGNED));
        query.setCountOnly();
        final boolean hasUnassigned = CollectionHelper.getTotalCount(doSearch(AccessClientVO.class, query)) > 0;
        data.setHasUnassigned(hasUnassigned);
        try {
            checkCreate(type, user);
            data.setCanCreateNew(true);
        } catch (final MaxItemsException e) {
            // Maximum reached: no new access client can be created
        }

        data.setCanManage(true);

        return data;
    }
}
