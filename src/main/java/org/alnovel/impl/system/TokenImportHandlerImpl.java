/*
 * Imports access tokens from file lines. Each line's type, user, value, activation and expiry
 * fields are turned into a token DTO that starts from the token service's defaults. Lines are
 * first checked by validateImportedLine and then saved by processImportedLine. Both methods build
 * their DTO through convertToDTO, so a change there affects validation and saving alike. The other
 * overrides describe the file layout to the generic import handler: allowed, required, keyword and
 * searchable fields.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.TokenImportedFile;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.TokenImportField;
import org.alnovel.model.system.imports.TokenImportedFileDTO;
import org.alnovel.model.system.imports.TokenImportedFileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TokenImportHandlerImpl extends BaseImportHandlerImpl<TokenImportedFileDTO, TokenImportedFileData, TokenImportedFile> {

    /**
     * Type and value are the only headers a file must contain. The user column and the activation
     * and expiry columns are optional.
     */
    protected static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(
            TokenImportField.TYPE.getName(),
            TokenImportField.VALUE.getName()));

    @Autowired
    private TokenServiceLocal tokenService;

    /**
     * Every TokenImportField name is allowed, in the enum's declaration order. The importedFile
     * argument is not consulted.
     */
    @Override
    public List<String> getAllowedImportFields(TokenImportedFile importedFile) {
        List<String> result = new ArrayList<String>();
        for (TokenImportField f : TokenImportField.values()) {
            result.add(f.getName());

        }
        return result;
    }

    @Override
    public TokenImportedFileData getData(TokenImportedFile importedFile) {
        TokenImportedFileData data = new TokenImportedFileData();
        // Converts the entity into a TokenImportedFileDTO and wraps it in the data object used by
        // the edit screens.
        data.setDto((ImportedFileDTO) conversionHandler.convert(TokenImportedFileDTO.class, importedFile));
        return data;
    }

    @Override
    public Class<TokenImportedFile> getEntityClass() {
        return TokenImportedFile.class;
    }

    /**
     * Uses the enum constant name of USER, while the other field lists use getName().
     */
    @Override
    public List<String> getKeywordFields() {
        return Arrays.asList(TokenImportField.USER.name());
    }

    @Override
    public Set<String> getRequiredFields() {
        return REQUIRED_HEADERS;
    }

    /**
     * User, type and value are the fields offered for searching imported lines.
     */
    @Override
    public List<ImportField> getSearchImportedLineFields() {
        List<ImportField> fields = new ArrayList<ImportField>();
        fields.add(TokenImportField.USER);
        fields.add(TokenImportField.TYPE);
        fields.add(TokenImportField.VALUE);
        return fields;
    }

    /**
     * No shared context is built, so the context arguments passed to validateImportedLine and
     * processImportedLine are null.
     */
    @Override
    public Object instantiateContext() {
        return null;
    }

    @Override
    public TokenImportedFile newEntity(TokenImportedFileDTO dto) {
        return new TokenImportedFile();
    }

    /**
     * Builds the DTO again from the line and returns the id that the token service's save returns.
     */
    @Override
    public Long processImportedLine(ImportedLine importedLine, Object processContext) {
        TokenDTO dto = convertToDTO(importedLine);
        return tokenService.save(dto);
    }

    @Override
    public Validator resolveValidator(TokenImportedFileDTO dto) {
        return new Validator();
    }

    @Override
    public void validateImportedLine(ImportedLine importedLine, Object context) {
        TokenDTO dto = convertToDTO(importedLine);
        // NFC tokens are rejected before the token service validates the DTO, so such a line never
        // reaches tokenService.validate.
        if (dto.getType().getTokenType().isNFC()) {
            throw new ValidationException(message(SystemKeys.Imports.ERROR_CANNOT_IMPORT_NFC));
        }
        tokenService.validate(dto);
    }

    /**
     * The order matters: the token type and user must be resolved first, because getDataForNew
     * uses them to build a DTO with defaults. The line's values are then written over those
     * defaults. Activation is changed only when the parsed value is not null, so the default stays
     * otherwise. Expiry and activation deadline are always overwritten, even with null.
     */
    private TokenDTO convertToDTO(ImportedLine importedLine) {
        TokenPrincipalType tokenType = parseTokenType(importedLine.getValue(TokenImportField.TYPE));
        BasicUser user = locateUser(importedLine.getValue(TokenImportField.USER));

        TokenDataParams params = new TokenDataParams();
        params.setType(new PrincipalTypeVO(tokenType.getId()));
        // A line with no located user produces params without a user, and the new token has no
        // owner set here.
        if (user != null) {
            params.setUser(new UserLocatorVO(user.getId()));
        }
        TokenData data = tokenService.getDataForNew(params);
        TokenDTO dto = data.getDto();
        dto.setValue(importedLine.getValue(TokenImportField.VALUE));
        Boolean activateNow = parseBoolean(importedLine.getValue(TokenImportField.ACTIVATE_NOW));
        if (activateNow != null) {
            dto.setActivateNow(activateNow);
        }
        DateTime expiry = parseDateTime(importedLine.getValue(TokenImportField.EXPIRY));
        dto.setExpiryDate(expiry);
        DateTime activationDeadline = parseDateTime(importedLine.getValue(TokenImportField.ACTIVATION_DEADLINE));
        dto.setActivationDeadline(activationDeadline);

        return dto;
    }

    /**
     * The cell value is used as the entity id. When no token type matches, the lookup failure is
     * turned into a validation error with the invalid-token-type message.
     */
    private TokenPrincipalType parseTokenType(String value) {
        try {
            return entityManagerHandler.find(TokenPrincipalType.class, value);
        } catch (EntityNotFoundException e) {
            String message = message(SystemKeys.Imports.TOKENS_INVALID_TOKEN_TYPE);
            throw new ValidationException(message);
        }
    }
}
