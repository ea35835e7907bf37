/*
 * Base for components that read and write data through a single RawEntityManagerHandler: every
 * data helper inherited from AbstractServerComponent goes through it, and the JPA EntityManager it
 * holds is exposed too.
 */
package org.alnovel.impl;

import javax.persistence.EntityManager;

import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public abstract class AbstractGlobalServerComponent extends AbstractServerComponent {

    @Autowired
    @Lazy
    protected RawEntityManagerHandler rawEntityManagerHandler;

    @Override
    protected RawEntityManagerHandler getBaseEntityManagerHandler() {
        return rawEntityManagerHandler;
    }

    protected EntityManager getEntityManager() {
        return rawEntityManagerHandler.getEntityManager();
    }
}
