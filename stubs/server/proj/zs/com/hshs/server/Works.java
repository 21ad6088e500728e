package proj.zs.com.hshs.server;

import static proj.zs.com.hshs.server.StandInServer.ROUTES;

/**
 * Part of the backend stand-in ({@link StandInServer}): the endpoints of uploading a work, the me tabs, other users' profiles and the password.
 */
class Works {

    static void register() {
    }
}
