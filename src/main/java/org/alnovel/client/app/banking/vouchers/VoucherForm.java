/*
 * Builds a read-only details form for one voucher from a VoucherData bundle. The constructor
 * appends rows in a fixed order: type, token, amount, creation and buyer details, and status. Rows
 * that depend on status follow, then an optional escaped description, an optional QR code and
 * finally an empty action panel. The static thumbnail helper makes a clickable image that opens a
 * popup. Voucher, pack and type are dereferenced without checks, so each must be non-null or
 * construction fails with a NullPointerException. Callers fill the panel through getActions after
 * construction.
 */
package org.alnovel.client.app.banking.vouchers;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.voucherconfigurations.VoucherConfigurationsPageAnchor;
import org.alnovel.client.app.banking.vouchertypes.VoucherTypesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.ImagePopup;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.banking.BankingKeys.VoucherTypes;
import org.alnovel.model.banking.BankingKeys.Vouchers;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherPackVO;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;

/**
 * Shows the details form of a voucher, including the visual content
 */
public class VoucherForm extends SimpleForm {

    /**
     * Returns null for a null image so callers can skip it. Otherwise the holder floats right with
     * top spacing. Each click builds a fresh ImagePopup holding only this one image, selects it
     * and makes it visible.
     */
    public static ThumbnailHolder thumbnail(final VoucherTypeImageVO image) {
        if (image == null) {
            return null;
        }
        final ThumbnailHolder result = new ThumbnailHolder(image);
        result.addStyleDependentName("rightFloat");
        result.addStyleName("topSpace-medium");
        result.addClickHandler(new ClickHandler() {
            public void onClick(final ClickEvent event) {
                ImagePopup popup = new ImagePopup(Collections.singletonList(image));
                popup.selectImage(image);
                popup.setVisible(true);
            }
        });

        return result;
    }

    private ActionPanel actions;

    public VoucherForm(final VoucherData data) {
        final VoucherVO voucher = data.getVoucher();
        final VoucherPackVO pack = voucher.getPack();
        final VoucherTypeVO type = pack.getType();

        // Add details
        VoucherTypeImageVO image = type.getImage();
        // thumbnail would return null for a missing image, so this check keeps a null widget out
        // of the form.
        if (image != null) {
            add(thumbnail(image));
        }
        // The configuration row is optional and controlled by the data bundle; when shown it links
        // to the configuration details page.
        if (data.isShowConfiguration()) {
            addEntity(VoucherTypes.CONFIGURATION, VoucherConfigurationsPageAnchor.DETAILS, type.getConfiguration());
        }
        addEntity(Vouchers.TYPE, VoucherTypesPageAnchor.DETAILS, type);
        if (StringHelper.isNotBlank(voucher.getToken())) {
            addValue(Vouchers.TOKEN, voucher.getToken());
        }
        CurrencyAmountDTO amount = new CurrencyAmountDTO(CurrencyAmountDTO.AMOUNT, pack.getAmount());
        amount.setCurrency(pack.getType().getConfiguration().getCurrency());
        addValue(Vouchers.AMOUNT, amount);
        addValue(Vouchers.CREATION_TYPE, pack.getCreationType());
        addValue(Vouchers.CREATION_DATE, pack.getCreationDate());
        addEntity(Vouchers.BUYER, UsersPageAnchor.PROFILE, pack.getBuyer());
        // The buy transaction link appears only when the bundle carries a transaction.
        if (data.getBuy() != null) {
            addEntity(Vouchers.BUY_TRANSACTION, TransactionsPageAnchor.PAYMENT_DETAILS, data.getBuy());
        }
        addValue(Vouchers.STATUS, voucher.getStatus());

        // Details based on status
        if (voucher.getStatus() == VoucherStatus.REDEEMED) {
            // Redeemed vouchers show the redemption date, the redeemer and, when present, the
            // redeem transaction. Every other status gets the expiration date instead, plus any
            // comments on why it changed.
            addValue(Vouchers.REDEEM_DATE, data.getRedeemDate());
            addEntity(Vouchers.REDEEMER, UsersPageAnchor.PROFILE, voucher.getRedeemer());
            // instanceof is false for null and for non-operator values, so the operator row
            // appears only when an operator performed the redemption.
            if (voucher.getRedeemBy() instanceof OperatorVO) {
                addValue(Vouchers.OPERATOR, voucher.getRedeemBy());
            }
            if (data.getRedeem() != null) {
                addEntity(Vouchers.REDEEM_TRANSACTION, TransactionsPageAnchor.PAYMENT_DETAILS, data.getRedeem());
            }
        } else {
            addValue(Vouchers.EXPIRATION_DATE, voucher.getExpirationDate());
            if (StringHelper.isNotBlank(voucher.getExpirationDateComments())) {
                addValue(Vouchers.EXPIRATION_DATE_CHANGED_COMMENTS, voucher.getExpirationDateComments());
            }
        }
        // Only open vouchers list their redemption limits; the redeem-after date is dropped once
        // the bundle reports it as reached.
        if (voucher.getStatus() == VoucherStatus.OPEN) {
            if (!data.isRedeemAfterDateReached()) {
                addValue(Vouchers.REDEEM_AFTER_DATE, pack.getRedeemAfterDate());
            }
            List<WeekDay> redeemOnWeekDays = pack.getRedeemOnWeekDays();
            // A null or empty list and a list with seven entries both render as the "any" message.
            // For example, [MONDAY, FRIDAY] has size 2 and is shown as those two days.
            if (CollectionHelper.isEmpty(redeemOnWeekDays) || redeemOnWeekDays.size() == 7 /* All 7 week days chosen, same as choosing none */) {
                addValue(Vouchers.REDEEM_ON_WEEK_DAYS, Vouchers.REDEEM_ON_WEEK_DAYS_ANY);
            } else {
                addValue(Vouchers.REDEEM_ON_WEEK_DAYS, redeemOnWeekDays);
            }
        }
        // Description (if any)
        if (StringHelper.isNotBlank(data.getDescription())) {
            add(new HorizontalRule());
            Label label = new Label(message(Ui.DESCRIPTION));
            label.setStyleName("emphasis bottomSpace");
            add(label);
            // appendEscapedLines escapes markup and turns newlines into line breaks, so the
            // description shows as text across its original lines.
            add(new HTML(new SafeHtmlBuilder().appendEscapedLines(data.getDescription()).toSafeHtml()));
        }

        // qrcode
        if (data.isShowQrCode()) {
            add(new HorizontalRule());
            // The image path is built from the voucher id; for id 42 the path
            // "/vouchers/qrcode/42" is passed to ContentHelper.contentUrl.
            Image qrcode = new Image(ContentHelper.contentUrl(true, "/vouchers/qrcode/" + voucher.getId()));
            // The image is wrapped twice: the inner panel carries the overflow style and the outer
            // panel the centering style, both with full top and bottom spacing.
            SimplePanel reg = new SimplePanel(qrcode);
            reg.setStyleName("overflowAuto topSpace-full bottomSpace-full");
            SimplePanel center = new SimplePanel(reg);
            center.setStyleName("centerAligned topSpace-full bottomSpace-full");
            add(center);
        }

        // Actions
        actions = new ActionPanel();
        actions.setShowTopBorder(true);
        // The panel is added last and carries clearFloats, so it sits below every row, including
        // the right-floated thumbnail.
        actions.addStyleName("clearFloats");
        add(actions);
    }

    /**
     * Set by the constructor, so this is non-null on any constructed form.
     */
    public ActionPanel getActions() {
        return actions;
    }
}
