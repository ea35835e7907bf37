/*
 * Manages mailing lists: it builds the form data for searching and sending, loads one list with
 * its delivery totals, searches lists under visibility rules, and sends new lists. Sending
 * validates the DTO, then persists a MailingList stamped with its creation date and sender. It
 * then has the native query handler insert Mailing rows for the target users and wakes
 * MailingProcessingPollingTask, which later fills in each row's sent and failed counts and its
 * processedAt. The load method reads those rows back through getMailingTotals and getProcessedAt,
 * so a loaded list's totals grow as the polling task works through its mailings.
 */
package org.alnovel.impl.messaging;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.NumberExpression;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.messaging.MailingList;
import org.alnovel.entities.messaging.QMailing;
import org.alnovel.entities.messaging.QMailingList;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.mailinglists.MailingListDetailedVO;
import org.alnovel.model.messaging.mailinglists.MailingListQuery;
import org.alnovel.model.messaging.mailinglists.MailingListSearchData;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.model.messaging.mailinglists.MailingListVO;
import org.alnovel.model.messaging.mailinglists.SendMailingListDTO;
import org.alnovel.model.messaging.mailinglists.SendMailingListData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MailingListServiceImpl extends BaseServiceImpl implements MailingListServiceLocal {
    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    @Override
    public MailingListSearchData getSearchData() throws FrameworkException {
        MailingListSearchData data = new MailingListSearchData();
        // The groups the current user can access are sorted by hierarchy before conversion, so the
        // group filter shows them in that order.
        data.setVisibleGroups(conversionHandler.convertList(BasicGroupVO.class, groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups())));

        MailingListQuery query = QueryHelper.newQuery(MailingListQuery.class);
        // New search queries start filtered to email lists.
        query.setType(MailingListType.EMAIL);
        data.setQuery(query);
        return data;
    }

    @Override
    public SendMailingListData getSendData(MailingListType type) throws FrameworkException {
        SendMailingListDTO mailingListDTO = new SendMailingListDTO();
        mailingListDTO.setType(type);

        SendMailingListData mailingListData = new SendMailingListData();
        mailingListData.setPossibleGroups(conversionHandler.convertList(BasicGroupVO.class, groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups())));
        mailingListData.setDto(mailingListDTO);
        return mailingListData;
    }

    @Override
    public MailingListDetailedVO load(Long id) throws FrameworkException {
        MailingList mailingList = entityManagerHandler.find(MailingList.class, id);
        MailingListDetailedVO mailingListVO = conversionHandler.convert(MailingListDetailedVO.class, mailingList);
        // The totals are sums over every Mailing row of this list, for example rows with
        // sent/failed of 1/0, 1/0 and 0/1 give 2 sent and 1 failed.
        Pair<Integer, Integer> totals = getMailingTotals(id);
        mailingListVO.setTotalSent(totals.getFirst());
        mailingListVO.setTotalFailed(totals.getSecond());
        // This stays null while any mailing of the list is still unprocessed, so a null value
        // means delivery is in progress.
        mailingListVO.setProcessedAt(conversionHandler.toDateTime(getProcessedAt(mailingList)));
        return mailingListVO;
    }

    @Override
    public Page<MailingListVO> search(MailingListQuery queryParam) throws FrameworkException {
        QMailingList ml = QMailingList.mailingList;
        QMailing m = QMailing.mailing;

        DBQuery query = from(ml);

        // Each filter is added only when QueryHelper.useParameter accepts the value, so unset
        // criteria do not narrow the result.
        if (QueryHelper.useParameter(queryParam.getType())) {
            query.where(ml.type.eq(queryParam.getType()));
        }

        if (QueryHelper.useParameter(queryParam.getPeriod())) {
            query.where(ml.creationDate.period(conversionHandler.convert(DatePeriod.class, queryParam.getPeriod())));
        }

        // Without a logged user none of the visibility filters below are added.
        User loggedUser = getLoggedUser();
        if (loggedUser != null) {
            // For admins, show the lists sent by any admin whose recipients
            // are within the accessible groups
            if (loggedUser.isAdmin()) {
                query.where(ml.sentBy().group().nature.eq(BasicGroupNature.ADMIN_GROUP));
                Set<BasicGroup> accessibleGroups = groupsHandler.getAccessibleBasicUserGroups();
                // A list passes if it targets no groups or if at least one of its target groups is
                // accessible.
                query.where(ml.toGroups.isEmpty().or(ml.toGroups.any().in(accessibleGroups)));
                // The raw Set cast lets the same BasicGroup set be compared against the group path
                // of the target users; lists with no target users pass.
                query.where(ml.toUsers.isEmpty().or(ml.toUsers.any().group().in((Set) accessibleGroups)));
            } else {
                // If it's not an admin, just filter the ones sent by the logged
                // user
                query.where(ml.sentBy().eq(loggedUser));
            }
        }
        // The group and user criteria are OR'ed. For example, with both set, a list matches if it
        // was sent to that group or if it has a Mailing row for that user.
        BooleanExpression userGroupFilter = null;
        if (QueryHelper.useParameter(queryParam.getGroup())) {
            BasicGroup basicGroup = find(BasicGroup.class, queryParam.getGroup().getId());
            userGroupFilter = ml.toGroups.contains(basicGroup);
        }
        // The subquery is built every time but is only used when a user criterion is given.
        DBQuery<?> sq = subQuery(m);
        if (QueryHelper.useParameter(queryParam.getUser())) {
            User user = find(User.class, queryParam.getUser().getId());
            sq.where(m.user().eq(user));
            // This correlates the subquery with the outer list, so exists() checks for a mailing
            // of this list to the chosen user.
            sq.where(ml.eq(m.mailingList()));
            userGroupFilter = userGroupFilter == null ? sq.exists() : userGroupFilter.or(sq.exists());
        }

        if (userGroupFilter != null) {
            query.where(userGroupFilter);
        }

        // Newest lists come first.
        query.orderBy(ml.creationDate.desc());

        // Paging comes from the query parameters; the entities are converted to VOs afterwards.
        Page<MailingList> entityPage = query.page(queryParam, ml);
        return conversionHandler.convertPage(MailingListVO.class, entityPage);
    }

    @Override
    public int send(final SendMailingListDTO mailingListDTO) throws FrameworkException {
        // Validation runs before anything is persisted or inserted.
        validate(mailingListDTO);
        MailingList mailingList = conversionHandler.convert(MailingList.class, mailingListDTO);
        mailingList.setCreationDate(DateHelper.now());
        mailingList.setSentBy(getLoggedUser());
        // The list is persisted before the native insert so the inserted mailings can reference
        // it.
        persist(mailingList);
        // create the mailing and populate target users, returning the # of users matched
        Long insertCount = nativeQueryHandler.insertMailings(mailingList);

        // Wake up the polling task to handle it
        pollingTaskHandler.scheduleAwake(MailingProcessingPollingTask.class);
        // The matched user count is returned as an int.
        return insertCount.intValue();
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QMailingList.mailingList.network());
        networkPathRegistry.register(QMailing.mailing.mailingList().network());
    }

    /**
     * Returns the total sent and failed messages
     */
    private Pair<Integer, Integer> getMailingTotals(Long mailingListId) {
        QMailing m = QMailing.mailing;
        // SUM gives null when the list has no Mailing rows, so the nulls are mapped to 0 below.
        NumberExpression<Integer> sentExpr = m.totalSent.sum();
        NumberExpression<Integer> failedExpr = m.totalFailed.sum();
        Tuple tuple = from(m).where(m.mailingList().id.eq(mailingListId)).singleResult(sentExpr, failedExpr);
        Integer sended = tuple.get(sentExpr);
        Integer failed = tuple.get(failedExpr);
        return Pair.create(sended == null ? 0 : sended, failed == null ? 0 : failed);
    }

    private Date getProcessedAt(MailingList mailingList) {
        QMailing m = QMailing.mailing;
        // Any mailing without processedAt means the list is still pending.
        boolean pending = from(m).where(m.mailingList().id.eq(mailingList.getId()).and(m.processedAt.isNull())).hasResults();
        if (pending) {
            return null;
        }
        // MAX is null when the list has no Mailing rows at all, for example when no users matched;
        // the creation date is then used as the processing time.
        Date processedAt = from(m).where(m.mailingList().id.eq(mailingList.getId())).singleResult(m.processedAt.max());
        return processedAt == null ? mailingList.getCreationDate() : processedAt;
    }

    private void validate(SendMailingListDTO dto) {
        Validator validator = new Validator();
        validator.property(SendMailingListDTO.TYPE, MessagingKeys.MailingLists.TYPE).required();
        validator.property(SendMailingListDTO.BODY, MessagingKeys.MailingLists.BODY).required();
        // Only email needs a subject; SMS requires just the type and body.
        if (dto.getType() == MailingListType.EMAIL) {
            validator.property(SendMailingListDTO.SUBJECT, MessagingKeys.MailingLists.SUBJECT).required();
        }
        // A cross-field rule: at least one target group or target user must be given.
        validator.general(object -> {
            SendMailingListDTO sendMailingListDTO = (SendMailingListDTO) object;
            if (CollectionHelper.isEmpty(sendMailingListDTO.getToGroups()) && CollectionHelper.isEmpty(sendMailingListDTO.getToUsers())) {
                return new ValidationError(MessagingKeys.MailingLists.ERROR_MISSING_RECIPIENTS);
            }
            return null;
        });
        validate(validator, dto);
    }

}
