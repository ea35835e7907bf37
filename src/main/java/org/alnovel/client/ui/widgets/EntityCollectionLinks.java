/*
 * Shows a collection of entities as one comma-separated line of labels. Each label links to the
 * configured page, passing the entity id, when both the page and the id are present. An optional
 * style resolver adds a style to each item. The widgets are rebuilt from scratch by setEntities
 * and setPage. setLabelResolver and setStyleResolver do not rebuild them, so their effect shows on
 * the next call to one of those two setters.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.model.EntityModel;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class EntityCollectionLinks extends Composite {
    private FlowPanel container;
    private PageAnchor<?> page;
    /**
     * Name of the page parameter that carries the entity id.
     */
    private String idParameter = "id";
    private LabelResolver<EntityModel> labelResolver = DefaultLabelResolver.getInstance();
    private StyleNameResolver<EntityModel> styleResolver;
    private Collection<? extends EntityModel> entities;

    public EntityCollectionLinks() {
        container = new FlowPanel();
        initWidget(container);
    }

    public EntityCollectionLinks(final PageAnchor<?> page, final Collection<? extends EntityModel> entities) {
        this(page, entities, null);
    }

    public <T extends EntityModel> EntityCollectionLinks(final PageAnchor<?> page, final Collection<T> entities, final StyleNameResolver<T> styleResolver) {
        // Runs first so the container exists before setEntities renders into it.
        this();
        this.page = page;
        // The raw cast lets a resolver typed for T be stored; it is only ever called with the
        // entities of the collection passed alongside it.
        this.styleResolver = (StyleNameResolver<EntityModel>) (StyleNameResolver) styleResolver;
        setEntities(entities);
    }

    public Collection<? extends EntityModel> getEntities() {
        return entities;
    }

    public LabelResolver<EntityModel> getLabelResolver() {
        return labelResolver;
    }

    public void setEntities(final Collection<? extends EntityModel> entities) {
        this.entities = entities;
        render();
    }

    public void setLabelResolver(final LabelResolver<EntityModel> labelResolver) {
        this.labelResolver = labelResolver;
    }

    public void setPage(final PageAnchor<?> page) {
        this.page = page;
        render();
    }

    public void setStyleResolver(final StyleNameResolver<EntityModel> styleResolver) {
        this.styleResolver = styleResolver;
    }

    private void render() {
        container.clear();
        // An empty collection, or a null one, leaves the container blank.
        if (CollectionHelper.isEmpty(entities)) {
            return;
        }
        // Separators go only between items, so three entities render as "A, B, C".
        boolean first = true;
        for (EntityModel entity : entities) {
            if (first) {
                first = false;
            } else {
                container.add(new InlineLabel(", "));
            }
            String label = labelResolver.resolveLabelFor(entity);
            Widget widget;
            // The item is plain text when there is no page, or when the entity has no id yet.
            if (page == null || entity.getId() == null) {
                widget = new InlineLabel(label);
            } else {
                HyperlinkPanel link = new HyperlinkPanel(label);
                link.setPage(page, new Parameters(idParameter, entity.getId()));
                widget = link;
            }
            container.add(widget);
            if (styleResolver != null) {
                String style = styleResolver.resolveStyleNameFor(entity);
                // A blank style name is ignored.
                if (StringHelper.isNotBlank(style)) {
                    widget.addStyleName(style);
                }
            }
        }
    }
}
