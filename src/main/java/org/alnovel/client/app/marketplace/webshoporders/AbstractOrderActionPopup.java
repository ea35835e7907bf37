package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderActionParams;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.utils.MessageKey;

/**
 * Base class for popups that perform an action over an order, with remarks and confirm / cancel actions
 */
public abstract class AbstractOrderActionPopup<P extends OrderActionParams> extends AbstractOrderPopup {

    protected TextAreaField remarks;
    protected Runnable onConfirm;
    protected FieldsPanel form;
    protected ActionButton invokerButton;

    public AbstractOrderActionPopup(OrderData data) {
        super(data);
        setModal(true);

        // This button will invoke this popup
        invokerButton = new ActionButton(message(resolveInvokerButtonKey()));
        invokerButton.addClickHandler(event -> {
            setVisible(true);
        });
        // Set the popup alignment
        setAlignWidget(invokerButton, Popup.WidgetAlignment.CENTER);

        form = new FieldsPanel();
        // Focus is set on every show. By then the subclass constructor has already filled the
        // form.
        addPopupShownHandler(event -> form.focusFirstField());
        remarks = new TextAreaField(message(MarketplaceKeys.WebshopOrders.REMARKS));
        remarks.setSize(FieldSize.FULL);
        addAction(message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);
        // onConfirm is only read when Confirm is clicked, so setOnConfirm must be called before
        // the popup can be confirmed; while it is null, clicking Confirm throws a
        // NullPointerException.
        addAction(message(GeneralKeys.Ui.CONFIRM), () -> onConfirm.run(), ActionPanel.Position.RIGHT);
    }

    /**
     * Returns the key that will be used in the button that will invoke this popup
     */
    protected abstract MessageKey resolveInvokerButtonKey();

    /**
     * Will be invoked on {@link #setVisible(boolean)} method, so it's easy for any subclass reset it's fields
     */
    public void clearFields() {
        remarks.clear();
    }

    public P getActionParams() {
        // The subclass creates the params first. The order id and remarks set below overwrite any
        // values it gave those two properties.
        P actionParams = instantiateActionParams();
        actionParams.setOrder(new OrderVO(order.getId()));
        actionParams.setRemarks(remarks.getValue());
        return actionParams;
    }

    /*
     * An invoker button
     */
    public ActionButton getInvokerButton() {
        return invokerButton;
    }

    protected abstract P instantiateActionParams();

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public void setVisible(boolean visible) {
        // Fields are cleared on every visibility change, both show and hide, so each opening
        // starts empty. Subclass overrides of clearFields run here too.
        clearFields();
        super.setVisible(visible);
    }
}
