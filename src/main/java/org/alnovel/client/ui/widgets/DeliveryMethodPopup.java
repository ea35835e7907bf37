/*
 * Shows a delivery method as a link-styled label with its name, plus a popup that appears as the
 * mouse moves over the link and lists the price, delivery time and details. The components are
 * built once. updateDeliveryMethod swaps the method and rewrites every label from it through
 * updateInformation, so the same widget can follow a changing method.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;

/**
 * Widget that shows the delivery method
 * 
 */
public class DeliveryMethodPopup extends Composite {
    private Label link;
    private Label time;
    private Label price;
    private Label description;
    private ContainerPopup popup;
    private AdDeliveryMethodVO deliveryMethod;

    public DeliveryMethodPopup(final AdDeliveryMethodVO deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
        initComponents();
        updateInformation();
    }

    /**
     * Update the delivery method with the given one.
     */
    public void updateDeliveryMethod(final AdDeliveryMethodVO deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
        updateInformation();
    }

    private void initComponents() {
        link = new Label();
        link.setStyleName("link");

        popup = new ContainerPopup();
        // The popup is aligned to the link and kept between 300 and 600 pixels wide.
        popup.setAlignWidget(link, false);
        popup.setMinWidth(300);
        popup.setMaxWidth(600);
        popup.setShowHideOnMouseMove(link);

        price = new Label();
        // The price starts hidden and is shown only for fixed charges.
        price.setVisible(false);
        popup.add(price);

        time = new Label();
        description = new Label();
        popup.add(time);
        popup.add(description);

        // The Close action only hides the popup; the link stays in place.
        popup.addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> popup.setVisible(false), ActionPanel.Position.CENTER);
        initWidget(link);
    }

    private void setDeliveryDescription() {
        description.setText(deliveryMethod.getDetails());
    }

    private void setDeliveryName() {
        link.setText(deliveryMethod.getName());
        popup.setHeading(deliveryMethod.getName());
    }

    private void setDeliveryPrice() {
        // Only the FIXED charge type shows a price; any other type clears and hides the label, so
        // a price from a previous method does not remain.
        if (deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.FIXED) {
            price.setText(ClientFormatter.getInstance().format(deliveryMethod.getPrice()));
            price.setVisible(true);
        } else {
            price.setText("");
            price.setVisible(false);
        }
    }

    private void setDeliveryTime() {
        time.setText(ClientFormatter.getInstance().format(deliveryMethod.getDeliveryTime()));
    }

    /**
     * Called from both the constructor and updateDeliveryMethod, and refreshes the link text,
     * heading, time, price and details from the current method.
     */
    private void updateInformation() {
        setDeliveryName();
        setDeliveryTime();
        setDeliveryPrice();
        setDeliveryDescription();
    }
}
