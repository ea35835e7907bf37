/*
 * Base form for group DTOs; it switches on whether the model is already persistent. A saved group
 * gets read-only links to its configuration hierarchy and assigned products. A new group gets a
 * bound selector over the possible configurations, with labels built from each entry's parent
 * chain. Subclasses choose where these widgets go, because automatic configuration-entity fields
 * are turned off here. Click handlers for the two links are attached from outside through the
 * add…ClickHandler methods.
 */
package org.alnovel.client.app.users.groups;

import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.ActiveEntityCollectionField;
import org.alnovel.client.ui.widgets.HierarchyLabelResolver;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProductCollectionLink;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

public abstract class BasicGroupForm extends ConfigurationEntityDTOForm<BasicGroupDTO, BasicGroupData> {
    /**
     * Field initializers run only after the superclass constructor returns, which is why
     * getNatureLabel can already read getModel() here.
     */
    protected LabelField nature = new LabelField(UsersKeys.Groups.NATURE, getNatureLabel());
    protected ActiveEntityCollectionField<ConfigurationVO> activeConfiguration;
    protected ProductCollectionLink activeProducts;
    protected SingleSelectionField<ConfigurationDetailedVO> configSelect;

    public BasicGroupForm(final BasicGroupData data) {
        super(data);
        // Exactly one group of widgets is built: activeConfiguration and activeProducts for saved
        // groups, configSelect for new ones. The others stay null.
        if (getModel().isPersistent()) {
            activeConfiguration = new ActiveEntityCollectionField<>(message(UsersKeys.Groups.ACTIVE_CONFIGURATION));
            // Joins the configuration hierarchy entries into one line, for example "Root > Child".
            activeConfiguration.setDelimiterString(" > ");
            activeConfiguration.setEntities(data.getConfigurationHierarchy());
            activeProducts = new ProductCollectionLink(message(UsersKeys.Groups.ACTIVE_PRODUCTS));
            activeProducts.setEntities(data.getProducts().getAssigned());
        } else {
            configSelect = bind(BasicGroupDTO.CONFIGURATION, new SingleSelectionField<ConfigurationDetailedVO>(message(UsersKeys.Groups.CONFIGURATION)));
            final HierarchyLabelResolver<ConfigurationDetailedVO> labelResolver = new HierarchyLabelResolver<>(ConfigurationDetailedVO.PARENT);
            // The first possible configuration is taken as the top of the hierarchy. Its depth
            // becomes the resolver's first level, so labels are computed from that depth. An empty
            // list leaves the resolver at its default.
            final ConfigurationDetailedVO topMostConfiguration = CollectionHelper.first(data.getPossibleConfigurations());
            if (topMostConfiguration != null) {
                labelResolver.setFirstLevel(ModelHelper.getLevel(topMostConfiguration, ConfigurationDetailedVO.PARENT));
            }
            configSelect.setOptionResolver(new ValueOptionResolver<>(labelResolver));
            configSelect.setOptions(data.getPossibleConfigurations());
        }
    }

    /**
     * Does nothing for new groups, since activeConfiguration is only created for persistent
     * models.
     */
    public void addConfigurationClickHandler(final ClickHandler clickHandler) {
        if (activeConfiguration != null) {
            activeConfiguration.addClickHandler(clickHandler);
        }
    }

    /**
     * Does nothing for new groups, since activeProducts is only created for persistent models.
     */
    public void addProductsClickHandler(final ClickHandler clickHandler) {
        if (activeProducts != null) {
            activeProducts.addClickHandler(clickHandler);
        }
    }

    /**
     * Stops the superclass from adding configuration entity fields on its own, so subclasses call
     * addConfigurationEntityFields where they want them.
     */
    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }

    /**
     * New groups show only the nature's message. Saved groups use the shared type text, passing
     * the admin type for admin groups and null for any other group.
     */
    private String getNatureLabel() {
        final BasicGroupDTO group = getModel();
        final BasicGroupNature nature = group.getNature();
        if (group.isTransient()) {
            return message(nature.getMessageKey());
        }
        return GroupsResults.resolveTypeText(nature, group instanceof AdminGroupDTO ? ((AdminGroupDTO) group).getAdminType() : null);
    }
}
