// Stand-in for the app's server (see stubs/server): groups ("帮派"), their members, join requests and banners.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Groups as GroupsViewModel calls them. Tables: groups (groupid -> {groupid, groupname, desc,
 * groupavatar, approval, maxusers, owner, creator, members [usernames with joined times],
 * created, groupnumber, share_count, ads {advid -> ad}}), group_requests (push_id -> {groupid,
 * username, status}).
 * Rules: the owner alone edits the group, kicks members, answers join requests and edits banners;
 * the owner leaves only by handing the group to a member (PUT group_Detail {owner, exit}); a group
 * with approval takes a join as a request to the owner. The group pushes (group_created,
 * group_member, group_join, group_agree, group_refuse, group_remove, group_exit) are queued for the
 * user's bound push client id (ShellHandlers), as GroupPushActivity reads them.
 */
public class GroupHandlers implements Area {

    static final int MAX_USERS = 200;

    @Override
    public void register(Router router) {
        router.post("/create_groups", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject me = request.requireUser();
                JSONObject body = request.json();
                String name = body.getString("groupname");
                if (name == null || name.trim().length() == 0) {
                    throw ApiError.common("帮派名称不能为空");
                }
                Store store = request.store();
                String username = me.getString("username");
                JSONObject group = createGroup(store, username, name.trim(), body.getString("desc"),
                        body.getString("groupavatar"), body.getBooleanValue("approval"), body.getJSONArray("members"));
                return entities(view(store, group, username));
            }
        });
        router.get("/group_Detail", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject me = request.user();
                String groupId = request.query("groupId");
                JSONObject group = groupId == null ? null : request.store().table("groups").getJSONObject(groupId);
                if (group == null) {
                    // A dissolved group: no entity, which the detail screen shows as deleted.
                    return Json.obj("entities", new JSONArray());
                }
                return entities(view(request.store(), group, me == null ? null : me.getString("username")));
            }
        });
        router.post("/group_Detail", new GroupChange() {
            @Override
            void change(ApiRequest request, Store store, JSONObject group, String username) {
                requireOwner(group, username);
                JSONObject body = request.json();
                if (body.containsKey("name")) {
                    String name = body.getString("name");
                    if (name == null || name.trim().length() == 0) {
                        throw ApiError.common("帮派名称不能为空");
                    }
                    group.put("groupname", name.trim());
                }
                if (body.containsKey("desc")) {
                    group.put("desc", body.getString("desc"));
                }
                if (body.containsKey("groupavatar")) {
                    group.put("groupavatar", body.getString("groupavatar"));
                }
                if (body.containsKey("approval")) {
                    group.put("approval", body.getBooleanValue("approval"));
                }
            }
        });
        router.put("/group_Detail", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                Store store = request.store();
                JSONObject group = group(request);
                requireOwner(group, username);
                JSONObject body = request.json();
                String newOwner = body.getString("owner");
                if (newOwner != null && newOwner.length() > 0) {
                    if (!isMember(group, newOwner) || newOwner.equals(username)) {
                        throw ApiError.common("只能转让给帮派成员");
                    }
                    group.put("owner", newOwner);
                }
                if (body.getBooleanValue("exit")) {
                    if (newOwner == null || newOwner.length() == 0) {
                        if (memberNames(group).size() > 1) {
                            throw ApiError.common("请先把帮派转让给其他成员");
                        }
                        store.table("groups").remove(group.getString("groupid"));
                        return new JSONObject();
                    }
                    removeMember(group, username);
                    pushTo(store, newOwner, "group_exit", group, username, username);
                }
                return entities(view(store, group, username));
            }
        });
        router.get("/group_join", new GroupChange() {
            @Override
            void change(ApiRequest request, Store store, JSONObject group, String username) {
                join(store, group, username);
            }
        });
        Handler addUsers = new GroupChange() {
            @Override
            void change(ApiRequest request, Store store, JSONObject group, String username) {
                if (!isMember(group, username)) {
                    throw ApiError.common("你不在这个帮派中");
                }
                JSONArray users = request.json().getJSONArray("users");
                if (users == null || users.isEmpty()) {
                    throw ApiError.common("请选择要邀请的钓友");
                }
                requireRoom(group, users.size());
                for (int i = 0; i < users.size(); i++) {
                    String invitee = users.getString(i);
                    if (AccountHandlers.findUser(store, invitee) != null && addMember(group, invitee)) {
                        pushTo(store, invitee, "group_member", group, username, invitee);
                    }
                }
            }
        };
        router.post("/invitationUser_groups", addUsers);
        router.post("/joinUser_groups", addUsers);
        router.delete("/group_number_quit", new GroupChange() {
            @Override
            void change(ApiRequest request, Store store, JSONObject group, String username) {
                requireOwner(group, username);
                String member = request.query("username");
                if (member == null || member.equals(username)) {
                    throw ApiError.common("不能移除帮主");
                }
                if (!removeMember(group, member)) {
                    throw ApiError.common("该钓友不在帮派中");
                }
                pushTo(store, member, "group_remove", group, username, member);
            }
        });
        router.delete("/group_quit", new GroupChange() {
            @Override
            void change(ApiRequest request, Store store, JSONObject group, String username) {
                if (username.equals(group.getString("owner"))) {
                    throw ApiError.common("请先把帮派转让给其他成员");
                }
                if (!removeMember(group, username)) {
                    throw ApiError.common("你不在这个帮派中");
                }
                pushTo(store, group.getString("owner"), "group_exit", group, username, username);
            }
        });
        router.get("/belongToUser_groups", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.query("username");
                Store store = request.store();
                JSONArray joined = new JSONArray();
                JSONArray owned = new JSONArray();
                for (JSONObject group : allGroups(store)) {
                    if (username != null && username.equals(group.getString("owner"))) {
                        owned.add(view(store, group, username));
                    } else if (isMember(group, username)) {
                        joined.add(view(store, group, username));
                    }
                }
                JSONArray entities = new JSONArray();
                entities.add(Json.obj("joined", joined, "owned", owned));
                return Json.obj("entities", entities);
            }
        });
        router.get("/hot_group", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject me = request.user();
                Store store = request.store();
                List<JSONObject> groups = allGroups(store);
                Collections.sort(groups, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return memberNames(b).size() - memberNames(a).size();
                    }
                });
                JSONArray entities = new JSONArray();
                for (int i = 0; i < groups.size() && i < 20; i++) {
                    entities.add(view(store, groups.get(i), me == null ? null : me.getString("username")));
                }
                return Json.obj("entities", entities, "banner", new JSONArray());
            }
        });
        router.get("/group_search", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject me = request.user();
                String keyword = request.query("keyword");
                Store store = request.store();
                JSONArray entities = new JSONArray();
                if (keyword != null && keyword.trim().length() > 0) {
                    for (JSONObject group : allGroups(store)) {
                        if (group.getString("groupname").contains(keyword.trim()) || keyword.trim().equals(group.getString("groupnumber"))) {
                            entities.add(view(store, group, me == null ? null : me.getString("username")));
                        }
                    }
                }
                return Json.obj("entities", entities);
            }
        });
        router.get("/search_group_and_fishmen_keyword", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject me = request.user();
                String username = me == null ? null : me.getString("username");
                String keyword = request.query("keyword");
                Store store = request.store();
                JSONArray users = new JSONArray();
                JSONArray groups = new JSONArray();
                if (keyword != null && keyword.trim().length() > 0) {
                    String kw = keyword.trim();
                    JSONObject iFollow = username == null ? new JSONObject() : CatchHandlers.following(store, username);
                    for (Object o : store.table("users").values()) {
                        JSONObject user = (JSONObject) o;
                        String nick = user.getString("nick");
                        if ((nick != null && nick.contains(kw)) || kw.equals(user.getString("username"))) {
                            JSONObject view = AccountHandlers.view(user);
                            boolean following = iFollow.containsKey(user.getString("username"));
                            boolean followsMe = username != null && CatchHandlers.following(store, user.getString("username")).containsKey(username);
                            view.put("follow", following ? (followsMe ? 2 : 1) : (followsMe ? 3 : 0));
                            users.add(view);
                        }
                    }
                    for (JSONObject group : allGroups(store)) {
                        if (group.getString("groupname").contains(kw) || kw.equals(group.getString("groupnumber"))) {
                            groups.add(view(store, group, username));
                        }
                    }
                }
                return Json.obj("users", users, "groups", groups);
            }
        });
        router.post("/accept_group", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                Store store = request.store();
                JSONObject body = request.json();
                String pushId = Json.need(body, "push_id", "push_id");
                JSONObject joinRequest = store.table("group_requests").getJSONObject(pushId);
                if (joinRequest == null) {
                    throw ApiError.common("申请不存在");
                }
                JSONObject group = store.table("groups").getJSONObject(joinRequest.getString("groupid"));
                if (group == null) {
                    throw ApiError.common("帮派不存在");
                }
                requireOwner(group, username);
                if (!"wait".equals(joinRequest.getString("status"))) {
                    throw ApiError.common("这个申请已经处理过了");
                }
                String applicant = joinRequest.getString("username");
                if (body.getBooleanValue("agree")) {
                    requireRoom(group, 1);
                    addMember(group, applicant);
                    joinRequest.put("status", "agreed");
                    pushTo(store, applicant, "group_agree", group, username, applicant);
                } else {
                    joinRequest.put("status", "refused");
                    pushTo(store, applicant, "group_refuse", group, username, applicant);
                }
                return new JSONObject();
            }
        });
        router.post("/sendGroupPostShare", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject body = request.json();
                JSONObject group = request.store().table("groups").getJSONObject(Json.need(body, "groupid", "groupid"));
                if (group == null) {
                    throw ApiError.common("帮派不存在");
                }
                group.put("share_count", group.getIntValue("share_count") + 1);
                return new JSONObject();
            }
        });
        router.get("/create_group_ad", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject group = group(request);
                JSONArray entities = new JSONArray();
                for (Object ad : ads(group).values()) {
                    entities.add(ad);
                }
                return Json.obj("entities", entities);
            }
        });
        router.post("/create_group_ad", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                JSONObject group = group(request);
                requireOwner(group, username);
                JSONObject ad = adFrom(request.json());
                ad.put("advid", "ad" + request.store().nextId("group_ads"));
                ad.put("groupid", group.getString("groupid"));
                ad.put("created", System.currentTimeMillis());
                ads(group).put(ad.getString("advid"), ad);
                return entities(ad);
            }
        });
        router.put("/update_group_ad", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                JSONObject group = group(request);
                requireOwner(group, username);
                JSONObject ad = ads(group).getJSONObject(request.query("adId"));
                if (ad == null) {
                    throw ApiError.common("广告不存在");
                }
                ad.putAll(adFrom(request.json()));
                return entities(ad);
            }
        });
        router.delete("/delete_group_ad", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                JSONObject group = group(request);
                requireOwner(group, username);
                if (ads(group).remove(request.query("adId")) == null) {
                    throw ApiError.common("广告不存在");
                }
                return new JSONObject();
            }
        });
    }

    /**
     * A change of the group named by the query's groupId, made by the signed-in user; answers with the
     * group as that user then sees it.
     */
    private abstract static class GroupChange implements Handler {
        @Override
        public Object handle(ApiRequest request) {
            String username = request.requireUser().getString("username");
            Store store = request.store();
            JSONObject group = group(request);
            change(request, store, group, username);
            return entities(view(store, group, username));
        }

        abstract void change(ApiRequest request, Store store, JSONObject group, String username);
    }

    /**
     * Stores a new group of this user (who becomes its owner and first member) with the invited
     * users that exist, and queues the group pushes; gives the stored group.
     */
    public static JSONObject createGroup(Store store, String username, String name, String desc, String avatar,
                                         boolean approval, JSONArray invited) {
        long id = store.nextId("groups");
        JSONObject group = Json.obj("groupid", "g" + id, "groupname", name,
                "desc", desc == null ? "" : desc, "groupavatar", avatar == null ? "" : avatar,
                "approval", approval, "maxusers", MAX_USERS,
                "owner", username, "creator", username, "members", new JSONArray(),
                "created", System.currentTimeMillis(), "groupnumber", String.valueOf(100000 + id),
                "share_count", 0, "ads", new JSONObject());
        addMember(group, username);
        if (invited != null) {
            for (int i = 0; i < invited.size(); i++) {
                String invitee = invited.getString(i);
                if (AccountHandlers.findUser(store, invitee) != null && addMember(group, invitee)) {
                    pushTo(store, invitee, "group_member", group, username, invitee);
                }
            }
        }
        store.table("groups").put(group.getString("groupid"), group);
        pushTo(store, username, "group_created", group, username, username);
        return group;
    }

    /**
     * The user asks to join: a group with approval queues a request for its owner (answered by
     * accept_group), any other group takes the user in at once.
     */
    public static void join(Store store, JSONObject group, String username) {
        if (isMember(group, username)) {
            throw ApiError.common("你已经在帮派中了");
        }
        if (group.getBooleanValue("approval")) {
            String pushId = pushTo(store, group.getString("owner"), "group_join", group, username, username);
            store.table("group_requests").put(pushId, Json.obj("groupid", group.getString("groupid"),
                    "username", username, "status", "wait"));
        } else {
            requireRoom(group, 1);
            addMember(group, username);
            pushTo(store, group.getString("owner"), "group_member", group, username, username);
        }
    }

    private static JSONObject group(ApiRequest request) {
        String groupId = request.query("groupId");
        JSONObject group = groupId == null ? null : request.store().table("groups").getJSONObject(groupId);
        if (group == null) {
            throw ApiError.common("帮派不存在");
        }
        return group;
    }

    private static List<JSONObject> allGroups(Store store) {
        List<JSONObject> groups = new ArrayList<JSONObject>();
        for (Object group : store.table("groups").values()) {
            groups.add((JSONObject) group);
        }
        return groups;
    }

    private static void requireOwner(JSONObject group, String username) {
        if (!group.getString("owner").equals(username)) {
            throw ApiError.common("只有帮主可以这样做");
        }
    }

    private static void requireRoom(JSONObject group, int more) {
        if (memberNames(group).size() + more > group.getIntValue("maxusers")) {
            throw ApiError.common("帮派人数已满");
        }
    }

    static List<String> memberNames(JSONObject group) {
        List<String> names = new ArrayList<String>();
        JSONArray members = group.getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            names.add(members.getJSONObject(i).getString("username"));
        }
        return names;
    }

    static boolean isMember(JSONObject group, String username) {
        return username != null && memberNames(group).contains(username);
    }

    /** False when the user is a member already. */
    private static boolean addMember(JSONObject group, String username) {
        if (isMember(group, username)) {
            return false;
        }
        group.getJSONArray("members").add(Json.obj("username", username, "joined_time", System.currentTimeMillis()));
        return true;
    }

    private static boolean removeMember(JSONObject group, String username) {
        JSONArray members = group.getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.getJSONObject(i).getString("username").equals(username)) {
                members.remove(i);
                return true;
            }
        }
        return false;
    }

    private static JSONObject ads(JSONObject group) {
        JSONObject ads = group.getJSONObject("ads");
        if (ads == null) {
            ads = new JSONObject();
            group.put("ads", ads);
        }
        return ads;
    }

    private static JSONObject adFrom(JSONObject body) {
        JSONObject ad = new JSONObject();
        String[] keys = {"title", "content", "url", "content_url", "type", "publics", "font"};
        for (String key : keys) {
            if (body.containsKey(key)) {
                ad.put(key, body.get(key));
            }
        }
        return ad;
    }

    private static JSONObject entities(JSONObject item) {
        JSONArray entities = new JSONArray();
        entities.add(item);
        return Json.obj("entities", entities);
    }

    /** The group as the app reads it (GroupJSONModel), seen by this user (may be null). */
    static JSONObject view(Store store, JSONObject group, String username) {
        JSONArray members = new JSONArray();
        long joinedTime = 0;
        for (Object o : group.getJSONArray("members")) {
            JSONObject member = (JSONObject) o;
            JSONObject user = AccountHandlers.findUser(store, member.getString("username"));
            if (user != null) {
                // The owner comes first: the detail screen hands the group to the member after it.
                if (member.getString("username").equals(group.getString("owner"))) {
                    members.add(0, AccountHandlers.view(user));
                } else {
                    members.add(AccountHandlers.view(user));
                }
            }
            if (member.getString("username").equals(username)) {
                joinedTime = member.getLongValue("joined_time");
            }
        }
        boolean apply = false;
        for (Object o : store.table("group_requests").values()) {
            JSONObject joinRequest = (JSONObject) o;
            if (group.getString("groupid").equals(joinRequest.getString("groupid"))
                    && joinRequest.getString("username").equals(username) && "wait".equals(joinRequest.getString("status"))) {
                apply = true;
            }
        }
        JSONObject owner = AccountHandlers.findUser(store, group.getString("owner"));
        JSONObject creator = AccountHandlers.findUser(store, group.getString("creator"));
        return Json.obj("groupid", group.getString("groupid"), "groupname", group.getString("groupname"),
                "desc", group.getString("desc"), "groupavatar", group.getString("groupavatar"),
                "approval", group.getBooleanValue("approval"), "maxusers", group.getIntValue("maxusers"),
                "memberCount", members.size(), "members", members,
                "owner", owner == null ? new JSONObject() : AccountHandlers.view(owner),
                "creator", creator == null ? new JSONObject() : AccountHandlers.view(creator),
                "own", username != null && username.equals(group.getString("owner")),
                "joined", isMember(group, username), "joined_time", joinedTime,
                "created", group.getLongValue("created"), "groupnumber", group.getString("groupnumber"),
                "apply", apply,
                "share_info", Json.obj("title", group.getString("groupname"), "content", group.getString("desc"),
                        "image_url", group.getString("groupavatar"), "share_url", "/group/" + group.getString("groupid")));
    }

    /**
     * Queues a group push for the user (when a push client id is bound) and gives its push_id.
     * from_user is the one who acted; join_username the one joining, leaving or removed.
     */
    static String pushTo(Store store, String to, String type, JSONObject group, String actor, String joiner) {
        String pushId = "gp" + store.nextId("group_pushes");
        JSONObject fromUser = AccountHandlers.findUser(store, actor);
        String text = pushText(type, group, fromUser);
        // info is the notification's text, inner_info the text of the row in the group notices.
        JSONObject payload = Json.obj("push_id", pushId, "type", type, "title_type", type, "is_push", "1",
                "push_info", Json.obj("info", text, "inner_info", text, "created", System.currentTimeMillis()),
                "from_user", fromUser == null ? new JSONObject() : AccountHandlers.view(fromUser),
                "from_group", Json.obj("groupid", group.getString("groupid"), "groupname", group.getString("groupname"),
                        "groupavatar", group.getString("groupavatar"), "join_username", joiner, "action_username", actor));
        String clientId = ShellHandlers.clientIdOf(store, to);
        if (clientId != null) {
            PushHandlers.queue(store, clientId, payload.toJSONString());
        }
        return pushId;
    }

    private static String pushText(String type, JSONObject group, JSONObject fromUser) {
        String nick = fromUser == null ? "" : fromUser.getString("nick");
        String name = group.getString("groupname");
        if ("group_created".equals(type)) {
            return "你创建了帮派" + name;
        } else if ("group_member".equals(type)) {
            return nick + "加入了帮派" + name;
        } else if ("group_join".equals(type)) {
            return nick + "申请加入帮派" + name;
        } else if ("group_agree".equals(type)) {
            return "帮主同意你加入帮派" + name;
        } else if ("group_refuse".equals(type)) {
            return "帮主拒绝了你加入帮派" + name;
        } else if ("group_remove".equals(type)) {
            return "你已被移出帮派" + name;
        }
        return nick + "退出了帮派" + name;
    }
}
