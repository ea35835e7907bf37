/*
 * Renders each row as an icon inside a hyperlink panel, which can also carry a history token. A
 * click notifies the record-selected listeners with that row, either at once or only after the
 * user accepts a confirmation when a non-blank message is set. Subclasses override
 * resolveHistoryToken and resolveImage to change the link and the picture per row.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.NavigationMethod;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.StringHelper;

/**
 * Column with a icon inside
 */
public class IconColumn<T> extends WidgetColumn<T> {
    
    /**
     * Passed along with the history token; defaults to PUSH.
     */
    private NavigationMethod navigationMethod = NavigationMethod.PUSH;
    private Icon icon;
    private String confirmationMessage;
    private List<Consumer<T>> recordSelectedListeners = new ArrayList<>();
    private String iconStyle;
    private String tooltip;
    
    /**
     * A fixed 16px, right-aligned column sized for one icon.
     */
    public IconColumn() {
        setWidth("16px");
        setHorizontalAlignment(ALIGN_RIGHT);
    }
    
    public IconColumn(Icon icon) {
        this();
        this.icon = icon;
    }
    
    public IconColumn(Icon icon, String iconStyle) {
        this(icon);
        this.iconStyle = iconStyle;
    }
    
    public IconColumn(Icon icon, String iconStyle, String tip) {
        this(icon, iconStyle);
        this.tooltip = tip;
    }
    
    public void addRecordSelectedListener(Consumer<T> listener) {
        recordSelectedListeners.add(listener);
    }
    
    /**
     * Takes the row so subclasses can return a message per row; this version returns the same
     * message for every row.
     */
    public String getConfirmationMessage(T row) {
        return confirmationMessage;
    }
    
    public NavigationMethod getNavigationMethod() {
        return navigationMethod;
    }
    
    public void removeRecordSelectedListener(Consumer<T> listener) {
        recordSelectedListeners.remove(listener);
    }
    
    @Override
    public Widget resolveWidget(final T record, final int index, boolean last) {
        HyperlinkPanel hyperlink = new HyperlinkPanel();
        hyperlink.addStyleName("iconLink");
        String token = resolveHistoryToken(record);
        if (token != null) {
            hyperlink.setHistoryToken(token, navigationMethod);
        }
        
        // Both click paths end here: it hides the notification, even when none was shown, then
        // notifies the listeners with this row.
        NotificationCallback confirmCallback = new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                Notification.hide();
                notifyListeners(record);
            }
        };
        
        hyperlink.addClickHandler(event -> {
            String msg = getConfirmationMessage(record);
            // A null or blank message skips the confirmation and notifies the listeners at once.
            if (StringHelper.isNotBlank(msg)) {
                Notification.confirm(msg, confirmCallback);
            } else {
                confirmCallback.onSuccess(null);
            }
        });
        // Stops the click from bubbling to ancestor elements such as the table row.
        hyperlink.addClickHandler(event -> event.stopPropagation());
        
        // The panel and its handlers are built before this check; a null image leaves the cell
        // empty and the panel is thrown away.
        Image icon = resolveImage(record, index, last);
        if (icon == null) {
            return null;
        }
        
        if (iconStyle != null) {
            icon.addStyleName(iconStyle);
        }
        if (tooltip != null) {
            icon.setTitle(tooltip);
        }
        
        hyperlink.setWidget(icon);
        
        return hyperlink;
        
    }
    
    public void setConfirmationMessage(String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }
    
    public void setNavigationMethod(NavigationMethod navigationMethod) {
        this.navigationMethod = navigationMethod;
    }
    
    /**
     * The default null leaves the link with no history token, so a click only runs the
     * confirmation and listener path.
     */
    protected String resolveHistoryToken(T record) {
        return null;
    }
    
    protected Image resolveImage(T record, int index, boolean last) {
        return ImageHelper.image(icon);
    }
    
    /**
     * Listeners run in the order they were added; a listener added twice is called twice, and
     * remove takes out only its first occurrence.
     */
    private void notifyListeners(T record) {
        for (Consumer<T> listener : recordSelectedListeners) {
            listener.accept(record);
        }
    }
}
