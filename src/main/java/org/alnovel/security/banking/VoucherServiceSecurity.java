/*
 * Wraps the local voucher service with permission checks. Most public methods validate the
 * caller's rights on the users, types, configurations or query involved, sometimes rewrite the
 * parameters (replacing a user locator by the resolved user id, or narrowing query filters), and
 * then delegate. Some results are also trimmed afterwards: getData and redeem hide transaction
 * details the caller cannot access. Per-configuration rights come from the session's voucher
 * products (member, admin or broker) keyed by configuration and filtered by a flag such as buy,
 * redeem, generate, cancel or change expiration date. The entity check decides voucher visibility
 * from its transactions, redeemer permissions and voucher type access.
 */
package org.alnovel.security.banking;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QProductAdminVoucher;
import org.alnovel.entities.users.QProductVoucher;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.banking.VoucherServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.CancelVouchersDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.VoucherService;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class VoucherServiceSecurity extends BaseServiceSecurity implements VoucherService {

    @Autowired
    private VoucherServiceLocal              voucherService;
    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;
    @Autowired
    private VoucherTypeServiceSecurity       voucherTypeServiceSecurity;
    /**
     * canGenerateVouchers on this bean decides whether a configuration allows generating vouchers.
     */
    @Autowired
    private VoucherConfigurationServiceSecurity voucherConfigurationServiceSecurity;
    @Autowired
    private TransactionServiceSecurity       transactionServiceSecurity;

    @Override
    public SerializableInputStream barcode(final VoucherBarcodeParams params) throws FrameworkException {
        checkVO(Voucher.class, params.getVoucher());
        return voucherService.barcode(params);
    }

    @Override
    public VoucherPackWithIdsVO buy(final BuyVouchersDTO params) throws FrameworkException {

        // Retrieve the user to buy the vouchers
        User user = checkBuy(params.getUser(), params.getType());

        // Set the user into the params
        params.setUser(new UserLocatorVO(user.getId()));

        // The user locator was replaced by the resolved id. So the local service buys for exactly
        // the user that passed the checks, including the logged user when the caller sent no user.
        return voucherService.buy(params);
    }

    @Override
    public void cancel(final CancelVouchersDTO params) throws FrameworkException {
        // The pack is optional. When it converts to null, only the individually listed vouchers
        // are checked.
        VoucherPack pack = conversionHandler.convert(VoucherPack.class, params.getPack());
        Set<VoucherConfiguration> configurations = configurationsAllowingCancel();
        if (pack != null) {
            // The pack's configuration must be among those whose admin voucher product allows
            // cancel.
            PermissionHelper.checkContains(configurations, pack.getConfiguration());
        }
        Set<Voucher> vouchers = conversionHandler.convertSet(Voucher.class, params.getVouchers());
        // Each listed voucher is checked against the same set, so the local cancel runs only after
        // the pack and every voucher have passed.
        for (Voucher voucher : vouchers) {
            PermissionHelper.checkContains(configurations, voucher.getConfiguration());
        }
        voucherService.cancel(params);
    }

    @Override
    public void changeExpirationDate(ChangeVoucherExpirationDateDTO params) throws FrameworkException {
        Voucher voucher = conversionHandler.convert(Voucher.class, params.getVoucher());
        // The voucher's configuration must allow changing the expiration date in the admin voucher
        // products.
        if (!hasPermissionToChangeExpirationDate(voucher)) {
            throw new PermissionDeniedException();
        }
        voucherService.changeExpirationDate(params);
    }

    @Override
    public SerializableInputStream exportToCSV(VoucherQuery query, boolean markAsPrinted) throws FrameworkException {
        // checkQuery narrows and may rewrite the filters in place, so the export covers the same
        // vouchers a search with this query would return.
        checkQuery(query);
        return voucherService.exportToCSV(query, markAsPrinted);
    }

    @Override
    public VoucherPackWithIdsVO generate(GenerateVouchersDTO params) throws FrameworkException {
        // The type is converted to an entity so that checkGenerate can read its configuration. The
        // params are then passed on unchanged.
        VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        checkGenerate(type);
        return voucherService.generate(params);
    }

    @Override
    public BuyVoucherData getBuyData(BuyVoucherDataParams params) throws FrameworkException {
        // Runs the same checks as buy: the buy permission for the resolved user and, when a type
        // is given, the buy flag of its configuration. The resolved id then replaces the locator.
        User user = checkBuy(params.getUser(), params.getType());
        params.setUser(new UserLocatorVO(user.getId()));
        return voucherService.getBuyData(params);
    }

    @Override
    public VoucherData getData(Long id) throws FrameworkException {
        // The data is loaded first and then pruned. The voucher entity is looked up separately to
        // reach its pack, transactions and configuration.
        VoucherData data = voucherService.getData(id);
        Voucher voucher = find(Voucher.class, id);
        if (data.getBuy() != null && !transactionServiceSecurity.isAccessible(voucher.getPack().getBuy())) {
            // Do not show details if the user cannot access the transaction
            data.setBuy(null);
        }
        if (data.getRedeem() != null && !transactionServiceSecurity.isAccessible(voucher.getRedeem())) {
            // Do not show details if the user cannot access the transaction
            data.setRedeem(null);
        }
        // Only allow canceling if the voucher configuration permits it
        if (data.isCanCancel()) {
            Set<VoucherConfiguration> allowedConfigurations = configurationsAllowingCancel();
            // The flag from the service can only be lowered here, never raised. It stays true only
            // when the configuration is also in the admin cancel set.
            data.setCanCancel(allowedConfigurations.contains(voucher.getConfiguration()));
        }
        // The expiration date flag is narrowed the same way. For example, if the service reports
        // true but the configuration lacks the changeExpirationDate flag, the result is false.
        data.setCanChangeExpirationDate(data.isCanChangeExpirationDate() && hasPermissionToChangeExpirationDate(voucher));
        return data;
    }

    @Override
    public GenerateVouchersData getGenerateData(VoucherTypeVO voucherTypeVO) throws FrameworkException {
        VoucherType type = conversionHandler.convert(VoucherType.class, voucherTypeVO);
        checkGenerate(type);
        return voucherService.getGenerateData(voucherTypeVO);
    }

    @Override
    public RedeemVoucherData getRedeemData(RedeemVoucherDataParams params) throws FrameworkException {
        // checkRedeem also writes the resolved user into the params and, for a known token, stores
        // the found voucher as the "voucher" attribute before the local service runs.
        checkRedeem(params);
        return voucherService.getRedeemData(params);
    }

    @Override
    public InitialRedeemVoucherData getRedeemInitialData(UserLocatorVO userVO) throws FrameworkException {
        User user = checkRedeem(userVO);
        // The local service gets the id of the user that passed the redeem permission check, which
        // is the logged user when no locator was given.
        return voucherService.getRedeemInitialData(new UserLocatorVO(user.getId()));
    }

    @Override
    public VouchersSearchData getSearchData(final VoucherSearchContext context, final UserLocatorVO locator) throws FrameworkException {
        // Check permissions
        VoucherSearchContext resultContext = context;
        // A missing context is treated as GENERAL, which needs the general vouchers view
        // permission.
        if (resultContext == null) {
            resultContext = VoucherSearchContext.GENERAL;
        }
        switch (resultContext) {
            case GENERAL:
                checkPermission(Permission.VOUCHERS_VIEW);
                break;
            case BOUGHT:
                checkPermission(Permission.MY_VOUCHERS_VIEW_BOUGHT, Permission.USER_VOUCHERS_VIEW_BOUGHT);
                break;
            case REDEEMED:
                checkPermission(Permission.MY_VOUCHERS_VIEW_REDEEMED, Permission.USER_VOUCHERS_VIEW_REDEEMED);
                break;
        }
        // For BOUGHT or REDEEMED searches about a given user, the caller must also manage that
        // user. GENERAL searches and calls without a locator skip this check.
        if (resultContext != VoucherSearchContext.GENERAL && locator != null) {
            checkManagesUser(locator);
        }

        // The resolved context passed on is never null.
        return voucherService.getSearchData(resultContext, locator);
    }

    @Override
    public List<VoucherTypeDetailedVO> listTypesForBuy(UserLocatorVO forUserVO) throws FrameworkException {
        // A null locator means the logged user. The local service receives the resolved id.
        User forUser = checkBuy(forUserVO);
        return voucherService.listTypesForBuy(new UserLocatorVO(forUser.getId()));
    }

    @Override
    public List<VoucherTypeDetailedVO> listTypesForGenerate() throws FrameworkException {
        checkPermission(Permission.VOUCHERS_GENERATE);
        return voucherService.listTypesForGenerate();
    }

    @Override
    public VoucherVO loadByToken(String token) throws FrameworkException {
        // TODO Is there a controller action for this? Maybe we should use entity checks instead of permission checks here
        return voucherService.loadByToken(token);
    }

    @Override
    public SerializableInputStream print(final Long id) throws FrameworkException {
        // The voucher id is checked before the printable stream is produced.
        checkId(Voucher.class, id);
        return voucherService.print(id);
    }

    @Override
    public SerializableInputStream printAll(final VoucherQuery query, final boolean markAsPrinted) throws FrameworkException {
        checkQuery(query);
        return voucherService.printAll(query, markAsPrinted);
    }

    @Override
    public RedeemVoucherResult redeem(final RedeemVoucherDTO params) throws FrameworkException {
        // All checks run before the redeem. Afterwards only the visibility of the resulting
        // payment is probed.
        checkRedeem(params);
        RedeemVoucherResult result = voucherService.redeem(params);
        try {
            // An EntityNotFoundException here does not undo the redeem, which has already
            // happened. It only clears the id returned to the caller.
            checkId(Payment.class, result.getRedeemId());
        } catch (EntityNotFoundException e) {
            // The redeem transaction is not visible to the logged user, so clear it
            result.setRedeemId(null);
        }
        return result;
    }

    @Override
    public Page<VoucherVO> search(final VoucherQuery params) throws FrameworkException {
        // The query filters are narrowed in place before searching. searchWithSummary below does
        // the same.
        checkQuery(params);
        return voucherService.search(params);
    }

    @Override
    public VouchersResultsWithSummaryVO searchWithSummary(final VoucherQuery params) throws FrameworkException {
        checkQuery(params);
        return voucherService.searchWithSummary(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<Voucher>(Voucher.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final Voucher voucher) {
                // A voucher is visible when any of these grants it, tried in order: the pack's buy
                // transaction, the redeem transaction, redeemer permissions, then voucher type
                // access. The pack is read without a null check, so every voucher reaching this
                // check needs one.
                VoucherPack pack = voucher.getPack();

                Payment buy = pack.getBuy();
                // A voucher without a buy transaction simply skips this test and falls through to
                // the next one.
                if (buy != null && transactionServiceSecurity.isAccessible(buy)) {
                    return true;
                }

                Payment redeem = voucher.getRedeem();
                if (redeem != null && transactionServiceSecurity.isAccessible(redeem)) {
                    return true;
                }

                // you can view the redeemed voucher if you have the view redeemed permission over the redeemer
                User redeemer = voucher.getRedeemer();
                if (redeemer != null
                        && permission(redeemer).my(Permission.MY_VOUCHERS_VIEW_REDEEMED).user(Permission.USER_VOUCHERS_VIEW_REDEEMED).granted()) {
                    if (voucherService.isOnlyOwnRedeems()) { // only the redeems made by the logged user are visible
                        // In that mode, the operator who redeemed must equal the logged basic
                        // user. equals is called on the logged user, so a null redeemBy yields
                        // false rather than an exception.
                        return sessionData.getLoggedBasicUser().equals(voucher.getRedeemBy());
                    }
                    return true;
                }

                // we can view the voucher if we have product permissions
                if (voucherTypeServiceSecurity.doHasViewAccess(pack.getType())
                        || voucherTypeServiceSecurity.isAccessible(sessionData, pack.getType())) {
                    // Either view access to the type or accessibility of the type for this session
                    // is enough.
                    return true;
                }

                return false;
            }
        };
    }

    /**
     * Validate member and permissions and return the User that is buying the
     * vouchers
     */
    private User checkBuy(final UserLocatorVO userVO) {
        final User forUser;
        // A null locator means the logged user buys for themselves. Otherwise the locator is
        // converted to the target user.
        if (userVO == null) {
            forUser = getLoggedUser();
        } else {
            forUser = conversionHandler.convert(User.class, userVO);
        }
        // The buy permission is checked for the resolved user, using the MY_ and USER_ variants of
        // the permission.
        permission(forUser).my(Permission.MY_VOUCHERS_BUY).user(Permission.USER_VOUCHERS_BUY).check();
        return forUser;
    }

    /**
     * Validate member and permissions and return the User that is buying the
     * vouchers
     */
    private User checkBuy(final UserLocatorVO userVO, final VoucherTypeVO typeVO) {
        // The type is optional. Without it, only the user permission applies.
        final User user = checkBuy(userVO);
        VoucherType type = conversionHandler.convert(VoucherType.class, typeVO);
        // check the permission by configuration
        if (type != null) {
            // Which products are consulted depends on who the user is; see configurationsAllowing.
            Set<VoucherConfiguration> allowedConfigurations = configurationsAllowing(user, QProductVoucher.productVoucher.buy);
            PermissionHelper.checkContains(allowedConfigurations, type.getConfiguration());
        }
        return user;
    }

    private void checkGenerate(VoucherType type) {
        // type must not be null, because its configuration is read directly. Generation is allowed
        // only for configurations flagged generate in the admin voucher products.
        if (!voucherConfigurationServiceSecurity.canGenerateVouchers(type.getConfiguration())) {
            // TODO The message should refer to the configuration permission
            throw new PermissionDeniedException();
        }
    }

    /**
     * Make basic checks and change the query filters
     */
    private void checkQuery(final VoucherQuery params) {
        SessionData sessionData = getSessionData();

        // Verify the configurations and the types
        Set<VoucherConfiguration> visibleConfigurations = new HashSet<VoucherConfiguration>(voucherConfigurationService.listVisible());
        // The requested configurations are passed through applyAllowed against the ones the local
        // service lists as visible. The result replaces the filter.
        Set<VoucherConfiguration> configurations = PermissionHelper.applyAllowed(
                conversionHandler.convertSet(VoucherConfiguration.class, params.getConfigurations()), visibleConfigurations);
        params.setConfigurations(conversionHandler.convertSet(VoucherConfigurationVO.class, configurations));
        Set<VoucherType> types = conversionHandler.convertSet(VoucherType.class, params.getTypes());
        // Types whose configuration is outside the narrowed set are dropped. For example, if
        // configurations are narrowed to {A}, the types t1 (in A) and t2 (in B) become {t1}.
        types.removeIf(type -> !configurations.contains(type.getConfiguration()));
        params.setTypes(conversionHandler.convertSet(VoucherTypeVO.class, types));

        // Check the permission for the buyer broker filter
        User buyerBroker = conversionHandler.convert(User.class, params.getBuyerBroker());
        if (buyerBroker != null) {
            // Admins and system sessions may filter by any buyer broker. A broker may filter only
            // by itself, which overrides the first result. Anyone else is rejected. For example, a
            // broker filtering by another broker gets allowed = false.
            boolean allowed = sessionData.isAdmin() || sessionData.isSystem();
            if (sessionData.isBroker()) {
                allowed = sessionData.getLoggedUser().equals(buyerBroker);
            }
            if (!allowed) {
                throw new PermissionDeniedException();
            }
        }

        // Check the permission for the redeemer broker filter
        User redeemerBroker = conversionHandler.convert(User.class, params.getRedeemerBroker());
        if (redeemerBroker != null) {
            // The same rule applies to the redeemer broker filter.
            boolean allowed = sessionData.isAdmin() || sessionData.isSystem();
            if (sessionData.isBroker()) {
                allowed = sessionData.getLoggedUser().equals(redeemerBroker);
            }
            if (!allowed) {
                throw new PermissionDeniedException();
            }
        }

        // Restrict the search to the redeems made by the logged operator
        if (voucherService.isOnlyOwnRedeems()) {
            // The logged operator is dereferenced, so this mode needs an operator session. The
            // redeemer becomes the operator's user, and redeemBy becomes the operator itself.
            Operator operator = sessionData.getLoggedOperator();
            params.setRedeemer(new UserVO(operator.getUser().getId()));
            params.setRedeemBy(new BasicUserVO(operator.getId()));
        }

        // Buyer and redeemer are read after the operator override, so in that mode the forced
        // redeemer is also checked with checkManagesUser.
        User buyer = conversionHandler.convert(User.class, params.getBuyer());
        User redeemer = conversionHandler.convert(User.class, params.getRedeemer());
        if (buyer != null) {
            checkManagesUser(buyer);
        }
        if (redeemer != null) {
            checkManagesUser(redeemer);
        }
        // A member who gives no user filter at all is limited to their own vouchers: brokers as
        // buyer broker, other members as buyer. For example, a plain member with empty filters
        // gets buyer = the logged user.
        if (sessionData.isMember() && buyer == null && buyerBroker == null && redeemer == null && redeemerBroker == null) {
            UserVO loggedUserVO = new UserVO(sessionData.getLoggedUser().getId());
            if (sessionData.isBroker()) {
                params.setBuyerBroker(loggedUserVO);
            } else {
                params.setBuyer(loggedUserVO);
            }
        }
    }

    /**
     * Validate member and permissions for redeeming, setting the redeeming
     * user into the params and checking the voucher configuration when a
     * token is given
     */
    private void checkRedeem(final RedeemVoucherDataParams params) {
        User user = checkRedeem(params.getUser());
        params.setUser(new UserLocatorVO(user.getId()));
        if (StringHelper.isNotBlank(params.getToken())) {
            // Check the voucher product permission
            try {
                // An unknown token ends in the catch below and leaves the configuration unchecked.
                // A known voucher is stored on the params before its configuration is checked.
                Voucher voucher = voucherService.findByToken(params.getToken());
                params.setAttribute("voucher", voucher);
                Set<VoucherConfiguration> allowedConfigurations = configurationsAllowing(user, QProductVoucher.productVoucher.redeem);
                // The voucher's configuration must allow redeem in the products consulted for this
                // user.
                PermissionHelper.checkContains(allowedConfigurations, voucher.getConfiguration());
            } catch (EntityNotFoundException e) {
                // Unknown token: skip the configuration check
            }
        }
    }

    /**
     * Validate member and permissions and return the User that is redeeming the
     * vouchers
     */
    private User checkRedeem(final UserLocatorVO userVO) {
        final User user;
        if (userVO == null) {
            // As in checkBuy, a null locator means the logged user redeems for themselves.
            user = getLoggedUser();
        } else {
            user = conversionHandler.convert(User.class, userVO);
        }
        // The redeem permission is checked for the resolved user, using the MY_ and USER_ variants
        // of the permission.
        permission(user).my(Permission.MY_VOUCHERS_REDEEM).user(Permission.USER_VOUCHERS_REDEEM).check();
        return user;
    }

    @SuppressWarnings("unchecked")
    private Set<VoucherConfiguration> configurationsAllowing(User user, BooleanPath path) {
        SessionData sessionData = getSessionData();
        ProductsAccessor products = sessionData.getProducts();
        // Member products apply when the user is the logged user. Otherwise admins read admin
        // products and every other session reads broker products. For example, a broker acting for
        // a member reads the broker voucher products.
        if (user.equals(sessionData.getLoggedUser())) {
            return products.member().getVouchers().keysSet(path);
        } else if (sessionData.isAdmin()) {
            return products.admin().getVouchers().keysSet(path);
        } else {
            return products.broker().getVouchers().keysSet(path);
        }
    }

    private Set<VoucherConfiguration> configurationsAllowingCancel() {
        // Only admin products decide cancel, whatever the session role.
        return getProducts().admin().getVouchers().keysSet(QProductAdminVoucher.productAdminVoucher.cancel);
    }

    private boolean hasPermissionToChangeExpirationDate(Voucher voucher) {
        // Changing the expiration date is decided only by the admin voucher products, like cancel.
        Set<VoucherConfiguration> allowedConfigurations = getProducts().admin().getVouchers().keysSet(
                QProductAdminVoucher.productAdminVoucher.changeExpirationDate);
        return allowedConfigurations.contains(voucher.getConfiguration());
    }
}
