/*
 * Converts payment feedback between the REST models and the service-layer transaction feedback
 * types, in both directions. Going out, service VOs and data holders become REST results, views
 * and form data. The shared reference fields (id, date, level, comments) are filled by
 * referencesApiHelper.newReference, and users and transactions are handed to their own helpers.
 * Coming in, search parameters and edit bodies become service queries and update DTOs, with string
 * identifiers turned into VOs by ModelHelper.voFromString. The only fields are the injected
 * helpers, so the methods keep no state between calls and can be called in any order.
 */
package org.alnovel.server.rest.helpers;

import java.util.stream.Collectors;

import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.references.TransactionFeedbackEntryVO;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackUpdateDTO;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.PaymentFeedbacksApi;
import org.alnovel.server.rest.model.PaymentAwaitingFeedbackQueryFilters;
import org.alnovel.server.rest.model.PaymentFeedback;
import org.alnovel.server.rest.model.PaymentFeedbackDataForEdit;
import org.alnovel.server.rest.model.PaymentFeedbackDataForGive;
import org.alnovel.server.rest.model.PaymentFeedbackDataForReply;
import org.alnovel.server.rest.model.PaymentFeedbackDataForSearch;
import org.alnovel.server.rest.model.PaymentFeedbackEdit;
import org.alnovel.server.rest.model.PaymentFeedbackGive;
import org.alnovel.server.rest.model.PaymentFeedbackQueryFilters;
import org.alnovel.server.rest.model.PaymentFeedbackResult;
import org.alnovel.server.rest.model.PaymentFeedbackView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentFeedbacksApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private ReferencesApiHelper referencesApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * A null VO gives null, so callers can map a missing feedback directly. The REST id is the id
     * of the transaction the feedback belongs to, so getTransaction() must not be null when vo is
     * not. The reply fields are set afterwards because newReference only receives the common
     * reference fields.
     */
    public PaymentFeedback toPaymentFeedback(TransactionFeedbackVO vo) {
        if (vo == null) {
            return null;
        }
        final long id = vo.getTransaction().getId();
        PaymentFeedback feedback = referencesApiHelper.newReference(PaymentFeedback.class, id, vo.getDate(), vo.getLevel(), vo.getComments());
        feedback.setReplyComments(vo.getReplyComments());
        feedback.setReplyCommentsDate(vo.getReplyCommentsDate());
        return feedback;
    }

    /**
     * Unlike toPaymentFeedback, data is not null-checked. The nested feedback becomes null when
     * data holds no DTO, while the transaction is always converted.
     */
    public PaymentFeedbackDataForEdit toPaymentFeedbackDataForEdit(TransactionFeedbackData data) {
        PaymentFeedbackDataForEdit result = new PaymentFeedbackDataForEdit();
        result.setFeedback(toPaymentFeedbackEdit(data.getDto()));
        result.setTransaction(transactionsApiHelper.toTransaction(data.getTransaction()));
        return result;
    }

    /**
     * canGive comes from isCanComment, the deadline from the data's date limit and required from
     * isRequiresFeedback. The nested feedback is null when there is no DTO.
     */
    public PaymentFeedbackDataForGive toPaymentFeedbackDataForGive(TransactionFeedbackData data) {
        PaymentFeedbackDataForGive result = new PaymentFeedbackDataForGive();
        result.setFeedback(toPaymentFeedbackGive(data.getDto()));
        result.setCanGive(data.isCanComment());
        result.setDeadline(data.getDateLimit());
        result.setRequired(data.isRequiresFeedback());
        result.setTransaction(transactionsApiHelper.toTransaction(data.getTransaction()));
        return result;
    }

    /**
     * getDto() is dereferenced directly here, so data must carry a DTO or a NullPointerException
     * follows. Only the received comments and level are exposed, with the level turned into the
     * REST enum.
     */
    public PaymentFeedbackDataForReply toPaymentFeedbackDataForReply(TransactionFeedbackData data) {
        PaymentFeedbackDataForReply result = new PaymentFeedbackDataForReply();
        result.setCanReply(data.isCanReply());
        result.setDeadline(data.getDateLimit());
        result.setComments(data.getDto().getComments());
        result.setLevel(referencesApiHelper.toReferenceLevelEnum(data.getDto().getLevel()));
        result.setTransaction(transactionsApiHelper.toTransaction(data.getTransaction()));
        return result;
    }

    /**
     * The query is cast to TransactionFeedbackQuery, so data holding any other query type throws
     * ClassCastException. The manage flag mirrors isEditable.
     */
    public PaymentFeedbackDataForSearch toPaymentFeedbackDataForSearch(TransactionFeedbackSearchData data) {
        PaymentFeedbackDataForSearch result = new PaymentFeedbackDataForSearch();
        result.setUser(usersApiHelper.toUser(data.getOwner()));
        result.setManage(data.isEditable());
        result.setQuery(toPaymentFeedbackQueryFilters((TransactionFeedbackQuery) data.getQuery()));
        return result;
    }

    /**
     * As in toPaymentFeedback, the transaction id serves as the result id. The direction is
     * derived from the entry's reference type.
     */
    public PaymentFeedbackResult toPaymentFeedbackResult(TransactionFeedbackEntryVO vo) {
        final long id = vo.getTransactionId();
        PaymentFeedbackResult result = referencesApiHelper.newReference(PaymentFeedbackResult.class, id, vo.getDate(), vo.getLevel(), vo.getComments());
        result.setRelatedUser(usersApiHelper.toUser(vo.getRelatedUser()));
        result.setDirection(referencesApiHelper.toReferenceDirectionEnum(vo.getReferenceType()));
        result.setReplyComments(vo.getReplyComments());
        result.setReplyCommentsDate(vo.getReplyCommentsDate());
        return result;
    }

    /**
     * Merges the DTO content (giver, receiver, reply and admin comments) with the permission flags
     * kept on the data holder. Admin comments are exposed as manager comments, and canGive reads
     * isCanComment.
     */
    public PaymentFeedbackView toPaymentFeedbackView(TransactionFeedbackData data) {
        final long id = data.getTransactionId();
        TransactionFeedbackDTO dto = data.getDto();
        PaymentFeedbackView view = referencesApiHelper.newReference(PaymentFeedbackView.class, id, dto.getDate(), dto.getLevel(), dto.getComments());
        view.setReplyComments(dto.getReplyComments());
        view.setReplyCommentsDate(dto.getReplyCommentsDate());
        view.setManagerComments(dto.getAdminComments());
        view.setManagerCommentsDate(dto.getAdminCommentsDate());
        view.setFrom(usersApiHelper.toUser(dto.getFrom()));
        view.setTo(usersApiHelper.toUser(dto.getTo()));
        view.setTransaction(transactionsApiHelper.toTransaction(data.getTransaction()));
        view.setCanEdit(data.isEditable());
        view.setCanGive(data.isCanComment());
        view.setCanReply(data.isCanReply());
        return view;
    }

    /**
     * The inverse of toPaymentFeedbackEdit: giveComments goes back to comments and managerComments
     * to admin comments. The version the client received is passed through unchanged, and a null
     * edit yields null.
     */
    public TransactionFeedbackUpdateDTO toTranactionFeedbackUpdateDTO(PaymentFeedbackEdit edit) {
        if (edit == null) {
            return null;
        }
        TransactionFeedbackUpdateDTO dto = new TransactionFeedbackUpdateDTO();
        dto.setAdminComments(edit.getManagerComments());
        dto.setComments(edit.getGiveComments());
        dto.setLevel(referencesApiHelper.toReferenceLevel(edit.getLevel()));
        dto.setReplyComments(edit.getReplyComments());
        dto.setVersion(edit.getVersion());
        return dto;
    }

    /**
     * The params are first copied into a filters object by ClassHelper.convert, and
     * apiHelper.newQuery builds the query from that object. "from" is taken from the user
     * parameter and "to" from the filters' related user.
     */
    public TransactionsAwaitingFeedbackQuery toTransactionAwaitingFeedbackQuery(PaymentFeedbacksApi.SearchPaymentAwaitingFeedbackParams params) {
        PaymentAwaitingFeedbackQueryFilters filters = ClassHelper.convert(params, PaymentAwaitingFeedbackQueryFilters.class);
        TransactionsAwaitingFeedbackQuery query = apiHelper.newQuery(TransactionsAwaitingFeedbackQuery.class, filters);
        query.setFrom(ModelHelper.voFromString(UserVO.class, params.user));
        query.setTo(ModelHelper.voFromString(UserVO.class, filters.getRelatedUser()));
        return query;
    }

    /**
     * A null levels list becomes an empty set through orEmpty, and duplicate levels collapse in
     * the set. Active is always set to true. noReplied is only true for an explicit TRUE; null and
     * false both give false.
     */
    public TransactionFeedbackQuery toTransactionFeedbackQuery(PaymentFeedbacksApi.SearchPaymentFeedbacksParams params) {
        TransactionFeedbackQuery query = apiHelper.newQuery(TransactionFeedbackQuery.class, params.page, params.pageSize, params.skipTotalCount);
        query.setOwner(ModelHelper.voFromString(UserLocatorVO.class, params.user));
        query.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.relatedUser));
        query.setLevels(CollectionHelper.orEmpty(params.levels).stream().map(referencesApiHelper::toReferenceLevel).collect(Collectors.toSet()));
        query.setReferenceType(referencesApiHelper.toReferenceType(params.direction));
        query.setPeriod(apiHelper.toDatePeriodDTO(params.period));
        query.setActive(true);
        query.setNoReplied(Boolean.TRUE.equals(params.noReplied));
        return query;
    }

    /**
     * Copies every editable field, including the version, so a round trip through
     * toTranactionFeedbackUpdateDTO returns the same values.
     */
    private PaymentFeedbackEdit toPaymentFeedbackEdit(TransactionFeedbackDTO dto) {
        if (dto == null) {
            return null;
        }
        PaymentFeedbackEdit result = new PaymentFeedbackEdit();
        result.setManagerComments(dto.getAdminComments());
        result.setGiveComments(dto.getComments());
        result.setLevel(referencesApiHelper.toReferenceLevelEnum(dto.getLevel()));
        result.setReplyComments(dto.getReplyComments());
        result.setVersion(dto.getVersion());
        return result;
    }

    /**
     * Carries only the comments and level, the fields of the give form.
     */
    private PaymentFeedbackGive toPaymentFeedbackGive(TransactionFeedbackDTO dto) {
        if (dto == null) {
            return null;
        }
        PaymentFeedbackGive result = new PaymentFeedbackGive();
        result.setComments(dto.getComments());
        result.setLevel(referencesApiHelper.toReferenceLevelEnum(dto.getLevel()));
        return result;
    }

    /**
     * Only the base reference filters are mapped; no payment-specific filter is added on top.
     */
    private PaymentFeedbackQueryFilters toPaymentFeedbackQueryFilters(TransactionFeedbackQuery query) {
        PaymentFeedbackQueryFilters result = referencesApiHelper.newBaseReferenceQueryFilters(PaymentFeedbackQueryFilters.class, query);
        return result;
    }

}
