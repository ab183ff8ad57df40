// Stand-in backend paths (see StubServer): posts (user, activity, subject and counsellor events),
// comments, likes, follows, black list, groups, activities, subjects, "about me" and system
// messages (/social, /com comments and likes).
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SocialApi extends UserApi {
    SocialApi() {
        // ---- comments and likes on any object
        on("/com/comment", q -> m("commentId", comment(q, q.s("objectType"), q.s("objectId")).get("id")));
        on("/com/delcomment", q -> {
            Map<String, Object> c = need("comments", q.s("commentid"), "评论不存在");
            Map<String, Object> ev = one("events", "id", c.get("objectId"));
            if (!eq(c.get("userid"), q.me().get("userid")) && (ev == null || !eq(ev.get("userid"), q.uid()))) throw new Fail(1, "只能删除自己的评论");
            t("comments").remove(c);
            return null;
        });
        on("/com/loadcomments", q -> {
            List<Map<String, Object>> all = comments(q, q.s("objectType"), q.s("objectId"));
            List<Map<String, Object>> hots = filter(all, c -> lng(c.get("likeCnt")) > 0);
            hots.sort(Comparator.comparing((Map<String, Object> c) -> lng(c.get("likeCnt"))).reversed());
            hots = hots.subList(0, Math.min(3, hots.size()));
            return m("commentsCnt", all.size(), "hotsCnt", hots.size(), "hots", q.l("page", 1) == 1 ? hots : new ArrayList<>(), "comments", page(q, all));
        });
        on("/com/like", q -> {
            String ot = ot(q.s("objectType"));
            if (one("likes", "objectType", ot, "objectId", q.s("objectId"), "userid", q.me().get("userid")) != null) throw new Fail(1, "已经赞过了");
            add("likes", "objectType", ot, "objectId", num(q.s("objectId", "0")), "userid", q.uid(), "createdDate", now());
            return null;
        });
        on("/com/unlike", q -> {
            del("likes", "objectType", ot(q.s("objectType")), "objectId", q.s("objectId"), "userid", q.me().get("userid"));
            return null;
        });

        // ---- follows and black list
        on("/social/follow", q -> follow(q, q.s("followid")));
        on("/consultant/follow", q -> follow(q, q.s("followid")));
        on("/social/followAndFans", q -> {
            String me = q.who("userid");
            Set<Object> ing = new LinkedHashSet<>(), fans = new LinkedHashSet<>();
            for (Map<String, Object> f : newest(where("follows", "userid", me))) ing.add(str(f.get("followid")));
            for (Map<String, Object> f : newest(where("follows", "followid", me))) fans.add(str(f.get("userid")));
            Set<Object> ids = q.l("type") == 1 ? ing : q.l("type") == 0 ? fans : new LinkedHashSet<>(ing);
            if (q.l("type") == 2) ids.retainAll(fans);
            List<Map<String, Object>> r = uviews(new ArrayList<>(ids), q);
            for (Map<String, Object> u : r) {
                Map<String, Object> rm = one("remarks", "userid", me, "targetid", u.get("userid"));
                if (rm != null) u.put("nickname", rm.get("remark"));
            }
            return page(q, r);
        });
        on("/social/searchusers", q -> {
            String k = q.s("nickname", "");
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> u : t("users")) if (str(u.get("nickname")).contains(k) || eq(u.get("qjCode"), k)) ids.add(u.get("userid"));
            return page(q, uviews(ids, q));
        });
        on("/social/addblacklist", q -> {
            del("blacklist", "userid", q.me().get("userid"), "friendid", q.s("friendid"));
            add("blacklist", "userid", q.uid(), "friendid", num(q.s("friendid", "0")));
            return null;
        });
        on("/social/delblacklist", q -> { del("blacklist", "userid", q.me().get("userid"), "friendid", q.s("friendid")); return null; });
        on("/social/loadblacklist", q -> {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> b : newest(where("blacklist", "userid", q.me().get("userid")))) ids.add(b.get("friendid"));
            return page(q, uviews(ids, q));
        });
        on("/social/inblacklist", q -> m("inblacklist", one("blacklist", "userid", q.me().get("userid"), "friendid", q.s("friendid")) != null));
        on("/social/autoFollow", q -> {
            for (Map<String, Object> c : where("users", "isConsultant", "1"))
                if (split(str(c.get("catgKeys"))).contains(str(q.me().get("puzzle"))) && one("follows", "userid", q.me().get("userid"), "followid", c.get("userid")) == null)
                    add("follows", "userid", q.uid(), "followid", c.get("userid"), "createdDate", now());
            return null;
        });

        // ---- posts
        on("/social/createuserevent_v2", q -> event(q, "user_event"));
        on("/consultant/createevent", q -> event(q, "consultant_event"));
        on("/social/nearuserevents_v3", q -> {
            List<Map<String, Object>> l = newest(filter(where("events", "type", "user_event"), e -> q.l("labelid") == 0 || eq(e.get("labelId"), q.s("labelid"))));
            if (q.l("type") == 2) l.sort(Comparator.comparing((Map<String, Object> e) -> count("likes", "objectType", "user_event", "objectId", e.get("id"))
                + count("comments", "objectType", "user_event", "objectId", e.get("id"))).reversed());
            return eviews(q, page(q, l));
        });
        on("/social/individualuserevents", q -> eviews(q, page(q, newest(where("events", "type", "user_event", "userid", q.who("userid"))))));
        on("/consultant/loadevents", q -> eviews(q, page(q, newest(where("events", "type", "consultant_event", "userid", q.s("consultantid", q.uid()))))));
        H detail = q -> eview(q, seen(need("events", q.s("eventid"), "动态已删除")), true);
        for (String p : new String[] {"/social/usereventdetails", "/social/usereventdetails_v3", "/social/subjeventdetails", "/social/acteventdetails", "/consultant/eventdetails"})
            on(p, detail);
        H delEvent = q -> {
            Map<String, Object> e = need("events", q.s("eventid"), "动态已删除");
            if (!eq(e.get("userid"), q.me().get("userid"))) throw new Fail(1, "只能删除自己的动态");
            t("events").remove(e);
            return null;
        };
        for (String p : new String[] {"/social/deleteuserevent", "/social/deleteactevent", "/social/deleteSubjEvent", "/consultant/deleteevent"}) on(p, delEvent);
        H likers = q -> {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> l : newest(where("likes", "objectType", ot(q.s("type")), "objectId", q.s("eventid")))) ids.add(l.get("userid"));
            return page(q, uviews(ids, q));
        };
        on("/social/eventlikers", likers);
        on("/consultant/eventlikers", likers);
        on("/social/loadeventcomments", q -> page(q, comments(q, q.s("type"), q.s("eventid"))));
        on("/consultant/loadeventcomments", q -> page(q, comments(q, "consultant_event", q.s("eventid"))));
        on("/social/aboutme", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            List<Map<String, Object>> all = new ArrayList<>(t("comments"));
            all.addAll(where("likes", "objectType", "user_event"));
            for (Map<String, Object> c : newest(all)) {
                Map<String, Object> ev = one("events", "id", c.get("objectId"));
                boolean mine = ev != null && eq(ev.get("userid"), q.me().get("userid")) || eq(c.get("replyToUserid"), q.uid()), like = c.get("content") == null;
                if (!mine || eq(c.get("userid"), q.uid())) continue;
                Map<String, Object> x = author(m("userid", c.get("userid"), "type", c.get("objectType"), "catg", c.get("objectType") + (like ? "_like" : ""),
                    "commentContent", like ? "" : c.get("content"), "createdDate", c.get("createdDate"), "isAnon", c.getOrDefault("isAnon", "0"),
                    "objId", c.get("objectId"), "objContent", "", "objPhoto", ""), c.get("userid"));
                if (ev != null) {
                    x.putAll(m("objContent", ev.get("content"), "ownerName", str(author(m(), ev.get("userid")).get("nickname"))));
                    List<?> ph = (List<?>) ev.get("photos");
                    if (ph != null && !ph.isEmpty()) x.put("objPhoto", ph.get(0));
                }
                r.add(x);
            }
            return page(q, r);
        });

        // ---- subjects
        on("/social/hotSubjects", q -> {
            List<Map<String, Object>> l = subjects(q);
            l.sort(Comparator.comparing((Map<String, Object> s) -> lng(s.get("postCnt"))).reversed());
            return page(q, l);
        });
        on("/social/newSubjects", q -> page(q, newest(subjects(q))));
        on("/social/followedSubjects", q -> page(q, filter(subjects(q), s -> "1".equals(s.get("isFollowed")))));
        on("/social/subjectDetail", q -> {
            Map<String, Object> s = subject(q, q.s("subjId"));
            add("subjreads", "subjId", s.get("id"));
            s.put("readCnt", lng(s.get("readCnt")) + 1);
            return s;
        });
        on("/social/subjectNewItems", q -> eviews(q, page(q, subjectEvents(q))));
        on("/social/subjectHotItems", q -> {
            List<Map<String, Object>> l = subjectEvents(q);
            l.sort(Comparator.comparing((Map<String, Object> e) -> count("likes", "objectType", "user_event", "objectId", e.get("id"))).reversed());
            return eviews(q, page(q, l));
        });
        on("/social/followSubject", q -> {
            subject(q, q.s("subjId"));
            del("subjfollows", "userid", q.me().get("userid"), "subjId", q.s("subjId"));
            add("subjfollows", "userid", q.uid(), "subjId", num(q.s("subjId")));
            return null;
        });
        on("/social/unfollowSubject", q -> { del("subjfollows", "userid", q.me().get("userid"), "subjId", q.s("subjId")); return null; });
        on("/social/subjFansList", q -> {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> f : newest(where("subjfollows", "subjId", q.s("subjId")))) ids.add(f.get("userid"));
            return page(q, uviews(ids, q));
        });

        // ---- activities
        on("/social/createactivity", q -> {
            if (q.s("name", "").isEmpty()) throw new Fail(1, "请输入活动名称");
            Map<String, Object> a = add("events", "type", "act_event", "userid", q.me().get("userid"), "createdDate", now(), "createdDateTime", now());
            put(a, q, "name", "content", "catgId", "formulate", "location", "nums");
            try {
                a.put("startTime", java.time.LocalDateTime.parse(q.s("startTime", "").trim(), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd H:m")).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
            } catch (Exception e) { a.put("startTime", now()); }
            return null;
        });
        on("/social/activitynearby", q -> page(q, activities(q, newest(where("events", "type", "act_event")))));
        on("/social/loadmyactivities", q -> page(q, activities(q, newest(filter(where("events", "type", "act_event"),
            a -> members(a).contains(str(q.me().get("userid"))))))));
        on("/social/activitymembers", q -> {
            Map<String, Object> a = need("events", q.s("activityid"), "活动不存在");
            List<Map<String, Object>> r = uviews(new ArrayList<>(members(a)), q);
            for (Map<String, Object> u : r) u.put("isAdmin", flag(eq(u.get("userid"), a.get("userid"))));
            return page(q, r);
        });
        on("/social/activityKick", q -> {
            Map<String, Object> a = need("events", q.s("activityid"), "活动不存在");
            if (!eq(a.get("userid"), q.me().get("userid"))) throw new Fail(1, "只有发起人可以移除成员");
            add("activitykicks", "activityid", a.get("id"), "userid", num(q.s("userid", "0")));
            return null;
        });

        // ---- groups
        on("/social/creategroup_v2", q -> {
            if (q.s("name", "").isEmpty()) throw new Fail(1, "请输入群组名称");
            Map<String, Object> g = put(add("groups", "ownerId", q.me().get("userid"), "needConfirm", "0", "maxMembers", 200L, "createdDate", now()),
                q, "name", "slogan", "catgId", "location", "maxMembers", "needConfirm");
            g.put("icon", url(q, q.s("icon")));
            g.put("taldelorGroupId", g.get("id"));
            add("groupmembers", "groupid", g.get("id"), "userid", q.uid(), "state", "1", "createdDate", now());
            return m("groupid", g.get("id"));
        });
        on("/social/editgroup", q -> { put(owned(q), q, "slogan", "catgId", "needConfirm", "name"); return null; });
        on("/social/updategroupicon_v2", q -> { owned(q).put("icon", url(q, q.s("icon"))); return null; });
        on("/social/dismissGroup", q -> {
            Map<String, Object> g = owned(q);
            t("groups").remove(g);
            del("groupmembers", "groupid", g.get("id"));
            return null;
        });
        on("/social/joingroup", q -> {
            Map<String, Object> g = need("groups", q.s("groupid"), "群组不存在");
            if (one("groupmembers", "groupid", g.get("id"), "userid", q.me().get("userid")) != null) throw new Fail(1, "已经申请或加入过了");
            if (count("groupmembers", "groupid", g.get("id"), "state", "1") >= lng(g.get("maxMembers"))) throw new Fail(1, "群组人数已满");
            String state = "1".equals(str(g.get("needConfirm"))) ? "0" : "1";
            add("groupmembers", "groupid", g.get("id"), "userid", q.uid(), "state", state, "message", q.s("message", ""), "createdDate", now());
            if (state.equals("0")) notify(str(g.get("ownerId")), q.me, "申请加入群组" + g.get("name"));
            return null;
        });
        on("/social/exitgroup", q -> {
            Map<String, Object> g = need("groups", q.s("groupid"), "群组不存在");
            if (eq(g.get("ownerId"), q.me().get("userid"))) throw new Fail(1, "群主不能退出群组，请解散群组");
            del("groupmembers", "groupid", g.get("id"), "userid", q.uid());
            return null;
        });
        on("/social/grouppendinglist", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> g : where("groups", "ownerId", q.me().get("userid")))
                for (Map<String, Object> p : where("groupmembers", "groupid", g.get("id"), "state", "0"))
                    r.add(author(m("userid", p.get("userid"), "groupid", g.get("id"), "groupname", g.get("name"), "message", p.get("message"),
                        "createdDate", lng(p.get("createdDate")) * 1000), p.get("userid")));
            return page(q, r);
        });
        on("/social/groupjoinapprove", q -> {
            Map<String, Object> p = one("groupmembers", "groupid", owned(q).get("id"), "userid", q.s("applicantid"), "state", "0");
            if (p == null) throw new Fail(1, "申请不存在");
            p.put("state", "1");
            notify(q.s("applicantid"), q.me, "已同意你加入群组");
            return null;
        });
        on("/social/groupjoinreject", q -> {
            if (!del("groupmembers", "groupid", owned(q).get("id"), "userid", q.s("applicantid"), "state", "0")) throw new Fail(1, "申请不存在");
            notify(q.s("applicantid"), q.me, "拒绝了你的入群申请");
            return null;
        });
        on("/social/groupkick", q -> {
            Map<String, Object> g = need("groups", q.s("groupid"), "群组不存在");
            if (!eq(g.get("ownerId"), q.me().get("userid"))) throw new Fail(1, "只有群主可以移除成员");
            del("groupmembers", "groupid", g.get("id"), "userid", q.s("userid"));
            return null;
        });
        H members = q -> {
            Map<String, Object> g = need("groups", q.s("groupid"), "群组不存在");
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> p : where("groupmembers", "groupid", g.get("id"), "state", "1")) ids.add(p.get("userid"));
            List<Map<String, Object>> r = filter(uviews(ids, q), u -> str(u.get("nickname")).contains(q.s("keyword", "")));
            for (Map<String, Object> u : r) u.put("isAdmin", flag(eq(u.get("userid"), g.get("ownerId"))));
            return q.s("page") == null ? r : page(q, r);
        };
        on("/social/groupmembers", members);
        on("/social/searchGroupMembers", members);
        on("/social/groupinfo", q -> gview(q, need("groups", q.s("groupid"), "群组不存在")));
        on("/social/blockGroup", q -> {
            Map<String, Object> g = need("groups", q.s("groupid"), "群组不存在");
            del("groupblocks", "userid", q.me().get("userid"), "groupid", g.get("id"));
            if ("1".equals(q.s("block_state"))) add("groupblocks", "userid", q.uid(), "groupid", g.get("id"));
            return gview(q, g);
        });
        on("/social/checkGroupBlock", q -> flag(one("groupblocks", "userid", q.me().get("userid"), "groupid", q.s("groupid")) != null));
        on("/social/checkGroup", q -> {
            Map<String, Object> g = need("groups", q.s("groupid"), "群组不存在");
            Map<String, Object> live = one("liveshows", "groupId", g.get("id"), "state", "1");
            return m("isBlocked", flag(one("groupblocks", "userid", q.uid(), "groupid", g.get("id")) != null),
                "isBroadcaster", flag(live != null && eq(live.get("userid"), q.uid())), "isBroadcasting", flag(live != null),
                "roomSubject", live == null ? "" : str(live.get("title")), "taldelorRoomId", live == null ? "0" : str(live.get("id")));
        });
        on("/social/mygroups", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> p : newest(where("groupmembers", "userid", q.who("userid"), "state", "1"))) {
                Map<String, Object> g = one("groups", "id", p.get("groupid"));
                if (g != null) r.add(gview(q, g));
            }
            return page(q, r);
        });
        on("/social/loadGroupCatgs", q -> lookList("groupCatgs"));
        on("/social/loadGroupsByCatg", q -> page(q, gviews(q, newest(where("groups", "catgId", q.s("catgId"))))));
        on("/social/loadRecommendGroups", q -> {
            List<Map<String, Object>> l = gviews(q, newest(new ArrayList<>(t("groups"))));
            l.sort(Comparator.comparing((Map<String, Object> g) -> lng(g.get("member"))).reversed());
            return l.subList(0, Math.min(6, l.size()));
        });
        on("/social/searchgroups", q -> page(q, gviews(q, newest(filter(t("groups"), g -> str(g.get("name")).contains(q.s("keyword", ""))
            || eq(g.get("id"), q.s("keyword")))))));

        // ---- system messages
        on("/social/getMsg", q -> {
            long last = lng(q.me().get("_lastMsg"));
            return filter(where("messages", "recId", q.uid()), x -> lng(x.get("id")) > last);
        });
        on("/social/confirmMsgReceived", q -> { q.me().put("_lastMsg", q.l("lastmsgid")); return null; });
    }

    /** Likes and comments on a post are one object whatever screen names its type. */
    static String ot(String type) { return "subject_event".equals(type) ? "user_event" : type == null ? "" : type; }

    Map<String, Object> comment(Q q, String type, String objectId) {
        if (q.s("content", "").trim().isEmpty()) throw new Fail(1, "请输入内容");
        Map<String, Object> c = add("comments", "objectType", ot(type), "objectId", num(objectId == null ? "0" : objectId),
            "userid", q.me().get("userid"), "content", q.s("content"), "isAnon", q.s("isAnon", "0"), "createdDate", now());
        put(c, q, "replyToId", "replyToUserid");
        return c;
    }

    List<Map<String, Object>> comments(Q q, String type, String objectId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : newest(where("comments", "objectType", ot(type), "objectId", objectId))) r.add(cview(q, c));
        return r;
    }

    /** A comment as lists show it: author, the comment it answers, likes. */
    Map<String, Object> cview(Q q, Map<String, Object> c) {
        Map<String, Object> r = author(new LinkedHashMap<>(c), c.get("userid"));
        Map<String, Object> u = user(c.get("userid"));
        r.put("name", "1".equals(c.get("isAnon")) && u != null ? str(u.get("city")) + "网友" : str(r.get("nickname")));
        r.put("isLiked", flag(one("likes", "objectType", "comment", "objectId", c.get("id"), "userid", q.uid()) != null));
        r.put("likeCnt", count("likes", "objectType", "comment", "objectId", c.get("id")));
        r.put("isAnonReplyToUser", "0");
        r.putIfAbsent("replyToUserid", "");
        Map<String, Object> to = c.get("replyToId") == null ? null : one("comments", "id", c.get("replyToId"));
        Map<String, Object> tu = user(c.get("replyToUserid"));
        if (tu != null) r.putAll(m("replyToUserName", tu.get("nickname"), "replyToIsConsultant", tu.get("isConsultant")));
        if (to != null) r.putAll(m("replyToContent", to.get("content"), "isAnonReplyToUser", to.get("isAnon")));
        return r;
    }

    Map<String, Object> follow(Q q, String id) {
        if (user(id) == null) throw new Fail(1, "用户不存在");
        if (eq(id, q.me().get("userid"))) throw new Fail(1, "不能关注自己");
        del("follows", "userid", q.uid(), "followid", id);
        if (!"0".equals(q.s("type", "1"))) {
            add("follows", "userid", q.uid(), "followid", num(id), "createdDate", now());
            notify(id, q.me, "关注了你");
        }
        return null;
    }

    Map<String, Object> event(Q q, String type) {
        if (q.s("content", "").trim().isEmpty() && q.s("photos", "").isEmpty()) throw new Fail(1, "请输入内容");
        Map<String, Object> e = add("events", "type", type, "userid", q.me().get("userid"), "content", q.s("content", ""),
            "location", q.s("location", ""), "isAnon", q.s("isAnon", "0"), "labelId", q.l("labelid", 1), "photos", q.s("photos", "").isEmpty() ? null : urls(q, q.s("photos")),
            "createdDateTime", now(), "createdDate", now());
        put(e, q, "dimension");
        return null;
    }

    Map<String, Object> seen(Map<String, Object> e) {
        e.put("_views", lng(e.get("_views")) + 1);
        return e;
    }

    List<Map<String, Object>> eviews(Q q, List<Map<String, Object>> l) { return each(l, e -> eview(q, e, false)); }

    /** A post with its author, label, subjects, likes and (the newest few, or all) comments. */
    Map<String, Object> eview(Q q, Map<String, Object> e, boolean full) {
        Map<String, Object> r = author(new LinkedHashMap<>(e), e.get("userid"));
        String ot = ot(str(e.get("type")));
        List<Map<String, Object>> ls = newest(where("likes", "objectType", ot, "objectId", e.get("id")));
        List<Map<String, Object>> likers = new ArrayList<>();
        for (Map<String, Object> l : ls) likers.add(author(m("userid", l.get("userid"), "tid", e.get("id"), "catg", ot), l.get("userid")));
        List<Map<String, Object>> cs = comments(q, ot, str(e.get("id")));
        List<?> photos = (List<?>) e.getOrDefault("photos", new ArrayList<>());
        r.putAll(m("likers", likers, "likeCnt", likers.size(), "isLiked", flag(one("likes", "objectType", ot, "objectId", e.get("id"), "userid", q.uid()) != null),
            "comments", full ? cs : cs.subList(0, Math.min(3, cs.size())), "commentCnt", cs.size(), "photoCnt", photos.size(),
            "viewCnt", lng(e.get("_views")), "isHider", e.getOrDefault("isAnon", "0"), "isAnon", e.getOrDefault("isAnon", "0"),
            "isAnonReplyToUser", "0", "distance", distance(q, user(e.get("userid"))), "location", e.getOrDefault("location", "")));
        Map<?, ?> labels = look("eventLabels");
        if (e.get("labelId") != null) r.put("label", labels.get(str(e.get("labelId"))));
        List<Map<String, Object>> subj = new ArrayList<>();
        for (Map<String, Object> s : lookList("subjects")) if (str(e.get("content")).contains("#" + s.get("title") + "#")) subj.add(s);
        r.put("subjects", subj);
        if ("act_event".equals(e.get("type"))) r.putAll(m("actId", e.get("id"), "actName", e.get("name")));
        return r;
    }

    // ---- subjects

    List<Map<String, Object>> subjects(Q q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> s : lookList("subjects")) r.add(subject(q, str(s.get("id"))));
        return r;
    }

    Map<String, Object> subject(Q q, String id) {
        for (Map<String, Object> s : lookList("subjects"))
            if (eq(s.get("id"), id)) {
                Map<String, Object> r = new LinkedHashMap<>(s);
                r.putAll(m("fansCnt", count("subjfollows", "subjId", id), "readCnt", count("subjreads", "subjId", id),
                    "postCnt", filter(where("events", "type", "user_event"), e -> str(e.get("content")).contains("#" + s.get("title") + "#")).size(),
                    "isFollowed", flag(one("subjfollows", "userid", q.uid(), "subjId", id) != null)));
                return r;
            }
        throw new Fail(1, "话题不存在");
    }

    List<Map<String, Object>> subjectEvents(Q q) {
        String tag = "#" + subject(q, q.s("subjId")).get("title") + "#";
        return newest(filter(where("events", "type", "user_event"), e -> str(e.get("content")).contains(tag)));
    }

    // ---- activities

    /** An activity's members: its owner and whoever liked or commented on it, less those removed. */
    Set<String> members(Map<String, Object> a) {
        Set<String> r = new LinkedHashSet<>();
        r.add(str(a.get("userid")));
        for (Map<String, Object> l : where("likes", "objectType", "act_event", "objectId", a.get("id"))) r.add(str(l.get("userid")));
        for (Map<String, Object> c : where("comments", "objectType", "act_event", "objectId", a.get("id"))) r.add(str(c.get("userid")));
        for (Map<String, Object> k : where("activitykicks", "activityid", a.get("id"))) r.remove(str(k.get("userid")));
        return r;
    }

    List<Map<String, Object>> activities(Q q, List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> a : l) {
            Map<String, Object> x = eview(q, a, false);
            x.putAll(m("follow_cnt", members(a).size(), "eventCnt", x.get("commentCnt"), "isOwner", flag(eq(a.get("userid"), q.uid()))));
            List<?> ph = (List<?>) a.get("photos");
            if (ph != null && !ph.isEmpty()) x.put("photo", ph.get(0));
            r.add(x);
        }
        return r;
    }

    // ---- groups

    Map<String, Object> owned(Q q) {
        Map<String, Object> g = need("groups", q.s("groupid"), "群组不存在");
        if (!eq(g.get("ownerId"), q.me().get("userid"))) throw new Fail(1, "只有群主可以操作");
        return g;
    }

    List<Map<String, Object>> gviews(Q q, List<Map<String, Object>> l) { return each(l, g -> gview(q, g)); }

    Map<String, Object> gview(Q q, Map<String, Object> g) {
        Map<String, Object> r = new LinkedHashMap<>(g);
        List<Map<String, Object>> ms = where("groupmembers", "groupid", g.get("id"), "state", "1");
        List<String> avatars = new ArrayList<>();
        for (Map<String, Object> p : ms) avatars.add(str(author(m(), p.get("userid")).get("avatar")));
        Map<String, Object> me = one("groupmembers", "groupid", g.get("id"), "userid", q.uid());
        Map<String, Object> owner = author(m(), g.get("ownerId"));
        r.putAll(m("member", ms.size(), "memberAvatars", avatars, "gallery", g.get("icon"), "joined", flag(me != null && "1".equals(me.get("state"))),
            "pending", flag(me != null && "0".equals(me.get("state"))), "pendingCnt", count("groupmembers", "groupid", g.get("id"), "state", "0"),
            "isBlocked", one("groupblocks", "userid", q.uid(), "groupid", g.get("id")) != null ? 1 : 0, "distance", distance(q, user(g.get("ownerId"))),
            "ownerName", owner.get("nickname"), "ownerAvatar", owner.get("avatar"), "ownerIsConsultant", owner.get("isConsultant")));
        return r;
    }

    /** A system message to a user, fetched by /social/getMsg and handed to the user's IM box (rong) as the "sys" message the app receives. */
    void notify(String to, Map<String, Object> from, String text) {
        Map<String, Object> n = add("messages", "recId", num(to), "msgCatg", "sys", "type", "text", "groupId", "0", "senderId", from == null ? "0" : from.get("userid"),
            "senderNickname", from == null ? "" : from.get("nickname"), "senderAvatar", from == null ? "" : from.get("avatar"),
            "content", (from == null ? "" : from.get("nickname")) + text, "createdDate", now());
        ChatRelay.post(str(n.get("senderId")), "rong", to, GSON.toJson(n));
    }
}
