package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.CollectionHelper;

/**
 * {@link WidgetColumn} to show a {@link ProfileLink} based on a given {@link Property} that may contain a {@link BasicUserVO} or
 * {@link Collection} of {@link BasicUserVO}
 */
public class ProfileLinkColumn<T extends Bean> extends WidgetColumn<T> {

    private Property<?, ? super T> property;
    /**
     * 0 is passed as-is to ProfileLink as the truncation length.
     */
    private int truncateMaxLength = 0;

    /**
     * Constructs with the property to get the user from
     */
    public ProfileLinkColumn(final Property<?, ? super T> property) {
        this.property = property;
    }

    /**
     * Constructs with this column heading, and actually a BasicUserVO should be in each row
     */
    public ProfileLinkColumn(final String heading) {
        this(heading, null);
    }

    /**
     * Constructs a link column with the given heading and user property
     */
    public ProfileLinkColumn(final String heading, final Property<?, ? super T> property) {
        this(property);
        setHeading(heading);
    }

    @Override
    public Widget resolveWidget(final T row, final int index, final boolean last) {
        final BasicUserVO user = resolveUser(row);
        final ProfileLink profileLink = new ProfileLink(user, truncateMaxLength);
        profileLink.setLinkEnabled(true);
        return profileLink;
    }

    /**
     * Resolves the link user for the given row
     */
    protected BasicUserVO resolveUser(final T row) {
        // With no property, the row itself must be a BasicUserVO or a ClassCastException follows.
        if (property == null) {
            return (BasicUserVO) row;
        }
        final Object value = row.get(property);
        // For a collection only the first user is shown; an empty one gives whatever
        // CollectionHelper.first returns.
        if (value instanceof Collection) {
            return (BasicUserVO) CollectionHelper.first((Collection<?>) value);
        }
        return (BasicUserVO) value;
    }
}
