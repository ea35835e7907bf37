/*
 * Presents one checkbox followed by a comma-separated row of agreement links, and exposes the
 * checkbox state as this field's Boolean value. Each link opens a popup with the agreement's HTML.
 * That popup has a printable-version action that writes the agreement into a new browser window
 * with the theme CSS and an optional logo, then prints it. Value, validation errors and focus are
 * all delegated to the checkbox.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;

import java.util.Collection;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LinkWithPopup;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.users.UsersKeys;

/**
 * A field for showing the agreements in the registration form
 */
public class RegistrationAgreementField extends Field<Boolean> {

    private Collection<AgreementVO> agreements;
    private ConfigurationImageVO reportLogo;
    private BooleanField checkbox;

    public RegistrationAgreementField(final Collection<AgreementVO> agreements, final ConfigurationImageVO reportLogo) {
        this.agreements = agreements;
        this.reportLogo = reportLogo;
        // Together with defaultChangeHandler on the checkbox, this makes a checkbox toggle count
        // as a change of this field.
        delegateNestedChangeHandlers = true;

        setLabel(UsersKeys.Users.PUBLIC_REGISTRATION_AGREEMENT);

        checkbox = new BooleanField();
        checkbox.setText(message(UsersKeys.Users.PUBLIC_REGISTRATION_AGREEMENT_PREFIX));
        checkbox.addChangeHandler(defaultChangeHandler());

        final HorizontalPanel container = new HorizontalPanel();
        container.setStyleName("registrationAgreement");
        container.add(checkbox);
        // The first link gets only a non-breaking space and each later one gets a comma before it.
        // For agreements A and B the row reads "[ ] prefix A, B".
        boolean first = true;
        for (final AgreementVO agreement : this.agreements) {
            final HTML separator = new HTML((first ? "" : ",") + "&nbsp;");
            separator.setStyleName("spacedLabel");
            container.add(separator);

            final LinkWithPopup link = new LinkWithPopup(agreement.getName());
            link.addPopupContent(new HTML(agreement.getContent()));
            // The print action captures this agreement's content, the theme CSS URL and the
            // resolved logo URL at click time.
            link.addPopupAction(Translation.message(GeneralKeys.Ui.PRINTABLE_VERSION), () -> {
                printAgreement(ContentHelper.getThemeCssUrl(), agreement.getContent(), ImageHelper.resolveConfigurationImageUrl(this.reportLogo));
            });
            container.add(link);
            first = false;
        }

        // The widget is initialized only after the container holds the checkbox and every link.
        initWidget(container);
    }

    @Override
    public Boolean getValue() {
        return checkbox.getValue();
    }

    @Override
    protected void doSetValue(final Boolean value) {
        checkbox.setValue(value);
    }

    @Override
    protected void onValidationChanged() {
        checkbox.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return checkbox;
    }

    /**
     * Opens a window at 75% of the current window's width and 90% of its height, offset 50px from
     * the top left. It writes a whole HTML document with the stylesheet link, a logo image only
     * when logoUrl is non-null, and the agreement content, then calls print after a 50 ms timeout
     * so the written document has a moment before the print dialog.
     */
    private native void printAgreement(String cssUrl, String content, String logoUrl) /*-{
        var popup = window
                .open(
                        '',
                        '',
                        'width=' + $wnd.innerWidth * 0.75 + ',height=' + $wnd.innerHeight * 0.90 + ',left=50,top=50');
        popup.document.write('<html><head>');
        popup.document.write('<link rel="stylesheet" type="text/css" href="' + cssUrl + '" />');
        popup.document.write('</head>');
        popup.document.write('<body>');

        if (logoUrl != null) {
            popup.document.write('<img src="' + logoUrl + '" alt="" class="systemLogo" />');
        }

        popup.document.write(content);
        popup.document.write('</body></html>');
        popup.focus();

        setTimeout(function() {
            popup.window.print();
        }, 50);
    }-*/;

}
