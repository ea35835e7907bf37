package org.alnovel.services;

/**
 * Marker interface for every service exposed by the application. Implementations are resolved by
 * interface, and each method carries a {@link org.alnovel.model.utils.Transaction} annotation with
 * the transaction level it runs in.
 */
public interface Service {

}
