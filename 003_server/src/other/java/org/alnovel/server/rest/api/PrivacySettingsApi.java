/*
 * Spring MVC controller that maps GET and POST on /{user}/privacy-settings to
 * PrivacySettingsApiImpl. Each handler first stores the request, an operation label and the Error
 * model class as request attributes, then delegates with the path user and either the requested
 * fields or the JSON body.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.PrivacySettingsData;
import org.alnovel.server.rest.model.PrivacySettingsParams;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller()
@RequestMapping(produces = "application/json" )
public class PrivacySettingsApi  
{
	@Autowired
	private PrivacySettingsApiImpl impl;

	// Operation patterns
	public static final String GET_PRIVACY_SETTINGS_DATA = "/{user}/privacy-settings";
	/**
	 * Shares its pattern with GET_PRIVACY_SETTINGS_DATA; only the HTTP method tells the two
	 * operations apart.
	 */
	public static final String SAVE_PRIVACY_SETTINGS = "/{user}/privacy-settings";

	/**
	 * Returns the data required to manage the privacy settings of a user 
	 */
	@RequestMapping(value = "/{user:.*}/privacy-settings", produces = "application/json", method = RequestMethod.GET )
	public ResponseEntity<PrivacySettingsData> getPrivacySettingsData(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
		// The attributes are set before anything else, so they are already present if denyGuest or
		// the delegate throws.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/privacy-settings");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// ServletHelper.denyGuest is consulted before the read is delegated.
		ServletHelper.denyGuest(request);
		// The user arrives as raw path text; the {user:.*} pattern keeps dots in it instead of
		// letting Spring treat a trailing part as a file extension.
		return impl.getPrivacySettingsData(user, fields); 
	}

	/**
	 * Save the privacy settings for the given user 
	 */
	@RequestMapping(value = "/{user:.*}/privacy-settings", produces = "application/json", consumes = "application/json", method = RequestMethod.POST )
	public ResponseEntity<Void> savePrivacySettings(@PathVariable("user") String user, @RequestBody(required = true) PrivacySettingsParams privacySettingsParams, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /{user}/privacy-settings");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// The body is required, so a POST without JSON is rejected during binding before this
		// point.
		return impl.savePrivacySettings(user, privacySettingsParams); 
	}

}
