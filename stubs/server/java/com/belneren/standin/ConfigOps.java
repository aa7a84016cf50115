/*
 * Stand-in for the school platform's server, group "config": the app's feature switches
 * (mxconfig?m=findMexueConfigInfo, flat MexueConfigInfoRes) and the version check
 * (versionInfo?m=checkUpdate, AppUpData {newVersion, currentVersion}) on both stacks.
 * Both read the seed's "config" section.
 */
package com.belneren.standin;

import com.google.gson.JsonObject;

final class ConfigOps implements Operations.Group {

    private State s;

    @Override
    public void register(Routes r, State state) {
        this.s = state;
        r.op("/mobile/api/mxconfig", "findMexueConfigInfo", this::config);
        r.op("/mobile/api/versionInfo", "checkUpdate", this::checkUpdate);
    }

    private Reply config(Req q) {
        return Reply.ok(q, Json.copy(s.config.getAsJsonObject("mexueConfig")));
    }

    /**
     * newVersion is the latest release; currentVersion describes the caller's version (the
     * "version" parameter): upgradeType "0" (forced) below minVersion, "1" (optional) below the
     * latest, "2" when up to date (the old settings screen tells any other non-empty type "already
     * the newest version", and says nothing on an empty one).
     */
    private Reply checkUpdate(Req q) {
        JsonObject v = s.config.getAsJsonObject("version");
        JsonObject latest = Json.copy(v.getAsJsonObject("latest"));
        String latestNum = latest.get("versionNum").getAsString();
        String min = v.has("minVersion") ? v.get("minVersion").getAsString() : "0";
        String mine = q.p("version", "");
        if (!mine.matches("\\d+(\\.\\d+)*")) {
            mine = latestNum;
        }
        String upgradeType = compare(mine, min) < 0 ? "0" : compare(mine, latestNum) < 0 ? "1" : "2";
        latest.addProperty("upgradeType", upgradeType);
        latest.addProperty("isNewVersion", true);
        JsonObject current = Json.obj("versionNum", mine, "upgradeType", upgradeType,
                "isNewVersion", compare(mine, latestNum) >= 0, "appOS", latest.get("appOS"),
                "appType", q.p("appType", "teacher"), "tips", "", "versionUrl", "");
        return Reply.ok(q, Json.obj("newVersion", latest, "currentVersion", current));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int r = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != r) {
                return Integer.compare(p, r);
            }
        }
        return 0;
    }
}
