// Stand-in backend paths (see StubServer): accounts, profiles, photos, preferences, moods, tasks
// and the common paths (/user, /com).
package stub.server;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class UserApi extends Store {
    static final String[] PROFILE = {"nickname", "gender", "dob", "constellation", "city", "slogan", "role", "height", "weight",
        "bloodType", "hobby", "hate", "emotion", "label", "occupationId", "birthyear"};

    UserApi() {
        // ---- accounts
        on("/user/register", q -> {
            if (one("users", "username", q.s("username", "")) != null) throw new Fail(10201, "该用户名已注册");
            if (q.s("passwd", "").isEmpty()) throw new Fail(1, "请输入密码");
            Map<String, Object> u = newUser(q);
            u.put("username", q.s("username"));
            u.put("_pw", md5(q.s("username") + q.s("passwd")));
            return login(u);
        });
        for (String via : new String[] {"QQ", "Wechat", "Weibo"}) {
            on("/user/loginWith" + via, q -> {
                Map<String, Object> u = one("users", "_open", via + ":" + openId(q));
                return u == null ? m("userid", "0") : login(u);
            });
            H reg = q -> {
                if (openId(q).isEmpty()) throw new Fail(1, "授权失败");
                if (one("users", "_open", via + ":" + openId(q)) != null) throw new Fail(10201, "该帐号已注册");
                Map<String, Object> u = newUser(q);
                u.put("_open", via + ":" + openId(q));
                return login(u);
            };
            on("/user/registerWith" + via, reg);
            on("/user/registerWith" + via + "_v2", reg);
        }
        on("/user/login", q -> {
            Map<String, Object> u = one("users", "username", q.s("username", ""));
            if (u == null || u.get("_pw") == null) throw new Fail(10202, "用户不存在");
            if (!str(u.get("_pw")).equalsIgnoreCase(q.s("password", ""))) throw new Fail(10203, "用户名或密码错误");
            return login(u);
        });
        on("/user/logout", q -> {
            tokens.values().removeIf(v -> v.equals(q.uid()));
            q.me = null;
            return null;
        });
        on("/user/verifytoken_v2", q -> {
            String t = q.s("token", "");
            Map<String, Object> u = tokens.containsKey(t) ? user(tokens.get(t)) : null;
            Map<String, Object> r = m("isValid", u == null ? 0 : 1);
            if (u != null) r.putAll(m("online_token", t, "rongcloud_token", t));
            r.putAll(moodKeys(u == null ? null : lastMood(str(u.get("userid")))));
            return r;
        });
        on("/user/verifyusername", q -> {
            if (one("users", "username", q.s("username", "")) != null) throw new Fail(10201, "用户名已注册");
            q.msg = "该用户不存在";
            return null;
        });
        on("/com/generateverifycode", q -> m("code", code(q.s("tel", ""))));
        on("/consultant/generateVerifyCode", q -> m("code", code(q.s("tel", ""))));
        on("/consultant/mobileBindingVerifyCode", q -> m("code", code(q.s("tel", ""))));
        on("/com/confirmverifycode", q -> { checkCode(q.s("tel", ""), q.s("verifycode")); return null; });
        on("/consultant/reserveVerifyCode", q -> { checkCode(q.s("tel", ""), q.s("verify_code")); return m("tel", q.s("tel")); });
        on("/user/retrievepwd", q -> {
            if (one("users", "username", q.s("username", "")) == null) throw new Fail(10202, "用户不存在");
            return m("content", code(q.s("username")));
        });
        on("/user/resetpwd", q -> {
            Map<String, Object> u = one("users", "username", q.s("username", ""));
            if (u == null) throw new Fail(10202, "用户不存在");
            checkCode(q.s("username"), q.s("verifycode"));
            if (q.s("newpwd", "").isEmpty()) throw new Fail(1, "请输入新密码");
            u.put("_pw", md5(q.s("username") + q.s("newpwd")));
            return null;
        });
        on("/user/updatepwd", q -> {
            Map<String, Object> u = one("users", "username", q.s("username", ""));
            if (u == null || !str(u.get("_pw")).equals(md5(q.s("username") + q.s("oldpwd", "")))) throw new Fail(10203, "用户名或原密码错误");
            if (q.s("newpwd", "").isEmpty()) throw new Fail(1, "请输入新密码");
            u.put("_pw", md5(q.s("username") + q.s("newpwd")));
            return null;
        });

        // ---- profiles
        on("/user/profile", q -> profile(q, q.who("userid")));
        on("/user/userinfo", q -> profile(q, q.who("userid")));
        on("/user/updateProfile_v2", q -> {
            Map<String, Object> u = q.me();
            put(u, q, PROFILE);
            if (q.s("labels") != null) u.put("label", q.s("labels"));
            if (q.s("bodytype") != null) u.put("bodyType", q.s("bodytype"));
            if (q.s("audio") != null) u.put("audio", url(q, q.s("audio")));
            put(u, q, "audiolen");
            if (u.containsKey("audiolen")) u.put("audioLength", u.remove("audiolen"));
            fill(u);
            return q.s("audio") != null ? me(q) : session(u, q.token);
        });
        on("/user/updateAvatar_v2", q -> {
            q.me().put("avatar", url(q, q.s("avatar")));
            return me(q);
        });
        on("/user/updateSlogan", q -> { q.me().put("slogan", q.s("slogan", "")); return null; });
        on("/user/refreshScore", q -> { q.me(); return null; });
        on("/user/myvisitcnt", q -> {
            List<Map<String, Object>> v = where("visits", "targetid", q.me().get("userid"));
            long day = now() - now() % 86400;
            return m("totalCnt", v.size(), "dailyCnt", filter(v, r -> lng(r.get("visitDate")) >= day).size());
        });
        on("/user/interviewer", q -> visitors(q, "targetid", "userid"));
        on("/user/interviewee", q -> visitors(q, "userid", "targetid"));
        on("/user/likedwho", q -> likers(q, "objectId", "userid"));
        on("/user/likedme", q -> likers(q, "userid", "objectId"));
        on("/user/setRemark", q -> {
            del("remarks", "userid", q.me().get("userid"), "targetid", q.s("targetid"));
            add("remarks", "userid", q.uid(), "targetid", q.s("targetid"), "remark", q.s("remark", ""));
            return null;
        });
        on("/user/complaints", q -> put(add("complaints", "userid", q.me().get("userid"), "createdDate", now()), q, "targetId", "content", "photos"));
        on("/user/savePreference", q -> {
            q.me();
            for (Map.Entry<String, String> e : q.p.entrySet()) {
                String k = e.getKey().equals("switch") ? "p_switch" : e.getKey().equals("c_switch") ? "p_cswitch" : e.getKey();
                if (k.equals("userid")) continue;
                del("prefs", "userid", q.uid(), "pKey", k);
                add("prefs", "userid", q.uid(), "pKey", k, "pValue", e.getValue());
            }
            return null;
        });
        on("/user/loadPreference", q -> where("prefs", "userid", q.me().get("userid")));

        // ---- album
        on("/user/loadPhotos", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> p : newest(where("photos", "userid", q.who("userid")))) r.add(m("id", p.get("id"), "photo", p.get("photo")));
            return q.s("page") == null ? r : page(q, r);
        });
        on("/user/uploadPhotos_v2", q -> {
            q.me();
            for (String u : urls(q, q.s("photos"))) add("photos", "userid", q.uid(), "photo", u, "createdDate", now());
            return null;
        });
        on("/user/deletePhoto", q -> {
            if (!del("photos", "id", q.s("photoid"), "userid", q.me().get("userid"))) throw new Fail(1, "照片不存在");
            return null;
        });

        // ---- tasks and score
        on("/user/tasks", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> t : lookList("tasks")) {
                Map<String, Object> x = new LinkedHashMap<>(t);
                boolean done = count(str(t.get("_table")), str(t.get("_by")), q.me().get("userid")) > 0;
                x.put("state", one("taskdone", "userid", q.uid(), "taskId", t.get("taskId")) != null ? "3" : done ? "2" : "1");
                r.add(x);
            }
            return page(q, r);
        });
        on("/user/takeTaskscore", q -> {
            Map<String, Object> t = null;
            for (Map<String, Object> x : lookList("tasks")) if (eq(x.get("taskId"), q.s("taskid"))) t = x;
            if (t == null) throw new Fail(1, "任务不存在");
            if (one("taskdone", "userid", q.me().get("userid"), "taskId", t.get("taskId")) != null) throw new Fail(1, "已经领取过了");
            if (count(str(t.get("_table")), str(t.get("_by")), q.uid()) == 0) throw new Fail(1, "任务还未完成");
            add("taskdone", "userid", q.uid(), "taskId", t.get("taskId"));
            score(q.me, "score", lng(t.get("score")), str(t.get("taskName")));
            return null;
        });
        on("/user/loadActionScore_v2", q -> page(q, newest(where("scorelog", "userid", q.me().get("userid")))));

        // ---- moods
        on("/user/allMoods", q -> page(q, lookList("moods")));
        on("/user/loadDefaultMood", q -> lookList("moods").get(0));
        on("/user/moodRecord", q -> {
            Map<String, Object> mood = mood(q.s("moodId"));
            Map<String, Object> r = add("moodrecords", "userid", q.me().get("userid"), "moodId", mood.get("id"), "moodName", mood.get("moodName"),
                "moodLabel", mood.get("moodLabel"), "moodIcon", mood.get("moodIcon"), "mood_color", mood.get("mood_color"),
                "mood_level", mood.get("mood_level"), "value", lng(mood.get("value")) + q.l("extraScore"), "createdDate", now());
            r.put("content", q.s("content", str(mood.get("content"))));
            String pic = q.s("moodPic", "");
            r.put("moodPic", pic.isEmpty() ? mood.get("moodIcon") : url(q, pic));
            r.put("isCustomPic", flag(!pic.isEmpty() && !pic.equals(mood.get("moodIcon"))));
            return moodDetail(r);
        });
        on("/user/loadLastMood", q -> {
            Map<String, Object> r = lastMood(str(q.me().get("userid")));
            return r == null ? null : moodDetail(r);
        });
        on("/user/loadMoodIndex", q -> {
            List<Map<String, Object>> l = where("moodrecords", "userid", q.me().get("userid"));
            List<Long> r = new ArrayList<>();
            for (Map<String, Object> x : l.subList(Math.max(0, l.size() - 7), l.size())) r.add(lng(x.get("value")));
            return r.isEmpty() ? m() : m("index", r);
        });
        on("/user/moodAnalyze", q -> {
            List<String> v = split(q.s("moods"));
            long sum = 0;
            for (String x : v) sum += lng(x);
            long avg = v.isEmpty() ? 0 : sum / v.size();
            return m("content", v.isEmpty() ? "暂无心情记录" : "最近" + v.size() + "次心情的平均指数为" + avg + (avg >= 60 ? "，心情不错，继续保持。" : "，多关注自己的情绪，找人聊聊吧。"));
        });
        on("/user/loadMoodWall", q -> page(q, wall(q, newest(new ArrayList<>(t("moodrecords"))))));
        on("/user/loadMyMoodWall", q -> page(q, wall(q, newest(where("moodrecords", "userid", q.me().get("userid"))))));
        on("/user/likeMood", q -> {
            need("moodrecords", q.s("moodWallId"), "心情不存在");
            if (one("moodlikes", "userid", q.me().get("userid"), "moodWallId", q.s("moodWallId")) != null) throw new Fail(1, "已经表过态了");
            add("moodlikes", "userid", q.uid(), "moodWallId", q.l("moodWallId"), "state", q.l("state"));
            return null;
        });
        on("/user/moodWallPic", q -> {
            for (Map<String, Object> r : newest(new ArrayList<>(t("moodrecords"))))
                if ("1".equals(r.get("isCustomPic"))) return m("image", r.get("moodPic"));
            return m("image", url(q, look("moodWallPic")));
        });
        on("/user/savemood", q -> {
            Map<String, Object> r = add("usermoods", "userid", q.me().get("userid"), "type", q.s("type", "0"), "createdDate", now());
            put(r, q, "mood", "length");
            r.put("content", "1".equals(q.s("type")) ? url(q, q.s("content")) : q.s("content", ""));
            return null;
        });
        on("/user/moodhistory", q -> page(q, newest(where("usermoods", "userid", q.me().get("userid")))));
        on("/user/delmood", q -> {
            if (!del("usermoods", "id", q.s("id"), "userid", q.me().get("userid"))) throw new Fail(1, "记录不存在");
            return null;
        });

        // ---- common
        on("/com/init", q -> look("init"));
        on("/com/loadingimage", q -> str(look("loadingImage")).isEmpty() ? null : m("image", url(q, look("loadingImage"))));
        on("/com/loadNotification", q -> look("notification"));
        on("/com/loadBanner_v2", q -> filter(lookList("banners"), b -> eq(b.get("_type"), q.s("type"))));
        on("/com/loadActionLabels", q -> lookList("actionLabels"));
        on("/com/loadOccupations", q -> lookList("occupations"));
        on("/com/about", q -> look("about"));
        on("/com/agreement", q -> m("content", ((Map<?, ?>) look("agreements")).get(q.s("type", "clause"))));
        // Both values are MD5 hex strings made up here. Agora's servers would reject them, unlike
        // keys that Agora issues for a project.
        on("/com/getAgoraKey", q -> m("vendorId", md5("agora"), "signKey", md5("agora" + q.uid())));
        on("/com/getQiniuTokens", q -> {
            Map<String, Object> r = m();
            for (String k : new String[] {"image_token", "audio_token", "video_token"}) {
                // Each upload token is a random UUID that only this stub's /qiniu/upload route
                // accepts. Real Qiniu upload tokens are signed with the account's keys over an
                // upload policy, and Qiniu's servers check that signature.
                String t = UUID.randomUUID().toString();
                t("uptokens").add(m("token", t));
                r.put(k, t);
            }
            return r;
        });
        on("/com/suggestion", q -> put(add("suggestions", "userid", q.uid(), "createdDate", now()), q, "content"));
        on("/com/report", q -> put(add("reports", "userid", q.me().get("userid"), "createdDate", now()), q, "objectId", "objectType", "content"));
    }

    static String openId(Q q) { return q.s("open_id", q.s("weibo_id", "")); }

    Map<String, Object> newUser(Q q) {
        long id = ++seq;
        Map<String, Object> u = m("userid", id, "qjCode", String.valueOf(id), "nickname", "用户" + id, "gender", 1L, "isConsultant", "0",
            "score", 0L, "balance", 0L, "avatar", "", "role", "1", "createdDate", now());
        put(u, q, PROFILE);
        if (q.s("region") != null) u.put("city", q.s("region"));
        if (q.f.containsKey("avatar") && q.f.get("avatar").length > 0) {
            files.put("avatar" + id, q.f.get("avatar"));
            u.put("avatar", url(q, "avatar" + id));
        } else if (q.s("avatar") != null) u.put("avatar", url(q, q.s("avatar")));
        fill(u);
        t("users").add(u);
        return u;
    }

    /** The fields that follow from others: age from the birth date, occupation label and icon. */
    void fill(Map<String, Object> u) {
        try { u.put("age", (long) Period.between(LocalDate.parse(str(u.get("dob")).trim()), LocalDate.now()).getYears()); } catch (Exception e) { /* no date */ }
        for (Map<String, Object> o : lookList("occupations"))
            if (eq(o.get("id"), u.get("occupationId"))) { u.put("occupationLabel", o.get("label")); u.put("occupationIcon", o.get("icon")); }
    }

    /** A new session: one token per user, sent as access, online and message token. */
    Map<String, Object> login(Map<String, Object> u) {
        tokens.values().removeIf(v -> eq(v, u.get("userid")));
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, str(u.get("userid")));
        u.put("lastLoginTime", now());
        return session(u, t);
    }

    /** The account as the app caches it after login: the profile with the session's tokens. */
    Map<String, Object> session(Map<String, Object> u, String t) {
        Map<String, Object> r = new LinkedHashMap<>(u);
        // The RongCloud token is the same string as the access token. Real RongCloud tokens are
        // issued by RongCloud's server API for each user, so the RongCloud SDK could not connect
        // with this value.
        r.putAll(m("accessToken", t, "online_token", t, "rongcloud_token", t, "code", u.get("qjCode")));
        r.putAll(moodKeys(lastMood(str(u.get("userid")))));
        return r;
    }

    /** The current mood the app keeps with the account (neutral when none was recorded). */
    static Map<String, Object> moodKeys(Map<String, Object> mood) {
        return mood == null ? m("mood_color", "", "mood_level", "0.5", "mood_icon", "")
            : m("mood_color", mood.get("mood_color"), "mood_level", mood.get("mood_level"), "mood_icon", mood.get("moodIcon"), "mood_value", mood.get("value"));
    }

    Map<String, Object> me(Q q) { return uview(q.me(), q); }

    String code(String tel) {
        if (tel.isEmpty()) throw new Fail(1, "请输入手机号");
        String c = String.valueOf(1000 + (int) (Math.random() * 9000));
        del("codes", "tel", tel);
        add("codes", "tel", tel, "code", c);
        return c;
    }

    void checkCode(String tel, String code) {
        if (one("codes", "tel", tel, "code", code) == null) throw new Fail(1, "验证码错误");
    }

    /** A user's page: the profile with counts, photos and groups; a visit is recorded. */
    Map<String, Object> profile(Q q, String id) {
        Map<String, Object> u = uview(user(id), q);
        if (u == null) throw new Fail(1, "用户不存在");
        if (q.me != null && !eq(q.uid(), id)) {
            del("visits", "userid", q.uid(), "targetid", id);
            add("visits", "userid", q.uid(), "targetid", lng(id), "visitDate", now());
        }
        List<String> photos = new ArrayList<>(), groups = new ArrayList<>();
        for (Map<String, Object> p : newest(where("photos", "userid", id))) photos.add(str(p.get("photo")));
        for (Map<String, Object> g : where("groupmembers", "userid", id, "state", "1")) {
            Map<String, Object> grp = one("groups", "id", g.get("groupid"));
            if (grp != null) groups.add(str(grp.get("icon")));
        }
        u.putAll(m("photos", photos, "photoCnt", photos.size(), "groups", groups, "groupCnt", groups.size(),
            "activityCnt", count("activitymembers", "userid", id), "giftNum", giftCount(id),
            "isAnchor", flag(one("liveshows", "userid", lng(id), "state", "1") != null)));
        u.putIfAbsent("occupationLabel", "");
        return u;
    }

    long giftCount(String id) {
        long n = 0;
        for (Map<String, Object> g : where("giftsent", "recId", id)) n += lng(g.get("num"));
        return n;
    }

    List<Map<String, Object>> visitors(Q q, String mine, String theirs) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> v : newest(where("visits", mine, q.me().get("userid")))) {
            Map<String, Object> u = uview(user(v.get(theirs)), q);
            if (u != null) { u.put("visitDate", v.get("visitDate")); r.add(u); }
        }
        return page(q, r);
    }

    List<Map<String, Object>> likers(Q q, String mine, String theirs) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> l : newest(where("likes", "objectType", "user", mine, q.me().get("userid")))) {
            Map<String, Object> u = uview(user(l.get(theirs)), q);
            if (u != null) { u.put("visitDate", l.get("createdDate")); r.add(u); }
        }
        return page(q, r);
    }

    void score(Map<String, Object> u, String field, long n, String why) {
        credit(u, field, n);
        add("scorelog", "userid", u.get("userid"), "caseName", why, "value", n, "scoreBalance", u.get("score"), "moneyBalance", u.get("balance"), "createdDate", System.currentTimeMillis());
    }

    // ---- moods

    Map<String, Object> mood(String id) {
        for (Map<String, Object> x : lookList("moods")) if (eq(x.get("id"), id)) return x;
        throw new Fail(1, "请选择心情");
    }

    Map<String, Object> lastMood(String uid) {
        List<Map<String, Object>> l = where("moodrecords", "userid", uid);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    Map<String, Object> moodDetail(Map<String, Object> r) {
        Map<String, Object> d = new LinkedHashMap<>(r);
        Map<String, Object> mood = mood(str(r.get("moodId")));
        d.put("moodContent", r.get("content"));
        long same = count("moodrecords", "moodId", r.get("moodId"));
        d.put("popularHappy", count("moodlikes", "moodWallId", r.get("id"), "state", 1));
        d.put("popularSad", count("moodlikes", "moodWallId", r.get("id"), "state", 0));
        d.putAll(m("consultantSuggestion", mood.get("suggestion"), "consultantTips", mood.get("tips"),
            "shareContent", "我此刻的心情：" + mood.get("moodLabel") + "（和" + same + "人一样）"));
        d.put("recommendConsultant", lng(mood.get("value")) < 60 ? 1 : 0);
        return d;
    }

    List<Map<String, Object>> wall(Q q, List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : l) {
            Map<String, Object> w = author(new LinkedHashMap<>(x), x.get("userid"));
            w.put("moodColor", x.get("mood_color"));
            w.put("happyCnt", count("moodlikes", "moodWallId", x.get("id"), "state", 1));
            w.put("sadCnt", count("moodlikes", "moodWallId", x.get("id"), "state", 0));
            r.add(w);
        }
        return r;
    }
}
