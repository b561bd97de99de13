/*
 * Stand-in server: the home tab's banner and weekly count. Part of the stand-in server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeApi {

    static void register(SchoolServer server) {
        Store store = server.store;
        server.on("family/home", r -> {
            JsonObject home = new JsonObject();
            home.addProperty("count", LectureApi.doneThisWeek(store, r.session().student).size());
            JsonArray banners = new JsonArray();
            for (JsonElement e : store.list("banners")) {
                JsonObject banner = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("showImg", store.serve(r.base, banner.get("img").getAsString(), Store.picture(banner.get("sort").getAsInt())));
                row.addProperty("showUrl", banner.get("url").getAsString());
                row.addProperty("sort", banner.get("sort").getAsString());
                banners.add(row);
            }
            home.add("bannerLs", banners);
            return home;
        });
    }
}
