/*
 * Maps page anchors of the SMS operation configurations submodule to new page objects, using one
 * shared instantiator. DETAILS and SMS_TEXT_DETAILS both open the same details page, SMS_TEXTS
 * opens the SMS texts list, and any other anchor gets null.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class SmsOperationConfigurationsPageInstantiator
        extends BasePageInstantiator<SmsOperationConfigurationsPageAnchor> {

    private static final SmsOperationConfigurationsPageInstantiator INSTANCE = new SmsOperationConfigurationsPageInstantiator();

    public static SmsOperationConfigurationsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The constructor is private, so INSTANCE is the only instance; it hands the superclass the
     * submodule and the anchor enum class.
     */
    private SmsOperationConfigurationsPageInstantiator() {
        super(SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, SmsOperationConfigurationsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final SmsOperationConfigurationsPageAnchor PageAnchor) {
        switch (PageAnchor) {
            case DETAILS:
            case SMS_TEXT_DETAILS:
                return new SmsOperationConfigurationDetailsPage();
            case SMS_TEXTS:
                return new SmsTextsListPage();
            default:
                // Reached by any anchor other than the three listed.
                return null;
        }
    }

}
