package org.alnovel.model.users.operators;

import org.alnovel.model.users.users.ActivitiesData;

/**
 * The activities of an operator shown in the profile.
 */
public class OperatorActivitiesData extends ActivitiesData {

    /**
     * Adds no properties of its own, but its serial version must stay fixed for stored instances
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;
}
