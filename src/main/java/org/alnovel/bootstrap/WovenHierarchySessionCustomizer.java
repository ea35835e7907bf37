package org.alnovel.bootstrap;

import java.util.Arrays;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.descriptors.copying.PersistenceEntityCopyPolicy;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.sessions.Session;

/**
 * The root entity and many entities are compiled already woven, but some entities that extend them
 * are not. EclipseLink treats only a class that itself declares {@link PersistenceObject} as woven,
 * yet such a subclass inherits the mappings of its woven superclasses, which EclipseLink set up to
 * be copied by the woven shallow clone. So that every attribute is copied to the backup clones
 * (which find the changes of the entities that are not woven), a subclass that inherits the woven
 * methods copies itself through them too.
 */
public class WovenHierarchySessionCustomizer implements SessionCustomizer {

    /**
     * Changes only the copy policy of descriptors that already exist in the session when it is
     * customized.
     */
    @Override
    public void customize(final Session session) {
        for (final ClassDescriptor descriptor : session.getDescriptors().values()) {
            final Class<?> javaClass = descriptor.getJavaClass();
            // Matches only a class that gets PersistenceObject from a superclass without declaring
            // it itself; classes declaring it are left as EclipseLink set them.
            if (PersistenceObject.class.isAssignableFrom(javaClass) && !Arrays.asList(javaClass.getInterfaces()).contains(PersistenceObject.class)) {
                // This policy copies through the inherited woven shallow clone, so inherited
                // attributes reach the backup clone.
                descriptor.setCopyPolicy(new PersistenceEntityCopyPolicy());
            }
        }
    }
}
