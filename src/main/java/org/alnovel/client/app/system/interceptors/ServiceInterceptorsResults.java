/*
 * Table of service interceptors showing name and enabled state, with row reordering and removal
 * inherited from its base class. Selecting a row navigates to the details page for that
 * interceptor.
 */
package org.alnovel.client.app.system.interceptors;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.interceptors.ServiceInterceptorVO;

public class ServiceInterceptorsResults extends ReOrderableDataTableWithRemove<ServiceInterceptorVO> {

    public ServiceInterceptorsResults() {
        final NavigateOnRecordSelected<ServiceInterceptorVO> navigateOnRecordSelected = new NavigateOnRecordSelected<ServiceInterceptorVO>() {
            @Override
            protected String resolveHistoryToken(final ServiceInterceptorVO serviceInterceptor) {
                // Builds a history token for the details anchor carrying the record id as the id
                // parameter, e.g. the interceptor with id 7 gets a details token with id 7.
                return Pages.token(InterceptorsPageAnchor.DETAILS, "id", serviceInterceptor.getId());
            }

        };
        setRecordSelectedListener(navigateOnRecordSelected);

        addColumn(new PropertyColumn<ServiceInterceptorVO>(GeneralKeys.Ui.NAME, ServiceInterceptorVO.NAME));
        addColumn(new PropertyColumn<ServiceInterceptorVO>(SystemKeys.Interceptors.ENABLED, ServiceInterceptorVO.ENABLED));
    }

}
