/*
 * Guards the basic image operations with permission checks before delegating to the local
 * implementation returned by getImplementation. Operations on existing images load the entity by
 * id, pass it to the subclass's hasManageAccess and throw PermissionDeniedException on refusal.
 * New images are checked through checkCreateNew with the caller's parameter instead, since no
 * entity exists yet.
 */
package org.alnovel.security.system;

import java.util.Collection;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.system.Image;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.system.BaseImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.BaseImageService;

public abstract class BaseImageServiceSecurity<I extends Image, NP> extends BaseServiceSecurity implements BaseImageService<NP> {

    protected final Class<I> imageType;

    public BaseImageServiceSecurity(final Class<I> imageType) {
        this.imageType = imageType;
    }

    /**
     * Passed straight through with no permission check.
     */
    public ImageNature getImageNature() {
        return getImplementation().getImageNature();
    }

    /**
     * Checks images can be managed of the given image
     */
    public abstract boolean hasManageAccess(I image);

    @Override
    public final void remove(@NotNull final Long id) throws FrameworkException {
        // Loading the image first lets the check see its category or owner before the
        // implementation acts.
        final I image = find(id);
        checkManageAccess(image);
        getImplementation().remove(id);
    }

    @Override
    public void removeAll(@NotNull final Collection<Long> ids) throws FrameworkException {
        // Every id is checked before anything is handed on, so one refused image aborts the whole
        // batch with nothing removed; an empty collection goes straight to the implementation.
        for (final Long id : ids) {
            final I image = find(id);
            checkManageAccess(image);
        }
        getImplementation().removeAll(ids);
    }

    @Override
    public final ImageVO save(final NP param,
                              final String name,
                              final SerializableInputStream contents,
                              final String contentType) throws FrameworkException {
        // The check runs first, so no upload is passed on when creation is refused.
        checkCreateNew(param);
        return getImplementation().save(param, name, contents, contentType);
    }

    @Override
    public final void saveName(@NotNull final Long id, final String name) throws FrameworkException {
        final I image = find(id);
        checkManageAccess(image);
        getImplementation().saveName(id, name);
    }

    @Override
    protected final EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    protected abstract void checkCreateNew(final NP param);

    /**
     * Check if the image can be managed
     */
    protected void checkManageAccess(final I image) {
        if (!hasManageAccess(image)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Loads an entity of the image type given at construction through the inherited lookup.
     */
    protected I find(final Long id) {
        return find(imageType, id);
    }

    protected abstract BaseImageServiceLocal<I, NP> getImplementation();

}
