/*
 * Exposes the payment feedback REST operations by turning request strings and REST models into
 * service value objects, calling TransactionFeedbackService, and mapping what it returns back to
 * REST models. Transaction keys are parsed by asTrasaction and user identifiers by
 * ModelHelper.voFromString into UserLocatorVO before any service call. Reads pair one service call
 * with one helper conversion and pass the requested fields to ok, and searches hand a Page plus a
 * per-item mapper to pageResponse. Give, reply and update answer 204 No Content with a Location
 * header built from the same key, while remove and the ignore-list changes answer through
 * okOrNoContent.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.references.TransactionFeedbackEntryVO;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackUpdateDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.PaymentFeedbacksApiHelper;
import org.alnovel.server.rest.helpers.ReferencesApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.PaymentFeedbackDataForEdit;
import org.alnovel.server.rest.model.PaymentFeedbackDataForGive;
import org.alnovel.server.rest.model.PaymentFeedbackDataForReply;
import org.alnovel.server.rest.model.PaymentFeedbackDataForSearch;
import org.alnovel.server.rest.model.PaymentFeedbackEdit;
import org.alnovel.server.rest.model.PaymentFeedbackGive;
import org.alnovel.server.rest.model.PaymentFeedbackResult;
import org.alnovel.server.rest.model.PaymentFeedbackView;
import org.alnovel.server.rest.model.ReferenceStatistics;
import org.alnovel.server.rest.model.TransactionResult;
import org.alnovel.server.rest.model.User;
import org.alnovel.services.users.TransactionFeedbackService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Spring component whose helpers and service are injected by field; ok, okOrNoContent,
 * pageResponse and apiHelper are inherited from BaseApiImpl.
 */
@Component
public class PaymentFeedbacksApiImpl extends BaseApiImpl {

    @Autowired
    private PaymentFeedbacksApiHelper paymentFeedbacksApiHelper;

    @Autowired
    private ReferencesApiHelper referencesApiHelper;
    @Autowired
    private TransactionsApiHelper tranactionsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    /**
     * Every endpoint in this class delegates to this one service, either directly or through
     * markAsIgnored.
     */
    @Autowired
    private TransactionFeedbackService tranactionFeedbackService;

    /**
     * Adding and removing an ignored user share markAsIgnored and differ only in the flag: true
     * here, false in removePaymentFeedbackIgnoredUser.
     */
    public ResponseEntity<Void> addPaymentFeedbackIgnoredUser(final String user, final String ignoredUser) {
        return markAsIgnored(ignoredUser, true);
    }

    /**
     * Uses the same getDataFromTransaction call as viewPaymentFeedback, and only the helper
     * conversion differs, so a change to what that service call loads affects both the edit and
     * view responses.
     */
    public ResponseEntity<PaymentFeedbackDataForEdit> getPaymentFeedbackDataForEdit(final String key, final List<String> fields) {
        final TransactionFeedbackData data = tranactionFeedbackService.getDataFromTransaction(asTrasaction(key));
        final PaymentFeedbackDataForEdit result = paymentFeedbacksApiHelper.toPaymentFeedbackDataForEdit(data);
        return ok(result, fields);
    }

    /**
     * Give and reply each have their own service loader, getGiveData and getReplyData, which both
     * return TransactionFeedbackData, and each has a matching helper conversion.
     */
    public ResponseEntity<PaymentFeedbackDataForGive> getPaymentFeedbacksDataForGive(final String key, final List<String> fields) {
        final TransactionFeedbackData data = tranactionFeedbackService.getGiveData(asTrasaction(key));
        final PaymentFeedbackDataForGive result = paymentFeedbacksApiHelper.toPaymentFeedbackDataForGive(data);
        return ok(result, fields);
    }

    public ResponseEntity<PaymentFeedbackDataForReply> getPaymentFeedbacksDataForReply(final String key, final List<String> fields) {
        final TransactionFeedbackData data = tranactionFeedbackService.getReplyData(asTrasaction(key));
        final PaymentFeedbackDataForReply result = paymentFeedbacksApiHelper.toPaymentFeedbackDataForReply(data);
        return ok(result, fields);
    }

    /**
     * Here the string names a user rather than a transaction, so it is parsed as a UserLocatorVO
     * instead of going through asTrasaction.
     */
    public ResponseEntity<PaymentFeedbackDataForSearch> getPaymentFeedbacksDataForSearch(final String user, final List<String> fields) {
        final TransactionFeedbackSearchData data = tranactionFeedbackService.getSearchData(ModelHelper.voFromString(UserLocatorVO.class, user));
        final PaymentFeedbackDataForSearch result = paymentFeedbacksApiHelper.toPaymentFeedbackDataForSearch(data);
        return ok(result, fields);
    }

    /**
     * Parameters are built by the ReferencesApiHelper builder and the result is mapped by
     * toReferenceStatistics, so payment feedback statistics share the reference statistics REST
     * model; the field selection comes from params.fields.
     */
    public ResponseEntity<ReferenceStatistics> getPaymentFeedbackStatistics(final PaymentFeedbacksApi.GetPaymentFeedbackStatisticsParams params) {
        final ReferenceStatisticsParams serviceParams = referencesApiHelper.statisticParamsBuilder().buildFrom(params);
        final ReferenceStatisticsVO stats = tranactionFeedbackService.getStatistics(serviceParams);
        final ReferenceStatistics result = referencesApiHelper.toReferenceStatistics(stats);
        return ok(result, params.fields);
    }

    /**
     * The requested level is mapped with referencesApiHelper.toReferenceLevel before comment is
     * called; the body is empty and the Location is built from the payment-feedbacks segment and
     * the same key.
     */
    public ResponseEntity<Void> givePaymentFeedback(final String key, final PaymentFeedbackGive paymentFeedbackGive) {
        tranactionFeedbackService.comment(asTrasaction(key), referencesApiHelper.toReferenceLevel(paymentFeedbackGive.getLevel()), paymentFeedbackGive.getComments());
        return ResponseEntity.noContent().location(apiHelper.uriFromApi("payment-feedbacks", key)).build();
    }

    /**
     * The service list is wrapped with CollectionHelper.orEmpty before streaming, and each UserVO
     * is mapped with usersApiHelper.toUser, keeping the service's order.
     */
    public ResponseEntity<List<User>> listPaymentFeedbackIgnoredUsers(final String user, final List<String> fields) {
        final List<UserVO> ignoredUsers = tranactionFeedbackService.listIgnoredUsers();
        return ok(CollectionHelper.orEmpty(ignoredUsers).stream().map(usersApiHelper::toUser).collect(Collectors.toList()), fields);
    }

    /**
     * Removal has nothing to return, so it answers through okOrNoContent with an empty Optional
     * instead of building a Location header as give, reply and update do.
     */
    public ResponseEntity<Void> removePaymentFeedback(final String key) {
        tranactionFeedbackService.removeFromTransaction(asTrasaction(key));
        return okOrNoContent(Optional.empty());
    }

    public ResponseEntity<Void> removePaymentFeedbackIgnoredUser(final String user, final String ignoredUser) {
        return markAsIgnored(ignoredUser, false);
    }

    /**
     * The reply text is handed to the service as the raw string, with no helper conversion, unlike
     * the give and edit bodies.
     */
    public ResponseEntity<Void> replyPaymentFeedback(final String key, final String replyComments) {
        tranactionFeedbackService.reply(asTrasaction(key), replyComments);
        return ResponseEntity.noContent().location(apiHelper.uriFromApi("payment-feedbacks", key)).build();
    }

    /**
     * Results here are transactions, not feedback entries, so each one is mapped by
     * tranactionsApiHelper.toTransactionResult with the flag true, after the helper has built the
     * awaiting-feedback query from params.
     */
    public ResponseEntity<List<TransactionResult>> searchPaymentAwaitingFeedback(final PaymentFeedbacksApi.SearchPaymentAwaitingFeedbackParams params) {
        final Page<TransactionResultVO> page = tranactionFeedbackService.searchTransactionsAwaitingFeedback(paymentFeedbacksApiHelper.toTransactionAwaitingFeedbackQuery(params));
        return pageResponse(page, vo -> tranactionsApiHelper.toTransactionResult(vo, true), params.fields);
    }

    /**
     * The query is built by the helper, and each feedback entry on the returned page is mapped
     * with toPaymentFeedbackResult.
     */
    public ResponseEntity<List<PaymentFeedbackResult>> searchPaymentFeedbacks(final PaymentFeedbacksApi.SearchPaymentFeedbacksParams params) {
        final TransactionFeedbackQuery query = paymentFeedbacksApiHelper.toTransactionFeedbackQuery(params);
        final Page<TransactionFeedbackEntryVO> page = tranactionFeedbackService.search(query);
        return pageResponse(page, paymentFeedbacksApiHelper::toPaymentFeedbackResult, params.fields);
    }

    /**
     * The edit body becomes a TransactionFeedbackUpdateDTO first, so which request fields reach
     * the update is decided by that helper conversion.
     */
    public ResponseEntity<Void> updatePaymentFeedback(final String key, final PaymentFeedbackEdit paymentFeedbackEdit) {
        final TransactionFeedbackUpdateDTO dto = paymentFeedbacksApiHelper.toTranactionFeedbackUpdateDTO(paymentFeedbackEdit);
        tranactionFeedbackService.updateFeedbackFromTransaction(asTrasaction(key), dto);
        return ResponseEntity.noContent().location(apiHelper.uriFromApi("payment-feedbacks", key)).build();
    }

    public ResponseEntity<PaymentFeedbackView> viewPaymentFeedback(final String key, final List<String> fields) {
        final TransactionFeedbackData data = tranactionFeedbackService.getDataFromTransaction(asTrasaction(key));
        final PaymentFeedbackView view = paymentFeedbacksApiHelper.toPaymentFeedbackView(data);
        return ok(view, fields);
    }

    /**
     * Every endpoint keyed by a transaction parses its key here, so the accepted key format is
     * whatever ModelHelper.voFromString accepts for TransactionVO.
     */
    private TransactionVO asTrasaction(final String key) {
        return ModelHelper.voFromString(TransactionVO.class, key);
    }

    /**
     * Both callers pass their ignoredUser argument as user; it is parsed into a UserLocatorVO and
     * the flag is passed to the service unchanged.
     */
    private ResponseEntity<Void> markAsIgnored(final String user, final boolean ignored) {
        tranactionFeedbackService.markAsIgnored(ModelHelper.voFromString(UserLocatorVO.class, user), ignored);
        return okOrNoContent(Optional.empty());
    }

}
