/*
 * Stand-in for the cloud: the app store and config API of host api.example.
 */
package com.cyvolio.stubs.cloud;

import java.io.IOException;

final class AppStoreRoutes implements CloudServer.Route {

    static void register(CloudServer server) {
        server.register("api.example", new AppStoreRoutes());
    }

    @Override
    public Reply answer(CloudRequest request) throws IOException {
        return null;
    }
}
