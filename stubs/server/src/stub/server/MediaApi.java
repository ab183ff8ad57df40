// Stand-in backend paths (see StubServer): live radio rooms and recorded programmes (/multimedia),
// gifts (/shop) and top-up (/shop, /balance). Top-up only makes unpaid orders: no payment ever
// completes, so nothing is added.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class MediaApi extends ConsultApi {
    MediaApi() {
        // ---- live rooms
        on("/multimedia/getLastLiveInfo", q -> {
            List<Map<String, Object>> l = where("liveshows", "userid", q.me().get("userid"));
            Map<String, Object> last = l.isEmpty() ? m() : l.get(l.size() - 1);
            return m("isHost", flag("1".equals(q.me.get("isConsultant"))), "title", last.get("title"), "banner", last.get("banner"),
                "catgId", last.get("catgId"), "catgs", look("liveCatgs"), "url", last.get("url"));
        });
        on("/multimedia/createLiveshow", q -> {
            if (q.s("title", "").isEmpty()) throw new Fail(1, "请输入直播标题");
            Map<String, Object> s = add("liveshows", "userid", q.me().get("userid"), "state", "N", "showTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "createdDate", now());
            put(s, q, "title", "catgId", "location");
            s.put("_ticket", q.s("ticket", ""));
            s.put("banner", url(q, q.s("banner")));
            return m("roomId", str(s.get("id")), "avatar", str(q.me.get("avatar")), "title", str(s.get("title")));
        });
        on("/multimedia/startLiveShow", q -> { hosted(q).put("state", "L"); return null; });
        on("/multimedia/startBroadcast", q -> { hosted(q).put("state", "L"); return m("state", "L"); });
        on("/multimedia/stopBroadcast", q -> { hosted(q).put("state", "F"); return m("state", "F"); });
        on("/multimedia/destoryLiveshow", q -> {
            Map<String, Object> s = hosted(q);
            s.putAll(m("state", "F", "files", q.s("vids", "")));
            // No media is recorded: the recordings the recorder named under this CDN are kept empty.
            for (String v : split(q.s("vids"))) if (v.startsWith(q.cdn)) files.putIfAbsent(v.substring(q.cdn.length()), new byte[0]);
            return m("state", "F");
        });
        on("/multimedia/updateLiveUrl", q -> { room(q.s("roomId")).put("url", q.s("url")); return m("url", q.s("url")); });
        on("/multimedia/getLiveDetail_v2", q -> rdetail(q, room(q.s("roomid"))));
        on("/multimedia/verifyTicket", q -> {
            Map<String, Object> s = room(q.s("roomid"));
            if (!eq(s.get("_ticket"), q.s("ticket"))) throw new Fail(1, "邀请码错误");
            if (q.me != null) add("tickets", "userid", q.uid(), "roomid", s.get("id"));
            return rdetail(q, s);
        });
        on("/multimedia/joinRoom", q -> {
            Map<String, Object> s = room(q.s("roomid"));
            viewers(s).add(q.me().get("userid"));
            s.put("viewCnt", lng(s.get("viewCnt")) + 1);
            return m("msg", "", "nickname", str(q.me.get("nickname")));
        });
        on("/multimedia/quiteRoom", q -> {
            viewers(room(q.s("roomid"))).remove(q.me().get("userid"));
            return m("msg", "", "nickname", str(q.me.get("nickname")));
        });
        on("/multimedia/loadRoomMembers", q -> {
            Map<String, Object> s = room(q.s("roomid"));
            List<Map<String, Object>> ls = new ArrayList<>();
            for (Object id : viewers(s)) {
                Map<String, Object> u = user(id);
                if (u != null) ls.add(m("userid", u.get("userid"), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                    "giftCnt", roomGifts(s, id)));
            }
            return m("viewCnt", lng(s.get("viewCnt")), "giftCnt", roomGifts(s, null), "listeners", ls);
        });
        on("/multimedia/loadLiveList", q -> lviews(q, newest(filter(t("liveshows"), s -> !"F".equals(s.get("state"))))));
        on("/multimedia/loadLiveList_v2", q -> page(q, lviews(q, newest(filter(t("liveshows"), s -> !"F".equals(s.get("state")))))));
        on("/multimedia/loadRecordList", q -> page(q, lviews(q, newest(filter(t("liveshows"), s -> "F".equals(s.get("state")) && !str(s.get("files")).isEmpty())))));
        on("/multimedia/recommandLiveShow", q -> {
            List<Map<String, Object>> l = newest(filter(t("liveshows"), s -> !"F".equals(s.get("state"))));
            if (l.isEmpty()) return null;
            Map<String, Object> s = l.get(0);
            return m("id", s.get("id"), "banner", s.get("banner"), "icon", s.get("banner"), "subject", s.get("title"), "state", s.get("state"),
                "broadcastTime", s.get("showTime"), "groupId", s.get("id"), "groupName", s.get("title"), "groupIcon", s.get("banner"),
                "taldelorGroupId", str(s.get("id")), "joined", flag(viewers(s).contains(q.uid())), "url", s.get("url"));
        });
        on("/multimedia/submitLiveQuestion", q -> {
            Map<String, Object> s = room(q.s("roomid"));
            if (q.s("content", "").trim().isEmpty()) throw new Fail(1, "请输入问题");
            return qview(q, add("questions", "roomid", s.get("id"), "userid", q.me().get("userid"), "content", q.s("content"), "datetime", now()));
        });
        on("/multimedia/loadLiveQuestions", q -> page(q, qviews(q, newest(where("questions", "roomid", q.s("roomid"))))));
        on("/multimedia/loadLiveQuestionsTop3", q -> {
            List<Map<String, Object>> l = qviews(q, where("questions", "roomid", q.s("roomid")));
            l.sort((a, b) -> Long.compare(lng(b.get("likeCnt")), lng(a.get("likeCnt"))));
            return l.subList(0, Math.min(3, l.size()));
        });
        on("/multimedia/likeLiveQuestion", q -> {
            need("questions", q.s("qid"), "问题不存在");
            if (one("likes", "objectType", "question", "objectId", q.s("qid"), "userid", q.me().get("userid")) != null) throw new Fail(1, "已经赞过了");
            add("likes", "objectType", "question", "objectId", q.l("qid"), "userid", q.uid());
            return m("likeCnt", String.valueOf(count("likes", "objectType", "question", "objectId", q.s("qid"))));
        });
        on("/multimedia/loadGiftBoard", q -> {
            Map<String, Object> s = room(q.s("roomid"));
            Map<String, Long> by = new LinkedHashMap<>();
            for (Map<String, Object> g : where("giftsent", "roomId", s.get("id"))) by.merge(str(g.get("senderId")), lng(g.get("num")), Long::sum);
            List<Map<String, Object>> users = new ArrayList<>();
            by.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                .forEach(e -> users.add(author(m("userid", e.getKey(), "giftNum", e.getValue()), e.getKey())));
            return m("giftTotNum", roomGifts(s, null), "giftUsers", page(q, users));
        });
        on("/multimedia/loadAllGifts", q -> lookList("gifts"));
        on("/shop/allGifts", q -> q.s("page") == null ? lookList("gifts") : page(q, lookList("gifts")));
        on("/multimedia/gift", q -> sendGift(q, user(room(q.s("roomId")).get("userid"))));
        on("/multimedia/gift_v2", q -> sendGift(q, user(room(q.s("roomId")).get("userid"))));
        on("/multimedia/danmu", q -> { score(q.me(), "score", -10, "弹幕"); return null; });
        on("/multimedia/qcloudsig", q -> m("sig", md5("sig" + q.me().get("userid"))));
        on("/multimedia/rongCloudToken", q -> {
            q.me();
            // The token comes only from the local tokens map, and the reply is empty when the user
            // has none. RongCloud issues tokens through its server API, which this code does not
            // call.
            for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(q.uid())) return m("rongcloud_token", e.getKey());
            return m("rongcloud_token", "");
        });

        // ---- recorded programmes
        on("/multimedia/loadAllProgs", q -> page(q, lookList("radios")));
        on("/multimedia/loadPendingProgs", q -> filter(lookList("radios"), r -> "1".equals(str(r.get("isLive")))));
        on("/multimedia/getRadioInfo", q -> radio(q.s("id")));
        on("/multimedia/loadRadioProgs", q -> page(q, progs(q.s("groupId", q.s("id")))));
        on("/multimedia/getAvDetail", q -> {
            Map<String, Object> p = null;
            for (Map<String, Object> r : lookList("radios")) for (Map<String, Object> x : progs(str(r.get("id")))) if (eq(x.get("id"), q.s("id"))) p = x;
            if (p == null) throw new Fail(1, "节目不存在");
            add("progviews", "progId", p.get("id"));
            Map<String, Object> r = new LinkedHashMap<>(p);
            Map<String, Long> n = new LinkedHashMap<>();
            for (Map<String, Object> g : where("giftsent", "roomId", p.get("id"))) n.merge(str(g.get("giftId")), lng(g.get("num")), Long::sum);
            r.putAll(m("viewCnt", count("progviews", "progId", p.get("id")), "cmtCnt", count("comments", "objectType", "prog", "objectId", p.get("id")),
                "gifts", gifts(n)));
            return r;
        });
        on("/multimedia/loadcomments", q -> page(q, comments(q, "prog", q.s("progId"))));
        on("/multimedia/comment", q -> m("commentId", str(comment(q, "prog", q.s("progId")).get("id"))));

        // ---- gifts
        on("/shop/giftMessages", q -> lookList("giftMessages"));
        on("/shop/userGifts", q -> page(q, inventory(q.who("userid"))));
        on("/shop/allUserGifts", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> g : where("giftsent", "recId", q.s("userid"))) {
                Map<String, Object> x = gift(g.get("giftId"));
                if (x != null) { x.put("num", str(g.get("num"))); r.add(x); }
            }
            return r;
        });
        on("/shop/gift", q -> sendGift(q, user(q.s("recId"))));
        on("/shop/giftExchange", q -> {
            Map<String, Object> g = gift(q.s("giftId"));
            if (g == null) throw new Fail(1, "礼物不存在");
            long n = Math.max(1, q.l("num", 1)), have = 0;
            for (Map<String, Object> x : inventory(q.me().get("userid"))) if (eq(x.get("id"), g.get("id"))) have = lng(x.get("num"));
            if (have < n) throw new Fail(1, "礼物数量不足");
            add("giftuse", "userid", q.uid(), "giftId", g.get("id"), "num", n);
            score(q.me, "score", lng(g.get("price")) * n, "兑换礼物");
            return null;
        });
        on("/shop/receivedGifts", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> s : newest(where("giftsent", "recId", q.who("userid")))) {
                Map<String, Object> g = gift(s.get("giftId")), u = user(s.get("senderId"));
                if (g == null) continue;
                g.putAll(m("num", s.get("num"), "message", s.get("message"), "recDate", s.get("createdDate"), "senderId", s.get("senderId"),
                    "senderNickname", u == null ? null : u.get("nickname"), "senderAvatar", u == null ? null : u.get("avatar"),
                    "isConsultant", u == null ? "0" : u.get("isConsultant")));
                r.add(g);
            }
            return page(q, r);
        });
        on("/shop/sentGifts", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> s : newest(where("giftsent", "senderId", q.who("userid")))) {
                Map<String, Object> g = gift(s.get("giftId")), u = user(s.get("recId"));
                if (g == null) continue;
                g.putAll(m("num", s.get("num"), "message", s.get("message"), "sentDate", s.get("createdDate"), "recId", s.get("recId"),
                    "recNickname", u == null ? null : u.get("nickname"), "recAvatar", u == null ? null : u.get("avatar"),
                    "isConsultant", u == null ? "0" : u.get("isConsultant")));
                r.add(g);
            }
            return page(q, r);
        });

        // ---- top-up: orders are made, never paid
        on("/shop/products", q -> lookList("products"));
        on("/balance/products", q -> lookList("balanceProducts"));
        for (String p : new String[] {"/shop/getAlipayPrivateKey_v2", "/balance/getAlipayPrivateKey", "/shop/getWechatPayPrivateKey", "/balance/getWechatPayPrivateKey"})
            on(p, q -> {
                if (!md5(look("chargePrefix") + q.me().get("userid").toString()).equalsIgnoreCase(q.s("token", ""))) throw new Fail(1, "支付校验失败");
                Map<String, Object> keys = new LinkedHashMap<>(look("payKeys"));
                keys.put("notifyUrl", q.cdn.replace("/cdn/", "/notify"));
                return keys;
            });
        for (String p : new String[] {"/shop/wechatPayOrder", "/balance/wechatPayOrder"})
            on(p, q -> {
                if (q.l("tot_price") <= 0) throw new Fail(1, "金额错误");
                // The prepay_id is a random 32-character hex string made locally. WeChat Pay
                // issues a prepay_id through its own order API, so the app cannot start a payment
                // with this one.
                Map<String, Object> o = add("payorders", "userid", q.me().get("userid"), "body", q.s("body"), "tot_price", q.l("tot_price"),
                    "state", "UNPAID", "prepay_id", UUID.randomUUID().toString().replace("-", ""), "createdDate", now());
                Map<?, ?> keys = look("payKeys");
                return m("appid", str(keys.get("app_id")), "mch_id", str(keys.get("mch_id")), "prepay_id", o.get("prepay_id"));
            });
    }

    Map<String, Object> room(String id) { return need("liveshows", id, "直播间不存在"); }

    Map<String, Object> hosted(Q q) {
        Map<String, Object> s = room(q.s("roomid", q.s("roomId")));
        if (!eq(s.get("userid"), q.me().get("userid"))) throw new Fail(1, "只有主播可以操作");
        return s;
    }

    @SuppressWarnings("unchecked")
    Set<Object> viewers(Map<String, Object> s) { return (Set<Object>) s.computeIfAbsent("_viewers", k -> new LinkedHashSet<>()); }

    long roomGifts(Map<String, Object> s, Object sender) {
        long n = 0;
        for (Map<String, Object> g : where("giftsent", "roomId", s.get("id"))) if (sender == null || eq(g.get("senderId"), sender)) n += lng(g.get("num"));
        return n;
    }

    Map<String, Object> rdetail(Q q, Map<String, Object> s) {
        Map<String, Object> h = user(s.get("userid"));
        Map<String, Object> r = new LinkedHashMap<>(s);
        r.putAll(m("isHost", flag(eq(s.get("userid"), q.uid())), "hostId", str(s.get("userid")), "hostNickname", h == null ? "" : h.get("nickname"),
            "hostAvatar", h == null ? "" : h.get("avatar"), "bgImage", s.get("banner"), "needTicket", flag(!str(s.get("_ticket")).isEmpty()),
            "isTicketValid", flag(str(s.get("_ticket")).isEmpty() || eq(s.get("userid"), q.uid()) || one("tickets", "userid", q.uid(), "roomid", s.get("id")) != null),
            "isFollowed", flag(one("follows", "userid", q.uid(), "followid", s.get("userid")) != null),
            "followCnt", count("follows", "followid", s.get("userid")), "friendCnt", count("follows", "userid", s.get("userid")),
            "giftCnt", roomGifts(s, null), "viewCnt", lng(s.get("viewCnt")), "shareTitle", s.get("title"),
            "shareContent", (h == null ? "" : h.get("nickname")) + "正在直播", "shareUrl", q.cdn.replace("/cdn/", "/multimedia/getLiveDetail_v2?roomid=" + s.get("id"))));
        return r;
    }

    List<Map<String, Object>> lviews(Q q, List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> s : l) {
            Map<String, Object> x = author(new LinkedHashMap<>(s), s.get("userid"));
            x.putAll(m("roomid", str(s.get("id")), "viewCnt", lng(s.get("viewCnt")), "isOfficial", "0", "isSupervise", "0"));
            for (Map<String, Object> c : lookList("liveCatgs")) if (eq(c.get("id"), s.get("catgId"))) x.put("tagLabel", c.get("name"));
            r.add(x);
        }
        return r;
    }

    List<Map<String, Object>> qviews(Q q, List<Map<String, Object>> l) { return each(l, x -> qview(q, x)); }

    Map<String, Object> qview(Q q, Map<String, Object> x) {
        Map<String, Object> r = author(new LinkedHashMap<>(x), x.get("userid"));
        r.putAll(m("likeCnt", String.valueOf(count("likes", "objectType", "question", "objectId", x.get("id"))),
            "isLiked", flag(one("likes", "objectType", "question", "objectId", x.get("id"), "userid", q.uid()) != null)));
        return r;
    }

    Map<String, Object> radio(String id) {
        for (Map<String, Object> r : lookList("radios")) if (eq(r.get("id"), id)) return r;
        throw new Fail(1, "电台不存在");
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> progs(String radioId) {
        return (List<Map<String, Object>>) radio(radioId).getOrDefault("progs", new ArrayList<>());
    }

    Map<String, Object> gift(Object id) {
        for (Map<String, Object> g : lookList("gifts")) if (eq(g.get("id"), id)) return new LinkedHashMap<>(g);
        return null;
    }

    /** The gifts a user holds: received, less those sent on from the inventory or exchanged. */
    List<Map<String, Object>> inventory(Object uid) {
        Map<String, Long> n = new LinkedHashMap<>();
        for (Map<String, Object> s : where("giftsent", "recId", uid)) n.merge(str(s.get("giftId")), lng(s.get("num")), Long::sum);
        for (Map<String, Object> s : where("giftsent", "senderId", uid, "fromStore", 0)) n.merge(str(s.get("giftId")), -lng(s.get("num")), Long::sum);
        for (Map<String, Object> s : where("giftuse", "userid", uid)) n.merge(str(s.get("giftId")), -lng(s.get("num")), Long::sum);
        return gifts(n);
    }

    /** The gifts with their counts (those above 0). */
    List<Map<String, Object>> gifts(Map<String, Long> n) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map.Entry<String, Long> e : n.entrySet()) {
            Map<String, Object> g = gift(e.getKey());
            if (g != null && e.getValue() > 0) { g.put("num", String.valueOf(e.getValue())); r.add(g); }
        }
        return r;
    }

    /** A gift from the store (paid in score or balance) or from the sender's own gifts. */
    Map<String, Object> sendGift(Q q, Map<String, Object> to) {
        Map<String, Object> me = q.me(), g = gift(q.s("giftId"));
        if (g == null) throw new Fail(1, "礼物不存在");
        if (to == null) throw new Fail(1, "用户不存在");
        long n = Math.max(1, q.l("num", 1));
        boolean store = !"0".equals(q.s("fromStore", "1")) && !"false".equals(q.s("fromStore"));
        if (store) {
            boolean balance = "1".equals(q.s("payType"));
            long cost = lng(g.get(balance ? "balancePrice" : "price")) * n;
            score(me, balance ? "balance" : "score", -cost, "赠送礼物");
        } else {
            long have = 0;
            for (Map<String, Object> x : inventory(me.get("userid"))) if (eq(x.get("id"), g.get("id"))) have = lng(x.get("num"));
            if (have < n) throw new Fail(1, "礼物数量不足");
        }
        add("giftsent", "senderId", me.get("userid"), "recId", to.get("userid"), "giftId", g.get("id"), "num", n, "fromStore", store ? 1 : 0,
            "message", q.s("message", ""), "roomId", q.s("roomId") == null ? null : num(q.s("roomId")), "createdDate", now());
        notify(str(to.get("userid")), me, "送给你" + n + "个" + g.get("name"));
        return null;
    }
}
