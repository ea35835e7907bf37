/*
 * Details page that creates and edits products through the product RPC service. initialize picks a
 * member or broker form from the type of the loaded product data and reports any other type as
 * entity not found. For a saved member product it watches the user account type and asks for
 * confirmation on save only while the type differs from the one loaded. save turns both credit
 * limits negative before handing over to the base save.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.products.BrokerProductData;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MemberProductData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ProductRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

public class ProductDetailsPage extends DetailsPage<ProductDTO, ProductData, ProductNature> {

    private ProductRpcService productService = ProductRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Loads the translations used by the forms this page can show: products, channels,
        // messages, notification settings, account types and operations.
        return Submodules.aggregate(new Submodule[] { UsersSubmodule.PRODUCTS, AccessSubmodule.CHANNELS,
                MessagingSubmodule.MESSAGES, MessagingSubmodule.NOTIFICATION_SETTINGS, BankingSubmodule.ACCOUNT_TYPES,
                SystemSubmodule.OPERATIONS });
    }

    @Override
    protected ProductNature getDataParamsForNew() {
        // A new product's nature comes from the required "nature" page parameter; it decides which
        // product data the base page loads.
        return getParameters().getRequiredEnum("nature", ProductNature.class);
    }

    @Override
    protected CRUDRpcService<ProductDTO, ProductData, ProductNature> getService() {
        // The raw cast adapts the product service to the generic CRUD type the base page expects.
        return (CRUDRpcService) productService;
    }

    @Override
    protected void initialize() {
        final ProductDTO product = getModel();
        final ProductForm form;
        // data is the product data held by the base page; its type alone picks the form.
        if (data instanceof MemberProductData) {
            final MemberProductData memberData = (MemberProductData) data;
            form = new MemberProductForm(memberData);
            // Only persistent products have a loaded account type to compare against, so new
            // products never get this confirmation.
            if (product.isPersistent()) {
                final MemberProductDTO memberProduct = (MemberProductDTO) product;
                // Captured once before the listener is added, so every later change is compared
                // with the loaded value: switching from A to B sets the confirmation, and
                // switching back to A clears it again.
                final AccountTypeVO originalAccountType = memberProduct.getUserAccount();
                memberProduct.addPropertyChangeListener(MemberProductDTO.USER_ACCOUNT, event -> {
                    final AccountTypeVO accountType = (AccountTypeVO) event.getNewValue();
                    // equalsOrBothNull lets an account type that was empty and stays empty count
                    // as unchanged.
                    if (ObjectHelper.equalsOrBothNull(accountType, originalAccountType)) {
                        setSaveConfirmation(null);
                    } else {
                        setSaveConfirmation(message(UsersKeys.Products.SAVE_CONFIRMATION_ON_CHANGE_ACCOUNT));
                    }
                });
            }
        } else if (data instanceof BrokerProductData) {
            form = new BrokerProductForm((BrokerProductData) data);
        } else {
            throw new EntityNotFoundException();
        }
        // Components are built before the form is handed to the base page.
        form.initializeComponents();
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.Products.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.Products.HEADING_NEW);
    }

    @Override
    protected void save() {
        final ProductDTO productDTO = getModel();
        if (productDTO instanceof MemberProductDTO) {
            final MemberProductDTO memberProduct = (MemberProductDTO) productDTO;
            // abs then negate forces a non-positive limit: 500 and -500 both become -500, 0 stays
            // 0, and a null limit is left as is.
            if (memberProduct.getDefaultCreditLimit() != null) {
                memberProduct.setDefaultCreditLimit(memberProduct.getDefaultCreditLimit().abs().negate());
            }
            if (memberProduct.getIndividualCreditLimit() != null) {
                memberProduct.setIndividualCreditLimit(memberProduct.getIndividualCreditLimit().abs().negate());
            }
        }
        // The normalized limits are already on the model when the base save sends it.
        super.save();
    }

}
