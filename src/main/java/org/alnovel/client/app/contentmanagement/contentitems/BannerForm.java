/*
 * Form for a banner. It adds the configuration label, name and visibility fields inherited from
 * ContentItemForm first, then adds banner fields bound to BannerDTO properties: a themed flag, a
 * radio group offering every BannerPosition, and required rich text content.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.BannerDTO;
import org.alnovel.model.contentmanagement.contentitems.BannerData;
import org.alnovel.model.contentmanagement.contentitems.BannerPosition;

public class BannerForm extends ContentItemForm<BannerDTO, BannerData> {

    private BooleanField themed;
    private RadioButtonGroupField<BannerPosition> position;
    private RichTextField content;

    public BannerForm(BannerData data) {
        super(data);

        // The superclass creates these fields but does not add them, so adding them here puts them
        // at the top of the form.
        add(configuration);
        add(name);
        add(visibility);

        themed = bind(BannerDTO.THEMED, new BooleanField(message(ContentManagementKeys.ContentItems.BANNER_THEMED)));
        add(themed);

        position = bind(BannerDTO.POSITION, new RadioButtonGroupField<BannerPosition>(message(ContentManagementKeys.ContentItems.BANNER_POSITION)));
        position.setOptions(Arrays.asList(BannerPosition.values()));
        add(position);

        content = bind(BannerDTO.CONTENT, new RichTextField(message(ContentManagementKeys.ContentItems.BANNER_CONTENT)));
        content.setRequired(true);
        // Links the rich text editor to the banner's configuration by its id, read from the model
        // through EntityVO.getId.
        content.setConfigurationId(EntityVO.getId(getModel().getConfiguration()));
        add(content);
    }

}
