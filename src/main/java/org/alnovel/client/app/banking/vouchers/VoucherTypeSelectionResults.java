/*
 * Renders each voucher type as a row with two columns: a thumbnail of the type's image, and an
 * information column with the voucher title and a shortened description. VoucherTypeSelectionPage
 * uses it to list the types a user can choose from.
 */
package org.alnovel.client.app.banking.vouchers;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.utils.StringHelper;

/**
 * Used on {@link VoucherTypeSelectionPage}
 */
public class VoucherTypeSelectionResults extends ListThumbResults<VoucherTypeDetailedVO> {

    public VoucherTypeSelectionResults() {
        ListThumbnailColumn<VoucherTypeDetailedVO> thumbnailColumn = new ListThumbnailColumn<VoucherTypeDetailedVO>() {
            @Override
            protected ThumbnailHolder resolveThumbnail(final VoucherTypeDetailedVO type, final int colspan, final boolean showLabel) {
                // colspan and showLabel are ignored. Unlike VoucherForm.thumbnail, the image is
                // passed on without a null check.
                return new ThumbnailHolder(type.getImage());
            }
        };
        addColumn(thumbnailColumn);

        InformationColumn<VoucherTypeDetailedVO> infoColumn = new InformationColumn<VoucherTypeDetailedVO>() {
            @Override
            protected Widget resolveSubTitle(final VoucherTypeDetailedVO type, final String labelStyle) {
                // Show only up to 4 lines
                String desc = StringHelper.truncateLines(type.getVoucherDescription(), 4, 100);
                // A null description gives no subtitle widget. Otherwise the text is escaped and
                // its lines joined with line breaks, so markup in the description shows as text.
                if (desc == null) {
                    return null;
                }
                HTML label = new HTML(new SafeHtmlBuilder().appendEscapedLines(desc).toSafeHtml());
                label.setStyleName(labelStyle);
                return label;
            }

            @Override
            protected Widget resolveTitle(final VoucherTypeDetailedVO type, final String labelStyle) {
                // A plain Label, so the title is shown as text and never interpreted as HTML.
                Label label = new Label(type.getVoucherTitle());
                label.setStyleName(labelStyle);
                return label;
            }
        };
        addColumn(infoColumn);
    }
}
