package proj.zs.com.hshs.server;

import static proj.zs.com.hshs.server.StandInServer.ROUTES;

/**
 * Part of the backend stand-in ({@link StandInServer}): the endpoints of the detail pages: comments, likes, follows, stars, the shortlist and video files.
 */
class Details {

    static void register() {
    }
}
