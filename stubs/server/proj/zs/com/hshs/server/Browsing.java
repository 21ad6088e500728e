package proj.zs.com.hshs.server;

import static proj.zs.com.hshs.server.StandInServer.ROUTES;

/**
 * Part of the backend stand-in ({@link StandInServer}): the endpoints of browsing: the book and ranking categories, the grouped lists and the ranking.
 */
class Browsing {

    static void register() {
    }
}
