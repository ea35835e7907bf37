package org.alnovel.impl.access;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.alnovel.test.Client;
import org.junit.jupiter.api.Test;

class InitializationTest {

    @Test
    void guestInitializationData() {
        Client.Response r = Client.guest("main").get("/web-rpc/initializationService/initializationData");
        System.out.println(r.body().substring(0, Math.min(2000, r.body().length())));
        assertEquals(200, r.status());
    }
}
