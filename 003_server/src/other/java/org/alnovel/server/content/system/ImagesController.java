/*
 * Serves stored images over HTTP GET and accepts image uploads over multipart POST, with one
 * upload endpoint for each kind of image owner. Reads build a content resolver from the shared
 * properties, the internal image service and the optional width and height, and the resolver
 * writes the image to the response. Configuration reads first pick a ConfigurationImageVO, either
 * by its id or through the configuration image service from a configuration and image type. Every
 * upload first checks the content type against the known image types, then passes a name, the
 * wrapped input stream and the content type to the matching service, and answers with a JSON
 * success or a JSON error.
 */
package org.alnovel.server.content.system;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.fields.CustomFieldNature;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewConfigurationImageParams;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.http.ConfigurationImageContentResolver;
import org.alnovel.server.http.ImageContentResolver;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.VoucherTypeImageService;
import org.alnovel.services.contentmanagement.SystemCustomImageService;
import org.alnovel.services.contentmanagement.UserCustomImageService;
import org.alnovel.services.marketplace.AdCategoryImageService;
import org.alnovel.services.marketplace.AdImageService;
import org.alnovel.services.system.ConfigurationImageService;
import org.alnovel.services.system.InternalImageService;
import org.alnovel.services.system.TempImageService;
import org.alnovel.services.users.ContactInfoImageService;
import org.alnovel.services.users.UserImageService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class ImagesController extends BaseContentController {

    /**
     * Handed to every content resolver built here, for both plain and configuration images; no
     * upload goes through it.
     */
    @Autowired
    private InternalImageService  internalImageService;

    /**
     * Stores uploads sent to /images/temp, which are described by a TempImageTarget instead of an
     * owner id.
     */
    @Autowired
    private TempImageService      tempImageService;

    @Autowired
    private AdCategoryImageService adCategoryImageService;

    @Autowired
    private UserImageService       userImageService;

    @Autowired
    private AdImageService         adImageService;

    @Autowired
    private UserCustomImageService userCustomImageService;

    @Autowired
    private SystemCustomImageService systemCustomImageService;

    /**
     * Used on both sides: loading and resolving configuration images for reads, and saving them
     * for uploads.
     */
    @Autowired
    private ConfigurationImageService configurationImageService;

    @Autowired
    private VoucherTypeImageService voucherTypeImageService;

    @Autowired
    private ContactInfoImageService contactInfoImageService;

    /**
     * Reads one configuration image by its own id. The ':.*' pattern lets the id segment keep any
     * dots, so Spring does not cut off a trailing '.ext' as a format suffix. Like every read
     * endpoint here, it calls ServletHelper.forceGuest before anything is loaded.
     */
    @RequestMapping(value = "/images/configuration/{id:.*}", method = RequestMethod.GET)
    public void getConfiguration(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id, @RequestParam(required = false) final Integer width, @RequestParam(required = false) final Integer height) throws Exception {
        ServletHelper.forceGuest(request);

        final ConfigurationImageVO configurationImage = configurationImageService.load(id);
        final ConfigurationImageContentResolver resolver = new ConfigurationImageContentResolver(alnovelProperties, internalImageService, configurationImage, width, height);
        resolver.write(request, response);
    }

    /**
     * Reads the image of the given type for the given configuration. width and height are optional
     * and are passed unchanged to the resolver, which decides how to size the image.
     */
    @RequestMapping(value = "/images/configuration/{configurationId}/{type:.*}", method = RequestMethod.GET)
    public void getConfiguration(final HttpServletRequest request, final HttpServletResponse response,
            @PathVariable final Long configurationId,
            @PathVariable final ConfigurationImageType type,
            @RequestParam(required = false) final Integer width,
            @RequestParam(required = false) final Integer height) throws Exception {

        final ConfigurationImageVO image = resolveConfigurationImage(request, response, configurationId, type, null);
        writeConfigurationImage(request, response, image, width, height);
    }

    /**
     * Passes a null configuration to getImageVO, so the service alone decides which image of this
     * type is the default.
     */
    @RequestMapping(value = "/images/configurationDefault/{type:.*}", method = RequestMethod.GET)
    public void getConfigurationDefault(final HttpServletRequest request, final HttpServletResponse response,
            @PathVariable final ConfigurationImageType type,
            @RequestParam(required = false) final Integer width,
            @RequestParam(required = false) final Integer height) throws Exception {

        final ConfigurationImageVO image = resolveConfigurationImage(request, response, null, type, null);
        writeConfigurationImage(request, response, image, width, height);
    }

    /**
     * Reads any stored image by the key in the path. The lookup and the sizing happen inside
     * ImageContentResolver.write, not in this method.
     */
    @RequestMapping(value = "/images/{file:.*}", method = RequestMethod.GET)
    public void getContent(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String file, @RequestParam(required = false) final Integer width, @RequestParam(required = false) final Integer height) throws Exception {
        ServletHelper.forceGuest(request);
        final ImageContentResolver resolver = new ImageContentResolver(alnovelProperties, internalImageService, file, width, height);
        resolver.write(request, response);
    }

    /**
     * configurationId is an optional query parameter here. When it is absent, this endpoint
     * behaves exactly like getConfigurationDefault, because both then pass a null configuration to
     * getImageVO.
     */
    @RequestMapping(value = "/images/currentConfiguration/{type:.*}", method = RequestMethod.GET)
    public void getCurrentConfiguration(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final ConfigurationImageType type, @RequestParam(value = "configurationId", required = false) final Long configurationId, @RequestParam(required = false) final Integer width, @RequestParam(required = false) final Integer height) throws Exception {
        final ConfigurationImageVO image = resolveConfigurationImage(request, response, configurationId, type, null);
        writeConfigurationImage(request, response, image, width, height);
    }

    /**
     * Saves an image for the ad with the id in the path. When no name is sent, the stored name is
     * the original filename without its last extension, as worked out by getImageName.
     */
    @RequestMapping(value = "/images/productsAndServices/{adId:.*}", method = RequestMethod.POST)
    public void postAd(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long adId, @RequestParam(required = false) final String name) throws Exception {
        // checkContentType has already written the JSON error when it returns false, so the method
        // only returns and must not write anything more to the response.
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            // The upload stream is wrapped in SerializableInputStream before it is handed to the
            // service, and every upload endpoint here does the same.
            final ImageVO vo = adImageService.save(new BasicAdVO(adId), getImageName(name, file), new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/adCategory/{adCategoryId:.*}", method = RequestMethod.POST)
    public void postAdCategory(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long adCategoryId, @RequestParam(required = false) final String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            final ImageVO vo = adCategoryImageService.save(new AdCategoryVO(adCategoryId), getImageName(name, file), new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    /**
     * Unlike the other uploads, this takes no name parameter: it keeps the original filename with
     * its extension and answers with a bare success that carries no image data.
     */
    @RequestMapping(value = "/images/configuration/{configurationId}/{type:.*}", method = RequestMethod.POST)
    public void postConfiguration(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file,
            @PathVariable final Long configurationId,
            @PathVariable final ConfigurationImageType type) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            // The target configuration and the image type travel together in
            // NewConfigurationImageParams rather than as an owner object.
            final NewConfigurationImageParams params = new NewConfigurationImageParams();
            params.setConfigurationId(configurationId);
            params.setType(type);
            configurationImageService.save(params, file.getOriginalFilename(), new SerializableInputStream(file.getInputStream()), file.getContentType());
            ServletHelper.writeUploadSuccess(request, response);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/contactInfo/{contactInfoId:.*}", method = RequestMethod.POST)
    public void postContactInfo(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long contactInfoId, @RequestParam(required = false) final String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            final ImageVO vo = contactInfoImageService.save(new ContactInfoVO(contactInfoId), getImageName(name, file), new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/userCustom/{ownerId:.*}", method = RequestMethod.POST)
    public void postCustomUser(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long ownerId, @RequestParam(required = false) final String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            final ImageVO vo = userCustomImageService.save(new UserLocatorVO(ownerId), getImageName(name, file), new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    /**
     * categoryId comes from a required query parameter instead of the path, and selects the system
     * image category the image is saved under.
     */
    @RequestMapping(value = "/images/systemCustom", method = RequestMethod.POST)
    public void postSystemCustom(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @RequestParam final Long categoryId, @RequestParam(required = false) final String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            final ImageVO vo = systemCustomImageService.save(new SystemImageCategoryVO(categoryId), getImageName(name, file), new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    /**
     * target is required. guestKey, userId, customFieldId and customFieldNature are optional and
     * are copied into the params only when present, apart from guestKey, which is set even when
     * null.
     */
    @RequestMapping(value = "/images/temp", method = RequestMethod.POST)
    public void postTemp(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @RequestParam(required = false) final String name, @RequestParam(required = false) final String guestKey,
            @RequestParam(required = true) final TempImageTarget target, @RequestParam(required = false) final Long userId, @RequestParam(required = false) final Long customFieldId, @RequestParam(required = false) final CustomFieldNature customFieldNature) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            final NewTempImageParams params = new NewTempImageParams();
            params.setTarget(target);
            params.setGuestKey(guestKey);
            // The custom field is attached only when its id is given; its nature is set from the
            // request and may still be null.
            if (customFieldId != null) {
                final CustomFieldVO customField = new CustomFieldVO(customFieldId);
                customField.setNature(customFieldNature);
                params.setCustomField(customField);
            }
            if (userId != null) {
                params.setUser(new BasicUserVO(userId));
            }
            final ImageVO vo = tempImageService.save(params, getImageName(name, file), new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/user/{ownerId:.*}", method = RequestMethod.POST)
    public void postUser(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long ownerId, @RequestParam(required = false) final String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            final ImageVO vo = userImageService.save(new UserLocatorVO(ownerId), getImageName(name, file), new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/voucherType/{voucherTypeId:.*}", method = RequestMethod.POST)
    public void postVoucherType(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long voucherTypeId, @RequestParam(required = false) final String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            final ImageVO vo = voucherTypeImageService.save(new VoucherTypeVO(voucherTypeId), getImageName(name, file), new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    /**
     * Accepts the upload only if ServerImageHelper.ImageType.getByContentType recognises the
     * content type; its IllegalArgumentException is the rejection signal. Only that exception is
     * caught and written as JSON, and any other exception reaches the caller.
     */
    private boolean checkContentType(final String contentType, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        try {
            ServerImageHelper.ImageType.getByContentType(contentType);
            return true;
        } catch (final IllegalArgumentException e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
            return false;
        }
    }

    /**
     * A name that StringHelper.isBlank rejects is replaced by the original filename without its
     * extension. For example, a null name and the file "photo.large.jpg" give "photo.large".
     */
    private String getImageName(String name, final MultipartFile file) {
        if (StringHelper.isBlank(name)) {
            name = trimImageExtension(file.getOriginalFilename());
        }
        return name;
    }

    /**
     * With an imageId, the image is loaded directly by that id. Otherwise the configuration id and
     * the type go to getImageVO. Either way the request is first passed to forceGuest.
     */
    private ConfigurationImageVO resolveConfigurationImage(final HttpServletRequest request,
            final HttpServletResponse response,
            final Long configurationId,
            final ConfigurationImageType type,
            final Long imageId) {

        ServletHelper.forceGuest(request);
        if (imageId != null) {
            return configurationImageService.load(imageId);
        } else {
            // A missing configuration id becomes a null configuration rather than a
            // ConfigurationVO with a null id.
            final ConfigurationVO configuration = configurationId == null ? null : new ConfigurationVO(configurationId);
            return configurationImageService.getImageVO(configuration, type);
        }
    }

    /**
     * Only the text after the last dot is removed: "a.b.png" gives "a.b", and ".png" gives ""
     * because the dot sits at index 0. A blank or null file name also gives "".
     */
    private String trimImageExtension(final String fileName) {
        String result = "";
        if (StringHelper.isNotBlank(fileName)) {
            final int sep = fileName.lastIndexOf('.');
            // A name without extension is kept as is
            result = sep < 0 ? fileName : fileName.substring(0, sep);
        }
        return result;
    }

    /**
     * Builds a ConfigurationImageContentResolver for an image that has already been resolved and
     * lets it write to the response, which is shared by the three type-based read endpoints.
     */
    private void writeConfigurationImage(final HttpServletRequest request, final HttpServletResponse response,
            final ConfigurationImageVO image, final Integer width, final Integer height) throws IOException {
        final ConfigurationImageContentResolver resolver = new ConfigurationImageContentResolver(alnovelProperties,
                internalImageService, image, width, height);
        resolver.write(request, response);
    }

    /**
     * Puts the saved ImageVO into the upload success reply under the key "result".
     */
    private void writeUploadSuccess(final HttpServletRequest request, final HttpServletResponse response,
            final ImageVO vo) throws IOException {
        ServletHelper.writeUploadSuccess(request, response, "result", vo);
    }

}
