/*
 * Builds a display-only view of one detailed mailing list from bound label fields for date, type,
 * recipients, subject, body and send counts, plus an unbound processed-at label. Which rows appear
 * depends on the value passed in. Recipient rows appear only for sets with entries, and the
 * subject row only for the EMAIL type. The body is rich text for EMAIL and a text area otherwise.
 * The constructor ends by making the whole form read-only, so every field it added only displays.
 */
package org.alnovel.client.app.messaging.mailinglists;

import java.util.Set;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.mailinglists.MailingListDetailedVO;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class MailingListForm extends Form<MailingListDetailedVO> {

    private LabelField subject;
    private Field<?> body;
    private LabelField totalSent;
    private LabelField totalFail;
    private LabelField processedAt;
    private LabelField creationDate;
    private LabelField type;
    private LabelField toGroups;
    private LabelField toUsers;

    /**
     * Joins the entry names with ", " in set iteration order, so names A and B give "A, B" and an
     * empty set gives "". The same resolver serves both the user and the group rows.
     */
    private LabelResolver<Set<NamedEntityVO>> toLabelResolver = new LabelResolver<Set<NamedEntityVO>>() {
        @Override
        public String resolveLabelFor(Set<NamedEntityVO> groupVOs) {
            String label = "";
            for (NamedEntityVO namedEntity : groupVOs) {
                label += (StringHelper.isBlank(label) ? namedEntity.getName() : ", " + namedEntity.getName());
            }
            return label;
        }
    };

    public MailingListForm(MailingListDetailedVO mailingListVO) {
        super(mailingListVO);

        creationDate = bind(MailingListDetailedVO.CREATION_DATE, new LabelField(message(MessagingKeys.MailingLists.DATE)));
        add(creationDate);

        type = new LabelField(message(MessagingKeys.MailingLists.TYPE));
        type = bind(MailingListDetailedVO.TYPE, type);
        add(type);

        // When a recipient set is empty its row is never added and its field stays null.
        if (CollectionHelper.isNotEmpty(mailingListVO.getToUsers())) {
            toUsers = bind(MailingListDetailedVO.TO_USERS, new LabelField(MessagingKeys.MailingLists.TO_USERS, toLabelResolver));
            add(toUsers);
        }

        if (CollectionHelper.isNotEmpty(mailingListVO.getToGroups())) {
            toGroups = bind(MailingListDetailedVO.TO_GROUPS, new LabelField(MessagingKeys.MailingLists.TO_GROUPS, toLabelResolver));
            add(toGroups);
        }

        // Subject and body
        if (mailingListVO.getType() == MailingListType.EMAIL) {
            subject = bind(MailingListDetailedVO.SUBJECT, new LabelField(message(MessagingKeys.MailingLists.SUBJECT)));
            add(subject);
        }
        // The body widget follows the mailing list type: rich text for EMAIL, so formatted email
        // bodies render, and a plain text area for any other type.
        if (mailingListVO.getType() == MailingListType.EMAIL) {
            RichTextField rtBody = bind(MailingListDetailedVO.BODY, new RichTextField(message(MessagingKeys.MailingLists.BODY)));
            body = rtBody;
        } else {
            TextAreaField txBody = bind(MailingListDetailedVO.BODY, new TextAreaField(message(MessagingKeys.MailingLists.BODY)));
            body = txBody;
        }
        // The label is set on whichever body widget was chosen, so both variants lay out the same
        // way.
        body.setLabelPosition(Field.LabelPosition.LEFT);
        add(body);

        add(new Space());
        addFull(new HorizontalRule());
        add(new Space());

        // Stats
        totalSent = bind(MailingListDetailedVO.TOTAL_SENT, new LabelField(message(MessagingKeys.MailingLists.TOTAL_SENT)));
        add(totalSent);
        totalFail = bind(MailingListDetailedVO.TOTAL_FAILED, new LabelField(message(MessagingKeys.MailingLists.TOTAL_FAILED)));
        add(totalFail);
        // A null processed time means sending is not finished, so the SENDING message is shown
        // instead of a formatted time. The label is not bound, so its text is fixed when the form
        // is built.
        String processedAtValue = mailingListVO.getProcessedAt() == null ? message(MessagingKeys.MailingLists.SENDING) : ClientFormatter.getInstance().format(mailingListVO.getProcessedAt());
        processedAt = new LabelField(MessagingKeys.MailingLists.PROCESSED_AT, processedAtValue);
        add(processedAt);

        // This call comes after every field is added, so it covers all of them.
        setReadOnly(true);
    }
}
