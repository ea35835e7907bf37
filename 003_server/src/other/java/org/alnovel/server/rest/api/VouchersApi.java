/*
 * Spring MVC controller for the voucher REST endpoints: buying, generating, cancelling, redeeming,
 * searching, exporting and viewing vouchers, plus the form data those actions need. Every handler
 * first stores three request attributes: the request itself, an operation label, and, in all but
 * generateVouchers, an error model class. All handlers except getVoucherQrCode then call
 * ServletHelper.denyGuest. Each handler returns whatever the injected VouchersApiImpl returns for
 * the same arguments. The search and export handlers take many query parameters, so they copy them
 * into a nested params object and pass that single object instead.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.BuyVoucher;
import org.alnovel.server.rest.model.BuyVoucherError;
import org.alnovel.server.rest.model.ChangeVoucherExpirationDate;
import org.alnovel.server.rest.model.GenerateVoucher;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.RedeemVoucher;
import org.alnovel.server.rest.model.RedeemVoucherError;
import org.alnovel.server.rest.model.UserVouchersDataForSearch;
import org.alnovel.server.rest.model.VoucherBoughtResult;
import org.alnovel.server.rest.model.VoucherCreationTypeEnum;
import org.alnovel.server.rest.model.VoucherDataForBuy;
import org.alnovel.server.rest.model.VoucherDataForGenerate;
import org.alnovel.server.rest.model.VoucherDataForRedeem;
import org.alnovel.server.rest.model.VoucherInitialDataForRedeem;
import org.alnovel.server.rest.model.VoucherOrderByEnum;
import org.alnovel.server.rest.model.VoucherRedeemResult;
import org.alnovel.server.rest.model.VoucherRelationEnum;
import org.alnovel.server.rest.model.VoucherResult;
import org.alnovel.server.rest.model.VoucherStatusEnum;
import org.alnovel.server.rest.model.VoucherTypeDetailed;
import org.alnovel.server.rest.model.VoucherView;
import org.alnovel.server.rest.model.VouchersDataForSearch;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class VouchersApi {
    
                /**
                 * Injected by Spring, and the only collaborator that does the work. Every handler
                 * ends by returning this object's result unchanged, so response bodies and status
                 * codes come from there.
                 */
                @Autowired
    private VouchersApiImpl impl;
    
    
    public static final String BUY_VOUCHERS = "/{user}/vouchers/buy";
    /**
     * Same path as BUY_VOUCHERS with a "-with-status" suffix; its handler returns one
     * VoucherBoughtResult instead of a list of strings.
     */
    public static final String BUY_VOUCHERS_WITH_STATUS = "/{user}/vouchers/buy-with-status";
    /**
     * Routes keyed by {key} (cancel, change-expiration, export, qr-code, view) have no {user}
     * segment.
     */
    public static final String CANCEL_VOUCHER = "/vouchers/{key}/cancel";
    public static final String CHANGE_VOUCHER_EXPIRATION_DATE = "/vouchers/{key}/change-expiration";
    public static final String EXPORT_VOUCHER = "/vouchers/{key}/export/{format}";
    public static final String EXPORT_VOUCHERS = "/vouchers/export/{format}";
    public static final String GENERATE_VOUCHERS = "/vouchers/generate";
    /**
     * A user-scoped search form route; GET_VOUCHERS_DATA_FOR_SEARCH below is the same route
     * without the user segment.
     */
    public static final String GET_USER_VOUCHERS_DATA_FOR_SEARCH = "/{user}/vouchers/data-for-search";
    public static final String GET_VOUCHER_DATA_FOR_BUY = "/{user}/vouchers/data-for-buy";
    public static final String GET_VOUCHER_DATA_FOR_GENERATE = "/vouchers/data-for-generate";
    /**
     * Differs from GET_VOUCHER_INITIAL_DATA_FOR_REDEEM only by the {token} segment. The two
     * handlers return different models and record different error types.
     */
    public static final String GET_VOUCHER_DATA_FOR_REDEEM = "/{user}/vouchers/{token}/data-for-redeem";
    public static final String GET_VOUCHER_INITIAL_DATA_FOR_REDEEM = "/{user}/vouchers/data-for-redeem";
    /**
     * The only route whose handler does not call ServletHelper.denyGuest.
     */
    public static final String GET_VOUCHER_QR_CODE = "/vouchers/{key}/qr-code";
    public static final String GET_VOUCHERS_DATA_FOR_SEARCH = "/vouchers/data-for-search";
    public static final String LIST_VOUCHER_TYPES_FOR_BUY = "/{user}/vouchers/types-for-buy";
    /**
     * The handler for this route accepts a missing request body.
     */
    public static final String REDEEM_VOUCHER = "/{user}/vouchers/{token}/redeem";
    /**
     * GET on "/{user}/vouchers" searches one user's vouchers; SEARCH_VOUCHERS is the same search
     * without a user and with buyer and redeemer filters.
     */
    public static final String SEARCH_USER_VOUCHERS = "/{user}/vouchers";
    public static final String SEARCH_VOUCHERS = "/vouchers";
    public static final String VIEW_VOUCHER = "/vouchers/{key}";

// Buy vouchers
@RequestMapping(value = "/{user:.*}/vouchers/buy", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
public ResponseEntity<List<String>> buyVouchers (
    @PathVariable(value="user") String user,
    @RequestBody(required = true) BuyVoucher buyVoucher,
    @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
    HttpServletRequest request
) throws Exception {
    // The request is stored as an attribute of itself, so code holding only the attribute map can
    // reach it. All three attributes are set before denyGuest runs, so they are already present if
    // that call throws.
    request.setAttribute("request", request);
    // The label is the HTTP method plus the unexpanded route template, not the concrete URL, so
    // every call to this endpoint records the same string.
    request.setAttribute("restOperation", "POST /{user}/vouchers/buy");
    // Buy endpoints record BuyVoucherError as their error type, while most read endpoints record
    // the generic Error model.
    request.setAttribute("errorType", BuyVoucherError.class);
    
    // Called before the delegation, so if it throws, impl.buyVouchers is never reached.
    ServletHelper.denyGuest(request);
    // The confirmationPassword header is optional, so it reaches impl as null when the client
    // omits it. The path's {user:.*} regex lets the user segment contain dots as part of the
    // value.
    return impl.buyVouchers(user, buyVoucher, confirmationPassword);
}

// Buy vouchers with status
/**
    * Same as {@link #buyVouchers} but returns a {@link VoucherBoughtResult}.
    *
    * @see #buyVouchers
    */
@RequestMapping(value = "/{user:.*}/vouchers/buy-with-status", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
public ResponseEntity<VoucherBoughtResult> buyVouchersWithStatus (
    @PathVariable(value="user") String user,
    @RequestBody(required = true) BuyVoucher buyVoucher,
    @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
    HttpServletRequest request
) throws Exception {
    // Same attribute setup as buyVouchers, apart from the operation label, so both buy variants
    // record the same error model.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /{user}/vouchers/buy-with-status");
    request.setAttribute("errorType", BuyVoucherError.class);
    
    // The check runs before delegation, as in buyVouchers.
    ServletHelper.denyGuest(request);
    // The request body is required, so a POST without one fails binding and this method body never
    // runs.
    return impl.buyVouchersWithStatus(user, buyVoucher, confirmationPassword);
}

// Cancel a voucher
@RequestMapping(value = "/vouchers/{key}/cancel", produces = "application/json", method = RequestMethod.POST)
public ResponseEntity<Void> cancelVoucher (
    @PathVariable(value="key") String key,
    @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
    HttpServletRequest request
) throws Exception {
    // Identified by key rather than by user; no request body is consumed.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /vouchers/{key}/cancel");
    // Cancel and change-expiration record PaymentError as their error type.
    request.setAttribute("errorType", PaymentError.class);
    
    // The guard precedes the call to impl.cancelVoucher.
    ServletHelper.denyGuest(request);
    // ResponseEntity<Void> means any success response has no body; its status comes from impl.
    return impl.cancelVoucher(key, confirmationPassword);
}

// Change voucher expiration date
@RequestMapping(value = "/vouchers/{key}/change-expiration", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
public ResponseEntity<Void> changeVoucherExpirationDate (
    @PathVariable(value="key") String key,
    @RequestBody(required = true) ChangeVoucherExpirationDate changeVoucherExpirationDate,
    @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
    HttpServletRequest request
) throws Exception {
    // Records the same attributes as cancelVoucher apart from the operation label.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /vouchers/{key}/change-expiration");
    request.setAttribute("errorType", PaymentError.class);
    
    // The check runs before delegation.
    ServletHelper.denyGuest(request);
    // The ChangeVoucherExpirationDate body is required; the confirmation header may be null.
    return impl.changeVoucherExpirationDate(key, changeVoucherExpirationDate, confirmationPassword);
}

// Export a voucher
/**
    * Export the voucher in the given format
    * 
    * @param key the voucher to export. Notice that it is the key, not the token
    * @param format the export format
    * @param markAsPrinted whether to set the voucher as printed
    */
@RequestMapping(value = "/vouchers/{key}/export/{format}", produces = {"*/*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> exportVoucher(
        @PathVariable(value = "key") String key,
        @PathVariable(value = "format") String format,
        @RequestParam(value = "markAsPrinted", required = false) Boolean markAsPrinted,
        HttpServletRequest request
    ) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /vouchers/{key}/export/{format}");
        // Records the generic Error model, written fully qualified.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
        // The check runs before the export is produced.
        ServletHelper.denyGuest(request);
        // markAsPrinted is an optional Boolean, so impl receives null, not false, when the query
        // string leaves it out.
        return impl.exportVoucher(key, format, markAsPrinted);
    }

/**
 * Carrier for every exportVouchers query value plus the format path value. Each public field is
 * paired with a constant holding the parameter name that the handler binds it from. It has the
 * filters of SearchVouchersParams except fields, plus format and markAsPrinted. Fields are public
 * and mutable and start as null.
 */
public static class ExportVouchersParams {
    public String format;
    public static final String FORMAT = "format";
    /**
     * Bound from repeated or comma-separated query values. For example,
     * amountRange=10&amountRange=50 and amountRange=10,50 both bind to a two-element list [10,
     * 50].
     */
    public List<BigDecimal> amountRange;
    public static final String AMOUNT_RANGE = "amountRange";
    public String buyer;
    public static final String BUYER = "buyer";
    public List<String> buyerGroups;
    public static final String BUYER_GROUPS = "buyerGroups";
    /**
     * The three period filters are lists of DateTime, each bound from the query string the same
     * way as amountRange.
     */
    public List<DateTime> creationPeriod;
    public static final String CREATION_PERIOD = "creationPeriod";
    /**
     * Enum-typed parameters are converted from the query text by constant name. A value matching
     * no constant fails binding, so the handler body does not run.
     */
    public VoucherCreationTypeEnum creationType;
    public static final String CREATION_TYPE = "creationType";
    public List<DateTime> expirationPeriod;
    public static final String EXPIRATION_PERIOD = "expirationPeriod";
    public VoucherOrderByEnum orderBy;
    public static final String ORDER_BY = "orderBy";
    /**
     * page and pageSize are boxed Integers that stay null when not sent; nothing in this class
     * supplies defaults.
     */
    public Integer page;
    public static final String PAGE = "page";
    public Integer pageSize;
    public static final String PAGE_SIZE = "pageSize";
    public Boolean printed;
    public static final String PRINTED = "printed";
    public List<DateTime> redeemPeriod;
    public static final String REDEEM_PERIOD = "redeemPeriod";
    public String redeemer;
    public static final String REDEEMER = "redeemer";
    public List<String> redeemerGroups;
    public static final String REDEEMER_GROUPS = "redeemerGroups";
    /**
     * Boxed Boolean, so absent, true and false are three distinct states passed through to impl.
     */
    public Boolean skipTotalCount;
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    public List<VoucherStatusEnum> statuses;
    public static final String STATUSES = "statuses";
    public String token;
    public static final String TOKEN = "token";
    public List<String> types;
    public static final String TYPES = "types";
    /**
     * The one field that is not a search filter; it comes from the export query string alongside
     * the filters.
     */
    public Boolean markAsPrinted;
    public static final String MARK_AS_PRINTED = "markAsPrinted";
}

// Export several vouchers
/**
    * Export several vouchers in the given format. 
    * 
    * @param format the export format
    */
@RequestMapping(value = "/vouchers/export/{format}", produces = {"*/*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> exportVouchers(
        @PathVariable(value = "format") String format,
        @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange,
        @RequestParam(value = "buyer", required = false) String buyer,
        @RequestParam(value = "buyerGroups", required = false) List<String> buyerGroups,
        @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod,
        @RequestParam(value = "creationType", required = false) VoucherCreationTypeEnum creationType,
        @RequestParam(value = "expirationPeriod", required = false) List<DateTime> expirationPeriod,
        @RequestParam(value = "orderBy", required = false) VoucherOrderByEnum orderBy,
        @RequestParam(value = "page", required = false) Integer page,
        @RequestParam(value = "pageSize", required = false) Integer pageSize,
        @RequestParam(value = "printed", required = false) Boolean printed,
        @RequestParam(value = "redeemPeriod", required = false) List<DateTime> redeemPeriod,
        @RequestParam(value = "redeemer", required = false) String redeemer,
        @RequestParam(value = "redeemerGroups", required = false) List<String> redeemerGroups,
        @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
        @RequestParam(value = "statuses", required = false) List<VoucherStatusEnum> statuses,
        @RequestParam(value = "token", required = false) String token,
        @RequestParam(value = "types", required = false) List<String> types,
        @RequestParam(value = "markAsPrinted", required = false) Boolean markAsPrinted,
        HttpServletRequest request
    ) throws Exception {
        // The operation label uses the template path with {format}, not the actual format.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /vouchers/export/{format}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
        // The guard runs before the params object is built, so a thrown exception means no export
        // work starts.
        ServletHelper.denyGuest(request);
        // Wraps the many query parameters into one object so impl.exportVouchers takes a single
        // argument. Adding a filter means adding a parameter here, a field and name constant in
        // ExportVouchersParams, and a copy line below.
        ExportVouchersParams params = new ExportVouchersParams();
        // Each value is copied by reference with no checks or defaults; parameters the client
        // omitted stay null in the object.
        params.format = format;
        params.amountRange = amountRange;
        params.buyer = buyer;
        params.buyerGroups = buyerGroups;
        params.creationPeriod = creationPeriod;
        params.creationType = creationType;
        params.expirationPeriod = expirationPeriod;
        params.orderBy = orderBy;
        params.page = page;
        params.pageSize = pageSize;
        params.printed = printed;
        params.redeemPeriod = redeemPeriod;
        params.redeemer = redeemer;
        params.redeemerGroups = redeemerGroups;
        params.skipTotalCount = skipTotalCount;
        params.statuses = statuses;
        params.token = token;
        params.types = types;
        // markAsPrinted is copied last, after all the filter fields.
        params.markAsPrinted = markAsPrinted;
        // The params object is created per request and handed to impl, with no reference kept
        // here.
        return impl.exportVouchers(params);
    }

// Generate voucher
@RequestMapping(value = "/vouchers/generate", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
public ResponseEntity<List<String>> generateVouchers (
    @RequestBody(required = true) GenerateVoucher generateVoucher,
    @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
    HttpServletRequest request
) throws Exception {
    // The only handler that sets no errorType attribute, so the request keeps whatever value, if
    // any, was there before.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /vouchers/generate");
    
    // The check runs before delegation, as in the other handlers.
    ServletHelper.denyGuest(request);
    // The GenerateVoucher body is required; the confirmation password header may be null.
    return impl.generateVouchers(generateVoucher, confirmationPassword);
}

// Data for search for user
@RequestMapping(value = "/{user:.*}/vouchers/data-for-search", produces = "application/json", method = RequestMethod.GET)
public ResponseEntity<UserVouchersDataForSearch> getUserVouchersDataForSearch (
    @PathVariable(value="user") String user,
    @RequestParam(value = "fields", required = false) List<String> fields,
    @RequestParam(value = "relation", required = false) VoucherRelationEnum relation,
    HttpServletRequest request
) throws Exception {
    // The user comes from the path; fields and relation are optional query values.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /{user}/vouchers/data-for-search");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
    // The guard precedes the call to impl.getUserVouchersDataForSearch.
    ServletHelper.denyGuest(request);
    // The fields list may be null when not given; relation is enum-bound and null when absent.
    return impl.getUserVouchersDataForSearch(user, fields, relation);
}

// Data for buy vouchers
@RequestMapping(value = "/{user:.*}/vouchers/data-for-buy", produces = "application/json", method = RequestMethod.GET)
public ResponseEntity<VoucherDataForBuy> getVoucherDataForBuy (
    @PathVariable(value="user") String user,
    @RequestParam(value = "fields", required = false) List<String> fields,
    @RequestParam(value = "type", required = false) String type,
    HttpServletRequest request
) throws Exception {
    // Form data for buying; the optional type query value may be null.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /{user}/vouchers/data-for-buy");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
    // The guard precedes delegation.
    ServletHelper.denyGuest(request);
    // Arguments are passed in the order user, fields, type, which differs from
    // getVoucherDataForGenerate's fields, user, type.
    return impl.getVoucherDataForBuy(user, fields, type);
}

// Data for generate vouchers
@RequestMapping(value = "/vouchers/data-for-generate", produces = "application/json", method = RequestMethod.GET)
public ResponseEntity<VoucherDataForGenerate> getVoucherDataForGenerate (
    @RequestParam(value = "fields", required = false) List<String> fields,
    @RequestParam(value = "user", required = false) String user,
    @RequestParam(value = "type", required = false) String type,
    HttpServletRequest request
) throws Exception {
    // Unlike the other user-related handlers, user here is an optional query parameter, not a path
    // segment, so it can be null.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /vouchers/data-for-generate");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
    // The check runs before delegation.
    ServletHelper.denyGuest(request);
    // Argument order follows the method's own parameter list: fields, user, type.
    return impl.getVoucherDataForGenerate(fields, user, type);
}

// Data for redeem a voucher
@RequestMapping(value = "/{user:.*}/vouchers/{token}/data-for-redeem", produces = "application/json", method = RequestMethod.GET)
public ResponseEntity<VoucherDataForRedeem> getVoucherDataForRedeem (
    @PathVariable(value="user") String user,
    @PathVariable(value="token") String token,
    @RequestParam(value = "fields", required = false) List<String> fields,
    HttpServletRequest request
) throws Exception {
    // The token-bearing redeem data endpoint records RedeemVoucherError, the same error type as
    // redeemVoucher itself.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /{user}/vouchers/{token}/data-for-redeem");
    request.setAttribute("errorType", RedeemVoucherError.class);
    
    // The guard precedes delegation.
    ServletHelper.denyGuest(request);
    // Both user and token are path segments; the mapping lets the user segment contain dots, while
    // the token segment uses the default path variable pattern.
    return impl.getVoucherDataForRedeem(user, token, fields);
}

// Data for redeem a voucher with no token
@RequestMapping(value = "/{user:.*}/vouchers/data-for-redeem", produces = "application/json", method = RequestMethod.GET)
public ResponseEntity<VoucherInitialDataForRedeem> getVoucherInitialDataForRedeem (
    @PathVariable(value="user") String user,
    @RequestParam(value = "fields", required = false) List<String> fields,
    HttpServletRequest request
) throws Exception {
    // The no-token variant records the generic Error model, unlike its token-bearing counterpart.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /{user}/vouchers/data-for-redeem");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
    // The check runs before delegation.
    ServletHelper.denyGuest(request);
    // Only user and fields are passed, as no token is available on this route.
    return impl.getVoucherInitialDataForRedeem(user, fields);
}

// Get QR Code for a voucher
/**
    * Return the QR Code of a voucher
    * 
    * @param key The voucher key (not the token)
    * @param size An optional size
    * @return The QR Code as a PNG
    */
@RequestMapping(value = "/vouchers/{key}/qr-code", produces = {"image/png", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> getVoucherQrCode(
        @PathVariable(value = "key") String key,
        @RequestParam(value = "size", required = false) ImageSizeEnum size,
        HttpServletRequest request
    ) throws Exception {
        // Only the three attributes are set here; unlike every other handler, no denyGuest call
        // follows.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /vouchers/{key}/qr-code");
        // Records the generic Error model; the mapping also lists application/json beside
        // image/png as a producible type.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
        // size is optional and enum-bound, so impl receives null when the client does not choose
        // one.
        return impl.getVoucherQrCode(key, size);
    }

// Vouchers data for search
@RequestMapping(value = "/vouchers/data-for-search", produces = "application/json", method = RequestMethod.GET)
public ResponseEntity<VouchersDataForSearch> getVouchersDataForSearch (
    @RequestParam(value = "fields", required = false) List<String> fields,
    HttpServletRequest request
) throws Exception {
    // The search form endpoint not tied to a user takes only the optional fields list.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /vouchers/data-for-search");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
    // The guard precedes delegation.
    ServletHelper.denyGuest(request);
    // fields is passed as bound and is null when the query string lacks it.
    return impl.getVouchersDataForSearch(fields);
}

// List voucher types that can be bought
@RequestMapping(value = "/{user:.*}/vouchers/types-for-buy", produces = "application/json", method = RequestMethod.GET)
public ResponseEntity<List<VoucherTypeDetailed>> listVoucherTypesForBuy (
    @PathVariable(value="user") String user,
    @RequestParam(value = "fields", required = false) List<String> fields,
    HttpServletRequest request
) throws Exception {
    // Lists buyable voucher types for the user in the path.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /{user}/vouchers/types-for-buy");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
    // The check runs before delegation.
    ServletHelper.denyGuest(request);
    // The result is a list of VoucherTypeDetailed taken as-is from impl.
    return impl.listVoucherTypesForBuy(user, fields);
}

// Redeem a voucher
@RequestMapping(value = "/{user:.*}/vouchers/{token}/redeem", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
public ResponseEntity<VoucherRedeemResult> redeemVoucher (
    @PathVariable(value="user") String user,
    @PathVariable(value="token") String token,
    @RequestBody(required = false) RedeemVoucher redeemVoucher,
    HttpServletRequest request
) throws Exception {
    // The redeem endpoint records RedeemVoucherError, matching getVoucherDataForRedeem.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /{user}/vouchers/{token}/redeem");
    request.setAttribute("errorType", RedeemVoucherError.class);
    
    // The guard precedes the call to impl.redeemVoucher.
    ServletHelper.denyGuest(request);
    // The body is declared not required, so redeemVoucher is null when the POST has no body and
    // impl must accept that.
    return impl.redeemVoucher(user, token, redeemVoucher);
}

/**
 * Carrier for searchUserVouchers' values, each field paired with its bound parameter name.
 * Compared with SearchVouchersParams, it has user, redeemBy and relation, and it has no buyer,
 * redeemer, group, creationType, orderBy or printed filters. Fields start null and are filled by
 * the handler.
 */
public static class SearchUserVouchersParams {
    public String user;
    /**
     * USER names the path variable; the other constants name query parameters.
     */
    public static final String USER = "user";
    public List<String> fields;
    public static final String FIELDS = "fields";
    public List<BigDecimal> amountRange;
    public static final String AMOUNT_RANGE = "amountRange";
    public List<DateTime> creationPeriod;
    public static final String CREATION_PERIOD = "creationPeriod";
    public List<DateTime> expirationPeriod;
    public static final String EXPIRATION_PERIOD = "expirationPeriod";
    public Integer page;
    public static final String PAGE = "page";
    public Integer pageSize;
    public static final String PAGE_SIZE = "pageSize";
    /**
     * A single string here, unlike the redeemer and redeemerGroups pair in the unscoped search.
     */
    public String redeemBy;
    public static final String REDEEM_BY = "redeemBy";
    public List<DateTime> redeemPeriod;
    public static final String REDEEM_PERIOD = "redeemPeriod";
    /**
     * The same enum type the user's data-for-search endpoint accepts as relation.
     */
    public VoucherRelationEnum relation;
    public static final String RELATION = "relation";
    /**
     * Boxed, so null is passed through when the client leaves it out.
     */
    public Boolean skipTotalCount;
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    public List<VoucherStatusEnum> statuses;
    public static final String STATUSES = "statuses";
    public String token;
    public static final String TOKEN = "token";
    public List<String> types;
    public static final String TYPES = "types";
}

// Search vouchers of a user
@RequestMapping(value = "/{user:.*}/vouchers", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<VoucherResult>> searchUserVouchers(
        @PathVariable(value = "user") String user,
        @RequestParam(value = "fields", required = false) List<String> fields,
        @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange,
        @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod,
        @RequestParam(value = "expirationPeriod", required = false) List<DateTime> expirationPeriod,
        @RequestParam(value = "page", required = false) Integer page,
        @RequestParam(value = "pageSize", required = false) Integer pageSize,
        @RequestParam(value = "redeemBy", required = false) String redeemBy,
        @RequestParam(value = "redeemPeriod", required = false) List<DateTime> redeemPeriod,
        @RequestParam(value = "relation", required = false) VoucherRelationEnum relation,
        @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
        @RequestParam(value = "statuses", required = false) List<VoucherStatusEnum> statuses,
        @RequestParam(value = "token", required = false) String token,
        @RequestParam(value = "types", required = false) List<String> types,
        HttpServletRequest request
    ) throws Exception {
    // The label keeps the {user} template rather than the concrete user value.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /{user}/vouchers");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
        // The guard runs before the params object is built.
        ServletHelper.denyGuest(request);
        // Holds all filters in one object for impl.searchUserVouchers.
        SearchUserVouchersParams params = new SearchUserVouchersParams();
        // user is non-null here because it is a path variable; every other field may be null when
        // its query parameter is absent.
        params.user = user;
        params.fields = fields;
        params.amountRange = amountRange;
        params.creationPeriod = creationPeriod;
        params.expirationPeriod = expirationPeriod;
        params.page = page;
        params.pageSize = pageSize;
        params.redeemBy = redeemBy;
        params.redeemPeriod = redeemPeriod;
        params.relation = relation;
        params.skipTotalCount = skipTotalCount;
        params.statuses = statuses;
        params.token = token;
        // Copying ends with types; any new filter needs its own line here or it stays null.
        params.types = types;
        // Returns impl's list of VoucherResult unchanged.
        return impl.searchUserVouchers(params);
    }

/**
 * Carrier for searchVouchers' query values, each field paired with its parameter name. It holds
 * the same filters as ExportVouchersParams but has fields instead of format and markAsPrinted.
 */
public static class SearchVouchersParams {
    public List<String> fields;
    public static final String FIELDS = "fields";
    public List<BigDecimal> amountRange;
    public static final String AMOUNT_RANGE = "amountRange";
    /**
     * buyer and buyerGroups, like redeemer and redeemerGroups, are a single value and a list bound
     * from separate query parameters.
     */
    public String buyer;
    public static final String BUYER = "buyer";
    public List<String> buyerGroups;
    public static final String BUYER_GROUPS = "buyerGroups";
    public List<DateTime> creationPeriod;
    public static final String CREATION_PERIOD = "creationPeriod";
    public VoucherCreationTypeEnum creationType;
    public static final String CREATION_TYPE = "creationType";
    public List<DateTime> expirationPeriod;
    public static final String EXPIRATION_PERIOD = "expirationPeriod";
    /**
     * The enum value is converted by constant name; null leaves the ordering to impl.
     */
    public VoucherOrderByEnum orderBy;
    public static final String ORDER_BY = "orderBy";
    public Integer page;
    public static final String PAGE = "page";
    public Integer pageSize;
    public static final String PAGE_SIZE = "pageSize";
    public Boolean printed;
    public static final String PRINTED = "printed";
    public List<DateTime> redeemPeriod;
    public static final String REDEEM_PERIOD = "redeemPeriod";
    public String redeemer;
    public static final String REDEEMER = "redeemer";
    public List<String> redeemerGroups;
    public static final String REDEEMER_GROUPS = "redeemerGroups";
    /**
     * Boxed Boolean, so the absent case stays distinguishable from false.
     */
    public Boolean skipTotalCount;
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    public List<VoucherStatusEnum> statuses;
    public static final String STATUSES = "statuses";
    public String token;
    public static final String TOKEN = "token";
    public List<String> types;
    public static final String TYPES = "types";
}

// Search vouchers
/**
    * Search vouchers
    * 
    * @param buyer Filter by who bought the vouchers
    * @param buyerGroups Filter by the groups of who bought the vouchers
    */
@RequestMapping(value = "/vouchers", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<VoucherResult>> searchVouchers(
        @RequestParam(value = "fields", required = false) List<String> fields,
        @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange,
        @RequestParam(value = "buyer", required = false) String buyer,
        @RequestParam(value = "buyerGroups", required = false) List<String> buyerGroups,
        @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod,
        @RequestParam(value = "creationType", required = false) VoucherCreationTypeEnum creationType,
        @RequestParam(value = "expirationPeriod", required = false) List<DateTime> expirationPeriod,
        @RequestParam(value = "orderBy", required = false) VoucherOrderByEnum orderBy,
        @RequestParam(value = "page", required = false) Integer page,
        @RequestParam(value = "pageSize", required = false) Integer pageSize,
        @RequestParam(value = "printed", required = false) Boolean printed,
        @RequestParam(value = "redeemPeriod", required = false) List<DateTime> redeemPeriod,
        @RequestParam(value = "redeemer", required = false) String redeemer,
        @RequestParam(value = "redeemerGroups", required = false) List<String> redeemerGroups,
        @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
        @RequestParam(value = "statuses", required = false) List<VoucherStatusEnum> statuses,
        @RequestParam(value = "token", required = false) String token,
        @RequestParam(value = "types", required = false) List<String> types,
        HttpServletRequest request
    ) throws Exception {
    // Records the generic Error model for the unscoped search.
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /vouchers");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
        // The guard runs before the params object is built.
        ServletHelper.denyGuest(request);
        // Collects eighteen optional query values into one object for impl.searchVouchers.
        SearchVouchersParams params = new SearchVouchersParams();
        // Values are copied by reference in parameter order; unsent ones remain null.
        params.fields = fields;
        params.amountRange = amountRange;
        params.buyer = buyer;
        params.buyerGroups = buyerGroups;
        params.creationPeriod = creationPeriod;
        params.creationType = creationType;
        params.expirationPeriod = expirationPeriod;
        params.orderBy = orderBy;
        params.page = page;
        params.pageSize = pageSize;
        params.printed = printed;
        params.redeemPeriod = redeemPeriod;
        params.redeemer = redeemer;
        params.redeemerGroups = redeemerGroups;
        params.skipTotalCount = skipTotalCount;
        params.statuses = statuses;
        params.token = token;
        // types is the last copied field; a parameter added to the signature needs its own copy
        // line here.
        params.types = types;
        // Returns impl's list of VoucherResult unchanged.
        return impl.searchVouchers(params);
    }

// View voucher detailed
@RequestMapping(value = "/vouchers/{key}", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<VoucherView> viewVoucher(
        @PathVariable(value = "key") String key,
        @RequestParam(value = "fields", required = false) List<String> fields,
        HttpServletRequest request
    ) throws Exception {
        // Looks up one voucher by key, as the cancel, export and QR code endpoints do.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /vouchers/{key}");
        // Records the generic Error model.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    
        // The check runs before the view is built.
        ServletHelper.denyGuest(request);
        // fields is optional and reaches impl as null when absent.
        return impl.viewVoucher(key, fields);
    }
    
        
}
