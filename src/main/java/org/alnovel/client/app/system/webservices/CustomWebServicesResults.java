/*
 * Table of custom web services with name and URL mappings columns. A row click navigates to the
 * details anchor with the record's id. The mappings column shows only the first line of the
 * mappings, truncated to 50 characters.
 */
package org.alnovel.client.app.system.webservices;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.webservices.CustomWebServiceVO;
import org.alnovel.utils.StringHelper;

/**
 * Results for custom webservices
 * 
 */
public class CustomWebServicesResults extends DataTableWithRemove<CustomWebServiceVO> {

    public CustomWebServicesResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<CustomWebServiceVO>() {
            @Override
            protected String resolveHistoryToken(final CustomWebServiceVO customWebService) {
                return Pages.token(WebServicesPageAnchor.DETAILS, "id", customWebService.getId());
            }
        });
        PropertyColumn<CustomWebServiceVO> nameColumn = new PropertyColumn<CustomWebServiceVO>(GeneralKeys.Ui.NAME, CustomWebServiceVO.NAME);

        PropertyColumn<CustomWebServiceVO> mappingColumn = new PropertyColumn<CustomWebServiceVO>(SystemKeys.WebServices.URL_MAPPINGS, CustomWebServiceVO.URL_MAPPINGS);
        mappingColumn.setLabelResolver(new PropertyLabelResolver<CustomWebServiceVO>(CustomWebServiceVO.URL_MAPPINGS) {

            @Override
            public String resolveLabelFor(final CustomWebServiceVO bean) {
                // A one-element array lets the lambda store its result, because local variables
                // captured by a lambda must be effectively final.
                final String[] firstMapping = new String[1];
                StringHelper.forEachLine(bean.getUrlMappings(), false, mapping -> {
                    firstMapping[0] = StringHelper.truncate(mapping, 50);
                    // The callback returns false right after storing a truncated line. If the
                    // callback never runs, firstMapping[0] stays null and null is returned as the
                    // label.
                    return false;
                });
                return firstMapping[0];
            }

        });
        // Columns are added in this order, name first, after the mapping column's label resolver
        // is set.
        addColumn(nameColumn);
        addColumn(mappingColumn);
    }

}
