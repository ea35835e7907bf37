/*
 * Search page for notifications that hides its filter form and searches with a freshly constructed
 * NotificationQuery through NotificationRpcService. Results go into NotificationResults, where a
 * row click marks the notification read and then navigates to its related entity. The remove,
 * remove-selected and mark-all-read actions call the service and then call update(). A push
 * subscription for new notifications, held while the page is attached, also calls update(). Each
 * search sets the visibility and enabled state of the two action buttons.
 */
package org.alnovel.client.app.messaging.notifications;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.LocationMapping;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.EntityVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.utils.Location;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.messaging.NotificationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Page to search for notifications
 */
public class NotificationSearchPage extends SearchPage<NotificationQuery, NotificationVO> {

    private NotificationRpcService notificationService = NotificationRpcService.get();

    private NotificationResults results;
    private NotificationSearchFilters filters;
    private ActionButton removeAllButton;
    private ActionButton markAllReadButton;
    /**
     * Handle of the live push subscription, null after onDetach. It is replaced rather than
     * stacked, so at most one handler is registered.
     */
    private HandlerRegistration subscription;

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MESSAGES;
    }

    @Override
    protected void initializeComponents() {
        filters = new NotificationSearchFilters(new NotificationQuery());

        results = new NotificationResults();
        results.setRemoveListener(getRemoveListener());
        results.setMarkAsReadCallback(getMarkAsReadCallback());

        initFilters(filters);
        initResults(results);

        removeAllButton = new ActionButton(message(MessagingKeys.Notifications.REMOVE_SELECTED));
        removeAllButton.addClickHandler(getRemoveSelectedClickHandler());
        add(removeAllButton);
        // Hide the button when no results are shown
        removeAllButton.setVisible(false);

        add(new Space());

        markAllReadButton = new ActionButton(message(MessagingKeys.Notifications.MARK_ALL_READ));
        markAllReadButton.addClickHandler(getMarkAllReadClickHandler());
        add(markAllReadButton);
        // Hide the button when no results are shown
        markAllReadButton.setVisible(false);

        // Never show the query form
        getFiltersContainer().setVisible(false);

        // Both initializeComponents and onAttach subscribe, but subscribeForPushNotifications
        // removes any earlier handler first, so calling both leaves a single subscription.
        subscribeForPushNotifications();
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.Notifications.HEADING));
    }

    @Override
    protected void onAfterSearch(Iterable<NotificationVO> results) {
        // Always refresh the new notifications after a search
        UIHelper.updateNewNotifications();

        // The buttons show only when there is at least one result, and mark-all-read is enabled
        // only if some result is unread.
        if (CollectionHelper.isNotEmpty(results)) {
            updateMarkAllReadButtonStatus(results);
            removeAllButton.setVisible(true);
            markAllReadButton.setVisible(true);
        } else {
            removeAllButton.setVisible(false);
            markAllReadButton.setVisible(false);
        }
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        subscribeForPushNotifications();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        // Dropping the subscription stops push events from calling update() on a detached page,
        // and onAttach subscribes again.
        if (subscription != null) {
            subscription.removeHandler();
            subscription = null;
        }
    }

    @Override
    protected void onSearch(NotificationQuery query, RpcCallback<Iterable<NotificationVO>> callback) {
        notificationService.search(query, asPageCallback(callback));
    }

    private ClickHandler getMarkAllReadClickHandler() {
        return event -> {
            notificationService.markAllRead(result -> update());
        };
    }

    private Consumer<NotificationVO> getMarkAsReadCallback() {
        return record -> {
            /**
             * A read record only navigates. An unread one is first marked read on the server, and
             * navigation waits for the reply so the row and the button state are updated first.
             */
            if (record.isRead()) {
                navigateToRelatedEntity(record);
            } else {
                // The service takes a list of ids, so the single id is wrapped.
                ArrayList<Long> list = new ArrayList<Long>();
                list.add(record.getId());
                notificationService.markAsRead(list, result -> {
                    // Reflect the status change on that record
                    results.markAsRead(record);
                    // Update the mark all read button status
                    updateMarkAllReadButtonStatus();

                    // After that, navigate to the related entity
                    navigateToRelatedEntity(record);
                });
            }
        };
    }

    private Consumer<NotificationVO> getRemoveListener() {
        return record -> {
            notificationService.remove(record.getId(), result -> update());
        };
    }

    private ClickHandler getRemoveSelectedClickHandler() {
        return event -> {
            final Collection<Long> selectedIds = getSelectedIds();
            // An empty selection makes no server call.
            if (CollectionHelper.isNotEmpty(selectedIds)) {
                notificationService.removeAll(selectedIds, result -> update());
            }
        };
    }

    @SuppressWarnings("unchecked")
    private Set<Long> getSelectedIds() {
        // The ids are returned as a Set, so equal ids appear once.
        return EntityVO.getUniqueIds(results.getSelectedRecords());
    }

    private void subscribeForPushNotifications() {
        if (subscription != null) {
            subscription.removeHandler();
        }
        subscription = PushNotifications.subscribe(PushNotificationEventType.NEW_NOTIFICATION, evt -> update());
    }

    private void updateMarkAllReadButtonStatus() {
        updateMarkAllReadButtonStatus(results.getRecords());
    }

    /**
     * The button starts disabled and is enabled at the first unread notification, where the loop
     * stops. For example, results [read, unread, read] enable it at the second item, and an empty
     * iterable leaves it disabled.
     */
    private void updateMarkAllReadButtonStatus(Iterable<NotificationVO> results) {
        markAllReadButton.setEnabled(false);
        for (NotificationVO notification : results) {
            if (!notification.isRead()) {
                markAllReadButton.setEnabled(true);
                break;
            }
        }
    }

    /**
     * Navigate to the related entity
     */
    public static void navigateToRelatedEntity(NotificationVO record) {
        final Location location = record.getLocation();
        // Without both a location and an entity id there is nowhere to go, so nothing happens;
        // this is the same test as NotificationResults.canNavigateToRelatedEntity.
        if (location == null || record.getEntityId() == null) {
            return;
        }
        // Set the entity id
        Parameters params = new Parameters();
        params.setLong("id", record.getEntityId());
        // Map the location to a page anchor
        PageAnchor<?> anchor = LocationMapping.resolveAnchor(location);
        Navigation.push(anchor, params);
    }
}
