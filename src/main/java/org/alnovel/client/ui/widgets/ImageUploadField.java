/*
 * Wraps an upload link as a form field that sends an image to a server path chosen by the image
 * nature and owner, and exposes the uploaded image as the field's value. The constructor picks
 * both the path segment and an empty image object of the matching concrete type. When an upload
 * completes, the handler registers the script-side class definitions and converts the JSON result
 * into that same concrete type. It then replaces the stored image and fires a change event.
 * getValue returns the empty object created here until the first upload completes, and the latest
 * parsed result afterwards.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;

import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.utils.ModelNameHelper;

public class ImageUploadField<T extends ImageVO> extends Field<T> {

    /**
     * Current value: starts as a new empty object of the nature's concrete type and is replaced by
     * each completed upload's parsed result.
     */
    private T image;
    private Upload upload;

    public ImageUploadField(final String label, final Long ownerId, final ImageNature nature) {
        super(label);

        // The path segment becomes part of the upload URL; a nature outside the five handled cases
        // throws before any widget is built.
        String path = "";
        switch (nature) {
            case SYSTEM_CUSTOM:
                path = "systemCustom";
                // The cast is unchecked, so T must match the concrete class created for the given
                // nature.
                image = (T) new SystemCustomImageVO();
                break;
            case USER_CUSTOM:
                path = "userCustom";
                image = (T) new UserCustomImageVO();
                break;
            case USER:
                path = "user";
                image = (T) new UserImageVO();
                break;
            case AD:
                path = "ad";
                image = (T) new AdImageVO();
                break;
            case AD_CATEGORY:
                path = "adCategory";
                image = (T) new AdCategoryImageVO();
                break;
            default:
                throw new IllegalStateException("The given nature is not compatible with expirable image field");
        }

        // Example: nature USER with owner 42 gives "images/user/42"; a null owner gives
        // "images/user".
        upload = Upload.getLinkInstance("images/" + path + (ownerId == null ? "" : "/" + ownerId));
        upload.getTrigger().addStyleName("spacedLabel");
        // Uploads start as soon as a file is picked, and the picker accepts only images.
        upload.setAutoUpload(true);
        upload.setAcceptImagesOnly(true);
        upload.setText(Translation.message(GeneralKeys.Ui.ADD_IMAGE));
        // Runs once per completed upload; the nature captured by the constructor again chooses the
        // class and qualified model name, keeping the parsed type in line with the initial empty
        // object.
        upload.addUploadCompleteHandler(result -> {
            // Class definitions are registered on every completion, before the JSON conversion
            // below runs.
            registerImageVOConstructors();
            Class<? extends ImageVO> clazz;
            String className;
            
            switch (nature) {
                case SYSTEM_CUSTOM:
                    clazz = SystemCustomImageVO.class;
                    className = ModelNameHelper.qualify(UsersSubmodule.USERS, "SystemCustomImageVO");
                    break;
                case USER_CUSTOM:
                    clazz = UserCustomImageVO.class;
                    className = ModelNameHelper.qualify(UsersSubmodule.USERS, "UserCustomImageVO");
                    break;
                case USER:
                    clazz = UserImageVO.class;
                    className = ModelNameHelper.qualify(UsersSubmodule.USERS, "UserImageVO");
                    break;
                case AD:
                    clazz = AdImageVO.class;
                    className = ModelNameHelper.qualify(MarketplaceSubmodule.ADVERTISEMENTS, "AdImageVO");
                    break;
                case AD_CATEGORY:
                    clazz = AdCategoryImageVO.class;
                    className = ModelNameHelper.qualify(MarketplaceSubmodule.CATEGORIES, "AdCategoryImageVO");
                    break;
                default:
                    throw new IllegalStateException("The given nature is not compatible with expirable image field");
            }

            // The image JSON is read from the "result" entry of the upload response; the previous
            // image is replaced before listeners are notified.
            image = (T) JsonHandler.toObject(clazz, className, result.get("result"));
            fireChangeEvent();
        });

        initWidget(upload);
    }

    @Override
    public T getValue() {
        return image;
    }

    /**
     * Defines, through the page's qx class system, one class per image type whose constructor
     * calls that Java type's registerJsonProperties.
     */
    private static native void registerImageVOConstructors() /*-{
		$wnd.qx.Class.define(
				"org.alnovel.model.users.users.SystemCustomImageVO", {
					type : "object",
					extend : $wnd.qx.core.Object,
					construct : function(jsonData) {
						@org.alnovel.model.system.images.SystemCustomImageVO::registerJsonProperties(*)();
					}
				});
		$wnd.qx.Class.define("org.alnovel.model.users.users.UserCustomImageVO",
				{
					type : "object",
					extend : $wnd.qx.core.Object,
					construct : function(jsonData) {
						@org.alnovel.model.users.users.UserCustomImageVO::registerJsonProperties(*)();
					}
				});
		$wnd.qx.Class.define("org.alnovel.model.users.users.UserImageVO", {
			type : "object",
			extend : $wnd.qx.core.Object,
			construct : function(jsonData) {
				@org.alnovel.model.users.users.UserImageVO::registerJsonProperties(*)();
			}
		});
		$wnd.qx.Class.define("org.alnovel.model.marketplace.advertisements.AdImageVO", {
			type : "object",
			extend : $wnd.qx.core.Object,
			construct : function(jsonData) {
				@org.alnovel.model.marketplace.advertisements.AdImageVO::registerJsonProperties(*)();
			}
		});
		$wnd.qx.Class.define("org.alnovel.model.marketplace.advertisements.categories.AdCategoryImageVO", {
			type : "object",
			extend : $wnd.qx.core.Object,
			construct : function(jsonData) {
				@org.alnovel.model.marketplace.advertisements.AdCategoryImageVO::registerJsonProperties(*)();
			}
		});
    }-*/;

    /**
     * Caps how many files the upload widget accepts.
     */
    public void setMaxImages(final int maxImages) {
        upload.setMaxFiles(maxImages);
    }

    @Override
    protected void doSetValue(final T value) {
    }

    @Override
    protected void onValidationChanged() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }

}
