/*
 * Read-only form that shows the current license as labels: key, organization, type, activation and
 * expiration dates, last update, user limit and current users, plus the running application's
 * version and commit id. Dates go through the shared client formatter, and missing values either
 * get explanatory text or leave their row out.
 */
package org.alnovel.client.app.system.licensing;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.utils.ObjectHelper;

public class LicenseForm extends Form<LicenseVO> {

    public LicenseForm(LicenseVO license) {
        super(license);

        ClientFormatter formatter = ClientFormatter.getInstance();

        add(new LabelField(SystemKeys.Licensing.LICENSE_KEY, license.getLicenseKey()));

        add(new LabelField(SystemKeys.Licensing.ORGANIZATION_NAME, license.getOrganizationName()));

        // Unlike the other rows, this label receives an already resolved message rather than a
        // key.
        add(new LabelField(message(SystemKeys.Licensing.TYPE), license.getType()));

        add(new LabelField(SystemKeys.Licensing.ACTIVATION_DATE, formatter.formatAsDate(license.getActivationDate())));

        // A null expiration date shows the "unlimited" text instead of a formatted date.
        add(new LabelField(SystemKeys.Licensing.EXPIRATION_DATE, license.getExpirationDate() == null ? message(SystemKeys.Licensing.EXPIRATION_DATE_UNLIMITED) : formatter.formatAsDate(license.getExpirationDate())));

        // The last-update row is added only when a value exists.
        if (license.getLastUpdate() != null) {
            add(new LabelField(SystemKeys.Licensing.LAST_UPDATE, formatter.formatAsDate(license.getLastUpdate())));
        }

        // A null user maximum falls back to the "unlimited" message.
        add(new LabelField(SystemKeys.Licensing.MAX_USERS, ObjectHelper.defaultValue(license.getMaxUsers(), message(SystemKeys.Licensing.MAX_USERS_UNLIMITED))));

        // The current-users row is added only when the count is known.
        if (license.getCurrentUsers() != null) {
            add(new LabelField(SystemKeys.Licensing.CURRENT_USERS, license.getCurrentUsers()));
        }

        // Version and commit id come from the application's initialization data, not from the
        // license.
        add(new LabelField(SystemKeys.Licensing.ALNOVEL_VERSION, Alnovel.getInitializationData().getApplicationVersion()));
        add(new LabelField(SystemKeys.Licensing.ALNOVEL_COMMIT_ID, Alnovel.getInitializationData().getApplicationCommitId()));
    }

}
