/*
 * Spring MVC controller for the single GET operation at /ui/data-for-ui. It reads every query
 * parameter as optional, packs them into a DataForUiParams holder and hands that to UiApiImpl,
 * which does the real work. Because no parameter is required, a missing one reaches the
 * implementation as null.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DataForUi;
import org.alnovel.server.rest.model.UiKind;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class UiApi {

	@Autowired
	private UiApiImpl impl;

	/**
	 * Path of the operation; also reused in the "restOperation" request attribute.
	 */
	public static final String DATA_FOR_UI = "/ui/data-for-ui";

	public static class DataForUiParams {
		public List<String> fields;
		public static final String FIELDS = "fields";
		public UiKind kind;
		public static final String KIND = "kind";
		public String alnovelVersion;
		public static final String ALNOVEL_VERSION = "alnovelVersion";
		public String headerIf;
		public static final String HEADER_IF = "headerIf";
		public String footerIf;
		public static final String FOOTER_IF = "footerIf";
		public String themeIf;
		public static final String THEME_IF = "themeIf";
		public Boolean themeByComponents;
		public static final String THEME_BY_COMPONENTS = "themeByComponents";
		public String deviceId;
		public static final String DEVICE_ID = "deviceId";
		public String pinId;
		public static final String PIN_ID = "pinId";
		public String pinPrincipal;
		public static final String PIN_PRINCIPAL = "pinPrincipal";
	}

	/**
	 * Binds each optional query parameter by the names in DataForUiParams; the raw servlet request
	 * is taken as well so attributes can be set on it.
	 */
	@RequestMapping(value = DATA_FOR_UI, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<DataForUi> dataForUi(@RequestParam(value = DataForUiParams.FIELDS, required = false) List<String> fields, @RequestParam(value = DataForUiParams.KIND, required = false) UiKind kind, @RequestParam(value = DataForUiParams.ALNOVEL_VERSION, required = false) String alnovelVersion, @RequestParam(value = DataForUiParams.HEADER_IF, required = false) String headerIf, @RequestParam(value = DataForUiParams.FOOTER_IF, required = false) String footerIf, @RequestParam(value = DataForUiParams.THEME_IF, required = false) String themeIf, @RequestParam(value = DataForUiParams.THEME_BY_COMPONENTS, required = false) Boolean themeByComponents, @RequestParam(value = DataForUiParams.DEVICE_ID, required = false) String deviceId, @RequestParam(value = DataForUiParams.PIN_ID, required = false) String pinId, @RequestParam(value = DataForUiParams.PIN_PRINCIPAL, required = false) String pinPrincipal, HttpServletRequest request) throws Exception {
		// The request itself, the operation label and the error model class are stored as request
		// attributes before delegating, so anything that reads them later in the same request,
		// including after a failure in the implementation, can see which operation ran.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + DATA_FOR_UI);
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Copies the bound values one by one into a fresh holder, since the implementation takes
		// the holder rather than separate arguments.
		DataForUiParams params = new DataForUiParams();
		params.fields = fields;
		params.kind = kind;
		params.alnovelVersion = alnovelVersion;
		params.headerIf = headerIf;
		params.footerIf = footerIf;
		params.themeIf = themeIf;
		// May be null when the parameter is absent; UiApiImpl counts null as false.
		params.themeByComponents = themeByComponents;
		params.deviceId = deviceId;
		params.pinId = pinId;
		params.pinPrincipal = pinPrincipal;
		return impl.dataForUi(params);
	}
}
