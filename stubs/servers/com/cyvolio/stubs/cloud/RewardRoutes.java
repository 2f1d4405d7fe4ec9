/*
 * Stand-in for the cloud: the VIP reward service of host api.example (/getvip, reached through
 * AppStoreRoutes). It grants the reward of an open event of stubs/data/appstore.json's "events"
 * (100 first login, 200 share) to a user of stubs/data/member_accounts.json, once per user and event.
 *   /getvip?uid&eventCode&...  ->  {"rtnCode": 0, "reward_type", "reward_num"}
 *                              or  {"rtnCode": 1, "error": {"code", "msg"}}
 */
package com.cyvolio.stubs.cloud;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class RewardRoutes implements CloudServer.Route {

    private final List<Map<String, Object>> events;
    private final List<Map<String, Object>> accounts = StubData.loadList("member_accounts.json");
    private final Set<String> granted = ConcurrentHashMap.newKeySet();

    RewardRoutes(List<Map<String, Object>> events) {
        this.events = events;
    }

    @Override
    public Reply answer(CloudRequest request) {
        if (!request.path.equals("/getvip")) {
            return null;
        }
        String uid = request.param("uid");
        Map<String, Object> event = find(events, "id", request.param("eventCode"));
        if (event == null || AppStoreRoutes.number(event.get("status")) != 1) {
            return refused(1, "活动未开启");
        }
        if (find(accounts, "UserID", uid) == null) {
            return refused(2, "用户不存在");
        }
        if (!granted.add(uid + "/" + request.param("eventCode"))) {
            return refused(3, "已领取过该奖励");
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rtnCode", 0);
        reply.put("reward_type", event.get("reward_type"));
        reply.put("reward_num", AppStoreRoutes.number(event.get("reward_num")));
        return Reply.json(reply);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get(key)).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static Reply refused(int code, String msg) {
        Map<String, Object> error = new LinkedHashMap<String, Object>();
        error.put("code", code);
        error.put("msg", msg);
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rtnCode", 1);
        reply.put("error", error);
        return Reply.json(reply);
    }
}
