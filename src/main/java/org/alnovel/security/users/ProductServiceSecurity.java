/*
 * Guards product CRUD, search and search data by combining a global permission with per-product
 * rights from the session's managed-products set. USER_CONFIGURATION_VIEW or
 * USER_CONFIGURATION_MANAGE grants access to every product; otherwise the matching view or manage
 * flag of QProductManagement must be set for that product, or for any product when searching. CRUD
 * calls from the base class go through a dynamic proxy over the local service, so getData,
 * getDataForNew and save run in the system invocation context, while search and getSearchData call
 * the local service directly.
 */
package org.alnovel.security.users;

import com.querydsl.core.types.Path;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProductManagement;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ProductService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ProductServiceSecurity extends CRUDServiceSecurity<ProductDTO, Product, ProductData, ProductNature>
		implements ProductService {

	/**
	 * The proxy matches by name only, so every overload with one of these names runs as system.
	 */
	private static final String GET_DATA_METHOD = "getData";
	private static final String GET_DATA_FOR_NEW_METHOD = "getDataForNew";
	private static final String SAVE_METHOD = "save";
	@Autowired
	private ProductServiceLocal productService;
	/**
	 * The handler is an inner class, so productService is read from the autowired field at call
	 * time, not when the proxy is built.
	 */
	private ProductServiceLocal productServiceProxy = (ProductServiceLocal) Proxy
			.newProxyInstance(Thread.currentThread().getContextClassLoader(),
					new Class[] { ProductServiceLocal.class }, new ProductServiceInvocationHandler());

	@Autowired
	protected InvokerHandler invokerHandler;

	public ProductServiceSecurity() {
		super(Product.class);
	}

	@Override
	protected void checkCreateNew(ProductNature params) {
		// Creating a product of any nature needs the global manage permission; per-product flags
		// cannot apply to a product that does not exist yet.
		checkPermission(Permission.USER_CONFIGURATION_MANAGE);
	}

	@Override
	protected boolean doHasManageAccess(Product entity) {
		QProductManagement m = QProductManagement.productManagement;
		SessionData sessionData = getSessionData();
		// Example: without USER_CONFIGURATION_MANAGE, a product is manageable only if its manage
		// flag is set in the session's managed products.
		if (!sessionData.hasPermission(Permission.USER_CONFIGURATION_MANAGE)
				&& !sessionData.getProducts().admin().getManagedProducts().isSet(entity, (Path) m.manage)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean doHasViewAccess(Product entity) {
		QProductManagement m = QProductManagement.productManagement;
		SessionData sessionData = getSessionData();
		if (!sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)
				&& !sessionData.getProducts().admin().getManagedProducts().isSet(entity, (Path) m.view)) {
			return false;
		}
		return true;
	}

	@Override
	protected ProductServiceLocal getImplementation() {
		// Base CRUD methods reach the service through the proxy, which adds the system context for
		// the three named methods.
		return productServiceProxy;
	}

	@Override
	public ProductSearchData getSearchData() {
		checkViewPermission();
		return productService.getSearchData();
	}

	@Override
	public boolean isAccessible(SessionData sessionData, Product entity) {
		// Only membership in the individually managed products counts here; the global permissions
		// are not consulted.
		return sessionData.getProducts().admin().getManageIndividualProducts().contains(entity);
	}

	@Override
	public Page<ProductVO> search(ProductQuery params) throws FrameworkException {
		checkViewPermission();
		return productService.search(params);
	}

	private void checkViewPermission() {
		QProductManagement m = QProductManagement.productManagement;
		// isAnyKeySet is true when the view flag is set for at least one product, which is enough
		// to open the search.
		boolean canViewASpecificProduct = getSessionData().getProducts().admin().getManagedProducts()
				.isAnyKeySet((Path) m.view);
		if (!hasPermission(Permission.USER_CONFIGURATION_VIEW) && !canViewASpecificProduct) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Runs getData, getDataForNew and save as system, delegating other methods directly
	 */
	private class ProductServiceInvocationHandler implements InvocationHandler {

		@Override
		public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
			try {
				if (GET_DATA_METHOD.equals(method.getName()) || GET_DATA_FOR_NEW_METHOD.equals(method.getName())
						|| SAVE_METHOD.equals(method.getName())) {
					// runAs performs the reflective call under InvocationContext.system(), so the
					// service runs it as the system instead of the session's user.
					return invokerHandler.runAs(InvocationContext.system(),
							() -> method.invoke(productService, args));
				}
				return method.invoke(productService, args);
			} catch (final InvocationTargetException ite) {
				// Method.invoke wraps the service's exceptions; the cause is unwrapped so
				// AlnovelException subtypes reach callers unchanged and anything else becomes
				// UnexpectedDataAccessException.
				final Throwable t = ite.getCause();
				if (t instanceof AlnovelException) {
					throw t;
				}
				throw new UnexpectedDataAccessException(t.getMessage(), t);
			}
		}
	}
}
