/*
 * Runs the messaging features: it checks what the logged user may view or send, builds form data
 * for searching, sending and invitations, searches the inbox, sent items and trash, sends
 * messages, and marks, trashes, restores or deletes them. Admins act as the system. Their messages
 * have a null owner and are limited to their accessible groups and viewable categories, while
 * members see only messages they own. Sending first persists the sender's outgoing copy and
 * refreshes it to get an id, which starts a new conversation if needed. It then creates the
 * recipients' incoming copies and wakes the polling task. Opening a message runs two searches to
 * rebuild its conversation.
 */
package org.alnovel.impl.messaging;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.messaging.IncomingMessage;
import org.alnovel.entities.messaging.Message;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.OutgoingMessage;
import org.alnovel.entities.messaging.QIncomingMessage;
import org.alnovel.entities.messaging.QMessage;
import org.alnovel.entities.messaging.QOutgoingMessage;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.EmailValidation;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.messages.DetailedMessageVO;
import org.alnovel.model.messaging.messages.IncomingMessageVO;
import org.alnovel.model.messaging.messages.MessageBox;
import org.alnovel.model.messaging.messages.MessageData;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.messaging.messages.MessageQuery;
import org.alnovel.model.messaging.messages.MessageSearchData;
import org.alnovel.model.messaging.messages.MessageVO;
import org.alnovel.model.messaging.messages.OutgoingMessageVO;
import org.alnovel.model.messaging.messages.SendInviteMessageDTO;
import org.alnovel.model.messaging.messages.SendInviteMessageData;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.messaging.messages.SendMessageData;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MessageServiceImpl extends BaseServiceImpl implements MessageServiceLocal {

    /**
     * Maps each concrete message entity class to the VO class used when converting search results,
     * so an IncomingMessage row becomes an IncomingMessageVO and an OutgoingMessage row becomes an
     * OutgoingMessageVO within the same page.
     */
    private static final Map<Class<? extends Message>, Class<? extends DetailedMessageVO>> VO_TYPE_MAPPING;

    static {
        Map<Class<? extends Message>, Class<? extends DetailedMessageVO>> voTypeMapping = new HashMap<Class<? extends Message>, Class<? extends DetailedMessageVO>>();
        voTypeMapping.put(IncomingMessage.class, IncomingMessageVO.class);
        voTypeMapping.put(OutgoingMessage.class, OutgoingMessageVO.class);
        // Wrapped as unmodifiable so the shared static mapping cannot be changed after class
        // initialisation.
        VO_TYPE_MAPPING = Collections.unmodifiableMap(voTypeMapping);
    }

    /**
     * Used only by send, to wake the message processing polling task after a message is stored.
     */
    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    /**
     * Used for per-user bulk removal and for loading the message category by id when an incoming
     * copy is prepared.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private RichTextHandler richTextHandler;
    /**
     * Invitations are delivered as emails through this handler, not stored as messages.
     */
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private MessageCategoryServiceLocal messageCategoryService;
    /**
     * Inserts the incoming copies for non-system destinations in send.
     */
    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    @Override
    public boolean canSendInviteMessage() {
        // All three conditions are needed: a logged user, the invite permission, and a non-blank
        // SMTP host, since invitations are sent only by email.
        if (isLoggedIn() && hasPermission(Permission.USER_INVITE) && StringHelper.isNotBlank(getConfiguration().getSmtpConfiguration().getHost())) {
            return true;
        }
        return false;
    }

    /**
     * A null destination asks whether the user can send to any destination at all. For example, a
     * member whose only send permission is MY_MESSAGES_SEND_TO_USER gets destinations [USER], so a
     * null destination gives true and GROUP gives false.
     */
    @Override
    public boolean canSendMessage(final MessageDestination destination) {
        // Admins without accessible user groups cannot send messages
        if (isAdmin() && groupsHandler.getAccessibleUserGroups().isEmpty()) {
            return false;
        }
        if (destination == null) {
            return !listDestinations().isEmpty();
        } else {
            return listDestinations().contains(destination);
        }
    }

    @Override
    public boolean canSendMessageToUser(final User user) {
        // Without a logged user nothing can be sent.
        if (getLoggedUser() == null) {
            return false;
        }
        // An admin cannot message another admin directly.
        if (getLoggedUser().isAdmin() && user.isAdmin()) {
            return false;
        }
        // The recipient's own product is checked, not the sender's, because the recipient must be
        // able to view messages to read it.
        final ProductAccessor product = productsHandler.getAccessor(user).product();
        // The sender must be allowed the USER destination and must be related to the user through
        // the session, and the recipient's product must allow viewing messages.
        if (listDestinations().contains(MessageDestination.USER) && getSessionData().relatesTo(user) && product.hasPermission(Permission.MY_MESSAGES_VIEW)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canViewMessages() {
        // Either the member permission or the system permission is enough to view messages.
        if (!hasPermission(Permission.MY_MESSAGES_VIEW) && !hasPermission(Permission.SYSTEM_MESSAGES_VIEW)) {
            return false;
        }
        return true;
    }

    @Override
    public int countNewMessages() {
        // Counts inbox messages newer than the user's last message alert. With no activity or no
        // alert date, every inbox message that search lets through is counted.
        final MessageQuery query = new MessageQuery();
        query.setCountOnly();
        query.setMessageBox(MessageBox.INBOX);

        final User user = getLoggedUser();
        // The period starts at the alert time, so only messages dated from then on are counted.
        if (QueryHelper.useParameter(user.getActivity()) && user.getActivity().getMessageAlert() != null) {
            final DatePeriodDTO period = DateHelper.periodBeginningAt(toDateTime(user.getActivity().getMessageAlert()));
            query.setPeriod(period);
        }

        // Count-only queries are used here just for the total, not for page items.
        return search(query).getTotalCount();
    }

    @Override
    public int countUnreadMessages() {
        // Same inbox count but limited to unread messages, with no date period.
        final MessageQuery query = new MessageQuery();
        query.setCountOnly();
        query.setMessageBox(MessageBox.INBOX);
        query.setOnlyUnread(true);

        return search(query).getTotalCount();
    }

    @Override
    public MessageData getData(final Long id) throws FrameworkException {
        // Opening a message sets its read flag on the loaded entity, so viewing details also marks
        // it read.
        final Message message = find(Message.class, id);
        message.setRead(true);
        final Class<? extends DetailedMessageVO> type;
        // Any message that is not an OutgoingMessage is shown as an IncomingMessageVO.
        if (message instanceof OutgoingMessage) {
            type = OutgoingMessageVO.class;
        } else {
            type = IncomingMessageVO.class;
        }
        final DetailedMessageVO vo = conversionHandler.convert(type, message);
        final MessageData data = new MessageData();
        data.setMessage(vo);
        // The actions depend on whether the message is in the trash. A trashed message can be
        // restored or removed for good, one that is not trashed can only be moved to the trash,
        // and marking unread is always offered.
        final boolean removed = message.isRemoved();
        data.setCanMarkUnread(true);
        data.setCanMoveToTrash(!removed);
        data.setCanRestore(removed);
        data.setCanRemove(removed);
        // The conversation list includes the opened message, so its VO is taken out and only the
        // other messages remain as replies.
        final List<MessageVO> replies = getConversationOf(message);
        replies.remove(vo);
        data.setReplies(replies);
        return data;
    }

    @Override
    public MessageSearchData getSearchData() {
        // USER is always a send destination. Admins also get GROUP and three category lists for
        // viewing, managing and sending. Members get SYSTEM only when there is at least one
        // category they can send to admins, and BROKERED only if they are brokers.
        final MessageSearchData data = new MessageSearchData();
        final ProductsAccessor accessor = getSessionData().getProducts();
        final Set<MessageDestination> sendDestinations = EnumSet.noneOf(MessageDestination.class);
        sendDestinations.add(MessageDestination.USER);
        if (isAdmin()) {
            List<MessageCategoryVO> viewlist = conversionHandler.convertList(MessageCategoryVO.class, accessor.admin().getViewMessagesSentToSysWithCat());
            data.setVisibleViewCategories(viewlist);
            List<MessageCategoryVO> managelist = conversionHandler.convertList(MessageCategoryVO.class, accessor.admin().getManageMessagesSentToSysWithCat());
            data.setVisibleManageCategories(managelist);
            List<MessageCategoryVO> sendlist = conversionHandler.convertList(MessageCategoryVO.class, accessor.admin().getSendMessagesFromSysWithCat());
            data.setVisibleSendCategories(sendlist);
            sendDestinations.add(MessageDestination.GROUP);
        } else {
            final List<MessageCategoryVO> sendCategories = conversionHandler.convertList(MessageCategoryVO.class, accessor.member().getSendMessagesToAdmin());
            data.setVisibleSendCategories(sendCategories);
            if (CollectionHelper.isNotEmpty(sendCategories)) {
                sendDestinations.add(MessageDestination.SYSTEM);
            }
            if (isBroker()) {
                sendDestinations.add(MessageDestination.BROKERED);
            }
        }

        // The default search shown to the user is the inbox.
        final MessageQuery query = QueryHelper.newQuery(MessageQuery.class);
        query.setMessageBox(MessageBox.INBOX);
        data.setQuery(query);
        data.setSendDestinations(sendDestinations);

        return data;
    }

    @Override
    public SendMessageData getSendData(final Long replyId, final UserLocatorVO toUserVO) {
        // When replying, the subject, quoted body and category are prefilled, and the recipient
        // becomes the original sender if that sender was a user. Without a reply, the recipient is
        // the user given by the caller, if any.
        final SendMessageData data = new SendMessageData();
        User user = null;
        final SendMessageDTO dto = new SendMessageDTO();
        data.setDto(dto);
        boolean replyingSystemMessage = false;
        if (replyId != null) {
            dto.setReplyToId(replyId);
            final IncomingMessage replied = find(IncomingMessage.class, replyId);
            dto.setSubject(message(MessagingKeys.Messages.REPLY_SUBJECT, replied.getSubject()));
            final Object writer;
            // Messages written by the system show the configured application username as their
            // writer, not a user's name.
            if (replied.getFromOwner() == MessageOwner.SYSTEM) {
                writer = getConfiguration().getApplicationUsername();
            } else {
                writer = replied.getFromUser().getName();
            }
            final String bodyPrefix = message(MessagingKeys.Messages.REPLY_BODY, replied.getDate(), writer);
            // The reply starts with blank lines so the user writes above the quote. The original
            // body, with its tags replaced by URLs, is placed in a div with a left border under
            // the "on date, writer wrote" prefix.
            dto.setBody(new StringBuilder("<br><br><br>").append(bodyPrefix)
                    .append("</p><div style='border-left:1px solid silver;margin-left: 5px;padding-left:5px;'>")
                    .append(richTextHandler.replaceTagsByUrls(replied.getBody()))
                    .append("</div>").toString());
            dto.setCategory(conversionHandler.convert(MessageCategoryVO.class, replied.getCategory()));
            // Only a SYSTEM sender limits the reply to the SYSTEM destination, and only a USER
            // sender fixes the recipient. Any other owner leaves both open.
            switch (replied.getFromOwner()) {
                case SYSTEM:
                    replyingSystemMessage = true;
                    break;
                case USER:
                    user = replied.getFromUser();
                    break;
                default:
                    break;
            }
        }
        // No recipient came from a reply, so the recipient passed by the caller is used instead.
        if (user == null) {
            user = conversionHandler.convert(User.class, toUserVO);
        }
        // With no single recipient, the destinations are either SYSTEM alone for a system reply or
        // every destination the user may send to.
        if (user == null) {
            // To all
            if (replyingSystemMessage) {
                data.setDestinations(Collections.singletonList(MessageDestination.SYSTEM));
            } else {
                data.setDestinations(listDestinations());
            }
            // Group choices are loaded only when GROUP is offered, and the recipient limit only
            // when USER is offered.
            if (data.getDestinations().contains(MessageDestination.GROUP)) {
                data.setPossibleGroups(conversionHandler.convertList(GroupVO.class, groupsHandler.getAccessibleGroups()));
            }
            if (data.getDestinations().contains(MessageDestination.USER)) {
                data.setMaxRecipients(getMaxRecipients());
            }
        } else {
            // To a specific user
            dto.setToUsers(Collections.singleton(conversionHandler.convert(UserVO.class, user)));
            data.setMaxRecipients(1);
            data.setDestinations(Collections.singletonList(MessageDestination.USER));
        }
        // Categories are offered only for new messages, because send takes a reply's category from
        // the replied message.
        if (replyId == null) {
            // Only allow to set the category when not replying
            final Long userId = user == null ? null : user.getId();
            data.setCategories(listCategories(userId));
        }
        return data;
    }

    @Override
    public SendInviteMessageData getSendInviteMessageData() {
        // Invitation form data uses the same subject and body that sendInviteMessage mails, and
        // the same per-product recipient limit as normal messages.
        final SendInviteMessageData data = new SendInviteMessageData();
        data.setBody(getInviteMessageBody());
        data.setSubject(getInviteMessageSubject());
        data.setMaxRecipients(getMaxRecipients());
        data.setDto(new SendInviteMessageDTO());
        return data;
    }

    @Override
    public void markAsRead(final Set<Long> ids, final boolean isRead) {
        for (final Long msg : ids) {
            final Message entity = find(Message.class, msg);
            entity.setRead(isRead);
        }
    }

    @Override
    public void moveToTrash(final Set<Long> ids) {
        final Date now = DateHelper.now();
        for (final Long msg : ids) {
            final Message entity = find(Message.class, msg);
            entity.setRemovedAt(now);
        }
    }

    @Override
    public void removeAll(final Set<Long> ids) {
        // Permanent delete. A failure on remove or on the flush is rethrown as
        // ConstraintViolatedOnRemoveException.
        for (final Long msg : ids) {
            final Message entity = find(Message.class, msg);
            try {
                entityManagerHandler.remove(entity, false);
            } catch (final Exception e) {
                // Integrity constraint violation
                throw new ConstraintViolatedOnRemoveException(e);
            }
        }
        // The flush makes pending deletes run now, so an integrity error shows up inside this
        // method and is wrapped like the others.
        try {
            flush();
        } catch (final Exception e) {
            // Integrity constraint violation
            throw new ConstraintViolatedOnRemoveException(e);
        }
    }

    @Override
    public void removeAll(final User user) {
        // Deletes every message owned by the user. They are iterated lazily and removed batch by
        // batch through the raw entity manager, not loaded all at once.
        final QMessage m = QMessage.message;
        final DBQuery<?> query = from(m).where(m.owner().id.eq(user.getId()));
        final CloseableIterator<Message> messages = query.iterate(m);
        processBatch(messages, msg -> rawEntityManagerHandler.remove(msg, false));
    }

    @Override
    public void restoreAll(final Set<Long> ids) {
        for (final Long msg : ids) {
            final Message entity = find(Message.class, msg);
            entity.setRemovedAt(null);
        }
    }

    @Override
    public Page<MessageVO> search(final MessageQuery params) {

        // An admin with no viewable message categories sees nothing.
        ProductsAccessor accessor = getSessionData().getProducts();
        if (getLoggedUser().isAdmin() && CollectionUtils.isEmpty(accessor.admin().getViewMessagesSentToSysWithCat())) {
            return PageImpl.empty();
        }

        final MessageBox mbox = params.getMessageBox();

        final User loggedUser = getLoggedUser();
        final Set<Group> accessibleGroups = groupsHandler.getAllAccessibleGroups();
        // An admin with no accessible groups manages no users, so every result would be filtered
        // out.
        if (isAdmin() && CollectionHelper.isEmpty(accessibleGroups)) {
            // The group has nothing to manage, so don't display any message
            return PageImpl.empty();
        }
        // Optional counterpart user that the results are limited to.
        final User paramUser = conversionHandler.convert(User.class, params.getUser());
        QMessage m;
        DBQuery query;
        switch (mbox) {
            case INBOX:
                final QIncomingMessage im = QIncomingMessage.incomingMessage;
                m = im._super;
                query = from(im);
                // The admin inbox is the system inbox, meaning incoming messages with no owner
                // sent by users in groups the admin can access.
                if (isAdmin()) {
                    // System messages received from users I can manage
                    query.where(im.owner().isNull());
                    query.where(im.fromUser().group().in(accessibleGroups));
                } else {
                    // Messages I received
                    query.where(im.owner().eq(loggedUser));
                }
                if (params.getDestination() != null) {
                    filterDestination(params.getDestination(), im, query);
                }
                if (paramUser != null) {
                    // Messages I received from a user
                    query.where(im.fromUser().eq(paramUser));
                }
                // Trashed messages never appear in the inbox.
                query.where(m.removedAt.isNull());
                break;

            case SENT_ITEMS:
                final QOutgoingMessage om = QOutgoingMessage.outgoingMessage;
                m = om._super;
                query = from(om);
                // Sent items exclude trashed messages. Ownership is applied after the switch, like
                // in every box.
                query.where(m.removedAt.isNull());
                if (params.getDestination() != null) {
                    filterDestination(params.getDestination(), om, query);
                }
                if (paramUser != null) {
                    // Messages I sent to a user
                    query.where(om.toUsers.contains(paramUser));
                }
                break;

            // The trash holds both kinds of messages, so filters are built as correlated EXISTS
            // subqueries that match m against each subtype.
            case TRASH:
                m = QMessage.message;
                query = from(m);
                query.where(m.removedAt.isNotNull());
                if (params.getDestination() != null) {
                    filterDestination(params.getDestination(), m, query);
                }
                final QIncomingMessage imt = QIncomingMessage.incomingMessage;
                final QOutgoingMessage omt = QOutgoingMessage.outgoingMessage;
                final QUser u = QUser.user;
                // For admins, a trashed message qualifies if it is incoming from a user in an
                // accessible group, or if it is outgoing, sent by this admin or by someone in an
                // accessible group, and addressed to an accessible user or group.
                if (isAdmin()) {
                    // Incoming messages from one of the managed users
                    final DBQuery<?> incomingFromVisibleUser = subQuery(imt).where(m.eq(imt._super).and(imt.fromUser().group().in(accessibleGroups)));
                    if (paramUser != null) {
                        incomingFromVisibleUser.where(imt.fromUser().eq(paramUser));
                    }

                    // Outgoing messages to a managed user
                    final DBQuery<?> outToVisibleUser = subQuery(u).where(u.in(omt.toUsers).and(
                            u.group().in(accessibleGroups)));
                    if (paramUser != null) {
                        outToVisibleUser.where(u.eq(paramUser));
                    }

                    final QGroup g = QGroup.group;
                    final DBQuery<?> outToVisibleGroup = subQuery(g).where(g.in(omt.toGroups).and(g.in(accessibleGroups)));

                    // The sender may be the admin or any member of the accessible groups. The
                    // recipient subqueries below then require at least one visible user or group
                    // among the recipients.
                    final BooleanExpression sentByMeOrSomeoneFromMyAccesibleGroups = omt.sentBy().eq(loggedUser).or(omt.sentBy().group().in(accessibleGroups));
                    final DBQuery<?> outgoingFromMeOrManagedAdmin = subQuery(omt).where(m.eq(omt._super).and(sentByMeOrSomeoneFromMyAccesibleGroups.and(
                            outToVisibleUser.exists().or(outToVisibleGroup.exists())
                            )));
                    query.where(incomingFromVisibleUser.exists().or(outgoingFromMeOrManagedAdmin.exists()));
                } else {
                    // A member's trash is already limited to their own messages below. With a
                    // counterpart, only messages received from that user or sent to that user
                    // remain.
                    if (paramUser != null) {
                        // Incoming messages from the user
                        final BooleanExpression incomingFromSpecificUser = subQuery(imt).where(m.eq(imt._super).and(imt.fromUser().eq(paramUser))).exists();
                        // Outgoing messages to the user
                        final BooleanExpression outgoingToSpecificUser = subQuery(omt).where(m.eq(omt._super).and(omt.toUsers.contains(paramUser))).exists();
                        query.where(incomingFromSpecificUser.or(outgoingToSpecificUser));
                    }
                }
                break;
            default:
                // Any other box gets no box-specific filter.
                m = QMessage.message;
                query = from(m);
                break;
        }

        // Filter by keywords
        final String keywords = params.getKeywords();
        // Blank keywords are ignored. Otherwise body or subject must contain them ignoring case,
        // so "Invoice" matches the subject "invoice due".
        if (keywords != null && !"".equals(keywords.trim())) {
            query.where(m.body.containsIgnoreCase(keywords).or(m.subject.containsIgnoreCase(keywords)));
        }

        // Set the owner
        if (isAdmin()) {
            // Admins see only system-owned messages, limited to one category or to all categories
            // they may view. Members see only messages they own.
            query.where(m.owner().isNull());
            filterCategories(params, m, query);
        } else {
            query.where(m.owner().eq(loggedUser));
        }

        // Filter by conversation id
        if (QueryHelper.useParameter(params.getConversationId())) {
            query.where(m.conversationId.eq(params.getConversationId()));
        }
        // Filter by date
        if (QueryHelper.useParameter(params.getPeriod())) {
            query.where(m.date.period(conversionHandler.convert(DatePeriod.class, params.getPeriod())));
        }

        // If only unread, add filter by not read
        if (QueryHelper.useParameter(params.getOnlyUnread())) {
            // Only applied when the parameter is set, so a false or missing onlyUnread returns
            // read and unread alike.
            query.where(m.read.eq(false));
        }
        // Always order descending by date
        query.orderBy(m.date.desc());
        // Process the query
        final Page<Message> entityPage = query.page(params, m);
        // Each entity is converted with the VO class mapped to its concrete class, so one page can
        // mix incoming and outgoing VOs.
        return conversionHandler.convertPage((Map) VO_TYPE_MAPPING, entityPage);
    }

    @Override
    public void send(final SendMessageDTO sendMessage) {
        // A reply's category comes from the replied message, so any category the caller supplied
        // is cleared before validation.
        if (sendMessage.getReplyToId() != null) {
            sendMessage.setCategory(null);
        }
        validate(sendMessage);
        final Date now = DateHelper.now();
        final User sendingUser = getLoggedUser();

        // If the message destination is BROKERED and the logged user is a broker, then set the destination users
        // to be the broked users
        if (sendMessage.getDestination() == MessageDestination.BROKERED && sendingUser.isBroker()) {
            final Set<UserVO> brokeredUsers = conversionHandler.convertSet(UserVO.class, filterActiveUsers(sendingUser.getBrokeredUsers()));
            sendMessage.setToUsers(brokeredUsers);
        }

        // Recipients are left out of the conversion and assigned below, either from the replied
        // message or from the DTO.
        final OutgoingMessage outgoingMessage = conversionHandler.convertExcluding(OutgoingMessage.class, sendMessage, SendMessageDTO.TO_USERS.getName());

        MessageCategory replyCategory = null;
        // A reply continues the original conversation, marks the original as replied and keeps its
        // category.
        if (sendMessage.getReplyToId() != null) {
            //  Mark the original message as replied
            final IncomingMessage repliedMessage = find(IncomingMessage.class, sendMessage.getReplyToId());
            repliedMessage.setReplied(true);
            outgoingMessage.setConversationId(repliedMessage.getConversationId());
            replyCategory = repliedMessage.getCategory();
            outgoingMessage.setCategory(replyCategory);
            // Replying to a user sends back to that one user, and replying to the system sends to
            // SYSTEM.
            if (repliedMessage.getFromOwner() == MessageOwner.USER) {
                final Set<User> users = new HashSet<User>();
                users.add(repliedMessage.getFromUser());
                outgoingMessage.setToUsers(users);
                outgoingMessage.setDestination(MessageDestination.USER);
                // The DTO is updated as well as the entity, because the incoming copies below are
                // built from the DTO's destination and recipients.
                sendMessage.setDestination(MessageDestination.USER);
                final Set<UserVO> toUserVOs = new HashSet<UserVO>();
                for (final User user : users) {
                    toUserVOs.add(new UserVO(user.getId()));
                }
                sendMessage.setToUsers(toUserVOs);
            } else {
                outgoingMessage.setDestination(MessageDestination.SYSTEM);
                sendMessage.setDestination(MessageDestination.SYSTEM);
                // Category is reply category
            }
            // The reply category is copied into the DTO so the system incoming copy built from it
            // gets the same category.
            sendMessage.setCategory(conversionHandler.convert(MessageCategoryVO.class, replyCategory));
        } else {
            outgoingMessage.setToUsers(conversionHandler.convertSet(User.class, sendMessage.getToUsers()));
        }
        outgoingMessage.setDate(now);
        final MessageOwner messageOwner;
        final User owner;
        // Admin messages are owned by the system and have no owner user. Member messages are owned
        // by the sender.
        if (isAdmin()) {
            messageOwner = MessageOwner.SYSTEM;
            owner = null;
        } else {
            messageOwner = MessageOwner.USER;
            owner = sendingUser;
        }
        outgoingMessage.setMessageOwner(messageOwner);
        outgoingMessage.setOwner(owner);
        // The outgoing copy is the sender's own, so it starts as read.
        outgoingMessage.setRead(true);
        outgoingMessage.setSentBy(sendingUser);

        // A category is kept only for messages sent to SYSTEM or owned by SYSTEM. A member writing
        // to a user loses it, while a member writing to the system keeps it, and so does any admin
        // message.
        if (outgoingMessage.getDestination() != MessageDestination.SYSTEM && outgoingMessage.getMessageOwner() != MessageOwner.SYSTEM) {
            outgoingMessage.setCategory(null);
        }

        // Persist and refresh must come before the conversation id and the incoming copies, which
        // need the generated id.
        persist(outgoingMessage);
        // Refresh to assign an id
        refresh(outgoingMessage);

        // A new conversation takes the outgoing message's id, so an outgoing message with id 42
        // starts conversation 42 and later replies reuse 42.
        if (outgoingMessage.getConversationId() == null) {
            outgoingMessage.setConversationId(outgoingMessage.getId());
        }
        // SYSTEM gets a single incoming copy in the system inbox. Any other destination has its
        // recipients' copies inserted by the native query handler.
        if (sendMessage.getDestination() == MessageDestination.SYSTEM) {
            // Create the incoming message
            createSystemIncoming(sendMessage, owner, now, messageOwner, outgoingMessage.getConversationId());
        } else {
            nativeQueryHandler.insertUserIncomingMessages(sendMessage, messageOwner, sendingUser, outgoingMessage);
        }

        // Reschedule or schedule the polling task for sending now
        pollingTaskHandler.scheduleAwake(MessageProcessingPollingTask.class);
    }

    @Override
    public void sendInviteMessage(final SendInviteMessageDTO inviteMessageDTO) {
        // All addresses are validated before any mail is sent, so an invalid address stops the
        // whole batch.
        validateSendInviteMessage(inviteMessageDTO);
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final User loggedUser = sessionData.getLoggedUser();
        for (final String email : inviteMessageDTO.getToEmails()) {
            final String emailName = configuration.getEmailName();
            final String fromName;
            final String fromEmail;
            // Admins send from the configured SMTP from address under the application email name.
            // Members send from their own name and email.
            if (isAdmin()) {
                fromName = emailName;
                fromEmail = configuration.getSmtpConfiguration().getFromAddress();
            } else {
                fromName = loggedUser.getName();
                fromEmail = loggedUser.getEmail();
            }
            // Each address gets its own email, and the subject and body are computed again for
            // each one.
            mailHandler.send(fromName, fromEmail, null, email, getInviteMessageSubject(), getInviteMessageBody());
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the message network path with the registry.
        networkPathRegistry.register(QMessage.message.network());
    }

    private void createSystemIncoming(final SendMessageDTO sendMessage, final User owner, final Date now, final MessageOwner messageOwner, final Long conversationId) {
        //System incoming message
        final IncomingMessage message = prepareIncomingMessage(sendMessage, owner, now, messageOwner);
        message.setOwner(null);
        message.setMessageOwner(MessageOwner.SYSTEM);
        message.setConversationId(conversationId);
        persist(message);
    }

    /**
     * Filter given users set returning only the users that are in "active" status
     *
     * @return the Set cointaining the filtered users.
     */
    private Set<User> filterActiveUsers(final Set<User> users) {
        // A null or empty input gives an empty set, never null.
        final Set<User> filteredUsers = new HashSet<>();
        if (CollectionHelper.isNotEmpty(users)) {
            for (final User user : users) {
                if (user.isActive()) {
                    filteredUsers.add(user);
                }
            }
        }
        return filteredUsers;
    }

    /**
     * Admin-only category filter. A requested category is used alone, otherwise the message must
     * be in one of the categories the admin may view.
     */
    private void filterCategories(final MessageQuery params, final QMessage m, final DBQuery<?> query) {
        if (params.getCategory() != null) {
            //Only one category
            query.where(m.category().eq(conversionHandler.convert(MessageCategory.class, params.getCategory())));
        } else {
            //Use all categories I can see
            final ProductsAccessor accessor = getSessionData().getProducts();
            query.where(m.category().in(accessor.admin().getViewMessagesSentToSysWithCat()));
        }
    }

    /**
     * Incoming messages are matched only by sender kind. GROUP and BROKERED have no incoming
     * equivalent, so they add no filter here.
     */
    private void filterDestination(final MessageDestination destination, final QIncomingMessage im, final DBQuery<?> query) {
        switch (destination) {
            case USER:
                query.where(im.fromOwner.eq(MessageOwner.USER));
                break;
            case SYSTEM:
                query.where(im.fromOwner.eq(MessageOwner.SYSTEM));
                break;
            default:
                break;
        }
    }

    /**
     * For a query over the base message type, as in the trash. Each case tests the matching
     * subtype with EXISTS. USER and SYSTEM match incoming messages by sender kind or outgoing ones
     * by destination, while GROUP and BROKERED match outgoing messages only.
     */
    private void filterDestination(final MessageDestination destination, final QMessage m, final DBQuery<?> query) {
        final QIncomingMessage im = QIncomingMessage.incomingMessage;
        final QOutgoingMessage om = QOutgoingMessage.outgoingMessage;
        switch (destination) {
            case USER:
                final DBQuery<?> in = subQuery().from(im).where(im.eq(m), im.fromOwner.eq(MessageOwner.USER));
                final DBQuery<?> out = subQuery().from(om).where(om.eq(m), om.destination.eq(MessageDestination.USER));
                query.where(in.exists().or(out.exists()));
                break;
            case GROUP:
                final DBQuery<?> out2 = subQuery().from(om).where(om.eq(m), om.destination.eq(MessageDestination.GROUP));
                query.where(out2.exists());
                break;
            case BROKERED:
                final DBQuery<?> out3 = subQuery().from(om).where(om.eq(m), om.destination.eq(MessageDestination.BROKERED));
                query.where(out3.exists());
                break;
            case SYSTEM:
                final DBQuery<?> in2 = subQuery().from(im).where(im.eq(m), im.fromOwner.eq(MessageOwner.SYSTEM));
                final DBQuery<?> out4 = subQuery().from(om).where(om.eq(m), om.destination.eq(MessageDestination.SYSTEM));
                query.where(in2.exists().or(out4.exists()));
                break;
            default:
                break;
        }
    }

    /**
     * Filters outgoing messages by destination. For admins, USER and GROUP also require at least
     * one recipient user or group inside the accessible groups.
     */
    private void filterDestination(final MessageDestination destination, final QOutgoingMessage om, final DBQuery<?> query) {
        switch (destination) {
            case USER:
                query.where(om.destination.eq(MessageDestination.USER));
                if (isAdmin()) {
                    final QUser u = QUser.user;
                    final DBQuery<?> sq = subQuery(u).where(u.in(om.toUsers)
                            .and(u.group().in(groupsHandler.getAllAccessibleGroups())));
                    query.where(sq.exists());
                }
                break;
            case GROUP:
                query.where(om.destination.eq(MessageDestination.GROUP));
                if (isAdmin()) {
                    final QGroup g = QGroup.group;
                    final DBQuery<?> sq = subQuery(g).where(g.in(om.toGroups)
                            .and(g.in(groupsHandler.getAllAccessibleGroups())));
                    query.where(sq.exists());
                }
                break;
            case BROKERED:
                query.where(om.destination.eq(MessageDestination.BROKERED));
                break;
            case SYSTEM:
                query.where(om.destination.eq(MessageDestination.SYSTEM));
                break;
            default:
                break;
        }
    }

    private List<MessageVO> getConversationOf(final Message message) {
        // A message with no conversation id has no conversation, and an empty mutable list is
        // returned.
        if (message.getConversationId() == null) {
            return new ArrayList<>();
        }
        // Sent items and inbox are searched in turn with the same conversation id and no paging
        // limit. The usual visibility and trash rules apply, so only visible, untrashed messages
        // are gathered.
        final MessageQuery params = new MessageQuery();
        params.setConversationId(message.getConversationId());
        params.setUnlimited();
        params.setMessageBox(MessageBox.SENT_ITEMS);
        List<MessageVO> messages = new ArrayList<>();
        messages.addAll(conversionHandler.convertList(OutgoingMessageVO.class,
                search(params).getPageItems()));
        params.setMessageBox(MessageBox.INBOX);
        messages.addAll(conversionHandler.convertList(IncomingMessageVO.class,
                search(params).getPageItems()));
        // Newest first: second is compared to first, so later dates sort ahead.
        Collections.sort(messages, (first, second) -> second.getDate().compareTo(first.getDate()));
        return messages;
    }

    private String getInviteMessageBody() {
        final String applicationName = getConfiguration().getApplicationName();
        final String applicationEmailName = getConfiguration().getEmailName();
        final String link = getConfiguration().getFullUrl();
        final String body;
        // Admin and member bodies use different templates. The member template also gets the
        // sender's name, which shifts its argument order.
        if (isAdmin()) {
            body = message(MessageFormat.HTML, MessagingKeys.Messages.INVITE_MESSAGE_BODY_ADMIN, applicationName, link, applicationEmailName);
        } else {
            final String fromName = getLoggedUser().getName();
            body = message(MessageFormat.HTML, MessagingKeys.Messages.INVITE_MESSAGE_BODY_MEMBER, fromName, applicationName, link, applicationEmailName);
        }
        return body;
    }

    private String getInviteMessageSubject() {
        final String applicationName = getConfiguration().getApplicationName();
        final MessageKey subjectKey = MessagingKeys.Messages.INVITE_MESSAGE_SUBJECT;
        return message(subjectKey, applicationName);
    }

    private int getMaxRecipients() {
        // The recipient limit comes from the logged user's product.
        return getSessionData().getProducts().product().getMaxMessageRecipients();
    }

    private List<MessageCategoryVO> listCategories(final Long toId) {
        // A member writing to one user gets no categories. Admins always get the accessible
        // categories.
        if (!isAdmin() && toId != null) {
            // No categories when a member sends to a specific user
            return Collections.emptyList();
        }
        final List<MessageCategory> accessible = messageCategoryService.getAccessible();
        return conversionHandler.convertList(MessageCategoryVO.class, accessible);
    }

    private List<MessageDestination> listDestinations() {
        final List<MessageDestination> recipients = new ArrayList<MessageDestination>();
        final ProductsAccessor accessor = getSessionData().getProducts();

        // A user who cannot view messages gets no destinations at all.
        if (!canViewMessages()) {
            return Collections.emptyList();
        }
        if (hasPermission(Permission.MY_MESSAGES_SEND_TO_USER) || hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_USER)) {
            recipients.add(MessageDestination.USER);
        }
        // SYSTEM also needs at least one category the member may send to admins.
        if ((hasPermission(Permission.MY_MESSAGES_SEND_TO_SYSTEM) || hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_USER))
                && CollectionHelper.isNotEmpty(accessor.member().getSendMessagesToAdmin())) {
            recipients.add(MessageDestination.SYSTEM);
        }
        // GROUP needs both the group permission and the system permission to send to users.
        if (hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_GROUPS) && hasPermission(Permission.SYSTEM_MESSAGES_SEND_TO_USER)) {
            recipients.add(MessageDestination.GROUP);
        }
        // Brokers can always send to single users as well. A member with only the brokered
        // permission gets [BROKERED, USER].
        if (hasPermission(Permission.MY_MESSAGES_SEND_TO_BROKERED_USERS)) {
            recipients.add(MessageDestination.BROKERED);
            if (!recipients.contains(MessageDestination.USER)) {
                recipients.add(MessageDestination.USER);
            }
        }

        return recipients;
    }

    private IncomingMessage prepareIncomingMessage(final SendMessageDTO sendMessage, final User owner, final Date now, final MessageOwner messageOwner) {
        // The DTO category is excluded from the conversion and loaded by id instead. The copy
        // starts unread, dated like the outgoing message, with the sender set to the owner.
        final IncomingMessage incoming = conversionHandler.convertExcluding(IncomingMessage.class, sendMessage, SendMessageDTO.CATEGORY.getName());
        incoming.setRead(false);
        incoming.setDate(now);
        incoming.setFromUser(owner);
        incoming.setFromOwner(messageOwner);
        // The category is excluded from the conversion, so find the right category and assign it to the incoming message
        if (sendMessage.getCategory() != null) {
            final MessageCategory cat = rawEntityManagerHandler.find(MessageCategory.class, sendMessage.getCategory().getId());
            incoming.setCategory(cat);
        }
        return incoming;
    }

    private void validate(final SendMessageDTO dto) {
        // Destination, subject and body are always required, and GROUP also needs target groups.
        final Validator validator = new Validator();
        validator.property(SendMessageDTO.DESTINATION, MessagingKeys.Messages.SEND_TO).required();
        validator.property(SendMessageDTO.SUBJECT, MessagingKeys.Messages.SUBJECT).required();
        validator.property(SendMessageDTO.BODY, MessagingKeys.Messages.BODY).required();
        if (dto.getDestination() == MessageDestination.GROUP) {
            validator.property(SendMessageDTO.TO_GROUPS, MessagingKeys.Messages.TO_GROUPS).required();
        } else if (dto.getDestination() == MessageDestination.USER && dto.getReplyToId() == null) {
            final Property toUsersProp = validator.property(SendMessageDTO.TO_USERS, MessagingKeys.Messages.TO_USERS);
            toUsersProp.required().maxElements(getMaxRecipients());

            // Validate whether the destination users have the permission to receive messages
            final Set<User> users = conversionHandler.convertSet(User.class, dto.getToUsers());
            final Set<User> usersCannotReceive = users.stream().filter(u -> !productsHandler.getAccessor(u).product().hasPermission(Permission.MY_MESSAGES_VIEW)).collect(Collectors.toSet());
            if (!usersCannotReceive.isEmpty()) {
                // Every user who cannot receive messages is passed with the error, so all of them
                // can be reported together.
                toUsersProp.invalid(new ValidationError(MessagingKeys.Messages.CANNOT_SEND_TO_SOME_USER, usersCannotReceive));
            }
        }
        validate(validator, dto);
    }

    private void validateSendInviteMessage(final SendInviteMessageDTO inviteMessageDTO) {
        final Validator validator = new Validator();
        // At least one address is required, and no more than the product's recipient limit.
        validator.property(SendInviteMessageDTO.TO_EMAILS, MessagingKeys.Messages.TO_EMAILS).required().maxElements(getMaxRecipients());
        validate(validator, inviteMessageDTO);

        // Addresses are checked in order, and the first invalid one throws an error naming that
        // address.
        for (final String email : inviteMessageDTO.getToEmails()) {
            if (!EmailValidation.isValid(email)) {
                throw new ValidationException(message(MessagingKeys.Messages.INVITE_MESSAGE_ERROR_INVALID_ADDRESS, email));
            }
        }
    }

}
