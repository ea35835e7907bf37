/*
 * Exposes the marketplace ad operations as Spring MVC JSON endpoints: creating, viewing, editing,
 * deleting, searching and exporting ads, plus moving an ad between states such as hidden, draft,
 * submitted for authorization, approved or rejected. Each handler first stores the request itself,
 * a label naming the operation and the model Error class as request attributes. A few handlers
 * then call ServletHelper.denyGuest. Each handler then hands its bound path, query and body values
 * to the injected MarketplaceApiImpl and returns that ResponseEntity unchanged. The search and
 * data-for-new handlers first copy their query parameters into nested holder objects, so the
 * implementation receives one argument instead of a long parameter list.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.AdAddressResultEnum;
import org.alnovel.server.rest.model.AdDataForEdit;
import org.alnovel.server.rest.model.AdDataForNew;
import org.alnovel.server.rest.model.AdDataForSearch;
import org.alnovel.server.rest.model.AdEdit;
import org.alnovel.server.rest.model.AdKind;
import org.alnovel.server.rest.model.AdNew;
import org.alnovel.server.rest.model.AdOrderByEnum;
import org.alnovel.server.rest.model.AdResult;
import org.alnovel.server.rest.model.AdStatusEnum;
import org.alnovel.server.rest.model.AdView;
import org.alnovel.server.rest.model.UserAdsDataForSearch;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces="application/json")
public class MarketplaceApi {
    /**
     * The only instance state. The controller keeps no per-request data in fields, so one shared
     * instance can serve concurrent requests, and every handler delegates to this same
     * implementation.
     */
    @Autowired
    private MarketplaceApiImpl impl;
    
    /**
     * These route templates match the mapping values below, except that the mappings add a `.*`
     * pattern to the ad or user variable. A route changed in one place has to be changed in the
     * other as well.
     */
    public static final String APPROVE_AD = "/marketplace/{ad}/approve";
    /**
     * Same template as SEARCH_USER_ADS; Spring tells the two apart only by HTTP method, POST here
     * and GET for the search.
     */
    public static final String CREATE_AD = "/{user}/marketplace";
    /**
     * DELETE_AD, UPDATE_AD and VIEW_AD share one template and are dispatched by DELETE, PUT and
     * GET respectively.
     */
    public static final String DELETE_AD = "/marketplace/{ad}";
    public static final String EXPORT_AD = "/marketplace/{ad}/export/{format}";
    public static final String GET_AD_DATA_FOR_EDIT = "/marketplace/{ad}/data-for-edit";
    public static final String GET_AD_DATA_FOR_NEW = "/{user}/marketplace/data-for-new";
    public static final String GET_AD_DATA_FOR_SEARCH = "/marketplace/data-for-search";
    public static final String GET_USER_ADS_DATA_FOR_SEARCH = "/{user}/marketplace/data-for-search";
    public static final String HIDE_AD = "/marketplace/{ad}/hide";
    public static final String REJECT_AD = "/marketplace/{ad}/reject";
    public static final String SEARCH_ADS = "/marketplace";
    public static final String SEARCH_USER_ADS = "/{user}/marketplace";
    public static final String SET_AD_AS_DRAFT = "/marketplace/{ad}/set-as-draft";
    public static final String SUBMIT_AD_FOR_AUTHORIZATION = "/marketplace/{ad}/request-authorization";
    public static final String UNHIDE_AD = "/marketplace/{ad}/unhide";
    public static final String UPDATE_AD = "/marketplace/{ad}";
    public static final String VIEW_AD = "/marketplace/{ad}";

    /**
     * The `{ad:.*}` pattern lets the ad identifier contain dots. Without it, Spring's suffix
     * pattern matching could cut the value at the last dot and treat the rest as a file extension.
     */
    @RequestMapping(value="/marketplace/{ad:.*}/approve", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> approveAd(
            @PathVariable("ad")    String ad,
            HttpServletRequest request) throws Exception {
        // Request attributes live only for this request, so each call sets these three again
        // before anything else runs; code later in the same request can read them from the
        // request.
        request.setAttribute("request", request);
        // The label holds the method and route template, not the concrete identifier, so every
        // call to this endpoint carries the same label whatever ad it names.
        request.setAttribute("restOperation", "POST /marketplace/{ad}/approve");
        // Stores the Class object itself, not an instance, to name the model type this operation
        // uses for errors.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // The implementation builds the status and body; nothing here wraps or alters the returned
        // response.
        return impl.approveAd(ad);
    }
    
    /**
     * Produces text/plain as well as JSON because the body is a bare String. The required JSON
     * body means Spring rejects a request without one before this method runs.
     */
    @RequestMapping(value="/{user:.*}/marketplace", produces={"text/plain", "application/json"}, consumes="application/json", method=RequestMethod.POST)
    public ResponseEntity<String> createAd(
            @PathVariable("user")    String user,
            @RequestBody(required=true)    AdNew data,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/marketplace");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // The user path segment and the parsed AdNew are passed separately; the path value is not
        // copied into the body object.
        return impl.createAd(user, data);
    }
    
    /**
     * Handles DELETE on the same path that updateAd and viewAd use with PUT and GET.
     */
    @RequestMapping(value="/marketplace/{ad:.*}", produces="application/json", method=RequestMethod.DELETE)
    public ResponseEntity<Void> deleteAd(
            @PathVariable("ad")    String ad,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE /marketplace/{ad}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs after the three attributes are set, so if the guest check throws, the attributes
        // already describe this operation for whatever handles the exception.
        ServletHelper.denyGuest(request);
        
        return impl.deleteAd(ad);
    }
    
    @RequestMapping(value="/marketplace/{ad:.*}/export/{format}", produces={"*/*", "application/json"}, method=RequestMethod.GET)
    public ResponseEntity<InputStream> exportAd(
            @PathVariable("ad")    String ad,
            @PathVariable("format")    String format,
            HttpServletRequest request) throws Exception {
        // Set before the guest check for the same reason as in deleteAd.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace/{ad}/export/{format}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        
        // The format string is passed through as received; this layer does no check on it.
        return impl.exportAd(ad, format);
    }
    
    /**
     * fields is optional and is null when absent. Spring binds either repeated fields parameters
     * or one comma-separated value to the list.
     */
    @RequestMapping(value="/marketplace/{ad:.*}/data-for-edit", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<AdDataForEdit> getAdDataForEdit(
            @PathVariable("ad")    String ad,
            @RequestParam(value="fields", required=false)    List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace/{ad}/data-for-edit");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // fields may be null here; the implementation receives it as bound.
        return impl.getAdDataForEdit(ad, fields);
    }
    
    /**
     * Holder for getAdDataForNew. Each public field is paired with a constant that holds the query
     * or path parameter name it came from, so other code can refer to the parameter name without a
     * string literal.
     */
    public static class GetAdDataForNewParams {
        public String user;
        public static final String USER = "user";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public String basedOnId;
        public static final String BASED_ON_ID = "basedOnId";
        public AdKind kind;
        public static final String KIND = "kind";
    }
    
    /**
     * Three optional query parameters; kind is converted to the AdKind type by Spring, and a value
     * it cannot convert fails binding before this method runs.
     */
    @RequestMapping(value="/{user:.*}/marketplace/data-for-new", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<AdDataForNew> getAdDataForNew(
            @PathVariable("user")    String user,
            @RequestParam(value="fields", required=false)    List<String> fields,
            @RequestParam(value="basedOnId", required=false)    String basedOnId,
            @RequestParam(value="kind", required=false)    AdKind kind,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/marketplace/data-for-new");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Every field is copied one to one. A new parameter needs a field, a name constant, a
        // method argument and an assignment, or it never reaches the implementation.
        GetAdDataForNewParams params = new GetAdDataForNewParams();
        params.user = user;
        params.fields = fields;
        params.basedOnId = basedOnId;
        params.kind = kind;
        
        return impl.getAdDataForNew(params);
    }
    
    /**
     * brokered is a Boolean, not a boolean, so an absent parameter arrives as null and stays
     * distinct from an explicit false.
     */
    @RequestMapping(value="/marketplace/data-for-search", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<AdDataForSearch> getAdDataForSearch(
            @RequestParam(value="fields", required=false)    List<String> fields,
            @RequestParam(value="kind", required=false)    AdKind kind,
            @RequestParam(value="brokered", required=false)    Boolean brokered,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // The three optional values are passed as separate arguments rather than through a holder
        // object.
        return impl.getAdDataForSearch(fields, kind, brokered);
    }
    
    /**
     * Same path prefix as searchUserAds, with the fixed data-for-search segment. Spring prefers
     * this more specific template over a bare user path variable.
     */
    @RequestMapping(value="/{user:.*}/marketplace/data-for-search", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<UserAdsDataForSearch> getUserAdsDataForSearch(
            @PathVariable("user")    String user,
            @RequestParam(value="fields", required=false)    List<String> fields,
            @RequestParam(value="kind", required=false)    AdKind kind,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/marketplace/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // user comes from the path and is always present; fields and kind may be null.
        return impl.getUserAdsDataForSearch(user, fields, kind);
    }
    
    /**
     * Takes no body; the ad identifier from the path is the only input.
     */
    @RequestMapping(value="/marketplace/{ad:.*}/hide", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> hideAd(
            @PathVariable("ad")    String ad,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /marketplace/{ad}/hide");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        return impl.hideAd(ad);
    }
    
    /**
     * Consumes text/plain. The body is optional, so data is null when the request sends no
     * content, and the implementation receives that null.
     */
    @RequestMapping(value="/marketplace/{ad:.*}/reject", produces="application/json", consumes="text/plain", method=RequestMethod.POST)
    public ResponseEntity<Void> rejectAd(
            @PathVariable("ad")    String ad,
            @RequestBody(required=false)    String data,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /marketplace/{ad}/reject");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // The path identifier and the optional text are passed in that order.
        return impl.rejectAd(ad, data);
    }
    
    /**
     * Holder for searchAds. As in GetAdDataForNewParams, each field has a constant with its query
     * parameter name.
     */
    public static class SearchAdsParams {
        public List<String> fields;
        public static final String FIELDS = "fields";
        public AdAddressResultEnum addressResult;
        public static final String ADDRESS_RESULT = "addressResult";
        public String broker;
        public static final String BROKER = "broker";
        public List<String> brokers;
        public static final String BROKERS = "brokers";
        public String category;
        public static final String CATEGORY = "category";
        public String currency;
        public static final String CURRENCY = "currency";
        public List<String> customFields;
        public static final String CUSTOM_FIELDS = "customFields";
        /**
         * A period arrives as a list of DateTime values bound from the query string. This class
         * keeps the list as bound and does not check its length or order.
         */
        public List<DateTime> expirationPeriod;
        public static final String EXPIRATION_PERIOD = "expirationPeriod";
        public List<String> groups;
        public static final String GROUPS = "groups";
        public Boolean hasImages;
        public static final String HAS_IMAGES = "hasImages";
        public String keywords;
        public static final String KEYWORDS = "keywords";
        public AdKind kind;
        public static final String KIND = "kind";
        /**
         * latitude, longitude and maxDistance are independent nullable Doubles; nothing here
         * requires them to be given together.
         */
        public Double latitude;
        public static final String LATITUDE = "latitude";
        public Double longitude;
        public static final String LONGITUDE = "longitude";
        public Double maxDistance;
        public static final String MAX_DISTANCE = "maxDistance";
        public AdOrderByEnum orderBy;
        public static final String ORDER_BY = "orderBy";
        public String owner;
        public static final String OWNER = "owner";
        /**
         * page and pageSize are Integers, so absence is null rather than zero.
         */
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        /**
         * priceRange binds to BigDecimal values, so decimal prices keep their exact text value
         * instead of passing through binary floating point.
         */
        public List<BigDecimal> priceRange;
        public static final String PRICE_RANGE = "priceRange";
        public String productNumber;
        public static final String PRODUCT_NUMBER = "productNumber";
        public List<String> profileFields;
        public static final String PROFILE_FIELDS = "profileFields";
        public List<DateTime> publicationPeriod;
        public static final String PUBLICATION_PERIOD = "publicationPeriod";
        public Boolean returnEditable;
        public static final String RETURN_EDITABLE = "returnEditable";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        /**
         * Each statuses entry must convert to AdStatusEnum; one value that cannot convert makes
         * Spring reject the whole request.
         */
        public List<AdStatusEnum> statuses;
        public static final String STATUSES = "statuses";
        public String user;
        public static final String USER = "user";
    }
    
    /**
     * Every one of the 27 query parameters is optional. A request with none of them still reaches
     * the implementation, with every holder field null.
     */
    @RequestMapping(value="/marketplace", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<List<AdResult>> searchAds(
            @RequestParam(value="fields", required=false)    List<String> fields,
            @RequestParam(value="addressResult", required=false)    AdAddressResultEnum addressResult,
            @RequestParam(value="broker", required=false)    String broker,
            @RequestParam(value="brokers", required=false)    List<String> brokers,
            @RequestParam(value="category", required=false)    String category,
            @RequestParam(value="currency", required=false)    String currency,
            @RequestParam(value="customFields", required=false)    List<String> customFields,
            @RequestParam(value="expirationPeriod", required=false)    List<DateTime> expirationPeriod,
            @RequestParam(value="groups", required=false)    List<String> groups,
            @RequestParam(value="hasImages", required=false)    Boolean hasImages,
            @RequestParam(value="keywords", required=false)    String keywords,
            @RequestParam(value="kind", required=false)    AdKind kind,
            @RequestParam(value="latitude", required=false)    Double latitude,
            @RequestParam(value="longitude", required=false)    Double longitude,
            @RequestParam(value="maxDistance", required=false)    Double maxDistance,
            @RequestParam(value="orderBy", required=false)    AdOrderByEnum orderBy,
            @RequestParam(value="owner", required=false)    String owner,
            @RequestParam(value="page", required=false)    Integer page,
            @RequestParam(value="pageSize", required=false)    Integer pageSize,
            @RequestParam(value="priceRange", required=false)    List<BigDecimal> priceRange,
            @RequestParam(value="productNumber", required=false)    String productNumber,
            @RequestParam(value="profileFields", required=false)    List<String> profileFields,
            @RequestParam(value="publicationPeriod", required=false)    List<DateTime> publicationPeriod,
            @RequestParam(value="returnEditable", required=false)    Boolean returnEditable,
            @RequestParam(value="skipTotalCount", required=false)    Boolean skipTotalCount,
            @RequestParam(value="statuses", required=false)    List<AdStatusEnum> statuses,
            @RequestParam(value="user", required=false)    String user,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // Copies all 27 parameters field by field into the holder. The method argument names and
        // the holder field names match one to one; a mismatch would silently pass null for that
        // filter.
        SearchAdsParams params = new SearchAdsParams();
        params.fields = fields;
        params.addressResult = addressResult;
        params.broker = broker;
        params.brokers = brokers;
        params.category = category;
        params.currency = currency;
        params.customFields = customFields;
        params.expirationPeriod = expirationPeriod;
        params.groups = groups;
        params.hasImages = hasImages;
        params.keywords = keywords;
        params.kind = kind;
        params.latitude = latitude;
        params.longitude = longitude;
        params.maxDistance = maxDistance;
        params.orderBy = orderBy;
        params.owner = owner;
        params.page = page;
        params.pageSize = pageSize;
        params.priceRange = priceRange;
        params.productNumber = productNumber;
        params.profileFields = profileFields;
        params.publicationPeriod = publicationPeriod;
        params.returnEditable = returnEditable;
        params.skipTotalCount = skipTotalCount;
        params.statuses = statuses;
        params.user = user;
        
        // The returned list is passed on unchanged, including any headers the implementation sets
        // on the response.
        return impl.searchAds(params);
    }
    
    /**
     * Holder for searchUserAds. It has user, taken from the path here, and lacks fields, broker,
     * brokers, groups, owner and returnEditable, which SearchAdsParams has.
     */
    public static class SearchUserAdsParams {
        public String user;
        public static final String USER = "user";
        public AdAddressResultEnum addressResult;
        public static final String ADDRESS_RESULT = "addressResult";
        public String category;
        public static final String CATEGORY = "category";
        public String currency;
        public static final String CURRENCY = "currency";
        public List<String> customFields;
        public static final String CUSTOM_FIELDS = "customFields";
        public List<DateTime> expirationPeriod;
        public static final String EXPIRATION_PERIOD = "expirationPeriod";
        public Boolean hasImages;
        public static final String HAS_IMAGES = "hasImages";
        public String keywords;
        public static final String KEYWORDS = "keywords";
        public AdKind kind;
        public static final String KIND = "kind";
        public Double latitude;
        public static final String LATITUDE = "latitude";
        public Double longitude;
        public static final String LONGITUDE = "longitude";
        public Double maxDistance;
        public static final String MAX_DISTANCE = "maxDistance";
        public AdOrderByEnum orderBy;
        public static final String ORDER_BY = "orderBy";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public List<BigDecimal> priceRange;
        public static final String PRICE_RANGE = "priceRange";
        public String productNumber;
        public static final String PRODUCT_NUMBER = "productNumber";
        public List<String> profileFields;
        public static final String PROFILE_FIELDS = "profileFields";
        public List<DateTime> publicationPeriod;
        public static final String PUBLICATION_PERIOD = "publicationPeriod";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        public List<AdStatusEnum> statuses;
        public static final String STATUSES = "statuses";
    }
    
    /**
     * Shares its template with createAd. GET selects this search, and POST selects creation.
     */
    @RequestMapping(value="/{user:.*}/marketplace", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<List<AdResult>> searchUserAds(
            @PathVariable("user")    String user,
            @RequestParam(value="addressResult", required=false)    AdAddressResultEnum addressResult,
            @RequestParam(value="category", required=false)    String category,
            @RequestParam(value="currency", required=false)    String currency,
            @RequestParam(value="customFields", required=false)    List<String> customFields,
            @RequestParam(value="expirationPeriod", required=false)    List<DateTime> expirationPeriod,
            @RequestParam(value="hasImages", required=false)    Boolean hasImages,
            @RequestParam(value="keywords", required=false)    String keywords,
            @RequestParam(value="kind", required=false)    AdKind kind,
            @RequestParam(value="latitude", required=false)    Double latitude,
            @RequestParam(value="longitude", required=false)    Double longitude,
            @RequestParam(value="maxDistance", required=false)    Double maxDistance,
            @RequestParam(value="orderBy", required=false)    AdOrderByEnum orderBy,
            @RequestParam(value="page", required=false)    Integer page,
            @RequestParam(value="pageSize", required=false)    Integer pageSize,
            @RequestParam(value="priceRange", required=false)    List<BigDecimal> priceRange,
            @RequestParam(value="productNumber", required=false)    String productNumber,
            @RequestParam(value="profileFields", required=false)    List<String> profileFields,
            @RequestParam(value="publicationPeriod", required=false)    List<DateTime> publicationPeriod,
            @RequestParam(value="skipTotalCount", required=false)    Boolean skipTotalCount,
            @RequestParam(value="statuses", required=false)    List<AdStatusEnum> statuses,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/marketplace");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // user is taken from the path variable, not a query parameter, so it is never null here,
        // unlike the other 20 copied fields.
        SearchUserAdsParams params = new SearchUserAdsParams();
        params.user = user;
        params.addressResult = addressResult;
        params.category = category;
        params.currency = currency;
        params.customFields = customFields;
        params.expirationPeriod = expirationPeriod;
        params.hasImages = hasImages;
        params.keywords = keywords;
        params.kind = kind;
        params.latitude = latitude;
        params.longitude = longitude;
        params.maxDistance = maxDistance;
        params.orderBy = orderBy;
        params.page = page;
        params.pageSize = pageSize;
        params.priceRange = priceRange;
        params.productNumber = productNumber;
        params.profileFields = profileFields;
        params.publicationPeriod = publicationPeriod;
        params.skipTotalCount = skipTotalCount;
        params.statuses = statuses;
        
        return impl.searchUserAds(params);
    }
    
    /**
     * Like rejectAd, this accepts an optional text/plain body that arrives as null when no content
     * is sent.
     */
    @RequestMapping(value="/marketplace/{ad:.*}/set-as-draft", produces="application/json", consumes="text/plain", method=RequestMethod.POST)
    public ResponseEntity<Void> setAdAsDraft(
            @PathVariable("ad")    String ad,
            @RequestBody(required=false)    String data,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /marketplace/{ad}/set-as-draft");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // The optional text is forwarded together with the ad identifier.
        return impl.setAdAsDraft(ad, data);
    }
    
    /**
     * The route segment is request-authorization, while the method and implementation call use the
     * name submitAdForAuthorization.
     */
    @RequestMapping(value="/marketplace/{ad:.*}/request-authorization", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> submitAdForAuthorization(
            @PathVariable("ad")    String ad,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /marketplace/{ad}/request-authorization");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // Takes no body and passes only the identifier.
        return impl.submitAdForAuthorization(ad);
    }
    
    /**
     * Mirror of hideAd with the same inputs and response type.
     */
    @RequestMapping(value="/marketplace/{ad:.*}/unhide", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> unhideAd(
            @PathVariable("ad")    String ad,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /marketplace/{ad}/unhide");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        return impl.unhideAd(ad);
    }
    
    /**
     * PUT needs a JSON AdEdit body; a missing body is rejected before this method runs.
     */
    @RequestMapping(value="/marketplace/{ad:.*}", produces="application/json", consumes="application/json", method=RequestMethod.PUT)
    public ResponseEntity<Void> updateAd(
            @PathVariable("ad")    String ad,
            @RequestBody(required=true)    AdEdit data,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT /marketplace/{ad}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs after the attributes are set, so a denied guest request still carries the PUT
        // label.
        ServletHelper.denyGuest(request);
        
        // The identifier and the edited data are passed separately, so the path value is what
        // selects the ad.
        return impl.updateAd(ad, data);
    }
    
    /**
     * GET on the shared single-ad path; the optional fields list is null when absent.
     */
    @RequestMapping(value="/marketplace/{ad:.*}", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<AdView> viewAd(
            @PathVariable("ad")    String ad,
            @RequestParam(value="fields", required=false)    List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace/{ad}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        
        // The AdView response is returned as the implementation built it.
        return impl.viewAd(ad, fields);
    }
}
