// Stand-in for the app server's message centre: each user's messages, newest first; a page once read is marked read.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MessageApi {

    private MessageApi() {
    }

    static void register(StubServer s) {
        s.on("app/message/getMessages.json", true, r -> {
            JSONObject o = StubServer.page(r.user.messages, "id", r.str("lastId"), r.num("size", 16));
            // 回复中保留未读标记，服务端随即记为已读
            JSONArray list = new JSONArray();
            for (Object x : o.getJSONArray("list")) {
                list.add(((JSONObject) x).clone());
                ((JSONObject) x).put("unread", false);
            }
            o.put("list", list);
            return o;
        });
    }
}
