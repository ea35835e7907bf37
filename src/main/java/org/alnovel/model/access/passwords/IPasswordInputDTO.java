package org.alnovel.model.access.passwords;

import java.io.Serializable;

/**
 * Describes how a password is typed. Implemented by {@link PasswordInputDTO}.
 */
public interface IPasswordInputDTO extends Serializable {
}
