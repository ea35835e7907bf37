package org.alnovel.utils;

import java.io.Serializable;

/**
 * A date value: a {@link DateTime}, or a server date wrapped in a
 * {@link org.alnovel.model.utils.DateWrapper}
 */
public interface IDate extends Serializable {
}
