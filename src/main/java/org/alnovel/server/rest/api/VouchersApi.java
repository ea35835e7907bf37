/*
 * Exposes the voucher operations as Spring MVC REST endpoints: each handler binds the path, query,
 * header and body values of one route, records the operation and its error model as servlet
 * request attributes, runs the guest check and then passes the bound values unchanged to the
 * injected VouchersApiImpl, returning its ResponseEntity as is. Every handler follows the same
 * order of steps: the two attributes first, then ServletHelper.denyGuest, then the impl call.
 * Because of that order, the attributes are already on the request when the guest check or the
 * impl throws. The controller holds no per-request state of its own; request data lives only in
 * parameters, request attributes and, for the search, one SearchUserVouchersParams built per call.
 * Route templates are public constants, so each mapping and the operation name it records come
 * from the same string.
 */
package org.alnovel.server.rest.api;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.BuyVoucher;
import org.alnovel.server.rest.model.BuyVoucherError;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.RedeemVoucher;
import org.alnovel.server.rest.model.RedeemVoucherError;
import org.alnovel.server.rest.model.UserVouchersDataForSearch;
import org.alnovel.server.rest.model.VoucherDataForBuy;
import org.alnovel.server.rest.model.VoucherDataForRedeem;
import org.alnovel.server.rest.model.VoucherInitialDataForRedeem;
import org.alnovel.server.rest.model.VoucherRedeemResult;
import org.alnovel.server.rest.model.VoucherRelationEnum;
import org.alnovel.server.rest.model.VoucherResult;
import org.alnovel.server.rest.model.VoucherStatusEnum;
import org.alnovel.server.rest.model.VoucherTypeDetailed;
import org.alnovel.server.rest.model.VoucherView;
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

/**
 * The class-level produces makes JSON the default response type for every handler. A method-level
 * produces replaces it rather than adding to it, which is how the QR-code handler also accepts
 * image media types. Spring keeps one shared instance of this controller for all requests, so
 * request data must stay in locals or request attributes and never in fields.
 */
@Controller
@RequestMapping(
	produces = { "application/json" }
)
@io.swagger.annotations.Api(value = "/Vouchers", description = "the Vouchers API")
public class VouchersApi  {
	
	// Injected once by Spring and shared by all handlers. It receives every bound argument exactly
	// as Spring converted it; this class adds no validation, defaulting or conversion of its own.
	@Autowired
    private VouchersApiImpl impl;

	// Each template is used twice: in the @RequestMapping that routes to a handler and in that
	// handler's restOperation attribute. Renaming a path here therefore changes both the route and
	// the recorded operation name. The `{user:.*}` segment binds whatever text fills that segment
	// to `user`, for example `self` or `'1234567890`.
	public static final String BUY_VOUCHERS = "/{user:.*}/vouchers/buy";
	public static final String GET_USER_VOUCHERS_DATA_FOR_SEARCH = "/{user:.*}/vouchers/data-for-search";
	public static final String GET_VOUCHER_DATA_FOR_BUY = "/{user:.*}/vouchers/data-for-buy";
	// Differs from the initial-data template only by the `{token}` segment, so the two never
	// overlap. `/self/vouchers/data-for-redeem` has three segments and reaches
	// getVoucherInitialDataForRedeem, while `/self/vouchers/ABC/data-for-redeem` has four and
	// reaches getVoucherDataForRedeem with token `ABC`.
	public static final String GET_VOUCHER_DATA_FOR_REDEEM = "/{user:.*}/vouchers/{token}/data-for-redeem";
	public static final String GET_VOUCHER_INITIAL_DATA_FOR_REDEEM = "/{user:.*}/vouchers/data-for-redeem";
	// The QR-code and view templates carry no user segment; the voucher is addressed by `key`
	// alone, and the guest check is still applied by their handlers.
	public static final String GET_VOUCHER_QR_CODE = "/vouchers/{key}/qr-code";
	public static final String LIST_VOUCHER_TYPES_FOR_BUY = "/{user:.*}/vouchers/types-for-buy";
	// Has the same shape as the data-for-redeem template up to `{token}` but ends in `redeem` and
	// is mapped to POST rather than GET. A client that calls the redeem path with GET therefore
	// does not reach either redeem handler.
	public static final String REDEEM_VOUCHER = "/{user:.*}/vouchers/{token}/redeem";
	// This template is a prefix of the other user templates, but Spring matches whole paths.
	// `/self/vouchers` reaches only the search handler, and `/self/vouchers/buy` reaches only
	// buyVouchers.
	public static final String SEARCH_USER_VOUCHERS = "/{user:.*}/vouchers";
	public static final String VIEW_VOUCHER = "/vouchers/{key}";
	
		
    
    // Handles POST on the buy route. The body has no `required = false`, so a request without one
    // is rejected by Spring while binding, before this method runs, and neither request attribute
    // below is set. The confirmationPassword header is optional and is null when the client omits
    // it; it is forwarded without inspection, so any check of the password is left to the impl.
    @io.swagger.annotations.ApiOperation(
        value = "Buys one or more vouchers for the given user",
        notes = "Buys vouchers. If the payment type has custom fields, the values should be passed as well \n",
        response = String.class,
        responseContainer = "List",
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The identifiers of all generated vouchers\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "An error occurred while buying the voucher(s)") 
        }
    )   
    @RequestMapping(value = VouchersApi.BUY_VOUCHERS,
        produces = { "application/json" }, 
        method = RequestMethod.POST
    )
    public ResponseEntity<List<String>> buyVouchers(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user")  String user,
                    @io.swagger.annotations.ApiParam(value = "The buy voucher parameters", required = true)  @RequestBody BuyVoucher params,
                    @io.swagger.annotations.ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword
                    , HttpServletRequest request) throws Exception {

        // Records the HTTP method plus the unexpanded template, here `POST
        // /{user:.*}/vouchers/buy`, not the concrete URL. Every call to this handler records the
        // same string, whichever user was given.
        request.setAttribute("restOperation", "POST " + BUY_VOUCHERS);
        // Buy failures are described with BuyVoucherError. Only this handler and the two redeem
        // handlers set a specific error type; all the others use the generic Error model.
        request.setAttribute("errorType", BuyVoucherError.class);
        // Runs after both attributes are in place and before the impl is touched. If it throws,
        // the impl is never called and the attributes already name the failed operation and its
        // error model.
        ServletHelper.denyGuest(request);
        // The impl's entity, including its status and the list of voucher identifiers, is returned
        // unchanged.
        return impl.buyVouchers(user,params,confirmationPassword);
    }
    
    // Handles GET on the data-for-search route. relation is null when the query omits it. The
    // controller supplies no default, so how a null relation is treated (bought or redeemed) is
    // decided by the impl. A single comma-separated fields value is split by Spring's conversion,
    // so `fields=a,b.b1` arrives as the two-element list [a, b.b1], and an absent fields parameter
    // arrives as null.
    @io.swagger.annotations.ApiOperation(
        value = "Returns data for searching vouchers a user has bought or redeemed",
        notes = "Returns configuration data used to search vouchers the user has either bought (default) or redeemed (if `relation` is `redeemed`)\n",
        response = UserVouchersDataForSearch.class,
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The configuration data for searching a user's vouchers\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") 
        }
    )   
    @RequestMapping(value = VouchersApi.GET_USER_VOUCHERS_DATA_FOR_SEARCH,
        produces = { "application/json" }, 
        method = RequestMethod.GET
    )
    public ResponseEntity<UserVouchersDataForSearch> getUserVouchersDataForSearch(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user")  String user,
                    @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false)  List<String> fields ,
                    @io.swagger.annotations.ApiParam(value = "Indicates the relation used to filter the vouchers. Possible values are:\n* bought: A voucher the user has bought\n* redeemed: A voucher the user has redeemed\n" , allowableValues="{values=[bought, redeemed]}")
                     @RequestParam(value = "relation", required = false)  VoucherRelationEnum relation
                    , HttpServletRequest request) throws Exception {

        // Same recording pattern as buyVouchers, with the GET method. Problems here are reported
        // through the generic Error model.
        request.setAttribute("restOperation", "GET " + GET_USER_VOUCHERS_DATA_FOR_SEARCH);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The three bound values are passed in path, fields, relation order, matching the impl's
        // signature.
        return impl.getUserVouchersDataForSearch(user,fields,relation);
    }
    
    // Handles GET on the data-for-buy route. type is required, so `GET
    // /self/vouchers/data-for-buy` with no `?type=` is rejected during binding and this body never
    // runs. With `?type=gift`, the string `gift` is passed through untouched, and resolving it as
    // an id or an internal name is left to the impl.
    @io.swagger.annotations.ApiOperation(
        value = "Returns data for buying a voucher of a specified type",
        notes = "Data for buying a voucher",
        response = VoucherDataForBuy.class,
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The data for buying vouchers\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") 
        }
    )   
    @RequestMapping(value = VouchersApi.GET_VOUCHER_DATA_FOR_BUY,
        produces = { "application/json" }, 
        method = RequestMethod.GET
    )
    public ResponseEntity<VoucherDataForBuy> getVoucherDataForBuy(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user")  String user,
                    @io.swagger.annotations.ApiParam(value = "Either the `id` or `internalName` of the voucher type\n", required = true) @RequestParam(value = "type", required = true)  String type,
                    @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false)  List<String> fields
                    , HttpServletRequest request) throws Exception {

        request.setAttribute("restOperation", "GET " + GET_VOUCHER_DATA_FOR_BUY);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Note the argument order: user, type, then fields, which differs from the parameter order
        // of the data-for-search call.
        return impl.getVoucherDataForBuy(user,type,fields);
    }
    
    // Handles GET on the per-token data-for-redeem route. The token is taken from the path, for
    // example `ABC` in `/self/vouchers/ABC/data-for-redeem`. The token is not normalised here, so
    // any unmasking or lookup of it happens in the impl.
    @io.swagger.annotations.ApiOperation(
        value = "Returns data for redeeming a voucher by token",
        notes = "Data for redeeming a specific voucher",
        response = VoucherDataForRedeem.class,
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The data for redeeming vouchers\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "An error occurred while retrieving data for redeeming the voucher") 
        }
    )   
    @RequestMapping(value = VouchersApi.GET_VOUCHER_DATA_FOR_REDEEM,
        produces = { "application/json" }, 
        method = RequestMethod.GET
    )
    public ResponseEntity<VoucherDataForRedeem> getVoucherDataForRedeem(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user")  String user,
                    @io.swagger.annotations.ApiParam(value = "The voucher token to be redeemed", required = true) @PathVariable("token")  String token,
                    @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false)  List<String> fields
                    , HttpServletRequest request) throws Exception {

        request.setAttribute("restOperation", "GET " + GET_VOUCHER_DATA_FOR_REDEEM);
        // Shares RedeemVoucherError with redeemVoucher, so failures while preparing a redeem and
        // while performing it are described by the same model.
        request.setAttribute("errorType", RedeemVoucherError.class);
        ServletHelper.denyGuest(request);
        return impl.getVoucherDataForRedeem(user,token,fields);
    }
    
    // Handles GET on the token-less data-for-redeem route. Its only inputs are the user and the
    // optional fields list, which is null when absent. This handler is reached only when no token
    // segment is present.
    @io.swagger.annotations.ApiOperation(
        value = "Returns initial data for redeeming vouchers",
        notes = "Returns initial data for redeeming vouchers",
        response = VoucherInitialDataForRedeem.class,
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The data for redeeming vouchers\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") 
        }
    )   
    @RequestMapping(value = VouchersApi.GET_VOUCHER_INITIAL_DATA_FOR_REDEEM,
        produces = { "application/json" }, 
        method = RequestMethod.GET
    )
    public ResponseEntity<VoucherInitialDataForRedeem> getVoucherInitialDataForRedeem(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user")  String user,
                    @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false)  List<String> fields
                    , HttpServletRequest request) throws Exception {

        request.setAttribute("restOperation", "GET " + GET_VOUCHER_INITIAL_DATA_FOR_REDEEM);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // Unlike the per-token handler, this one reports through the generic Error model rather
        // than RedeemVoucherError.
        return impl.getVoucherInitialDataForRedeem(user,fields);
    }
    
    // Handles GET on the QR-code route. It is the only handler whose produces list adds
    // image/jpeg, image/gif and image/png to JSON. As a result, a client sending an image Accept
    // header matches this route, while the other routes offer only JSON. size is null when
    // omitted, and the choice of a default size is left to the impl. The declared
    // ResponseEntity<Void> is whatever the impl returns; this method neither builds nor alters it.
    @io.swagger.annotations.ApiOperation(
        value = "Returns the QR-code image for the given voucher",
        notes = "The api documentation page, using swagger-ui (or any direct usage of an image tag), generates a second  request to show the image contents on the preview. This is a new GET request, without passing-in the authentication parameters. As this path requires authentication, the image is shown broken, but the first request works as expected, returning the image content. Optionally, to solve the problem described above and allow to authenticate the user when using sessions, a `sessionToken` or `accessClientToken` plus a `channel` query parameters could be specified.\n",
        response = Void.class,
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The image content"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") 
        }
    )   
    @RequestMapping(value = VouchersApi.GET_VOUCHER_QR_CODE,
        produces = { "application/json", "image/jpeg", "image/gif", "image/png" }, 
        method = RequestMethod.GET
    )
    public ResponseEntity<Void> getVoucherQrCode(@io.swagger.annotations.ApiParam(value = "The voucher `id` or `token`. When the token is fully numeric, it must be preceded by a single quote (`'`).\n", required = true) @PathVariable("key")  String key,
                    @io.swagger.annotations.ApiParam(value = "The possible sizes of images. The actual pixel size depends on the configuration in Alnovel Possible values are:\n* large: Full image size\n* medium: Medium thumbnail\n* small: Small thumbnail\n" , allowableValues="{values=[large, medium, small]}")
                     @RequestParam(value = "size", required = false)  ImageSizeEnum size
                    , HttpServletRequest request) throws Exception {

        // Records the template `/vouchers/{key}/qr-code`, which has no user segment, so the
        // recorded operation never names a user.
        request.setAttribute("restOperation", "GET " + GET_VOUCHER_QR_CODE);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The guest check applies here too, even though the route is keyed by voucher rather than
        // by user.
        ServletHelper.denyGuest(request);
        // key is forwarded exactly as received. A leading single quote on a numeric token is not
        // stripped by the controller, so interpreting `'123` versus `123` is left to the impl.
        return impl.getVoucherQrCode(key,size);
    }
    
    // Handles GET on the types-for-buy route. The path user is the one the vouchers would be
    // bought for, while the list is computed by the impl for the authenticated caller. The only
    // other input is the optional fields list.
    @io.swagger.annotations.ApiOperation(
        value = "Returns the voucher types the authenticated user can buy vouchers to the given user",
        notes = "List the voucher types the user can buy to another user (or himself)\n",
        response = VoucherTypeDetailed.class,
        responseContainer = "List",
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The list with the voucher types\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") 
        }
    )   
    @RequestMapping(value = VouchersApi.LIST_VOUCHER_TYPES_FOR_BUY,
        produces = { "application/json" }, 
        method = RequestMethod.GET
    )
    public ResponseEntity<List<VoucherTypeDetailed>> listVoucherTypesForBuy(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user")  String user,
                    @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false)  List<String> fields
                    , HttpServletRequest request) throws Exception {

        request.setAttribute("restOperation", "GET " + LIST_VOUCHER_TYPES_FOR_BUY);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The impl's list of voucher types is returned unchanged, together with its status.
        return impl.listVoucherTypesForBuy(user,fields);
    }
    
    // Handles POST on the redeem route. Unlike buyVouchers, the body is declared `required =
    // false`, so a POST with no body still runs this method with redeem set to null. The impl must
    // therefore accept a null redeem.
    @io.swagger.annotations.ApiOperation(
        value = "Redeems a voucher for the given user",
        notes = "Redeems a voucher \n",
        response = VoucherRedeemResult.class,
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 201, message = "The identifiers of the voucher and the generated payment for redeem\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "An error occurred while redeeming the voucher") 
        }
    )   
    @RequestMapping(value = VouchersApi.REDEEM_VOUCHER,
        produces = { "application/json" }, 
        method = RequestMethod.POST
    )
    public ResponseEntity<VoucherRedeemResult> redeemVoucher(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user")  String user,
                    @io.swagger.annotations.ApiParam(value = "The voucher token to be redeemed", required = true) @PathVariable("token")  String token,
                    @io.swagger.annotations.ApiParam(value = "Additional redeem data")  @RequestBody(required = false) RedeemVoucher redeem
                    , HttpServletRequest request) throws Exception {

        request.setAttribute("restOperation", "POST " + REDEEM_VOUCHER);
        request.setAttribute("errorType", RedeemVoucherError.class);
        ServletHelper.denyGuest(request);
        // The token comes from the path and the optional body comes from the request; both are
        // forwarded with the user in that order.
        return impl.redeemVoucher(user,token,redeem);
    }
    
    // A mutable holder that gathers the twelve search inputs into one object, so the impl receives
    // a single argument instead of a long parameter list. Each instance-field/constant pair uses
    // the same text as the @RequestParam name on searchUserVouchers; for example, AMOUNT_RANGE is
    // `amountRange`. Every field is public and unset fields stay null, which is how an omitted
    // query parameter is represented.
    public static class SearchUserVouchersParams {
        public String user;
        public static final String USER = "user";
        public List<String> fields;
        public static final String FIELDS = "fields";
        /**
         * Expected to hold a lower and an upper bound in that order. The controller does not check
         * the list length or the ordering of the bounds.
         */
        public List<BigDecimal> amountRange;
        public static final String AMOUNT_RANGE = "amountRange";
        /**
         * Like the other period fields, this holds bound values that Spring converted from the
         * query string. An absent parameter leaves it null rather than empty.
         */
        public List<DateTime> creationPeriod;
        public static final String CREATION_PERIOD = "creationPeriod";
        public List<DateTime> expirationPeriod;
        public static final String EXPIRATION_PERIOD = "expirationPeriod";
        /**
         * Integer rather than int, so an absent page stays null instead of becoming zero. Applying
         * the default page and the page-size limit is left to the impl.
         */
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public List<DateTime> redeemPeriod;
        public static final String REDEEM_PERIOD = "redeemPeriod";
        /**
         * Same enum as on the data-for-search route. When it is null, the impl decides between
         * bought and redeemed.
         */
        public VoucherRelationEnum relation;
        public static final String RELATION = "relation";
        /**
         * Several statuses can be sent at once, either as repeated parameters or as a
         * comma-separated value. Spring gives both forms as one list, for example
         * `statuses=open,pending` becomes two elements.
         */
        public List<VoucherStatusEnum> statuses;
        public static final String STATUSES = "statuses";
        public String token;
        public static final String TOKEN = "token";
        public List<String> types;
        public static final String TYPES = "types";
    }
    // Handles GET on the search route. Every query parameter is optional, so `GET /self/vouchers`
    // with no query reaches this method with all eleven filters null. A value that Spring cannot
    // convert, such as `page=abc` or an amount that is not a number, fails during binding, before
    // the body runs.
    @io.swagger.annotations.ApiOperation(
        value = "Searches for vouchers a user has bought or redeemed",
        notes = "Returns the list of matching vouchers the given user has either bought (default) or redeemed (if `type` is `redeemed`)\n",
        response = VoucherResult.class,
        responseContainer = "List",
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The list of matching vouchers. The `buyer` and `redeemer` fields will not be returned when searching for bought and redeemed vouchers (respectively), because they are always the user passed as parameter.\n"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") 
        }
    )   
    @RequestMapping(value = VouchersApi.SEARCH_USER_VOUCHERS,
        produces = { "application/json" }, 
        method = RequestMethod.GET
    )
    public ResponseEntity<List<VoucherResult>> searchUserVouchers(@io.swagger.annotations.ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user")  String user,
                    @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false)  List<String> fields ,
                    @io.swagger.annotations.ApiParam(value = "The minimum / maximum voucher amount\n")
                     @RequestParam(value = "amountRange", required = false)  List<BigDecimal> amountRange,
                    @io.swagger.annotations.ApiParam(value = "The minimum / maximum voucher creation date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n")
                     @RequestParam(value = "creationPeriod", required = false)  List<DateTime> creationPeriod,
                    @io.swagger.annotations.ApiParam(value = "The minimum / maximum voucher expiration date Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n")
                     @RequestParam(value = "expirationPeriod", required = false)  List<DateTime> expirationPeriod,
                    @io.swagger.annotations.ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n")
                     @RequestParam(value = "page", required = false)  Integer page,
                    @io.swagger.annotations.ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n")
                     @RequestParam(value = "pageSize", required = false)  Integer pageSize,
                    @io.swagger.annotations.ApiParam(value = "The minimum / maximum voucher redeem date Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n")
                     @RequestParam(value = "redeemPeriod", required = false)  List<DateTime> redeemPeriod,
                    @io.swagger.annotations.ApiParam(value = "The ways a voucher is related to an user Possible values are:\n* bought: A voucher the user has bought\n* redeemed: A voucher the user has redeemed\n" , allowableValues="{values=[bought, redeemed]}")
                     @RequestParam(value = "relation", required = false)  VoucherRelationEnum relation,
                    @io.swagger.annotations.ApiParam(value = "The voucher statuses Possible values for each array element are:\n* canceled: The voucher was canceled, and cannot be further used\n* expired: The voucher has expired without being redeemed\n* open: The voucher has been generated / bought, and is open\n* pending: The voucher has been bought, and the corresponding payment is pending for authorization\n* redeemed: The voucher has been redeemed, and the corresponding payment was done\n")
                     @RequestParam(value = "statuses", required = false)  List<VoucherStatusEnum> statuses,
                    @io.swagger.annotations.ApiParam(value = "The voucher token (with or without mask)\n")
                     @RequestParam(value = "token", required = false)  String token,
                    @io.swagger.annotations.ApiParam(value = "The ids or internal names of voucher types\n")
                     @RequestParam(value = "types", required = false)  List<String> types
                    , HttpServletRequest request) throws Exception {

        // Recorded before the holder is built, so a failing guest check still leaves the operation
        // name on the request.
        request.setAttribute("restOperation", "GET " + SEARCH_USER_VOUCHERS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // A new holder is created for each call and kept in a local, so concurrent searches on the
        // shared controller never see each other's values.
        final SearchUserVouchersParams $params = new SearchUserVouchersParams();
        // Each assignment copies one bound argument into the field of the same name, leaving nulls
        // as nulls. A parameter added to the method must also be assigned here, or it reaches the
        // impl as null.
        $params.user = user;
        $params.fields = fields;
        $params.amountRange = amountRange;
        $params.creationPeriod = creationPeriod;
        $params.expirationPeriod = expirationPeriod;
        $params.page = page;
        $params.pageSize = pageSize;
        $params.redeemPeriod = redeemPeriod;
        $params.relation = relation;
        $params.statuses = statuses;
        $params.token = token;
        $params.types = types;
        // The holder is the only argument, so the impl reads every filter from it rather than from
        // the request.
        return impl.searchUserVouchers($params);
    }
    
    // Handles GET on the view route. The voucher is selected by key alone, with an optional fields
    // list. Like the QR-code handler, it has no user segment, so which vouchers the caller may
    // view depends entirely on the guest check and the impl.
    @io.swagger.annotations.ApiOperation(
        value = "Returns data for a particular voucher",
        notes = "Returns details about a particular voucher, as well as the transactions used to buy and redeem, and the permissions for authenticated over it.\n",
        response = VoucherView.class,
        authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient")            
        }
    )
    @io.swagger.annotations.ApiResponses(
        value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The voucher details"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") 
        }
    )   
    @RequestMapping(value = VouchersApi.VIEW_VOUCHER,
        produces = { "application/json" }, 
        method = RequestMethod.GET
    )
    public ResponseEntity<VoucherView> viewVoucher(@io.swagger.annotations.ApiParam(value = "The voucher `id` or `token`. When the token is fully numeric, it must be preceded by a single quote (`'`).\n", required = true) @PathVariable("key")  String key,
                    @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false)  List<String> fields
                    , HttpServletRequest request) throws Exception {

        // Records the template `/vouchers/{key}` with the GET method, whatever key was requested.
        request.setAttribute("restOperation", "GET " + VIEW_VOUCHER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // key and fields are forwarded as received, and the impl's VoucherView entity is returned
        // unchanged.
        return impl.viewVoucher(key,fields);
    }
    
}
