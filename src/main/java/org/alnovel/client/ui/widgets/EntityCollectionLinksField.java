package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;

import java.util.Collection;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.EntityModel;

/**
 * Read-only field that displays a collection of entities as links to a page. The value is stored
 * in the wrapped links widget and read back from it. There is no validation display and no focus
 * target.
 */
public class EntityCollectionLinksField<T extends EntityModel> extends Field<Collection<T>> {
    private EntityCollectionLinks links;

    public EntityCollectionLinksField(final PageAnchor<?> page) {
        links = new EntityCollectionLinks();
        // Rendering here does nothing yet, since no entities are set.
        links.setPage(page);
        links.addStyleName("spacedLabel");
        initWidget(links);
    }

    public EntityCollectionLinksField(final String label, final PageAnchor<?> page) {
        this(page);
        setLabel(label);
    }

    @Override
    public Collection<T> getValue() {
        // Returns the collection last given to doSetValue, cast back to T.
        return (Collection<T>) (Collection) links.getEntities();
    }

    @Override
    protected void doSetValue(final Collection<T> value) {
        links.setEntities(value);
    }

    @Override
    protected void onValidationChanged() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // No element can take focus.
        return null;
    }
}
