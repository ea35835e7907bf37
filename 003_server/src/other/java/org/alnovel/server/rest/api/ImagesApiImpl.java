/*
 * Serves the image REST operations by turning string identifiers and multipart uploads into calls
 * on several image services, and mapping the results back to REST models through ImagesApiHelper.
 * Binary content endpoints build no ResponseEntity. They get the servlet request and response from
 * ServletHelper, hand them to a content resolver that writes the image, and return null. Every
 * upload follows one pattern: choose a name, wrap the upload stream in a SerializableInputStream
 * that try-with-resources closes, save through the owning service, and answer created with the
 * image URI and id. User image operations choose between the custom and the regular user image
 * service by UserImageKind.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.images.FullSystemImagesListData;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.http.ConfigurationImageContentResolver;
import org.alnovel.server.http.ImageContentResolver;
import org.alnovel.server.http.ThemeImageContentResolver;
import org.alnovel.server.rest.helpers.ImagesApiHelper;
import org.alnovel.server.rest.model.ImageView;
import org.alnovel.server.rest.model.ImagesListData;
import org.alnovel.server.rest.model.LogoKind;
import org.alnovel.server.rest.model.SystemImagesListData;
import org.alnovel.server.rest.model.UserImageKind;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.SystemCustomImageService;
import org.alnovel.services.contentmanagement.UserCustomImageService;
import org.alnovel.services.marketplace.AdImageService;
import org.alnovel.services.system.InternalImageService;
import org.alnovel.services.system.TempImageService;
import org.alnovel.services.users.ContactInfoImageService;
import org.alnovel.services.users.UserImageService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * Extends BaseApiImpl, the source of the apiHelper, alnovelProperties, ok and created members used
 * throughout, since none of them is declared here.
 */
@Component
public class ImagesApiImpl extends BaseApiImpl {

    /**
     * Converts between REST models and service value objects, and resolves image keys and URIs.
     */
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    /**
     * Regular user images; it also stores the order set by reorderProfileImages.
     */
    @Autowired
    private UserImageService userImageService;
    @Autowired
    private AdImageService adImageService;
    @Autowired
    private ContactInfoImageService contactInfoImageService;
    @Autowired
    private InternalImageService internalImageService;
    /**
     * Custom user images, used only when the requested UserImageKind is CUSTOM.
     */
    @Autowired
    private UserCustomImageService userCustomImageService;
    @Autowired
    private SystemCustomImageService systemCustomImageService;
    /**
     * Temporary images, identified through the NewTempImageParams built in listTempImages and
     * uploadTempImage.
     */
    @Autowired
    private TempImageService tempImageService;

    /**
     * Accepts either an id or a key. When apiHelper.fromId gives null, the original text goes to
     * removeByKey; otherwise the parsed id is removed. The answer is 204 No Content with no body.
     */
    public ResponseEntity<Void> deleteImage(final String idOrKey) {
        Long id = apiHelper.fromId(idOrKey);
        if (id == null) {
            internalImageService.removeByKey(idOrKey);
        } else {
            internalImageService.remove(id);
        }
        return ResponseEntity.noContent().build();
    }

    /**
     * Returns the whole converted list data for the ad, while listAdImages loads the same data but
     * returns only its images.
     */
    public ResponseEntity<ImagesListData> getAdImagesListData(final String ad, final List<String> fields) {
        org.alnovel.model.system.images.ImagesListData data = adImageService.getListData(ModelHelper.voFromString(BasicAdVO.class, ad));
        ImagesListData result = imagesApiHelper.toImagesListData(data);
        return ok(result, fields);
    }

    /**
     * Writes the logo for the given configuration and kind straight to the servlet response, and
     * passes the optional width and height to the resolver.
     */
    public ResponseEntity<InputStream> getConfigurationLogoContent(final ImagesApi.GetConfigurationLogoContentParams apiParams) throws IOException {
        HttpServletRequest request = ServletHelper.getRequest();
        HttpServletResponse response = ServletHelper.getResponse();
        // forceGuest is applied before the image is looked up; the current-logo and both theme
        // endpoints do the same, but getImageContent does not.
        ServletHelper.forceGuest(request);
        ConfigurationImageVO vo = imagesApiHelper.getConfigurationImage(apiParams._configuration, apiParams.kind);
        ConfigurationImageContentResolver resolver = new ConfigurationImageContentResolver(
                alnovelProperties, internalImageService, vo,
                apiParams.width, apiParams.height);
        resolver.write(request, response);
        // Null means no entity is built here, because resolver.write has already produced the
        // response.
        return null;

    }

    public ResponseEntity<InputStream> getCurrentLogoContent(final LogoKind kind, final Integer width, final Integer height) throws IOException {
        HttpServletRequest request = ServletHelper.getRequest();
        HttpServletResponse response = ServletHelper.getResponse();
        ServletHelper.forceGuest(request);
        // Passing null as the configuration is the only difference from
        // getConfigurationLogoContent.
        ConfigurationImageVO vo = imagesApiHelper.getConfigurationImage(null, kind);
        ConfigurationImageContentResolver resolver = new ConfigurationImageContentResolver(
                alnovelProperties, internalImageService, vo, width, height);
        resolver.write(request, response);
        return null;
    }

    public ResponseEntity<InputStream> getCurrentThemeImageContent(final ImagesApi.GetCurrentThemeImageContentParams apiParams) throws IOException {
        HttpServletRequest request = ServletHelper.getRequest();
        HttpServletResponse response = ServletHelper.getResponse();
        ServletHelper.forceGuest(request);
        // A null theme is the only difference from getThemeImageContent, which passes
        // apiParams.theme.
        ThemeImageVO vo = imagesApiHelper.getThemeImage(null, apiParams.kind, apiParams.name);
        ThemeImageContentResolver resolver = new ThemeImageContentResolver(alnovelProperties, internalImageService, vo, apiParams.width, apiParams.height);
        resolver.write(request, response);
        return null;
    }

    public ResponseEntity<InputStream> getImageContent(final String idOrKey, final Integer width, final Integer height) throws Exception {
        // getKey turns the id-or-key text into a key, so the resolver always works by key;
        // viewImage uses the same conversion.
        final String key = imagesApiHelper.getKey(idOrKey);
        HttpServletRequest request = ServletHelper.getRequest();
        HttpServletResponse response = ServletHelper.getResponse();
        ImageContentResolver resolver = new ImageContentResolver(alnovelProperties, internalImageService, key, width, height);
        resolver.write(request, response);
        return null;
    }

    /**
     * Loads the full system custom image data, converts it with toSystemImagesListData and hands
     * it to ok together with the requested fields.
     */
    public ResponseEntity<SystemImagesListData> getSystemCustomImagesListData(final List<String> fields) {
        FullSystemImagesListData data = systemCustomImageService.getFullListData();
        SystemImagesListData result = imagesApiHelper.toSystemImagesListData(data);
        return ok(result, fields);
    }

    public ResponseEntity<InputStream> getThemeImageContent(final ImagesApi.GetThemeImageContentParams apiParams) throws IOException {
        HttpServletRequest request = ServletHelper.getRequest();
        HttpServletResponse response = ServletHelper.getResponse();
        ServletHelper.forceGuest(request);
        ThemeImageVO vo = imagesApiHelper.getThemeImage(apiParams.theme, apiParams.kind, apiParams.name);
        ThemeImageContentResolver resolver = new ThemeImageContentResolver(alnovelProperties, internalImageService, vo, apiParams.width, apiParams.height);
        resolver.write(request, response);
        return null;
    }

    /**
     * Uses the same data as listUserImages but returns the whole converted list object rather than
     * only its images.
     */
    public ResponseEntity<ImagesListData> getUserImagesListData(final String user, final List<String> fields, final UserImageKind kind) {
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        org.alnovel.model.system.images.ImagesListData data = getUserImagesData(kind, locator);
        ImagesListData result = imagesApiHelper.toImagesListData(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<org.alnovel.server.rest.model.Image>> listAdImages(final String ad, final List<String> fields) {
        org.alnovel.model.system.images.ImagesListData data = adImageService.getListData(ModelHelper.voFromString(BasicAdVO.class, ad));
        ImagesListData result = imagesApiHelper.toImagesListData(data);
        return ok(result.getImages(), fields);
    }

    /**
     * The parameters are built exactly as in uploadTempImage, from guest key, target, user and
     * custom field, so both operations describe temporary images the same way.
     */
    public ResponseEntity<List<org.alnovel.server.rest.model.Image>> listTempImages(final ImagesApi.ListTempImagesParams apiParams) {
        NewTempImageParams params = new NewTempImageParams();
        params.setGuestKey(apiParams.guestKey);
        params.setTarget(imagesApiHelper.toTempImageTarget(apiParams.target));
        params.setUser(ModelHelper.voFromString(BasicUserVO.class, apiParams.user));
        params.setCustomField(apiHelper.toCustomFieldVO(apiParams.customField, apiParams.customFieldKind));
        List<ImageVO> vos = tempImageService.list(params);
        // Each ImageVO is mapped with toImage, in the order the service returned them.
        List<org.alnovel.server.rest.model.Image> result = vos.stream().map(imagesApiHelper::toImage).collect(Collectors.toList());
        return ok(result, apiParams.fields);
    }

    public ResponseEntity<List<org.alnovel.server.rest.model.Image>> listUserImages(final String user, final List<String> fields, final UserImageKind kind) {
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        org.alnovel.model.system.images.ImagesListData data = getUserImagesData(kind, locator);
        ImagesListData result = imagesApiHelper.toImagesListData(data);
        return ok(result.getImages(), fields);
    }

    /**
     * A null ids list becomes empty through CollectionHelper.orEmpty. Each id is converted with
     * apiHelper.fromId in request order, and saveOrder receives that sequence.
     */
    public ResponseEntity<Void> reorderAdImages(final String ad, final List<String> ids) {
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        List<Long> imageIds = CollectionHelper.orEmpty(ids).stream().map(apiHelper::fromId).collect(Collectors.toList());
        adImageService.saveOrder(adVO, imageIds);
        return ResponseEntity.noContent().build();
    }

    /**
     * Works like reorderAdImages, but for a user, and it always goes through userImageService,
     * never the custom image service.
     */
    public ResponseEntity<Void> reorderProfileImages(final String user, final List<String> ids) {
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        List<Long> imageIds = CollectionHelper.orEmpty(ids).stream().map(apiHelper::fromId).collect(Collectors.toList());
        userImageService.saveOrder(locator, imageIds);
        return ResponseEntity.noContent().build();
    }

    /**
     * The name falls back to the original file name when the given one is null or only whitespace.
     * For example, name "  " trims to null, so an upload of photo.png is saved under the name
     * photo.png.
     */
    public ResponseEntity<String> uploadAdImage(final String ad, String name, final MultipartFile image) throws IOException {
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        // Try-with-resources closes the wrapped upload stream once save returns or throws.
        try (SerializableInputStream in = new SerializableInputStream(image.getInputStream())) {
            name = ObjectHelper.defaultValue(StringHelper.trimToNull(name), image.getOriginalFilename());
            ImageVO vo = adImageService.save(adVO, name, in, image.getContentType());
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    /**
     * Unlike the other uploads, the contact info id is parsed inside the try block, after the
     * stream has been opened.
     */
    public ResponseEntity<String> uploadContactInfoImage(final String id, String name, final MultipartFile image) throws IOException {
        try (SerializableInputStream in = new SerializableInputStream(image.getInputStream())) {
            name = ObjectHelper.defaultValue(StringHelper.trimToNull(name), image.getOriginalFilename());
            ContactInfoVO contactInfo = ModelHelper.voFromString(ContactInfoVO.class, id);
            ImageVO vo = contactInfoImageService.save(contactInfo, name, in, image.getContentType());
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    /**
     * The name is chosen before the stream is opened, and the category string is parsed into
     * SystemImageCategoryVO only at the save call.
     */
    public ResponseEntity<String> uploadSystemCustomImage(final String category, String name, final MultipartFile image) throws IOException {
        name = ObjectHelper.defaultValue(StringHelper.trimToNull(name), image.getOriginalFilename());
        try (SerializableInputStream in = new SerializableInputStream(image.getInputStream())) {
            ImageVO vo = systemCustomImageService.save(ModelHelper.voFromString(SystemImageCategoryVO.class, category),
                    name, in, image.getContentType());
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    /**
     * Builds NewTempImageParams the same way as listTempImages and saves the upload under them.
     */
    public ResponseEntity<String> uploadTempImage(final ImagesApi.UploadTempImageParams uploadParams) throws IOException {
        MultipartFile image = uploadParams.image;
        String name = uploadParams.name;
        name = ObjectHelper.defaultValue(StringHelper.trimToNull(name), image.getOriginalFilename());
        try (SerializableInputStream in = new SerializableInputStream(image.getInputStream())) {
            NewTempImageParams params = new NewTempImageParams();
            params.setGuestKey(uploadParams.guestKey);
            params.setTarget(imagesApiHelper.toTempImageTarget(uploadParams.target));
            params.setUser(ModelHelper.voFromString(BasicUserVO.class, uploadParams.user));
            params.setCustomField(apiHelper.toCustomFieldVO(uploadParams.customField, uploadParams.customFieldKind));
            ImageVO vo = tempImageService.save(params, name, in, image.getContentType());
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    public ResponseEntity<String> uploadUserImage(final ImagesApi.UploadUserImageParams apiParams) throws IOException {
        MultipartFile image = apiParams.image;
        try (SerializableInputStream in = new SerializableInputStream(image.getInputStream())) {
            UserLocatorVO user = ModelHelper.voFromString(UserLocatorVO.class, apiParams.user);
            String name = ObjectHelper.defaultValue(StringHelper.trimToNull(apiParams.name), image.getOriginalFilename());
            ImageVO vo;
            // Only UserImageKind.CUSTOM goes to userCustomImageService; any other kind, null
            // included, is saved as a regular user image.
            if (apiParams.kind == UserImageKind.CUSTOM) {
                vo = userCustomImageService.save(user, name, in, image.getContentType());
            } else {
                vo = userImageService.save(user, name, in, image.getContentType());
            }
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    /**
     * Converts the id-or-key text to a key and loads by key, so both forms reach the same image.
     */
    public ResponseEntity<ImageView> viewImage(final String idOrKey, final List<String> fields) {
        String key = imagesApiHelper.getKey(idOrKey);
        ImageVO image = internalImageService.loadByKey(key);
        ImageView result = imagesApiHelper.toImageView(image);
        return ok(result, fields);
    }

    /**
     * Shared by getUserImagesListData and listUserImages. CUSTOM selects the custom service, and
     * any other value, null included, selects the regular user image service.
     */
    private org.alnovel.model.system.images.ImagesListData getUserImagesData(final UserImageKind kind, final UserLocatorVO locator) {
        if (kind == UserImageKind.CUSTOM) {
            return userCustomImageService.getListData(locator);
        } else {
            return userImageService.getListData(locator);
        }
    }

}
