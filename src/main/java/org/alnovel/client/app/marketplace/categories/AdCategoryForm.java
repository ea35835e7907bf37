/*
 * Builds the editing form for one category: parent label, name, internal name, description, an
 * active flag and, for saved categories, an image. New categories get a multi-line name area,
 * which the details page splits into one category per line; saved ones reuse the inherited name
 * field. Saved categories also warn when the active flag changes, and get an image field whose
 * upload path includes the category id when the data is editable. The internal name is hidden for
 * new categories.
 */
package org.alnovel.client.app.marketplace.categories;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleImageField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryVO;

public class AdCategoryForm extends ConfigurationEntityDTOForm<AdCategoryDTO, AdCategoryData> {

    private LabelField parent;
    private Field<String> name;
    private BooleanField active;
    private SingleImageField<AdCategoryImageVO> image;

    public AdCategoryForm(AdCategoryData data) {
        super(data);

        AdCategoryDTO adCategory = getModel();

        parent = new LabelField(message(MarketplaceKeys.Categories.PARENT));
        if (adCategory.getParent() == null) {
            // A category without a parent shows the translated main-category label instead.
            parent.setValue(message(MarketplaceKeys.Categories.MAIN));
        } else {
            parent.setValue(adCategory.getParent().getName());
        }

        if (adCategory.isTransient()) {
            // A required text area, so several names can be entered, one per line.
            name = bind(AdCategoryDTO.NAME, new TextAreaField(message(GeneralKeys.Ui.NAME)));
            name.setRequired(true);
        } else {
            // Saved categories keep the inherited single name field and only get a new label.
            name = super.name;
            name.setLabel(message(GeneralKeys.Ui.NAME));
        }

        active = bind(AdCategoryDTO.ACTIVE, new BooleanField(message(MarketplaceKeys.Categories.STATUS_ACTIVE)));

        add(parent);
        add(name);
        // internalName and description are inherited from the base form.
        add(internalName);
        add(description);
        add(active);

        if (adCategory.isPersistent()) {
            // For a saved category, a warning is shown each time a change event fires for the
            // active property.
            adCategory.addPropertyChangeListener(AdCategoryDTO.ACTIVE,
                    evt -> Notification.warning(message(MarketplaceKeys.Categories.ACTIVATE_DEACTIVATE_NOTICE)));

            // When the data is editable, the upload path is built from the id, so category 42
            // gives "/images/adCategory/42"; otherwise null is passed.
            image = new SingleImageField<AdCategoryImageVO>(
                    message(MarketplaceKeys.Categories.IMAGE),
                    AdCategoryImageVO.class,
                    data.isEditable() ?
                            new StringBuilder("/images/adCategory/").append(adCategory.getId()).toString() :
                            null);
            image.bind(data, AdCategoryData.IMAGE);
            add(image);
        }

        // The internal name is only shown for existing categories
        setVisible(internalName, adCategory.isPersistent());
    }

    public void setParentCategory(AdCategoryVO parentVO) {
        // The parent's name is trimmed; a null parent or a null name shows the main-category
        // label.
        parent.setValue(parentVO == null || parentVO.getName() == null ? message(MarketplaceKeys.Categories.MAIN) : parentVO.getName().trim());
    }

    public void setRemoveImageHandler(final Consumer<AdCategoryImageVO> removeImageCallback) {
        // The image field exists only for saved categories, so on a new category the handler is
        // silently dropped.
        if (image != null) {
            image.setRemoveCallback(removeImageCallback);
        }
    }

    @Override
    protected boolean isAddConfigurationEntityFields() {
        // Returning false stops the base form from adding its configuration fields; this
        // constructor adds the ones it shows.
        return false;
    }

}
