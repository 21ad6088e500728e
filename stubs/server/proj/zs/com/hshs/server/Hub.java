package proj.zs.com.hshs.server;

import static proj.zs.com.hshs.server.StandInServer.ROUTES;

/**
 * Part of the backend stand-in ({@link StandInServer}): the endpoints of the product hub, messages, planning and art-editor scores, the rules page and push.
 */
class Hub {

    static void register() {
    }
}
