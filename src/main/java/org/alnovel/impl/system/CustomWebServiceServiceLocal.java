package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomWebService;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.services.system.CustomWebServiceService;

/**
 * Local interface for {@link CustomWebServiceService}
 */
public interface CustomWebServiceServiceLocal extends CRUDServiceLocal<CustomWebService, CustomWebServiceDTO, CustomWebServiceData, Void>, CustomWebServiceService {

    /**
     * Attribute where the custom web service will be set before running the script
     */
    String ATTR_CUSTOM_WEB_SERVICE = "customWebService";

    /**
     * Attribute where the request will be set before running the script
     */
    String ATTR_REQUEST = "request";

    /**
     * Attribute where the path will be set before running the script
     */
    String ATTR_PATH = "path";

    /**
     * Attribute where the PathVariables will be set before running the script
     */
    String ATTR_PATH_VARIABLES = "pathVariables";

    /**
     * Prepares the context from where the custom web service will be run
     *
     * @param context    The context to prepare
     * @param runWith    The session data of the caller, used when running as user
     * @param request    The request made
     */
    void prepareContext(CustomWebServiceContext context,
                        SessionData runWith,
                        RequestInfo request);

    /**
     * Executes a custom web service
     *
     * @param context The context with the context variable to execute the custom web service. Must be prepared using {@link CustomWebServiceServiceLocal#prepareContext(CustomWebServiceContext, SessionData, RequestInfo)}
     * @return the response information to return to the client
     */
    ResponseInfo run(CustomWebServiceContext context);
}
