/*
 * Listed form of a custom web service, adding only its URL mappings string to the inherited
 * configuration entity fields.
 */
package org.alnovel.model.system.webservices;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A custom web service as listed, with its URL mappings.
 */
public class CustomWebServiceVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the property name urlMappings, matching CustomWebServiceDTO.URL_MAPPINGS.
     */
    public static final BasicProperty<String, CustomWebServiceVO> URL_MAPPINGS = new BasicProperty<String, CustomWebServiceVO>(
            "urlMappings", String.class, CustomWebServiceVO.class);

    public CustomWebServiceVO() {
    }

    public CustomWebServiceVO(final Long id) {
        super(id);
    }

    public String getUrlMappings() {
        return get(URL_MAPPINGS);
    }

    public void setUrlMappings(final String urlMappings) {
        set(URL_MAPPINGS, urlMappings);
    }
}
