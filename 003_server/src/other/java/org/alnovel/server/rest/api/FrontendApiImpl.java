/*
 * Serves frontend data by converting REST inputs to model types with FrontendApiHelper, calling
 * the internal frontend, menu-entry and user-settings services, and converting the results back.
 * The two data methods differ only in which service method and result type they use. Icons skip
 * the ResponseEntity path altogether: IconsContentResolver writes to the current servlet response,
 * and the method returns null. alnovelProperties and ok are inherited from BaseApiImpl.
 */
package org.alnovel.server.rest.api;

import org.alnovel.server.model.app.FrontendData;
import org.alnovel.server.model.app.FrontendHomeData;
import org.alnovel.services.app.InternalFrontendService;

/** 
* Frontend REST API methods
*/
@org.springframework.stereotype.Component
public class FrontendApiImpl extends BaseApiImpl {

    @org.springframework.beans.factory.annotation.Autowired
    private InternalFrontendService internalFrontendService;

    @org.springframework.beans.factory.annotation.Autowired
    private org.alnovel.services.contentmanagement.MenuEntryService menuEntryService;

    @org.springframework.beans.factory.annotation.Autowired
    private org.alnovel.services.users.UserFrontendSettingsService userFrontendSettingsService;

    @org.springframework.beans.factory.annotation.Autowired
    private org.alnovel.server.rest.helpers.FrontendApiHelper frontendApiHelper;

    @org.springframework.beans.factory.annotation.Autowired
    private org.alnovel.server.utils.JsonConverter jsonConverter;

    @org.springframework.beans.factory.annotation.Autowired
    private org.alnovel.server.http.IconHandler iconHandler;

    public org.springframework.http.ResponseEntity<org.alnovel.server.rest.model.DataForFrontend> dataForFrontend(
            final java.util.List<java.lang.String> _fields,
            final org.alnovel.server.rest.model.FrontendScreenSizeEnum _screenSize) {
        org.alnovel.model.contentmanagement.contentitems.FrontendScreenSize _ss;
        FrontendData _data;
        org.alnovel.server.rest.model.DataForFrontend _result;

        // The REST enum is mapped to the model's FrontendScreenSize before the service call, so
        // the service works only with the model type.
        _ss = frontendApiHelper.toFrontendScreenSize(_screenSize);
        _data = internalFrontendService.getFrontendData(_ss);
        _result = frontendApiHelper.toDataForFrontend(_data);
        // The requested field list travels with the converted result into ok.
        return ok(_result, _fields);
    }

    public org.springframework.http.ResponseEntity<org.alnovel.server.rest.model.DataForFrontendHome> dataForFrontendHome(
            final java.util.List<java.lang.String> _fields,
            final org.alnovel.server.rest.model.FrontendScreenSizeEnum _screenSize) {
        org.alnovel.model.contentmanagement.contentitems.FrontendScreenSize _ss;
        FrontendHomeData _data;
        org.alnovel.server.rest.model.DataForFrontendHome _result;

        _ss = frontendApiHelper.toFrontendScreenSize(_screenSize);
        _data = internalFrontendService.getHomeData(_ss);
        _result = frontendApiHelper.toDataForFrontendHome(_data);
        return ok(_result, _fields);
    }

    public org.springframework.http.ResponseEntity<java.lang.String> frontendPageContent(final java.lang.String _key) {
        java.lang.String _key0;
        org.alnovel.model.contentmanagement.contentitems.MenuItemVO _vo;
        org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO _details;

        _key0 = _key;

        // noinspection unchecked

        _vo = org.alnovel.model.utils.ModelHelper.voFromString(org.alnovel.model.contentmanagement.contentitems.MenuItemVO.class,
                _key0);
        _details = menuEntryService.getMenuItemDetails(_vo);
        // Only the detailed item's content string is returned, not the item itself.
        return ok(_details.getContent());
    }

    public org.springframework.http.ResponseEntity<java.util.Map<java.lang.String, java.lang.String>> getFrontendIcons(
            final java.util.List<java.lang.String> _names) throws java.io.IOException {
        javax.servlet.http.HttpServletRequest _request;
        javax.servlet.http.HttpServletResponse _response;
        java.util.List<java.lang.String> _names0;

        // Request and response are fetched through ServletHelper rather than passed in, because
        // the resolver writes its output directly to the response.
        _request = org.alnovel.server.utils.ServletHelper.getRequest();
        _response = org.alnovel.server.utils.ServletHelper.getResponse();
        _names0 = _names;
        // A new resolver is built for each call with the requested names, and it writes the icon
        // output itself.
        new org.alnovel.server.http.IconsContentResolver(alnovelProperties, jsonConverter, iconHandler, _names0).write(_request,
                _response);
        return null;
    }

    public org.springframework.http.ResponseEntity<Void> saveFrontendSettings(
            final org.alnovel.server.rest.model.FrontendSettings _settings) {
        org.alnovel.server.rest.model.FrontendSettings _settings0;
        org.alnovel.model.users.users.FrontendSettingsDTO _dto;

        _settings0 = _settings;
        // The settings are converted to a DTO before saving, so the service receives no REST type.
        _dto = frontendApiHelper.toFrontendSettingsDTO(_settings0);
        userFrontendSettingsService.save(_dto);
        return org.springframework.http.ResponseEntity.noContent().build();
    }
}
