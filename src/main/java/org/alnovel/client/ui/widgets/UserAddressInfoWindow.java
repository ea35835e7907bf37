/*
 * Builds the body of a map info window that lists one or more user locations in a single form
 * section titled with the users information message. The constructor stores the locations, the
 * owning info window and the profile fields to show, then addFields fills the container before
 * initWidget wraps it. For each location the form gets an optional 80x80 image, a profile link
 * that closes the owning window before it acts, profile field values and one address label.
 * Separators sit only between locations.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Used to display the info that appear in a info window
 */
public class UserAddressInfoWindow extends Composite {

    protected FlowPanel container;
    protected List<LocationInformation<UserWithFieldsVO>> locationsInfo;
    /**
     * Reassigned on each loop pass, so after construction it refers only to the link of the last
     * location.
     */
    protected ProfileLink profileLink;
    protected CustomInfoWindow parent;
    protected List<ProfileField> profileFieldsInList;

    public UserAddressInfoWindow(final List<LocationInformation<UserWithFieldsVO>> locationsInfo,
            final CustomInfoWindow parent, final List<ProfileField> profileFieldsInList) {
        this.locationsInfo = locationsInfo;
        this.parent = parent;
        this.profileFieldsInList = profileFieldsInList;
        // The container has to exist before addFields runs, because addFields ends by adding the
        // form to it.
        container = new FlowPanel();
        addFields();
        initWidget(container);
    }

    private void addFields() {
        final SimpleForm form = new SimpleForm();
        form.addStyleName("infoWindowForm");
        // Sets a 360 pixel minimum width on the form's element.
        form.getElement().getStyle().setPropertyPx("minWidth", 360);
        final Widget section = form.startSection(Translation.message(UsersKeys.Users.INFORMATION));
        section.addStyleName("infoWindowSection");
        // Separators go only between entries, so three locations produce two horizontal rules.
        boolean first = true;
        for (final LocationInformation<UserWithFieldsVO> location : locationsInfo) {
            if (first) {
                first = false;
            } else {
                final HorizontalRule separator = new HorizontalRule(true);
                separator.addStyleName("clearFloats");
                form.add(separator);
            }
            final UserWithFieldsVO user = location.getValue();
            final UserAddressVO address = user.getAddress();
            if (user.getImage() != null) {
                final Image image = ImageHelper.image(user.getImage(), 80, 80);
                image.addStyleName("rightFloat bottomSpace");
                form.add(image);
            }
            // Profile link
            profileLink = new ProfileLink(user) {
                @Override
                protected void onBeforeExecute() {
                    UserAddressInfoWindow.this.parent.close();
                }
            };
            profileLink.setShowPopupOnHover(false);
            profileLink.addStyleName("topSpace");
            form.add(profileLink);
            // Profile fields in list
            if (CollectionHelper.isNotEmpty(profileFieldsInList)) {
                // The first non-blank formatted value replaces the link text, and later ones
                // become separate labels. Blank values are skipped and do not use up that first
                // slot: with fields [name, email] and a blank name, the email becomes the link
                // text.
                boolean firstField = true;
                for (final ProfileField profileField : profileFieldsInList) {
                    final String text = WebCustomFieldHelper.getFormattedValue(user, profileField);
                    if (StringHelper.isBlank(text)) {
                        continue;
                    }
                    if (firstField) {
                        profileLink.setText(text);
                        firstField = false;
                    } else {
                        form.add(new Label(text));
                    }
                }
            }
            final StringBuilder addressText = new StringBuilder();
            if (StringHelper.isNotBlank(address.getStreet())) {
                addressText.append(address.getStreet());
                if (StringHelper.isNotBlank(address.getBuildingNumber())) {
                    addressText.append(new StringBuilder().append(" ").append(address.getBuildingNumber()).toString());
                }
            }
            if (StringHelper.isNotBlank(address.getAddressLine1())) {
                addressText.append(address.getAddressLine1());
                if (StringHelper.isNotBlank(address.getAddressLine2())) {
                    addressText.append(", ");
                    addressText.append(address.getAddressLine2());
                }
            }
            form.add(new Label(addressText.toString()));
        }
        container.add(form);

    }

}
