package com.albenia.newspaper.server;

import java.util.Random;

/**
 * Part of the stand-in for the news API server.
 * The app's update files: GET /download/NAME answers a placeholder package of 96 KB, the same
 * bytes for the same name, with its length, as the version updater downloads it.
 */
final class UpdateActions {

    static final int PACKAGE_SIZE = 96 * 1024;

    private UpdateActions() {
    }

    static void register(NewsServer server) {
        server.onPrefix("/download/", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                byte[] body = new byte[PACKAGE_SIZE];
                new Random(c.path.hashCode()).nextBytes(body);
                return new Call.Reply(200, "application/vnd.android.package-archive", body);
            }
        });
    }
}
