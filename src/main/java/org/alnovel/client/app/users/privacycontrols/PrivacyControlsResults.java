/*
 * Defines the privacy controls table, which supports removal and shows a name column and a
 * products column, each read from a result property by key.
 */
package org.alnovel.client.app.users.privacycontrols;

import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.privacycontrols.PrivacyControlResultVO;

public class PrivacyControlsResults extends DataTableWithRemove<PrivacyControlResultVO> {
    public PrivacyControlsResults() {
        PropertyColumn<PrivacyControlResultVO> name = new PropertyColumn<PrivacyControlResultVO>(GeneralKeys.Ui.NAME, PrivacyControlResultVO.NAME);
        // The name cell's style is chosen from the record's ENABLED property.
        name.setStyleNameResolver(new DisabledPropertyStyleNameResolver<PrivacyControlResultVO>(PrivacyControlResultVO.ENABLED));
        addColumn(name);

        // This column takes its label from the users keys, while the name column uses the general
        // keys.
        PropertyColumn<PrivacyControlResultVO> products = new PropertyColumn<PrivacyControlResultVO>(UsersKeys.PrivacyControls.PRODUCTS, PrivacyControlResultVO.PRODUCTS);
        addColumn(products);

    }
}
