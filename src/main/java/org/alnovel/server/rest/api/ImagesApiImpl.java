/*
 * Exposes the image REST operations by turning string ids, ad references and user locators into
 * calls on the image services, then converting the service results into REST models through
 * ImagesApiHelper. JSON results go out through the inherited ok and created helpers, which take
 * the requested fields list or a location URI with the new id. The two content endpoints instead
 * have ImageContentResolver write the image straight to the current servlet response. Uploads wrap
 * the multipart stream in a SerializableInputStream that try-with-resources closes, and user image
 * operations choose between the custom and regular user image services by UserImageKind.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.marketplace.advertisements.AdImagesListData;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.images.BaseImagesListData;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.http.ImageContentResolver;
import org.alnovel.server.rest.helpers.ImagesApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.ImageKind;
import org.alnovel.server.rest.model.ImageView;
import org.alnovel.server.rest.model.ImagesListData;
import org.alnovel.server.rest.model.UserImageKind;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.UserCustomImageService;
import org.alnovel.services.marketplace.AdImageService;
import org.alnovel.services.marketplace.AdService;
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

import lombok.SneakyThrows;

/**
 * A Spring bean; apiHelper and alnovelProperties are not declared here, so they come from
 * BaseApiImpl.
 */
@Component
public class ImagesApiImpl extends BaseApiImpl {

    /**
     * Injected collaborators; the class keeps no other state, so each request works only through
     * these services and helpers.
     */
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private UserImageService userImageService;
    @Autowired
    private AdImageService adImageService;
    @Autowired
    private AdService adService;
    @Autowired
    private ContactInfoImageService contactInfoImageService;
    @Autowired
    private InternalImageService internalImageService;
    @Autowired
    private UserCustomImageService userCustomImageService;
    @Autowired
    private TempImageService tempImageService;

    /**
     * Converts the string id to a numeric id with apiHelper.fromId, removes that image and answers
     * 204 with no body.
     */
    public ResponseEntity<Void> deleteImage(String id) {
        internalImageService.remove(apiHelper.fromId(id));
        return ResponseEntity.noContent().build();
    }

    /**
     * Parses the ad string into a BasicAdVO and returns the whole list data, while listAdImages
     * returns only its images.
     */
    public ResponseEntity<ImagesListData> getAdImagesListData(String ad, List<String> fields) {
        AdImagesListData data = adImageService.getListData(ModelHelper.voFromString(BasicAdVO.class, ad));
        ImagesListData result = imagesApiHelper.toImagesListData(data);
        return ok(result, fields);
    }

    /**
     * The ImageKind maps to an ImageNature, which together with the file key tells the resolver
     * what to load; width and height pass through unchanged. The resolver writes the bytes to the
     * servlet response, so the null return carries no body.
     */
    public ResponseEntity<Void> getImageContent(ImagesApi.GetImageContentParams params) throws Exception {
        HttpServletRequest request = ServletHelper.getRequest();
        HttpServletResponse response = ServletHelper.getResponse();
        ImageKind kind = params.kind;
        Integer width = params.width;
        Integer height = params.height;
        ImageNature nature = imagesApiHelper.toImageNature(kind);
        ImageContentResolver resolver = new ImageContentResolver(alnovelProperties, internalImageService, nature, params.file, width, height);
        resolver.write(request, response);
        return null;
    }

    /**
     * Loads the stored image first because the resolver needs its nature and key; from there it
     * takes the same write path as getImageContent.
     */
    public ResponseEntity<Void> getImageContentById(String id, Integer width, Integer height) throws Exception {
        ImageVO vo = internalImageService.load(apiHelper.fromId(id));
        HttpServletRequest request = ServletHelper.getRequest();
        HttpServletResponse response = ServletHelper.getResponse();
        ImageContentResolver resolver = new ImageContentResolver(alnovelProperties, internalImageService, ModelHelper.resolveImageNature(vo), vo.getKey(), width, height);
        resolver.write(request, response);
        return null;
    }

    /**
     * Shares getUserImagesData with listUserImages, so both pick the service from kind in the same
     * way.
     */
    public ResponseEntity<ImagesListData> getUserImagesListData(String user, List<String> fields, UserImageKind kind) {
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        BaseImagesListData data = getUserImagesData(kind, locator);
        ImagesListData result = imagesApiHelper.toImagesListData(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<Image>> listAdImages(String ad, List<String> fields) {
        AdImagesListData data = adImageService.getListData(ModelHelper.voFromString(BasicAdVO.class, ad));
        ImagesListData result = imagesApiHelper.toImagesListData(data);
        return ok(result.getImages(), fields);
    }

    /**
     * Temporary images are found only by guestKey, and each TempImageVO is converted separately
     * instead of through a list data object.
     */
    public ResponseEntity<List<Image>> listTempImages(List<String> fields, String guestKey) {
        List<TempImageVO> vos = tempImageService.list(guestKey);
        List<Image> result = vos.stream().map(tempImage -> imagesApiHelper.toImage(tempImage)).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Image>> listUserImages(String user, List<String> fields, UserImageKind kind) {
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        BaseImagesListData data = getUserImagesData(kind, locator);
        ImagesListData result = imagesApiHelper.toImagesListData(data);
        return ok(result.getImages(), fields);
    }

    /**
     * A null ids list becomes an empty list through orEmpty, and each id is converted with fromId
     * before the list goes to saveOrder in the order given. The ad reference may be an id or
     * another key, which getAdId resolves.
     */
    public ResponseEntity<Void> reorderAdImages(String ad, List<String> ids) {
        List<Long> imageIds = CollectionHelper.orEmpty(ids).stream().map(id -> apiHelper.fromId(id)).collect(Collectors.toList());
        adImageService.saveOrder(getAdId(ad), imageIds);
        return ResponseEntity.noContent().build();
    }

    /**
     * The user string is resolved to a numeric id by usersApiHelper.locateId before the converted
     * image ids are saved in the given order.
     */
    public ResponseEntity<Void> reorderProfileImages(String user, List<String> ids) {
        Long userId = usersApiHelper.locateId(user);
        List<Long> imageIds = CollectionHelper.orEmpty(ids).stream().map(id -> apiHelper.fromId(id)).collect(Collectors.toList());
        userImageService.saveOrder(userId, imageIds);
        return ResponseEntity.noContent().build();
    }

    /**
     * The stream is opened first so that try-with-resources closes it whether the save succeeds or
     * throws; the response carries the image URI as its location and the new id as its body.
     */
    @SneakyThrows
    public ResponseEntity<String> uploadAdImage(String ad, MultipartFile image, String name) throws IOException {
        try (SerializableInputStream input = new SerializableInputStream(image.getInputStream())) {
            // A blank name trims to null and falls back to the upload's original file name; for
            // example "  " becomes the client's file name, while " a.png " becomes "a.png".
            name = ObjectHelper.defaultValue(StringHelper.trimToNull(name), image.getOriginalFilename());
            ImageVO vo = adImageService.save(getAdId(ad), name, input, image.getContentType());
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    /**
     * Unlike the ad upload, the contact info id is converted directly with fromId, with no lookup
     * by key.
     */
    @SneakyThrows
    public ResponseEntity<String> uploadContactInfoImage(String id, MultipartFile image, String name) throws IOException {
        try (SerializableInputStream input = new SerializableInputStream(image.getInputStream())) {
            name = ObjectHelper.defaultValue(StringHelper.trimToNull(name), image.getOriginalFilename());
            ImageVO vo = contactInfoImageService.save(apiHelper.fromId(id), name, input, image.getContentType());
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    @SneakyThrows
    public ResponseEntity<String> uploadTempImage(MultipartFile image, String name, String guestKey) throws IOException {
        // The name is settled before the stream opens here; the result is the same as in the other
        // upload methods.
        name = ObjectHelper.defaultValue(StringHelper.trimToNull(name), image.getOriginalFilename());
        try (SerializableInputStream input = new SerializableInputStream(image.getInputStream())) {
            ImageVO vo = tempImageService.save(guestKey, name, input, image.getContentType());
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    /**
     * The user lookup happens inside the try block, so the opened stream is still closed if
     * locateId throws.
     */
    @SneakyThrows
    public ResponseEntity<String> uploadUserImage(ImagesApi.UploadUserImageParams params) throws IOException {
        MultipartFile image = params.image;
        try (SerializableInputStream input = new SerializableInputStream(image.getInputStream())) {
            Long userId = usersApiHelper.locateId(params.user);
            String name = ObjectHelper.defaultValue(StringHelper.trimToNull(params.name), image.getOriginalFilename());
            ImageVO vo;
            // Only CUSTOM goes to the custom image service; any other kind, null included, is
            // stored as a regular user image.
            if (params.kind == UserImageKind.CUSTOM) {
                vo = userCustomImageService.save(userId, name, input, image.getContentType());
            } else {
                vo = userImageService.save(userId, name, input, image.getContentType());
            }
            return created(imagesApiHelper.imageURI(vo), vo.getId());
        }
    }

    /**
     * Returns the image's metadata as an ImageView, not its content.
     */
    public ResponseEntity<ImageView> viewImage(String id, List<String> fields) {
        ImageVO image = internalImageService.load(apiHelper.fromId(id));
        ImageView result = imagesApiHelper.toImageView(image);
        return ok(result, fields);
    }

    /**
     * Returns the id parsed from the reference when there is one; otherwise it loads the ad
     * through adService to find its id.
     */
    private Long getAdId(String ad) {
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        // Ads may be referenced by a key other than the id; resolve it in that case
        return adVO.getId() != null ? adVO.getId() : adService.loadVO(adVO).getId();
    }

    /**
     * A null kind is not CUSTOM, so it reads from userImageService, matching the branch in
     * uploadUserImage.
     */
    private BaseImagesListData getUserImagesData(UserImageKind kind, UserLocatorVO locator) {
        return kind == UserImageKind.CUSTOM ? userCustomImageService.getListData(locator) : userImageService.getListData(locator);
    }

}
