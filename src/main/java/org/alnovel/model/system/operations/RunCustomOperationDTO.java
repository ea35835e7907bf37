/*
 * Gathers what a caller sends to run a custom operation: the operation reference, the values of
 * its form parameters, an uploaded file and a confirmation password. For result pages it also
 * carries the page context, the current page and the page size. Subclasses add the entity the
 * operation runs for as one more property. copyPropertiesTo moves these values into a
 * RunCustomOperationDataParams by matching property names, so a value is carried over only where
 * the two hierarchies use the same name.
 */
package org.alnovel.model.system.operations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.utils.FileInfo;

/**
 * The parameters to run a custom operation. Subclasses hold the entity the operation runs for.
 */
public class RunCustomOperationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, RunCustomOperationDTO> CUSTOM_OPERATION = new BasicProperty<CustomOperationVO, RunCustomOperationDTO>(
            "customOperation", CustomOperationVO.class, RunCustomOperationDTO.class);
    /**
     * Holds CustomFieldValueDTO elements. RunCustomOperationData uses the same name,
     * formParameters, for a list of CustomFieldDetailedVO.
     */
    public static final ListProperty<CustomFieldValueDTO, RunCustomOperationDTO> FORM_PARAMETERS = new ListProperty<CustomFieldValueDTO, RunCustomOperationDTO>(
            "formParameters", CustomFieldValueDTO.class, RunCustomOperationDTO.class);
    public static final BasicProperty<FileInfo, RunCustomOperationDTO> FILE_UPLOAD = new BasicProperty<FileInfo, RunCustomOperationDTO>(
            "fileUpload", FileInfo.class, RunCustomOperationDTO.class);
    public static final BasicProperty<String, RunCustomOperationDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, RunCustomOperationDTO>(
            "confirmationPassword", String.class, RunCustomOperationDTO.class);
    /**
     * Says whether the result is wanted for a page or for a CSV or PDF export. CURRENT_PAGE and
     * PAGE_SIZE below are Integer objects, so either may be left unset.
     */
    public static final BasicProperty<CustomOperationPageContext, RunCustomOperationDTO> PAGE_CONTEXT = new BasicProperty<CustomOperationPageContext, RunCustomOperationDTO>(
            "pageContext", CustomOperationPageContext.class, RunCustomOperationDTO.class);
    public static final BasicProperty<Integer, RunCustomOperationDTO> CURRENT_PAGE = new BasicProperty<Integer, RunCustomOperationDTO>(
            "currentPage", Integer.class, RunCustomOperationDTO.class);
    public static final BasicProperty<Integer, RunCustomOperationDTO> PAGE_SIZE = new BasicProperty<Integer, RunCustomOperationDTO>(
            "pageSize", Integer.class, RunCustomOperationDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public Integer getCurrentPage() {
        return get(CURRENT_PAGE);
    }

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    public FileInfo getFileUpload() {
        return get(FILE_UPLOAD);
    }

    public List<CustomFieldValueDTO> getFormParameters() {
        return get(FORM_PARAMETERS);
    }

    public CustomOperationPageContext getPageContext() {
        return get(PAGE_CONTEXT);
    }

    public Integer getPageSize() {
        return get(PAGE_SIZE);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public void setCurrentPage(final Integer currentPage) {
        set(CURRENT_PAGE, currentPage);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }

    public void setFileUpload(final FileInfo fileUpload) {
        set(FILE_UPLOAD, fileUpload);
    }

    public void setFormParameters(final List<CustomFieldValueDTO> formParameters) {
        set(FORM_PARAMETERS, formParameters);
    }

    public void setPageContext(final CustomOperationPageContext pageContext) {
        set(PAGE_CONTEXT, pageContext);
    }

    public void setPageSize(final Integer pageSize) {
        set(PAGE_SIZE, pageSize);
    }

    /**
     * Copies the operation and the properties with the same name, such as the entity the operation
     * runs for, to the given parameters
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void copyPropertiesTo(final RunCustomOperationDataParams params) {
        // Walks the properties this bean reports and looks up each name on the target. For
        // example, given a RunContactCustomOperationDTO and a RunContactCustomOperationDataParams,
        // contact is found on both and its value is set on the params.
        for (final Property<?, ?> property : properties()) {
            final Property target = params.property(property.getName());
            // A name the target does not declare is skipped here. Any property that exists only on
            // this side is dropped without error.
            if (target != null) {
                // With raw Property types the value is set without a compile-time type check. A
                // property with the same name but a different value type on the target is
                // therefore not caught at this point.
                params.set(target, get(property));
            }
        }
    }
}
