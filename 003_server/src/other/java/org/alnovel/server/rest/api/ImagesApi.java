/*
 * Spring MVC controller that maps image HTTP routes (temporary images, user and ad images, system
 * custom images, contact-info images, logos and theme images) onto an injected ImagesApiImpl.
 * Every handler first stores three request attributes: the request itself, a label naming the
 * operation, and the Error model class. It then hands the bound path variables, query parameters
 * and multipart parts to the impl method of the same name and returns its ResponseEntity
 * unchanged. Only the ad and user list, list-data and reorder handlers call
 * ServletHelper.denyGuest before delegating. Handlers with many inputs first copy them into a
 * nested Params holder.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.CustomFieldKind;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.ImageView;
import org.alnovel.server.rest.model.ImagesListData;
import org.alnovel.server.rest.model.LogoKind;
import org.alnovel.server.rest.model.SystemImagesListData;
import org.alnovel.server.rest.model.TempImageTargetEnum;
import org.alnovel.server.rest.model.ThemeImageKind;
import org.alnovel.server.rest.model.UserImageKind;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * Operations for list, upload and manage images
 */
@Controller
@RequestMapping(produces = "application/json")
public class ImagesApi {

    /**
     * Plain URL templates for the operations. The mapping annotations below repeat them as
     * literals, several with a ":.*" regex added, so changing a constant does not move a route.
     */
    public static final String LIST_TEMP_IMAGES = "/images/temp";
    /**
     * Same template as LIST_TEMP_IMAGES; the two routes differ only by HTTP method (GET lists,
     * POST uploads). The same holds for DELETE_IMAGE and VIEW_IMAGE, LIST_AD_IMAGES and
     * UPLOAD_AD_IMAGE, and LIST_USER_IMAGES and UPLOAD_USER_IMAGE.
     */
    public static final String UPLOAD_TEMP_IMAGE = "/images/temp";
    public static final String DELETE_IMAGE = "/images/{idOrKey}";
    public static final String VIEW_IMAGE = "/images/{idOrKey}";
    public static final String GET_IMAGE_CONTENT = "/images/content/{idOrKey}";
    /**
     * A single segment after /logos selects the current logo. Two segments, as in /logos/x/y,
     * select GET_CONFIGURATION_LOGO_CONTENT with configuration x and kind y.
     */
    public static final String GET_CURRENT_LOGO_CONTENT = "/logos/{kind}";
    public static final String GET_CURRENT_THEME_IMAGE_CONTENT = "/themes/images/{kind}/{name}";
    /**
     * Differs from GET_CURRENT_THEME_IMAGE_CONTENT by the extra {theme} segment right after
     * /themes.
     */
    public static final String GET_THEME_IMAGE_CONTENT = "/themes/{theme}/images/{kind}/{name}";
    public static final String GET_CONFIGURATION_LOGO_CONTENT = "/logos/{configuration}/{kind}";
    public static final String GET_AD_IMAGES_LIST_DATA = "/marketplace/{ad}/images/list-data";
    public static final String LIST_AD_IMAGES = "/marketplace/{ad}/images";
    public static final String UPLOAD_AD_IMAGE = "/marketplace/{ad}/images";
    public static final String REORDER_AD_IMAGES = "/marketplace/{ad}/images/order";
    public static final String GET_USER_IMAGES_LIST_DATA = "/{user}/images/list-data";
    /**
     * GET on this literal list-data path and POST on UPLOAD_SYSTEM_CUSTOM_IMAGE share the
     * /system-images prefix; the method and the literal segment keep them apart.
     */
    public static final String GET_SYSTEM_CUSTOM_IMAGES_LIST_DATA = "/system-images/list-data";
    /**
     * The leading {user} segment is a variable, so these user routes take any first segment that
     * isn't claimed by a more literal mapping.
     */
    public static final String LIST_USER_IMAGES = "/{user}/images";
    public static final String UPLOAD_USER_IMAGE = "/{user}/images";
    public static final String REORDER_PROFILE_IMAGES = "/{user}/images/order";
    public static final String UPLOAD_SYSTEM_CUSTOM_IMAGE = "/system-images/{category}";
    public static final String UPLOAD_CONTACT_INFO_IMAGE = "/contact-infos/{id}/image";

    /**
     * Injected by Spring. Every handler delegates to it and returns its response as is, so status
     * codes and bodies come from the impl.
     */
    @Autowired
    private ImagesApiImpl impl;

    /**
     * Delete an image
     * DELETE /images/{idOrKey}
     */
    @RequestMapping(value = "/images/{idOrKey:.*}", produces = "application/json", method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteImage(
            @PathVariable("idOrKey") String idOrKey,
            HttpServletRequest request) throws Exception {
        // The three attributes are set before any check or delegation, so they are already on the
        // request if denyGuest or the impl throws.
        request.setAttribute("request", request);
        // The label is the route template, not the concrete URL: a call to /images/abc still
        // records "DELETE /images/{idOrKey}".
        request.setAttribute("restOperation", "DELETE /images/{idOrKey}");
        // Stores the Class object itself, not an instance, naming the model type for this
        // operation's errors.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The ":.*" pattern on idOrKey matches any characters, dots included, so a key such as
        // "a.png" is passed whole. No guest check runs here.
        return impl.deleteImage(idOrKey);
    }

    /**
     * Obtain data used to list the user ads images
     * GET /marketplace/{ad}/images/list-data
     */
    @RequestMapping(value = "/marketplace/{ad:.*}/images/list-data", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<ImagesListData> getAdImagesListData(
            @PathVariable("ad") String ad,
            @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace/{ad}/images/list-data");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs after the attributes are set and before delegation; if it throws, the impl is never
        // reached.
        ServletHelper.denyGuest(request);
        // fields is null when the query parameter is absent. A comma-separated value such as
        // fields=id,name binds as the two-element list ["id", "name"].
        return impl.getAdImagesListData(ad, fields);
    }

    /**
     * Parameters of the &quot;getConfigurationLogoContent&quot; API method.
     */
    public static class GetConfigurationLogoContentParams {
        /**
         * Each constant holds the name of the field declared after it, letting code refer to a
         * parameter by name.
         */
        public static final String _CONFIGURATION = "_configuration";
        /**
         * The configuration
         */
        public String _configuration;
        public static final String KIND = "kind";
        /**
         * The logo kind
         */
        public LogoKind kind;
        public static final String WIDTH = "width";
        /**
         * width and height stay null when the query parameters are omitted; a non-numeric value
         * fails Spring's Integer binding before the method body runs.
         */
        public Integer width;
        public static final String HEIGHT = "height";
        public Integer height;
    }

    /**
     * Retrieves the content of an image containing the logo of the specified configuration
     * GET /logos/{configuration}/{kind}
     *
     * @see GetConfigurationLogoContentParams
     */
    @RequestMapping(value = "/logos/{configuration}/{kind}", produces = {"image/_*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> getConfigurationLogoContent(
            @PathVariable("configuration") String _configuration,
            @PathVariable("kind") LogoKind kind,
            @RequestParam(value = "width", required = false) Integer width,
            @RequestParam(value = "height", required = false) Integer height,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /logos/{configuration}/{kind}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Path variables and query parameters are copied one to one into a fresh holder, one per
        // request, so the impl gets a single object instead of four arguments.
        GetConfigurationLogoContentParams params = new GetConfigurationLogoContentParams();
        params._configuration = _configuration;
        params.kind = kind;
        params.width = width;
        params.height = height;
        // No denyGuest call on this route; the configuration and kind come only from the path.
        return impl.getConfigurationLogoContent(params);
    }

    /**
     * Retrieves the content of an image containing the current logo of the specified kind
     * GET /logos/{kind}
     */
    @RequestMapping(value = "/logos/{kind}", produces = {"image/_*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> getCurrentLogoContent(
            @PathVariable("kind") LogoKind kind,
            @RequestParam(value = "width", required = false) Integer width,
            @RequestParam(value = "height", required = false) Integer height,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /logos/{kind}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Unlike the other content routes with several inputs, this one passes its three values
        // directly rather than through a Params holder.
        return impl.getCurrentLogoContent(kind, width, height);
    }

    /**
     * Parameters of the &quot;getCurrentThemeImageContent&quot; API method.
     */
    public static class GetCurrentThemeImageContentParams {
        /**
         * Each constant names the field after it. This holder has no theme field; the current
         * theme is left for the impl to resolve.
         */
        public static final String KIND = "kind";
        /**
         * The image kind
         */
        public ThemeImageKind kind;
        public static final String NAME = "name";
        /**
         * The image name
         */
        public String name;
        public static final String WIDTH = "width";
        public Integer width;
        public static final String HEIGHT = "height";
        public Integer height;
    }

    /**
     * Retrieves the content of an image containing the current theme image
     * GET /themes/images/{kind}/{name}
     *
     * @see GetCurrentThemeImageContentParams
     */
    @RequestMapping(value = "/themes/images/{kind}/{name:.*}", produces = {"image/_*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> getCurrentThemeImageContent(
            @PathVariable("kind") ThemeImageKind kind,
            @PathVariable("name") String name,
            @RequestParam(value = "width", required = false) Integer width,
            @RequestParam(value = "height", required = false) Integer height,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /themes/images/{kind}/{name}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The name path variable uses ":.*", so a name like "bg.jpg" keeps its extension when
        // copied here.
        GetCurrentThemeImageContentParams params = new GetCurrentThemeImageContentParams();
        params.kind = kind;
        params.name = name;
        params.width = width;
        params.height = height;
        return impl.getCurrentThemeImageContent(params);
    }

    /**
     * Retrieves the content of an image
     * GET /images/content/{idOrKey}
     */
    @RequestMapping(value = "/images/content/{idOrKey:.*}", produces = {"image/_*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> getImageContent(
            @PathVariable("idOrKey") String idOrKey,
            @RequestParam(value = "width", required = false) Integer width,
            @RequestParam(value = "height", required = false) Integer height,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /images/content/{idOrKey}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Both the id-or-key lookup and any resizing by width and height happen in the impl; null
        // dimensions are forwarded as is.
        return impl.getImageContent(idOrKey, width, height);
    }

    /**
     * Obtain data used to list the system custom images
     * GET /system-images/list-data
     */
    @RequestMapping(value = "/system-images/list-data", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<SystemImagesListData> getSystemCustomImagesListData(
            @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /system-images/list-data");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // No path variable here; the only input is the optional fields list, null when absent.
        return impl.getSystemCustomImagesListData(fields);
    }

    /**
     * Parameters of the &quot;getThemeImageContent&quot; API method.
     */
    public static class GetThemeImageContentParams {
        /**
         * Mirrors GetCurrentThemeImageContentParams but adds the theme, taken from the path.
         */
        public static final String THEME = "theme";
        /**
         * The theme
         */
        public String theme;
        public static final String KIND = "kind";
        /**
         * The image kind
         */
        public ThemeImageKind kind;
        public static final String NAME = "name";
        /**
         * The image name
         */
        public String name;
        public static final String WIDTH = "width";
        public Integer width;
        public static final String HEIGHT = "height";
        public Integer height;
    }

    /**
     * Retrieves the content of an image containing a theme image
     * GET /themes/{theme}/images/{kind}/{name}
     *
     * @see GetThemeImageContentParams
     */
    @RequestMapping(value = "/themes/{theme}/images/{kind}/{name:.*}", produces = {"image/_*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> getThemeImageContent(
            @PathVariable("theme") String theme,
            @PathVariable("kind") ThemeImageKind kind,
            @PathVariable("name") String name,
            @RequestParam(value = "width", required = false) Integer width,
            @RequestParam(value = "height", required = false) Integer height,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /themes/{theme}/images/{kind}/{name}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Five inputs go into one holder: three from path segments, two optional query values.
        GetThemeImageContentParams params = new GetThemeImageContentParams();
        params.theme = theme;
        params.kind = kind;
        params.name = name;
        params.width = width;
        params.height = height;
        // The kind arrives already converted to ThemeImageKind by Spring binding; a value that
        // fails conversion stops the request before this line.
        return impl.getThemeImageContent(params);
    }

    /**
     * Obtain data used to list the user images
     * GET /{user}/images/list-data
     */
    @RequestMapping(value = "/{user:.*}/images/list-data", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<ImagesListData> getUserImagesListData(
            @PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestParam(value = "kind", required = false) UserImageKind kind,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/images/list-data");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Guest check first; user, fields and kind are forwarded only if it returns normally. kind
        // is null when not given.
        ServletHelper.denyGuest(request);
        return impl.getUserImagesListData(user, fields, kind);
    }

    /**
     * Lists the user ads images.
     * GET /marketplace/{ad}/images
     */
    @RequestMapping(value = "/marketplace/{ad:.*}/images", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<Image>> listAdImages(
            @PathVariable("ad") String ad,
            @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /marketplace/{ad}/images");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Shares the guest check with the other list and reorder routes; the upload route on the
        // same path does not call it.
        ServletHelper.denyGuest(request);
        return impl.listAdImages(ad, fields);
    }

    /**
     * Parameters of the &quot;listTempImages&quot; API method.
     */
    public static class ListTempImagesParams {
        /**
         * Optional filters for listing temporary images. Every field is null when its query
         * parameter is absent, including target and customFieldKind, which bind to enums.
         */
        public static final String FIELDS = "fields";
        public List<String> fields;
        public static final String TARGET = "target";
        public TempImageTargetEnum target;
        public static final String GUEST_KEY = "guestKey";
        public String guestKey;
        public static final String USER = "user";
        public String user;
        public static final String CUSTOM_FIELD = "customField";
        public String customField;
        public static final String CUSTOM_FIELD_KIND = "customFieldKind";
        public CustomFieldKind customFieldKind;
    }

    /**
     * List temporary images.
     * GET /images/temp
     *
     * @see ListTempImagesParams
     */
    @RequestMapping(value = "/images/temp", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<Image>> listTempImages(
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestParam(value = "target", required = false) TempImageTargetEnum target,
            @RequestParam(value = "guestKey", required = false) String guestKey,
            @RequestParam(value = "user", required = false) String user,
            @RequestParam(value = "customField", required = false) String customField,
            @RequestParam(value = "customFieldKind", required = false) CustomFieldKind customFieldKind,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /images/temp");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // All six optional inputs are copied, nulls included, so the impl alone decides which
        // combination identifies the images to list.
        ListTempImagesParams params = new ListTempImagesParams();
        params.fields = fields;
        params.target = target;
        params.guestKey = guestKey;
        params.user = user;
        params.customField = customField;
        params.customFieldKind = customFieldKind;
        // No denyGuest here, unlike the user and ad list routes.
        return impl.listTempImages(params);
    }

    /**
     * Lists the user images
     * GET /{user}/images
     */
    @RequestMapping(value = "/{user:.*}/images", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<Image>> listUserImages(
            @PathVariable("user") String user,
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestParam(value = "kind", required = false) UserImageKind kind,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{user}/images");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Same delegation as getUserImagesListData but returns the image list itself rather than
        // list data.
        ServletHelper.denyGuest(request);
        return impl.listUserImages(user, fields, kind);
    }

    /**
     * Changes the user ad images order.
     * PUT /marketplace/{ad}/images/order
     */
    @RequestMapping(value = "/marketplace/{ad:.*}/images/order", produces = "application/json", method = RequestMethod.PUT)
    public ResponseEntity<Void> reorderAdImages(
            @PathVariable("ad") String ad,
            @RequestParam(value = "ids", required = true) List<String> ids,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT /marketplace/{ad}/images/order");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // ids is required, so a missing parameter makes Spring reject the request before this
        // method runs. A value such as ids=3,1,2 binds to ["3", "1", "2"], whose order is passed
        // to the impl unchanged.
        ServletHelper.denyGuest(request);
        return impl.reorderAdImages(ad, ids);
    }

    /**
     * Changes the specified user profile images order.
     * PUT /{user}/images/order
     */
    @RequestMapping(value = "/{user:.*}/images/order", produces = "application/json", method = RequestMethod.PUT)
    public ResponseEntity<Void> reorderProfileImages(
            @PathVariable("user") String user,
            @RequestParam(value = "ids", required = true) List<String> ids,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT /{user}/images/order");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Same guest check and ids binding as reorderAdImages, applied to a user instead of an ad.
        ServletHelper.denyGuest(request);
        return impl.reorderProfileImages(user, ids);
    }

    /**
     * Uploads an ad image
     * POST /marketplace/{ad}/images
     */
    @RequestMapping(value = "/marketplace/{ad:.*}/images", produces = {"text/plain", "application/json"}, consumes = "multipart/form-data", method = RequestMethod.POST)
    public ResponseEntity<String> uploadAdImage(
            @PathVariable("ad") String ad,
            @RequestParam(value = "name", required = false) String name,
            @RequestPart(value = "image", required = false) MultipartFile image,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /marketplace/{ad}/images");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The image part is declared optional, so the impl can receive a null MultipartFile when
        // the form omits it; name may be null as well.
        return impl.uploadAdImage(ad, name, image);
    }

    /**
     * Uploads a contact info image
     * POST /contact-infos/{id}/image
     */
    @RequestMapping(value = "/contact-infos/{id}/image", produces = {"text/plain", "application/json"}, consumes = "multipart/form-data", method = RequestMethod.POST)
    public ResponseEntity<String> uploadContactInfoImage(
            @PathVariable("id") String id,
            @RequestParam(value = "name", required = false) String name,
            @RequestPart(value = "image", required = false) MultipartFile image,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /contact-infos/{id}/image");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Same multipart shape as the ad upload, keyed by the contact-info id path segment; there
        // is no ":.*" on id, so its value is bound by Spring's default path matching.
        return impl.uploadContactInfoImage(id, name, image);
    }

    /**
     * Uploads a system custom image
     * POST /system-images/{category}
     */
    @RequestMapping(value = "/system-images/{category}", produces = {"text/plain", "application/json"}, consumes = "multipart/form-data", method = RequestMethod.POST)
    public ResponseEntity<String> uploadSystemCustomImage(
            @PathVariable("category") String category,
            @RequestParam(value = "name", required = false) String name,
            @RequestPart(value = "image", required = false) MultipartFile image,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /system-images/{category}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Routes by category from the path; name and image are optional and forwarded unchanged,
        // nulls included.
        return impl.uploadSystemCustomImage(category, name, image);
    }

    /**
     * Parameters of the &quot;uploadTempImage&quot; API method.
     */
    public static class UploadTempImageParams {
        /**
         * Carries both the metadata fields and the uploaded part, so one object reaches the impl.
         */
        public static final String NAME = "name";
        /**
         * The image name
         */
        public String name;
        public static final String TARGET = "target";
        public TempImageTargetEnum target;
        public static final String GUEST_KEY = "guestKey";
        public String guestKey;
        public static final String USER = "user";
        public String user;
        public static final String CUSTOM_FIELD = "customField";
        public String customField;
        public static final String CUSTOM_FIELD_KIND = "customFieldKind";
        public CustomFieldKind customFieldKind;
        public static final String IMAGE = "image";
        /**
         * The image
         */
        public MultipartFile image;
    }

    /**
     * Store a temporary image.
     * POST /images/temp
     *
     * @see UploadTempImageParams
     */
    @RequestMapping(value = "/images/temp", produces = {"text/plain", "application/json"}, consumes = "multipart/form-data", method = RequestMethod.POST)
    public ResponseEntity<String> uploadTempImage(
            @RequestParam(value = "name", required = false) String name,
            @RequestParam(value = "target", required = false) TempImageTargetEnum target,
            @RequestParam(value = "guestKey", required = false) String guestKey,
            @RequestParam(value = "user", required = false) String user,
            @RequestParam(value = "customField", required = false) String customField,
            @RequestParam(value = "customFieldKind", required = false) CustomFieldKind customFieldKind,
            @RequestPart(value = "image", required = false) MultipartFile image,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /images/temp");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Every binding is copied, including a possibly null image part, before the single
        // delegate call.
        UploadTempImageParams params = new UploadTempImageParams();
        params.name = name;
        params.target = target;
        params.guestKey = guestKey;
        params.user = user;
        params.customField = customField;
        params.customFieldKind = customFieldKind;
        params.image = image;
        // The String body is returned as text/plain or JSON depending on content negotiation
        // against the produces list.
        return impl.uploadTempImage(params);
    }

    /**
     * Parameters of the &quot;uploadUserImage&quot; API method.
     */
    public static class UploadUserImageParams {
        /**
         * The user value comes from the path; kind, name and image come from the multipart
         * request.
         */
        public static final String USER = "user";
        /**
         * The user
         */
        public String user;
        public static final String KIND = "kind";
        public UserImageKind kind;
        public static final String NAME = "name";
        public String name;
        public static final String IMAGE = "image";
        public MultipartFile image;
    }

    /**
     * Uploads an image to be stored as a user image
     * POST /{user}/images
     *
     * @see UploadUserImageParams
     */
    @RequestMapping(value = "/{user:.*}/images", produces = {"text/plain", "application/json"}, consumes = "multipart/form-data", method = RequestMethod.POST)
    public ResponseEntity<String> uploadUserImage(
            @PathVariable("user") String user,
            @RequestParam(value = "kind", required = false) UserImageKind kind,
            @RequestParam(value = "name", required = false) String name,
            @RequestPart(value = "image", required = false) MultipartFile image,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /{user}/images");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Packs the four inputs into one holder; no denyGuest call precedes it.
        UploadUserImageParams params = new UploadUserImageParams();
        params.user = user;
        params.kind = kind;
        params.name = name;
        params.image = image;
        // Returns the impl's String response unchanged.
        return impl.uploadUserImage(params);
    }

    /**
     * View the details of an image.
     * GET /images/{idOrKey}
     */
    @RequestMapping(value = "/images/{idOrKey:.*}", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<ImageView> viewImage(
            @PathVariable("idOrKey") String idOrKey,
            @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /images/{idOrKey}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Shares its route with deleteImage, separated by GET versus DELETE; fields limits the
        // returned view and is null when absent.
        return impl.viewImage(idOrKey, fields);
    }
}
