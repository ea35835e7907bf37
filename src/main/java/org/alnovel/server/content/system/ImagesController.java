/*
 * Uploads images for several kinds of owner and writes stored images back to the response. Keyed
 * GET routes all go through doGet, which builds an ImageContentResolver from the image nature and
 * the file name rebuilt from the path. Configuration image routes instead look up a
 * ConfigurationImageVO and write it through the inner resolver, which fills a temporary cache file
 * from the image service. POST routes check the content type first, derive a default name from the
 * uploaded file and hand the stream to the matching save service. They reply with the saved image
 * as JSON, and exceptions raised while saving are reported as JSON errors.
 */
package org.alnovel.server.content.system;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewConfigurationImageParams;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.http.ImageContentResolver;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.IOHelper;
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

/**
 * Controller meant to upload images and to write them down to the response
 */
@Controller
public class ImagesController extends BaseContentController {

    /**
     * Content resolver for configuration images
     */
    private class ConfigurationImageContentResolver extends InlineCacheableContentResolver {
        /**
         * Metadata supplied by the caller. Every resolve method below reads from it, and the image
         * bytes are loaded only when writeContent runs.
         */
        private ConfigurationImageVO image;

        public ConfigurationImageContentResolver(final ConfigurationImageVO image) {
            this.image = image;
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            // Maps the stored MIME type string onto a ContentType constant.
            return ContentType.getByMimeType(image.getContentType());
        }

        @Override
        protected File resolveFile() throws IOException {
            // Cache files live in the images/CONFIGURATION temporary directory. An image with its
            // own id is keyed by that id. One without an id is keyed as configuration id,
            // underscore, type name, so configuration 5 gives a file named 5_ followed by the
            // type's name.
            final Long id = EntityVO.getId(image);
            return new File(getTempDir("images/CONFIGURATION"), id == null ? EntityVO.getId(image.getConfiguration()) + "_" + image.getType().name() : id.toString());
        }

        @Override
        protected File resolveGZipFile(final File file) {
            // Returns null, so no gzip file is supplied for configuration images.
            return null;
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            // A blank timestamp yields no last-modification value. Otherwise the millisecond
            // string is parsed, so "1500" becomes 1500L, and a non-numeric string throws
            // NumberFormatException.
            return StringHelper.isBlank(image.getLastModifiedInMillis()) ? null : Long.valueOf(image.getLastModifiedInMillis());
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            // The content is read by configuration id and image type, not by the image's own id,
            // and copied into the cache file chosen by resolveFile.
            final Long id = EntityVO.getId(image.getConfiguration());
            final SerializableInputStream content = internalImageService.readConfigurationImage(id, image.getType());
            IOHelper.copyAndClose(content, file);
        }
    }

    /**
     * This service supplies image bytes to the GET side: the configuration resolver reads through
     * it, and doGet hands it to every ImageContentResolver.
     */
    @Autowired
    private InternalImageService internalImageService;

    /**
     * This service and those that follow each save uploads for exactly one POST handler.
     * configurationImageService also loads metadata for the configuration GET routes.
     */
    @Autowired
    private TempImageService tempImageService;

    @Autowired
    private AdCategoryImageService adCategoryImageService;

    @Autowired
    private UserImageService userImageService;

    @Autowired
    private AdImageService adImageService;

    @Autowired
    private UserCustomImageService userCustomImageService;

    @Autowired
    private SystemCustomImageService systemCustomImageService;

    @Autowired
    private ConfigurationImageService configurationImageService;

    @Autowired
    private VoucherTypeImageService voucherTypeImageService;

    @Autowired
    private ContactInfoImageService contactInfoImageService;

    @RequestMapping(value = "/images/productsAndServices/{key}.{suffix}", method = RequestMethod.GET)
    public void getAd(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix, @RequestParam(required = false) final Integer width,
            @RequestParam(required = false) final Integer height) throws Exception {
        // The keyed GET handlers all delegate to doGet and differ only in the ImageNature they
        // pass. width and height are optional query values passed on unchanged, and are null when
        // the query omits them.
        doGet(request, response, key, suffix, ImageNature.AD, width, height);
    }

    @RequestMapping(value = "/images/adCategory/{key}.{suffix}", method = RequestMethod.GET)
    public void getAdCategory(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix,
            @RequestParam(required = false) final Integer width, @RequestParam(required = false) final Integer height) throws Exception {
        doGet(request, response, key, suffix, ImageNature.AD_CATEGORY, width, height);
    }

    @RequestMapping(value = "/images/configuration/{id}", method = RequestMethod.GET)
    public void getConfiguration(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long id) throws Exception {
        // Looks the image up by its own id; configuration id and type are passed as null.
        final ConfigurationImageVO image = resolveConfigurationImage(request, response, null, null, id);
        final ConfigurationImageContentResolver resolver = new ConfigurationImageContentResolver(image);
        resolver.write(request, response);
    }

    @RequestMapping(value = "/images/configuration/{configurationId}/{type}", method = RequestMethod.GET)
    public void getConfiguration(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final Long configurationId, @PathVariable final ConfigurationImageType type) throws Exception {
        // Looks up the image of the given type for an explicitly named configuration.
        final ConfigurationImageVO image = resolveConfigurationImage(request, response, configurationId, type, null);
        final ConfigurationImageContentResolver resolver = new ConfigurationImageContentResolver(image);
        resolver.write(request, response);
    }

    @RequestMapping(value = "/images/configurationDefault/{type}", method = RequestMethod.GET)
    public void getConfigurationDefault(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final ConfigurationImageType type) throws Exception {
        // No configuration id is given, so it is left to getImageVO to resolve the image for a
        // null configuration and the given type.
        final ConfigurationImageVO image = resolveConfigurationImage(request, response, null, type, null);
        final ConfigurationImageContentResolver resolver = new ConfigurationImageContentResolver(image);
        resolver.write(request, response);
    }

    @RequestMapping(value = "/images/contactInfo/{key}.{suffix}", method = RequestMethod.GET)
    public void getContactInfo(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix, @RequestParam(required = false) final Integer width,
            @RequestParam(required = false) final Integer height) throws Exception {
        doGet(request, response, key, suffix, ImageNature.CONTACT_INFO, width, height);
    }

    @RequestMapping(value = "/images/currentConfiguration/{type}", method = RequestMethod.GET)
    public void getCurrentConfiguration(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final ConfigurationImageType type,
            @RequestParam(value = "configurationId", required = false) final Long configurationId) throws Exception {
        // When configurationId is absent, this passes exactly what getConfigurationDefault passes;
        // when it is present, it passes what the explicit configuration route passes.
        final ConfigurationImageVO image = resolveConfigurationImage(request, response, configurationId, type, null);
        final ConfigurationImageContentResolver resolver = new ConfigurationImageContentResolver(image);
        resolver.write(request, response);
    }

    @RequestMapping(value = "/images/customFieldValue/{key}.{suffix}", method = RequestMethod.GET)
    public void getCustomFieldValue(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix,
            @RequestParam(required = false) final Integer width, @RequestParam(required = false) final Integer height) throws Exception {
        doGet(request, response, key, suffix, ImageNature.CUSTOM_FIELD_VALUE, width, height);
    }

    @RequestMapping(value = "/images/systemCustom/{key}.{suffix}", method = RequestMethod.GET)
    public void getSystemCustom(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix, @RequestParam(required = false) final Integer width,
            @RequestParam(required = false) final Integer height) throws Exception {
        doGet(request, response, key, suffix, ImageNature.SYSTEM_CUSTOM, width, height);
    }

    @RequestMapping(value = "/images/temp/{key}.{suffix}", method = RequestMethod.GET)
    public void getTemp(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix, @RequestParam(required = false) final Integer width,
            @RequestParam(required = false) final Integer height) throws Exception {
        doGet(request, response, key, suffix, ImageNature.TEMP, width, height);
    }

    @RequestMapping(value = "/images/user/{key}.{suffix}", method = RequestMethod.GET)
    public void getUser(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix, @RequestParam(required = false) final Integer width,
            @RequestParam(required = false) final Integer height) throws Exception {
        doGet(request, response, key, suffix, ImageNature.USER, width, height);
    }

    @RequestMapping(value = "/images/userCustom/{key}.{suffix}", method = RequestMethod.GET)
    public void getUserCustom(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix, @RequestParam(required = false) final Integer width,
            @RequestParam(required = false) final Integer height) throws Exception {
        doGet(request, response, key, suffix, ImageNature.USER_CUSTOM, width, height);
    }

    @RequestMapping(value = "/images/voucherType/{key}.{suffix}", method = RequestMethod.GET)
    public void getVoucherType(final HttpServletRequest request, final HttpServletResponse response, @PathVariable final String key, @PathVariable final String suffix,
            @RequestParam(required = false) final Integer width, @RequestParam(required = false) final Integer height) throws Exception {
        doGet(request, response, key, suffix, ImageNature.VOUCHER_TYPE, width, height);
    }

    @RequestMapping(value = "/images/productsAndServices/{adId}", method = RequestMethod.POST)
    public void postAd(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long adId,
            @RequestParam(required = false) String name) throws Exception {
        // Every upload handler follows one sequence. It rejects an unsupported content type before
        // the file is read, defaults the name, saves the stream under the owning entity id and
        // replies with the saved VO under "result". Any exception from those steps is written as a
        // JSON error.
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            name = getImageName(name, file);
            // The uploaded file's own declared content type is stored with the image.
            final AdImageVO vo = adImageService.save(adId, name, new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/adCategory/{adCategoryId}", method = RequestMethod.POST)
    public void postAdCategory(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long adCategoryId, @RequestParam(required = false) String name)
            throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            name = getImageName(name, file);
            final AdCategoryImageVO vo = adCategoryImageService.save(adCategoryId, name, new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/configuration/{configurationId}/{type}", method = RequestMethod.POST)
    public void postConfiguration(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long configurationId,
            @PathVariable final ConfigurationImageType type) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            final NewConfigurationImageParams params = new NewConfigurationImageParams();
            params.setConfigurationId(configurationId);
            params.setType(type);
            // Configuration images take the original file name as given, without going through
            // getImageName. They are addressed by configuration id and type through
            // NewConfigurationImageParams.
            configurationImageService.save(params, file.getOriginalFilename(), new SerializableInputStream(file.getInputStream()), file.getContentType());
            // This success reply carries no image data, unlike the other upload handlers.
            ServletHelper.writeUploadSuccess(request, response);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/contactInfo/{contactInfoId}", method = RequestMethod.POST)
    public void postContactInfo(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long contactInfoId,
            @RequestParam(required = false) String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            name = getImageName(name, file);
            final ContactInfoImageVO vo = contactInfoImageService.save(contactInfoId, name, new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/userCustom/{ownerId}", method = RequestMethod.POST)
    public void postCustomUser(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long ownerId,
            @RequestParam(required = false) String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            name = getImageName(name, file);
            // Custom user images are stored with the PNG content type whatever type the upload
            // declared. checkContentType only confirmed that the declared type is a supported
            // image type.
            final UserCustomImageVO vo = userCustomImageService.save(ownerId, name, new SerializableInputStream(file.getInputStream()), ServerImageHelper.ImageType.PNG.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/systemCustom", method = RequestMethod.POST)
    public void postSystemCustom(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @RequestParam final Long categoryId,
            @RequestParam(required = false) String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            name = getImageName(name, file);
            // The owner here comes from the categoryId request parameter, not from a path
            // variable.
            final SystemCustomImageVO vo = systemCustomImageService.save(categoryId, name, new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/temp", method = RequestMethod.POST)
    public void postTemp(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @RequestParam(required = false) String name, @RequestParam(required = false) final String guestKey)
            throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            name = getImageName(name, file);
            // guestKey is optional and is passed to the service as given, so it may be null.
            final TempImageVO vo = tempImageService.save(guestKey, name, new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/user/{ownerId}", method = RequestMethod.POST)
    public void postUser(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long ownerId, @RequestParam(required = false) String name)
            throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            name = getImageName(name, file);
            // As with custom user images, the stored content type is fixed to PNG.
            final UserImageVO vo = userImageService.save(ownerId, name, new SerializableInputStream(file.getInputStream()), ServerImageHelper.ImageType.PNG.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "/images/voucherType/{voucherTypeId}", method = RequestMethod.POST)
    public void postVoucherType(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final MultipartFile file, @PathVariable final Long voucherTypeId,
            @RequestParam(required = false) String name) throws Exception {
        if (!checkContentType(file.getContentType(), request, response)) {
            return;
        }
        try {
            name = getImageName(name, file);
            final VoucherTypeImageVO vo = voucherTypeImageService.save(voucherTypeId, name, new SerializableInputStream(file.getInputStream()), file.getContentType());
            writeUploadSuccess(request, response, vo);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    /**
     * Ensure the content type is correct
     */
    private boolean checkContentType(final String contentType, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        try {
            // getByContentType is called only for its check, and its return value is ignored. An
            // unsupported type throws IllegalArgumentException, which is written as a JSON error.
            // The false result tells the caller the response is already written and it must
            // return.
            ServerImageHelper.ImageType.getByContentType(contentType);
            return true;
        } catch (final IllegalArgumentException e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
            return false;
        }
    }

    /**
     * Writes the requested image to the response
     */
    private void doGet(final HttpServletRequest request, final HttpServletResponse response, final String key, final String suffix, final ImageNature nature, final Integer width, final Integer height) throws IOException {
        // forceGuest runs on the request before any lookup, just as it does at the start of
        // resolveConfigurationImage.
        ServletHelper.forceGuest(request);

        // The path parts are rejoined into the image file name, so key "abc" and suffix "png" give
        // "abc.png".
        final ImageContentResolver resolver = new ImageContentResolver(alnovelProperties, internalImageService, nature, key + "." + suffix, width, height);
        resolver.write(request, response);
    }

    /**
     * Get the name of the image
     */
    private String getImageName(String name, final MultipartFile file) {
        // A blank name covers a missing name parameter. In that case the uploaded file's original
        // name without its last extension is used, so "logo.png" becomes "logo".
        if (StringHelper.isBlank(name)) {
            name = trimImageExtension(file.getOriginalFilename());
        }
        return name;
    }

    private ConfigurationImageVO resolveConfigurationImage(final HttpServletRequest request, final HttpServletResponse response, final Long configurationId, final ConfigurationImageType type, final Long imageId) {
        ServletHelper.forceGuest(request);

        // An image id takes precedence; configuration id and type are used only when it is null.
        if (imageId != null) {
            return configurationImageService.load(imageId);
        } else {
            return configurationImageService.getImageVO(configurationId, type);
        }
    }

    /**
     * Trims the last section separated by . from the image name
     */
    private String trimImageExtension(final String fileName) {
        String result = "";
        if (StringHelper.isNotBlank(fileName)) {
            // Only the text after the last dot is removed. "a.b.png" gives "a.b", "README" stays
            // whole, ".png" gives an empty name, and a null or blank name gives "".
            final int sep = fileName.lastIndexOf('.');
            result = sep < 0 ? fileName : fileName.substring(0, sep);
        }
        return result;
    }

    private void writeUploadSuccess(final HttpServletRequest request, final HttpServletResponse response, final ImageVO vo) throws IOException {
        // Wraps the saved image VO under the "result" key of the upload-success reply, the shape
        // shared by every upload handler except postConfiguration.
        ServletHelper.writeUploadSuccess(request, response, "result", vo);
    }

}
