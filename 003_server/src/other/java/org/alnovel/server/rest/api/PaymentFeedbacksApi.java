/*
 * Spring MVC controller that exposes payment-feedback REST endpoints and forwards each one to
 * PaymentFeedbacksApiImpl. Every handler follows the same order: it stores the request, an
 * operation label and the error model class as request attributes, calls ServletHelper.denyGuest,
 * then delegates with the bound path, query and body values. Handlers with many query parameters
 * first copy them into a small public-field params object and pass that single object on. The
 * class keeps no state besides the injected implementation, and one path can serve several HTTP
 * methods.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.PaymentFeedbackDataForEdit;
import org.alnovel.server.rest.model.PaymentFeedbackDataForGive;
import org.alnovel.server.rest.model.PaymentFeedbackDataForReply;
import org.alnovel.server.rest.model.PaymentFeedbackDataForSearch;
import org.alnovel.server.rest.model.PaymentFeedbackEdit;
import org.alnovel.server.rest.model.PaymentFeedbackGive;
import org.alnovel.server.rest.model.PaymentFeedbackResult;
import org.alnovel.server.rest.model.PaymentFeedbackView;
import org.alnovel.server.rest.model.ReferenceDirectionEnum;
import org.alnovel.server.rest.model.ReferenceLevelEnum;
import org.alnovel.server.rest.model.ReferenceStatistics;
import org.alnovel.server.rest.model.TransactionResult;
import org.alnovel.server.rest.model.User;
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

/**
 * The class-level mapping sets JSON as the produced type; each method repeats it next to its own
 * path and HTTP method.
 */
@Controller
@RequestMapping(produces = "application/json")
public class PaymentFeedbacksApi {

    /**
     * Sole collaborator; every handler returns the ResponseEntity this implementation builds
     * without altering it.
     */
    @Autowired
    private PaymentFeedbacksApiImpl impl;

    /**
     * Path templates per operation. Several share a path and are told apart only by HTTP method:
     * add and list ignored users are POST and GET on one path, while remove, update and view
     * feedback are DELETE, PUT and GET on /payment-feedbacks/{key}. Mappings with a {user} segment
     * use inline literals with a .* pattern rather than these constants, so changing such a path
     * means editing both places.
     */
    public static final String ADD_PAYMENT_FEEDBACK_IGNORED_USER = "/{user}/payment-feedback-ignored-users";
    public static final String GET_PAYMENT_FEEDBACK_DATA_FOR_EDIT = "/payment-feedbacks/{key}/data-for-edit";
    public static final String GET_PAYMENT_FEEDBACK_STATISTICS = "/{user}/payment-feedbacks/statistics";
    public static final String GET_PAYMENT_FEEDBACKS_DATA_FOR_GIVE = "/payment-feedbacks/{key}/data-for-give";
    public static final String GET_PAYMENT_FEEDBACKS_DATA_FOR_REPLY = "/payment-feedbacks/{key}/data-for-reply";
    public static final String GET_PAYMENT_FEEDBACKS_DATA_FOR_SEARCH = "/{user}/payment-feedbacks/data-for-search";
    public static final String GIVE_PAYMENT_FEEDBACK = "/payment-feedbacks/{key}/give";
    public static final String LIST_PAYMENT_FEEDBACK_IGNORED_USERS = "/{user}/payment-feedback-ignored-users";
    public static final String REMOVE_PAYMENT_FEEDBACK = "/payment-feedbacks/{key}";
    public static final String REMOVE_PAYMENT_FEEDBACK_IGNORED_USER = "/{user}/payment-feedback-ignored-users/{ignored}";
    public static final String REPLY_PAYMENT_FEEDBACK = "/payment-feedbacks/{key}/reply";
    public static final String SEARCH_PAYMENT_AWAITING_FEEDBACK = "/{user}/payments-awaiting-feedback";
    public static final String SEARCH_PAYMENT_FEEDBACKS = "/{user}/payment-feedbacks";
    public static final String UPDATE_PAYMENT_FEEDBACK = "/payment-feedbacks/{key}";
    public static final String VIEW_PAYMENT_FEEDBACK = "/payment-feedbacks/{key}";

    /**
     * The ignored user arrives as a text/plain body, not JSON. Because of required = true, Spring
     * rejects a request with no body before this method runs.
     */
    @RequestMapping(value = "/{user:.*}/payment-feedback-ignored-users", produces = "application/json", consumes = "text/plain", method = RequestMethod.POST)
    public ResponseEntity<Void> addPaymentFeedbackIgnoredUser(@PathVariable("user") String user, @RequestBody(required = true) String body, HttpServletRequest request) throws Exception {
        // The three attributes are set first, so they are already on the request whatever happens
        // in the guest check or the delegate. restOperation records the HTTP method and path
        // template, not the concrete URL.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/payment-feedback-ignored-users");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs before delegation, so the implementation is reached only if this call returns
        // normally.
        ServletHelper.denyGuest(request);
        return impl.addPaymentFeedbackIgnoredUser(user, body);
    }

    /**
     * fields is optional and arrives as null when absent; any field selection is left to the
     * implementation.
     */
    @RequestMapping(value = GET_PAYMENT_FEEDBACK_DATA_FOR_EDIT, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<PaymentFeedbackDataForEdit> getPaymentFeedbackDataForEdit(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /payment-feedbacks/{key}/data-for-edit");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getPaymentFeedbackDataForEdit(key, fields);
    }

    /**
     * Carrier for the statistics query. Each public field is paired with a constant holding its
     * request parameter name, for example PERIODS is "periods". Nothing is validated here, and
     * missing optional parameters stay null.
     */
    public static class GetPaymentFeedbackStatisticsParams {
        public String user;
        public static final String USER = "user";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public ReferenceDirectionEnum direction;
        public static final String DIRECTION = "direction";
        public List<String> periods;
        public static final String PERIODS = "periods";
    }

    /**
     * direction and periods are optional. periods stays as raw strings and is not parsed in this
     * controller.
     */
    @RequestMapping(value = "/{user:.*}/payment-feedbacks/statistics", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<ReferenceStatistics> getPaymentFeedbackStatistics(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "direction", required = false) ReferenceDirectionEnum direction, @RequestParam(value = "periods", required = false) List<String> periods, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/payment-feedbacks/statistics");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // Values are copied one to one. A new query parameter needs a field, a name constant, a
        // method parameter and a line here.
        GetPaymentFeedbackStatisticsParams params = new GetPaymentFeedbackStatisticsParams();
        params.user = user;
        params.fields = fields;
        params.direction = direction;
        params.periods = periods;

        return impl.getPaymentFeedbackStatistics(params);
    }

    /**
     * Same shape as the data-for-edit and data-for-reply handlers: key from the path, optional
     * fields, guest check, delegate.
     */
    @RequestMapping(value = GET_PAYMENT_FEEDBACKS_DATA_FOR_GIVE, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<PaymentFeedbackDataForGive> getPaymentFeedbacksDataForGive(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /payment-feedbacks/{key}/data-for-give");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getPaymentFeedbacksDataForGive(key, fields);
    }

    @RequestMapping(value = GET_PAYMENT_FEEDBACKS_DATA_FOR_REPLY, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<PaymentFeedbackDataForReply> getPaymentFeedbacksDataForReply(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /payment-feedbacks/{key}/data-for-reply");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getPaymentFeedbacksDataForReply(key, fields);
    }

    @RequestMapping(value = "/{user:.*}/payment-feedbacks/data-for-search", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<PaymentFeedbackDataForSearch> getPaymentFeedbacksDataForSearch(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/payment-feedbacks/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.getPaymentFeedbacksDataForSearch(user, fields);
    }

    /**
     * The feedback content is a required JSON body bound to PaymentFeedbackGive. The consumes
     * setting limits this handler to application/json requests.
     */
    @RequestMapping(value = GIVE_PAYMENT_FEEDBACK, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> givePaymentFeedback(@PathVariable("key") String key, @RequestBody(required = true) PaymentFeedbackGive paymentFeedbackGive, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /payment-feedbacks/{key}/give");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.givePaymentFeedback(key, paymentFeedbackGive);
    }

    /**
     * Shares its path with the add handler above; GET selects this one and POST the other.
     */
    @RequestMapping(value = "/{user:.*}/payment-feedback-ignored-users", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<User>> listPaymentFeedbackIgnoredUsers(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/payment-feedback-ignored-users");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.listPaymentFeedbackIgnoredUsers(user, fields);
    }

    /**
     * Same path as update and view; DELETE selects this handler, and no query parameters or body
     * are read.
     */
    @RequestMapping(value = REMOVE_PAYMENT_FEEDBACK, produces = "application/json", method = RequestMethod.DELETE)
    public ResponseEntity<Void> removePaymentFeedback(@PathVariable("key") String key, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE /payment-feedbacks/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.removePaymentFeedback(key);
    }

    /**
     * Both the owner and the ignored user come from the path. Unlike {user}, the {ignored} segment
     * has no custom pattern.
     */
    @RequestMapping(value = "/{user:.*}/payment-feedback-ignored-users/{ignored}", produces = "application/json", method = RequestMethod.DELETE)
    public ResponseEntity<Void> removePaymentFeedbackIgnoredUser(@PathVariable("user") String user, @PathVariable("ignored") String ignored, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE /{user}/payment-feedback-ignored-users/{ignored}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.removePaymentFeedbackIgnoredUser(user, ignored);
    }

    /**
     * The reply text is the raw text/plain body, passed on as a String without parsing.
     */
    @RequestMapping(value = REPLY_PAYMENT_FEEDBACK, produces = "application/json", consumes = "text/plain", method = RequestMethod.POST)
    public ResponseEntity<Void> replyPaymentFeedback(@PathVariable("key") String key, @RequestBody(required = true) String body, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /payment-feedbacks/{key}/reply");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.replyPaymentFeedback(key, body);
    }

    /**
     * Parameters for the awaiting-feedback search. page, pageSize and skipTotalCount are boxed
     * types, so an omitted value stays null and can be told apart from 0 or false.
     */
    public static class SearchPaymentAwaitingFeedbackParams {
        public String user;
        public static final String USER = "user";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public String relatedUser;
        public static final String RELATED_USER = "relatedUser";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    }

    /**
     * Returns transaction results rather than feedback results; every query parameter is optional.
     */
    @RequestMapping(value = "/{user:.*}/payments-awaiting-feedback", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<TransactionResult>> searchPaymentAwaitingFeedback(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "relatedUser", required = false) String relatedUser, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/payments-awaiting-feedback");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // Each bound value is copied into the params object. For
        // /bob/payments-awaiting-feedback?page=2 it holds user "bob", page 2, and null in every
        // other field.
        SearchPaymentAwaitingFeedbackParams params = new SearchPaymentAwaitingFeedbackParams();
        params.user = user;
        params.fields = fields;
        params.page = page;
        params.pageSize = pageSize;
        params.relatedUser = relatedUser;
        params.skipTotalCount = skipTotalCount;

        return impl.searchPaymentAwaitingFeedback(params);
    }

    /**
     * Feedback search parameters. levels and period are lists, so a repeated query parameter such
     * as levels given twice binds to two entries. period holds DateTime values that must already
     * be converted before the handler body runs.
     */
    public static class SearchPaymentFeedbacksParams {
        public String user;
        public static final String USER = "user";
        public List<String> fields;
        public static final String FIELDS = "fields";
        public ReferenceDirectionEnum direction;
        public static final String DIRECTION = "direction";
        public List<ReferenceLevelEnum> levels;
        public static final String LEVELS = "levels";
        public Boolean noReplied;
        public static final String NO_REPLIED = "noReplied";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public List<DateTime> period;
        public static final String PERIOD = "period";
        public String relatedUser;
        public static final String RELATED_USER = "relatedUser";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
    }

    /**
     * The widest handler: ten optional query parameters plus the user path segment. A value that
     * cannot be converted to its declared type (enum, Integer, Boolean, DateTime) fails Spring's
     * binding before this method body executes.
     */
    @RequestMapping(value = "/{user:.*}/payment-feedbacks", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<PaymentFeedbackResult>> searchPaymentFeedbacks(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "direction", required = false) ReferenceDirectionEnum direction, @RequestParam(value = "levels", required = false) List<ReferenceLevelEnum> levels, @RequestParam(value = "noReplied", required = false) Boolean noReplied, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "period", required = false) List<DateTime> period, @RequestParam(value = "relatedUser", required = false) String relatedUser, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/payment-feedbacks");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // Straight copy into SearchPaymentFeedbacksParams in parameter-list order; nothing is
        // defaulted or checked here.
        SearchPaymentFeedbacksParams params = new SearchPaymentFeedbacksParams();
        params.user = user;
        params.fields = fields;
        params.direction = direction;
        params.levels = levels;
        params.noReplied = noReplied;
        params.page = page;
        params.pageSize = pageSize;
        params.period = period;
        params.relatedUser = relatedUser;
        params.skipTotalCount = skipTotalCount;

        return impl.searchPaymentFeedbacks(params);
    }

    /**
     * PUT on the shared /payment-feedbacks/{key} path with a required JSON PaymentFeedbackEdit
     * body.
     */
    @RequestMapping(value = UPDATE_PAYMENT_FEEDBACK, produces = "application/json", consumes = "application/json", method = RequestMethod.PUT)
    public ResponseEntity<Void> updatePaymentFeedback(@PathVariable("key") String key, @RequestBody(required = true) PaymentFeedbackEdit paymentFeedbackEdit, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT /payment-feedbacks/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.updatePaymentFeedback(key, paymentFeedbackEdit);
    }

    /**
     * GET on the same path as update and remove, returning one feedback view with optional field
     * selection.
     */
    @RequestMapping(value = VIEW_PAYMENT_FEEDBACK, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<PaymentFeedbackView> viewPaymentFeedback(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /payment-feedbacks/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.viewPaymentFeedback(key, fields);
    }
}
