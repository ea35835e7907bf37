/*
 * Routes image-related REST requests to an injected ImagesApiImpl and returns its ResponseEntity
 * unchanged. Each of the fifteen handlers follows the same order. It stores the route template
 * under the "restOperation" request attribute and Error.class under "errorType". Nine handlers
 * then call ServletHelper.denyGuest, and every handler finally delegates with its bound arguments.
 * getImageContent and uploadUserImage first copy their arguments into the public holders
 * GetImageContentParams and UploadUserImageParams, while the rest pass them directly; four route
 * strings are each mapped twice under different HTTP methods.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.ImageKind;
import org.alnovel.server.rest.model.ImageView;
import org.alnovel.server.rest.model.ImagesListData;
import org.alnovel.server.rest.model.UserImageKind;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Images", description = "the Images API")
public class ImagesApi {

	/**
	 * Spring injects this after construction, and every handler dereferences it. An ImagesApi
	 * created with new outside the container would therefore throw a NullPointerException on its
	 * first call. The delegate builds the status, headers and body of every response; this class
	 * adds none.
	 */
	@Autowired
	private ImagesApiImpl impl;

	/**
	 * These templates are public, so other classes can refer to the same paths. DELETE_IMAGE and
	 * VIEW_IMAGE are the same string, separated only by the DELETE and GET methods in their
	 * mappings. The same pairing holds for LIST_AD_IMAGES/UPLOAD_AD_IMAGE (GET/POST),
	 * LIST_TEMP_IMAGES/UPLOAD_TEMP_IMAGE and LIST_USER_IMAGES/UPLOAD_USER_IMAGE.
	 */
	public static final String DELETE_IMAGE = "/images/{id}";
	/**
	 * The .* regex in {ad:.*} lets the variable keep values that contain dots, such as
	 * productNumber@user where the user part is an e-mail. Matching still happens one path segment
	 * at a time, so a slash ends the value.
	 */
	public static final String GET_AD_IMAGES_LIST_DATA = "/marketplace/{ad:.*}/images/list-data";
	/**
	 * With {file:.*}, a request for /images/profile/abc.png binds file as abc.png, with the
	 * extension kept. A path such as /images/123/content also fits this template. Spring MVC ranks
	 * GET_IMAGE_CONTENT_BY_ID as more specific because it has fewer URI variables and wildcards,
	 * so that request goes to getImageContentById instead.
	 */
	public static final String GET_IMAGE_CONTENT = "/images/{kind}/{file:.*}";
	public static final String GET_IMAGE_CONTENT_BY_ID = "/images/{id}/content";
	/**
	 * {user:.*} fills the first segment, so any one-segment prefix followed by /images/list-data
	 * matches here. Examples are /self/images/list-data and /'1234567890/images/list-data, where
	 * the quote stays part of the bound user value.
	 */
	public static final String GET_USER_IMAGES_LIST_DATA = "/{user:.*}/images/list-data";
	public static final String LIST_AD_IMAGES = "/marketplace/{ad:.*}/images";
	/**
	 * A GET to /images/temp also fits VIEW_IMAGE's /images/{id}. Spring MVC prefers this literal
	 * template over the one with a variable, so temp never reaches viewImage as an id.
	 */
	public static final String LIST_TEMP_IMAGES = "/images/temp";
	public static final String LIST_USER_IMAGES = "/{user:.*}/images";
	/**
	 * Has one more segment than LIST_AD_IMAGES, ending in the literal order, and is mapped only
	 * for PUT.
	 */
	public static final String REORDER_AD_IMAGES = "/marketplace/{ad:.*}/images/order";
	public static final String REORDER_PROFILE_IMAGES = "/{user:.*}/images/order";
	public static final String UPLOAD_AD_IMAGE = "/marketplace/{ad:.*}/images";
	/**
	 * The only template keyed by a contact info id, and it is mapped only for POST.
	 */
	public static final String UPLOAD_CONTACT_INFO_IMAGE = "/contactInfos/{id}/image";
	public static final String UPLOAD_TEMP_IMAGE = "/images/temp";
	public static final String UPLOAD_USER_IMAGE = "/{user:.*}/images";
	public static final String VIEW_IMAGE = "/images/{id}";

	/**
	 * Removes an image by internal id for any image kind. No denyGuest call comes before the
	 * delegate here. The 204 listed in the annotations depends entirely on the ResponseEntity that
	 * the delegate returns.
	 */
	@ApiOperation(value = "Removes an image by id", notes = "Removes the image with the given internal id. Any image kind can be removed using this operation, but the authenticated user needs the appropriate permission to do so. \n", response = Void.class)
	@ApiResponses(value = {
			@ApiResponse(code = 204, message = "The image was deleted"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = DELETE_IMAGE, produces = { "application/json" }, method = RequestMethod.DELETE)
	public ResponseEntity<Void> deleteImage(
			@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
			HttpServletRequest request) throws Exception {
		// Both attributes are set before delegating, so they are already on the request if the
		// delegate throws. The stored value is the route template, not the concrete path, so a
		// request to /images/42 is recorded as DELETE /images/{id}.
		request.setAttribute("restOperation",
				"DELETE /images/{id}");
		// Stores the class object, not an instance. The explicit import of
		// org.alnovel.server.rest.model.Error shadows java.lang.Error, so this is the REST model
		// type.
		request.setAttribute("errorType",
				Error.class);
		// Whatever the delegate returns goes back as is. Any exception it throws propagates
		// through the declared throws Exception to Spring's exception handling.
		return impl.deleteImage(id);
	}

	/**
	 * fields is optional: a request with fields=a,b.b1 is split by Spring into the list [a, b.b1],
	 * and a request without it binds null. Guests are screened through denyGuest before the
	 * delegate runs.
	 */
	@ApiOperation(value = "Returns the images of an advertisement, plus additional permissions and data \n", notes = "Returns the images of an advertisement. Additional data, such as the\nmaximum images and whether the images can be managed by the\nauthenticated user are also returned.\n", response = ImagesListData.class, authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The images and additional information\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_AD_IMAGES_LIST_DATA, produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<ImagesListData> getAdImagesListData(
			@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n", required = true) @PathVariable("ad") String ad,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"GET /marketplace/{ad:.*}/images/list-data");
		request.setAttribute("errorType",
				Error.class);
		// Runs after both attributes are set and before the delegate. If it throws, the delegate
		// never runs, and the attributes are already on the request for whatever handles the
		// exception.
		ServletHelper.denyGuest(request);
		// ad is forwarded exactly as bound. Telling an internal id apart from a product number or
		// productNumber@user is left to the delegate.
		return impl.getAdImagesListData(ad, fields);
	}

	/**
	 * Carries getImageContent's four inputs to the delegate as one object. The fields are public
	 * and start as null. Each constant equals the request name the handler binds the matching
	 * field from: kind, file, width and height.
	 */
	public static class GetImageContentParams {
		/**
		 * Holds the value Spring already converted from the path segment. A segment that can't be
		 * converted fails binding before the handler body runs, so this is never set from an
		 * unconverted string.
		 */
		public ImageKind kind;
		public static final String KIND = "kind";

		public String file;
		public static final String FILE = "file";

		/**
		 * Stays null when the width query parameter is absent. Using Integer rather than int keeps
		 * an absent value distinct from zero.
		 */
		public Integer width;
		public static final String WIDTH = "width";

		public Integer height;
		public static final String HEIGHT = "height";
	}

	/**
	 * The produces list adds image/jpeg, image/gif and image/png, so a client sending Accept:
	 * image/png is not rejected when Spring selects the mapping. No denyGuest call runs before the
	 * delegate for this route.
	 */
	@ApiOperation(value = "Returns an image content", notes = "Returns the content of an image, given the image kind and key. When neither `width` nor `height` are specified, returns the original content. The original ratio is always maintained. When only of one of  the dimensions is specified, it is used as maximum, and the other is calculated. When both are informed, the maximum size with the original ratio that fits both dimensions is used. \n", response = Void.class)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The image content"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_IMAGE_CONTENT, produces = { "application/json",
			"image/jpeg", "image/gif", "image/png" }, method = RequestMethod.GET)
	public ResponseEntity<Void> getImageContent(
			@ApiParam(value = "Determines the kind of an image Possible values are:\n* ad: Advertisement images are associated with an advertisement, be it simple or for web shop.\n* adCategory: An image of an advertisement (simple or webshop)\n* contactInfo: An image of an additional contact information\n* customFieldValue: An image used as custom field value\n* profile: User profile images are those associated with the user profile. The first profile image is used to depict the user on search results.\n* systemCustom: System custom images are additional images an administrator that can be used on rich text contents.\n* temp: A temporary image which can upload for later associating with an entity being registered (for example, user or advertisement).\n* userCustom: User custom images are additional images that can be used on rich text contents.\n* voucherType: An image of a voucher type\n", required = true, allowableValues = "{values=[ad, adCategory, contactInfo, customFieldValue, profile, systemCustom, temp, userCustom, voucherType]}") @PathVariable("kind") ImageKind kind,
			@ApiParam(value = "The file name. This is not the original uploaded file name,\nbut a generated one.\n", required = true) @PathVariable("file") String file,
			@ApiParam(value = "The requested image width") @RequestParam(value = "width", required = false) Integer width,
			@ApiParam(value = "The requested file height") @RequestParam(value = "height", required = false) Integer height,
			HttpServletRequest request) throws Exception {
		// Records the template with its regex, so the value is exactly GET
		// /images/{kind}/{file:.*} whatever file name was requested.
		request.setAttribute("restOperation",
				"GET /images/{kind}/{file:.*}");
		request.setAttribute("errorType",
				Error.class);
		// A new holder is built for each request, so nothing is shared between concurrent calls.
		// Each bound argument is copied in before delegating.
		GetImageContentParams params = new GetImageContentParams();
		params.kind = kind;
		params.file = file;
		// width and height are copied even when null. Per the operation notes, omitting both asks
		// for the original size, and giving one treats it as a maximum.
		params.width = width;
		params.height = height;
		return impl.getImageContent(params);
	}

	/**
	 * Uses the same sizing parameters as getImageContent, but locates the image by internal id and
	 * passes the arguments directly instead of through a holder. No denyGuest call precedes the
	 * delegate.
	 */
	@ApiOperation(value = "Returns an image content by id", notes = "Returns the content of an image, given the image kind and key.\nWhen neither `width` nor `height` are specified, returns the original\ncontent. The original ratio is always maintained. When only of one of \nthe dimensions is specified, it is used as maximum, and the other is\ncalculated. When both are informed, the maximum size with the original\nratio that fits both dimensions is used. \n", response = Void.class)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The image content"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_IMAGE_CONTENT_BY_ID, produces = {
			"application/json", "image/jpeg", "image/gif", "image/png" }, method = RequestMethod.GET)
	public ResponseEntity<Void> getImageContentById(
			@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
			@ApiParam(value = "The requested image width") @RequestParam(value = "width", required = false) Integer width,
			@ApiParam(value = "The requested file height") @RequestParam(value = "height", required = false) Integer height,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"GET /images/{id}/content");
		request.setAttribute("errorType",
				Error.class);
		// width and height may each be null on their own. Both are forwarded without range checks,
		// so zero or negative values reach the delegate unchanged.
		return impl.getImageContentById(id, width, height);
	}

	/**
	 * kind is optional and binds null when absent. The notes name profile as the default, but this
	 * method passes null through, so any default has to be applied by the delegate.
	 */
	@ApiOperation(value = "Returns either `profile` or `custom` images for a given user, plus additional permissions and data \n", notes = "Returns either `profile` or `custom`\nimages for the given user.\nFor `profile`, the user must be visible by the\nauthenticated user.\nFor `custom`, the authenticated user must either be\nthe owner or a manager (administrator or broker).\nCustom images are used in rich text content, not images for custom fields.\nAdditional data, such as the maximum images and whether the images can be\nmanaged by the authenticated user are also returned.\n", response = ImagesListData.class, authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The images and additional information\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = GET_USER_IMAGES_LIST_DATA, produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<ImagesListData> getUserImagesListData(
			@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@ApiParam(value = "The kind of images to be returned.\n  The default value is `profile`\nPossible values are:\n* custom: User custom images are additional images that can be used on rich text contents.\n* profile: User profile images are those associated with the user profile. The first profile image is used to depict the user on search results.\n", allowableValues = "{values=[custom, profile]}") @RequestParam(value = "kind", required = false) UserImageKind kind,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"GET /{user:.*}/images/list-data");
		request.setAttribute("errorType",
				Error.class);
		// Guests are screened before either the user value or kind is used.
		ServletHelper.denyGuest(request);
		// The arguments go in the order user, fields, kind, the same order listUserImages uses
		// below.
		return impl.getUserImagesListData(user, fields, kind);
	}

	/**
	 * Takes the same path variable and fields as getAdImagesListData, but the delegate returns a
	 * plain list of Image rather than an ImagesListData with extra permissions and limits.
	 */
	@ApiOperation(value = "Lists the images of an advertisement\n", notes = "Returns the images of an advertisement.\n", response = Image.class, responseContainer = "List", authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The list of images\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = LIST_AD_IMAGES, produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Image>> listAdImages(
			@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n", required = true) @PathVariable("ad") String ad,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"GET /marketplace/{ad:.*}/images");
		request.setAttribute("errorType",
				Error.class);
		ServletHelper.denyGuest(request);
		// A missing fields parameter is forwarded as null rather than an empty list.
		return impl.listAdImages(ad, fields);
	}

	/**
	 * No denyGuest call appears here, unlike the user and advertisement routes. guestKey binds
	 * null when absent, and the notes say images are then matched by remote address instead.
	 */
	@ApiOperation(value = "Lists temporary images related to the currently authenticated user or guest\n", notes = "Returns all uploaded temporary images by the current user, or guest key.\nIf the current request is as guest and no guest key is given, the IP\naddress is used to match images. Using a key is recommended, because\nclients that move between WiFi and mobile connection or if the\nclient is in a network with multiple outbound IP addresses, images\nwon't be correctly matched without a key. \n", response = Image.class, responseContainer = "List")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The list of images\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = LIST_TEMP_IMAGES, produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Image>> listTempImages(
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@ApiParam(value = "This parameter is only taken into account if the current request\nis running as guest. It is the key passed by the client when\nuploading images. If no key is given, images are matched by\nremote address. \n") @RequestParam(value = "guestKey", required = false) String guestKey,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"GET /images/temp");
		request.setAttribute("errorType",
				Error.class);
		// fields comes first and guestKey second, and either may be null.
		return impl.listTempImages(fields, guestKey);
	}

	/**
	 * Per the notes, which user may be viewed depends on kind: profile needs the user to be
	 * visible, and custom needs the owner or a manager. Those checks are not made in this method.
	 */
	@ApiOperation(value = "Lists either `profile` or `custom` images for a given user \n", notes = "Returns either `profile` or `custom`\nimages for the given user. For `profile`, the user \nmust be visible by the authenticated user.\nCustom images are used in rich text content, not images for custom fields.\nFor `custom`, the authenticated user must either be\nthe owner or a manager (administrator or broker).\n", response = Image.class, responseContainer = "List", authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The list of images\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = LIST_USER_IMAGES, produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<List<Image>> listUserImages(
			@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			@ApiParam(value = "The kind of images to be returned.\n  The default value is `profile`\nPossible values are:\n* custom: User custom images are additional images that can be used on rich text contents.\n* profile: User profile images are those associated with the user profile. The first profile image is used to depict the user on search results.\n", allowableValues = "{values=[custom, profile]}") @RequestParam(value = "kind", required = false) UserImageKind kind,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"GET /{user:.*}/images");
		request.setAttribute("errorType",
				Error.class);
		ServletHelper.denyGuest(request);
		// Returns whatever list the delegate builds for the resolved user and kind.
		return impl.listUserImages(user, fields, kind);
	}

	/**
	 * ids is required, so a PUT without it fails binding before this body runs. A comma-separated
	 * value such as ids=7,3,5 arrives as the list [7, 3, 5], in the order the images should
	 * appear.
	 */
	@ApiOperation(value = "Changes the order of the images of an advertisement \n", notes = "The new order is defined by the list of ids, so that images appear in\nthe same order as the ids.\n", response = Void.class, authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 204, message = "The image order is changed and nothing is returned"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = REORDER_AD_IMAGES, produces = { "application/json" }, method = RequestMethod.PUT)
	public ResponseEntity<Void> reorderAdImages(
			@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n", required = true) @PathVariable("ad") String ad,
			@ApiParam(value = "The array of ids (comma-separated) reflecting the desired order", required = true) @RequestParam(value = "ids", required = true) List<String> ids,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"PUT /marketplace/{ad:.*}/images/order");
		request.setAttribute("errorType",
				Error.class);
		ServletHelper.denyGuest(request);
		// Neither duplicates nor the number of ids are checked here; the list goes to the delegate
		// exactly as bound.
		return impl.reorderAdImages(ad, ids);
	}

	/**
	 * Mirrors reorderAdImages but keyed by user. It has no kind parameter, so a caller has no way
	 * to choose custom images on this route.
	 */
	@ApiOperation(value = "Changes the order of a user's profile images \n", notes = "The new order is defined by the list of ids, so that images appear in\nthe same order as the ids.\n", response = Void.class, authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 204, message = "The image order is changed and nothing is returned"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = REORDER_PROFILE_IMAGES, produces = { "application/json" }, method = RequestMethod.PUT)
	public ResponseEntity<Void> reorderProfileImages(
			@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
			@ApiParam(value = "The array of ids (comma-separated) reflecting the desired order", required = true) @RequestParam(value = "ids", required = true) List<String> ids,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"PUT /{user:.*}/images/order");
		request.setAttribute("errorType",
				Error.class);
		ServletHelper.denyGuest(request);
		// user is forwarded unresolved, including the literal self.
		return impl.reorderProfileImages(user, ids);
	}

	@ApiOperation(value = "Adds a new image for the given advertisement.\n", notes = "Uploads a new image for the given advertisement.\n", response = String.class, authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "The image is saved, its id is returned in the body and the URL to get the content is returned in the `Location` header\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = UPLOAD_AD_IMAGE, produces = { "application/json",
			"text/plain" }, method = RequestMethod.POST)
	public ResponseEntity<String> uploadAdImage(
			@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n", required = true) @PathVariable("ad") String ad,
			@ApiParam(value = "file detail") @RequestParam("image") MultipartFile image,
			@ApiParam(value = "The name for the new image. If not informed will fall back to the\noriginal file name in the form data\n") @RequestParam(value = "name", required = false) String name,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"POST /marketplace/{ad:.*}/images");
		request.setAttribute("errorType",
				Error.class);
		ServletHelper.denyGuest(request);
		// The delegate's ResponseEntity<String> carries the new image id in the body. The notes
		// say the content URL goes in the Location header, which this method neither sets nor
		// checks.
		return impl.uploadAdImage(ad, image, name);
	}

	/**
	 * Keyed by contact info id. Per the notes, an existing image on that contact info is replaced
	 * rather than kept alongside the new one.
	 */
	@ApiOperation(value = "Uploads a new image for the given additional contact information.\n", notes = "Saves the given image for the additional contact information.\nIf the given additional contact information already has an image, the\nold one is removed, and the current image is saved in its place.\n", response = String.class, authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "The image is saved, its id is returned in the body and the URL to get the content is returned in the `Location` header\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = UPLOAD_CONTACT_INFO_IMAGE, produces = {
			"application/json", "text/plain" }, method = RequestMethod.POST)
	public ResponseEntity<String> uploadContactInfoImage(
			@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
			@ApiParam(value = "file detail") @RequestParam("image") MultipartFile image,
			@ApiParam(value = "The name for the new image. If not informed will fall back to the\noriginal file name in the form data\n") @RequestParam(value = "name", required = false) String name,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"POST /contactInfos/{id}/image");
		request.setAttribute("errorType",
				Error.class);
		ServletHelper.denyGuest(request);
		// id, image and name are forwarded in declaration order, and name may be null.
		return impl.uploadContactInfoImage(id, image, name);
	}

	/**
	 * Like listTempImages, this route makes no denyGuest call, which fits the notes' description
	 * of guest uploads. guestKey only matters for guest requests and should match the key later
	 * sent to listTempImages, so that the same uploads are found.
	 */
	@ApiOperation(value = "Adds a new temporary image for the currently authenticated user or guest.\n", notes = "Uploads a new temporary image. A temporary image can later be used as: - A profile image of a newly registered user; - The value of a custom field of type image; - An advertisement image.\nTemporary images won't be immediately associated to the next registered model, but its `id`, which is returned by this operation, must be explicitly passed in, either as the `images` field (for profile or advertisement images) or in the `customValues` field of the model that has custom values (multiple ids can be passed-in as pipe-separated).\nImages as guest can only be uploaded if on the destination group products the image profile field is allowed at registrations. Users may upload images if they can register new users or create advertisements.\n", response = String.class)
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "The image is saved, its id is returned in the body and the URL to get the content is returned in the `Location` header\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = UPLOAD_TEMP_IMAGE, produces = { "application/json",
			"text/plain" }, method = RequestMethod.POST)
	public ResponseEntity<String> uploadTempImage(
			@ApiParam(value = "file detail") @RequestParam("image") MultipartFile image,
			@ApiParam(value = "The name for the new image. If not informed will fall back to the\noriginal file name in the form data\n") @RequestParam(value = "name", required = false) String name,
			@ApiParam(value = "This parameter is only taken into account if the current request\nis running as guest. It should be a reasonably unique key (for\nexample, an UUID, device identifier or a reasonably large random\nstring) which uniquely identifies the uploaded image as belonging\nto this \"session\". If no key is given, images uploaded as guest\nare matched by IP address. Using a key is recommended, because\nclients that move between WiFi and mobile connection or if the\nclient is in a network with multiple outbound IP addresses, images\nwon't be correctly matched without a key.  \n") @RequestParam(value = "guestKey", required = false) String guestKey,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"POST /images/temp");
		request.setAttribute("errorType",
				Error.class);
		// Per the notes, the returned id is what a later registration must pass explicitly, either
		// through an images field or as pipe-separated ids in customValues.
		return impl.uploadTempImage(image, name, guestKey);
	}

	/**
	 * Holds uploadUserImage's four inputs. As in GetImageContentParams, each constant equals the
	 * request name the handler binds the matching field from. kind and name may be null.
	 */
	public static class UploadUserImageParams {
		public String user;
		public static final String USER = "user";

		public MultipartFile image;
		public static final String IMAGE = "image";

		/**
		 * Null when the kind query parameter is absent; the notes name profile as the default.
		 */
		public UserImageKind kind;
		public static final String KIND = "kind";

		public String name;
		public static final String NAME = "name";
	}

	/**
	 * The only upload route that declares consumes multipart/form-data. A request with another
	 * Content-Type is rejected with 415 before the method runs.
	 */
	@ApiOperation(value = "Adds a new image for the given user. The image kind is either  `profile` or `custom`.\n", notes = "Uploads a new image, either `profile` (by default)\nor `custom`, for the given user.\nCustom images are used in rich text content, not images for custom fields.\nFor uploading images for custom field values, see the documentation for\nthe operation at `POST /images/temp`.\n", response = String.class, authorizations = {
			@Authorization(value = "session"),
			@Authorization(value = "basic"),
			@Authorization(value = "accessClient") })
	@ApiResponses(value = {
			@ApiResponse(code = 201, message = "The image is saved, its id is returned in the body and the URL to get the content is returned in the `Location` header\n"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = UPLOAD_USER_IMAGE, produces = { "application/json",
			"text/plain" }, consumes = { "multipart/form-data" }, method = RequestMethod.POST)
	public ResponseEntity<String> uploadUserImage(
			@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required = true) @PathVariable("user") String user,
			@ApiParam(value = "file detail") @RequestParam("image") MultipartFile image,
			@ApiParam(value = "The kind of images to be returned.\n  The default value is `profile`\nPossible values are:\n* custom: User custom images are additional images that can be used on rich text contents.\n* profile: User profile images are those associated with the user profile. The first profile image is used to depict the user on search results.\n", allowableValues = "{values=[custom, profile]}") @RequestParam(value = "kind", required = false) UserImageKind kind,
			@ApiParam(value = "The name for the new image. If not informed will fall back to the\noriginal file name in the form data\n") @RequestParam(value = "name", required = false) String name,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"POST /{user:.*}/images");
		request.setAttribute("errorType",
				Error.class);
		// denyGuest runs before the holder is built, so a call it stops never creates the
		// parameter object.
		ServletHelper.denyGuest(request);
		UploadUserImageParams params = new UploadUserImageParams();
		params.user = user;
		params.image = image;
		params.kind = kind;
		params.name = name;
		// The holder is the delegate's only argument. Leaving a field unset is not a compile
		// error, so any field added to UploadUserImageParams must also be copied here by hand.
		return impl.uploadUserImage(params);
	}

	/**
	 * Shares the /images/{id} template with deleteImage under GET. It returns metadata as an
	 * ImageView; the image content itself comes from getImageContentById.
	 */
	@ApiOperation(value = "Returns an image details by id", notes = "Returns metadata about an image given its id", response = ImageView.class)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The image details"),
			@ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
			@ApiResponse(code = 403, message = "Permission denied for such operation"),
			@ApiResponse(code = 404, message = "An expected data was not found"),
			@ApiResponse(code = 500, message = "Unexpected error") })
	@RequestMapping(value = VIEW_IMAGE, produces = { "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<ImageView> viewImage(
			@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
			@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		request.setAttribute("restOperation",
				"GET /images/{id}");
		request.setAttribute("errorType",
				Error.class);
		// No denyGuest call comes before this, as with deleteImage and the two content routes.
		// fields may be null when nothing is selected.
		return impl.viewImage(id, fields);
	}

}
