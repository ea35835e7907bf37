/*
 * Hands out the system product accessors for one network, creating each on first request and
 * reusing it afterwards. Every accessor receives the ApplicationContext and Network given to the
 * constructor, and member accessors are also cached per account type in memberByAccount.
 * getProducts loads the network's products once through the RawEntityManagerHandler bean and keeps
 * the list.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProduct;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.context.ApplicationContext;

/**
 * System implementation for {@link ProductsAccessor}
 */
public class SystemProductsAccessor implements ProductsAccessor {

    private ApplicationContext applicationContext;
    private Network network;

    /**
     * Null until getProducts first runs and not reloaded afterwards, so later product changes are
     * not seen by this instance.
     */
    private List<Product> products;

    private SystemProductAccessor product;
    private SystemAdminProductAccessor admin;
    private SystemUserManagementProductAccessor userManagement;
    private SystemBrokerProductAccessor broker;
    private SystemMemberProductAccessor member;
    private SystemMemberOrBrokerProductAccessor memberOrBroker;
    /**
     * Created lazily by member(UserAccountType), holding one accessor per account type.
     */
    private Map<UserAccountType, SystemMemberProductAccessor> memberByAccount;

    public SystemProductsAccessor(ApplicationContext applicationContext, Network network) {
        this.applicationContext = applicationContext;
        this.network = network;
    }

    @Override
    public AdminProductAccessor admin() {
        if (admin == null) {
            admin = new SystemAdminProductAccessor(applicationContext, network);
        }
        return admin;
    }

    @Override
    public BrokerProductAccessor broker() {
        if (broker == null) {
            broker = new SystemBrokerProductAccessor(applicationContext, network);
        }
        return broker;
    }

    @Override
    public Collection<? extends Product> getProducts() {
        if (products == null) {
            final RawEntityManagerHandler rawEntityManagerHandler = applicationContext.getBean(RawEntityManagerHandler.class);
            final QProduct p = QProduct.product;
            // With no network, this matches products whose network is null; otherwise only those
            // of this network.
            products = rawEntityManagerHandler.selectFrom(p).where(network == null ? p.network().isNull() : p.network().eq(network)).fetch();
        }
        return products;
    }

    @Override
    public MemberProductAccessor member() {
        if (member == null) {
            // Built with a null account type, so this accessor is not narrowed to any account.
            member = new SystemMemberProductAccessor(applicationContext, network, null);
        }
        return member;
    }

    @Override
    public MemberProductAccessor member(UserAccountType accountType) {
        if (memberByAccount == null) {
            memberByAccount = new HashMap<UserAccountType, SystemMemberProductAccessor>();
        }
        // A null account type is a valid HashMap key, so member(null) caches its own accessor,
        // separate from the one member() returns.
        SystemMemberProductAccessor accessor = memberByAccount.get(accountType);
        if (accessor == null) {
            accessor = new SystemMemberProductAccessor(applicationContext, network, accountType);
            // Stored so that the next call with an equal account type returns the same instance;
            // the lookup relies on UserAccountType equals and hashCode.
            memberByAccount.put(accountType, accessor);
        }
        return accessor;
    }

    @Override
    public MemberOrBrokerProductAccessor memberOrBroker() {
        if (memberOrBroker == null) {
            memberOrBroker = new SystemMemberOrBrokerProductAccessor(applicationContext, network);
        }
        return memberOrBroker;
    }

    @Override
    public ProductAccessor product() {
        if (product == null) {
            product = new SystemProductAccessor(applicationContext, network);
        }
        return product;
    }

    @Override
    public UserManagementProductAccessor userManagement() {
        if (userManagement == null) {
            userManagement = new SystemUserManagementProductAccessor(applicationContext, network);
        }
        return userManagement;
    }

}
