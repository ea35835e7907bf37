/*
 * Loads single inbound or outbound SMS records by id and converts them to value objects, and runs
 * paged searches over each kind. Both searches build a query on their own entity path and pass its
 * base-SMS view to filterSmsQuery, which adds the shared filters: period, normalized phone number,
 * visibility by the performer's accessible groups, and newest-first order. Each search then adds
 * its own status filter before paging. registerNetworkMappings registers the base SMS network path
 * with the registry.
 */
package org.alnovel.impl.messaging;

import java.util.Set;

import org.alnovel.entities.messaging.InboundSms;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.messaging.QBaseSms;
import org.alnovel.entities.messaging.QInboundSms;
import org.alnovel.entities.messaging.QOutboundSms;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;
import org.alnovel.model.messaging.messages.InboundSmsQuery;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;
import org.alnovel.model.messaging.messages.OutboundSmsQuery;
import org.alnovel.model.messaging.messages.SmsQuery;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsServiceImpl extends BaseServiceImpl implements SmsServiceLocal {

    /**
     * Used only to normalize the phone number typed into a search, so it can be compared with the
     * stored number.
     */
    @Autowired
    private PhoneServiceLocal phoneService;

    @Override
    public InboundSmsMessageVO getInboundMessageData(final Long smsMessageId) throws FrameworkException {
        // Both getters look the record up by primary key and hand the entity, as found, to the
        // conversion handler.
        final InboundSms message = entityManagerHandler.find(InboundSms.class, smsMessageId);
        return conversionHandler.convert(InboundSmsMessageVO.class, message);
    }

    @Override
    public OutboundSmsMessageVO getOutboundMessageData(final Long smsMessageId) throws FrameworkException {
        final OutboundSms message = entityManagerHandler.find(OutboundSms.class, smsMessageId);
        return conversionHandler.convert(OutboundSmsMessageVO.class, message);
    }

    @Override
    public Page<InboundSmsMessageVO> searchInboundMessages(final InboundSmsQuery params) {
        final QInboundSms i = QInboundSms.inboundSms;
        final DBQuery<?> query = from(i);
        // _super is the base-SMS view of the same alias, so the shared filters constrain the
        // inbound rows themselves.
        filterSmsQuery(params, i._super, query);
        // The status filter is added only when QueryHelper accepts the parameter; otherwise all
        // statuses match.
        if (QueryHelper.useParameter(params.getStatus())) {
            query.where(i.status.in(params.getStatus()));
        }
        // Paging uses the params for page bounds, and the date order set in filterSmsQuery decides
        // which rows fall on each page.
        return query.page(InboundSmsMessageVO.class, params, i);
    }

    @Override
    public Page<OutboundSmsMessageVO> searchOutboundMessages(final OutboundSmsQuery params) {
        final QOutboundSms o = QOutboundSms.outboundSms;
        final DBQuery<?> query = from(o);
        // The outbound search mirrors the inbound one, differing only in entity, status type and
        // result class.
        filterSmsQuery(params, o._super, query);
        if (QueryHelper.useParameter(params.getStatus())) {
            query.where(o.status.in(params.getStatus()));
        }
        return query.page(OutboundSmsMessageVO.class, params, o);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QBaseSms.baseSms.network(), true);
    }

    /**
     * Mutates the given query in place and returns nothing, so callers must call it before paging.
     */
    private void filterSmsQuery(final SmsQuery params, final QBaseSms sms, final DBQuery<?> query) {
        final QGroup g = QGroup.group;

        if (QueryHelper.useParameter(params.getPeriod())) {
            // The query's period is converted to a DatePeriod first, because that is the form the
            // date path's period condition accepts.
            final DatePeriod period = conversionHandler.convert(DatePeriod.class, params.getPeriod());
            query.where(sms.date.period(period));
        }

        if (QueryHelper.useParameter(params.getMobilePhone())) {
            final String phone = phoneService.normalizeNumber(getConfiguration(), params.getMobilePhone());
            // A null from normalization means the number could not be parsed. It is raised as an
            // invalid-phone validation error rather than turned into a filter that matches
            // nothing.
            if (phone == null) {
                throw new ValidationException(message(UsersKeys.Phones.INVALID_PHONE));
            } else {
                query.where(sms.phoneNumber.eq(phone));
            }
        }

        // Return only the ones related to users that the performer can see
        final Set<Group> accessibleGroups = groupsHandler.getAllAccessibleGroups();
        final QUser u = QUser.user;
        final QOperator op = new QOperator("op");
        // An SMS passes if it has no user, if its user is a User in an accessible group, or if its
        // user is an Operator whose owning user is in an accessible group. An empty accessible set
        // leaves only user-less messages.
        query.where(sms.user().isNull().or(subQuery(g, u)
                .where(u.eq(sms.user()), u.group().eq(g).and(g.in(accessibleGroups))).exists()
                .or(subQuery(g, op)
                        .where(op.eq(sms.user()), op.user().group().eq(g).and(g.in(accessibleGroups))).exists()
                )));
        // Ordering is added last, after all filters, and gives both searches newest-first results.
        query.orderBy(sms.date.desc());
    }
}
