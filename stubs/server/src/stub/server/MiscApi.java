// Stand-in backend paths (see StubServer): dreams (/dream), psychology tests, mood tests and the
// encyclopedia (/psychology), news (/infos).
package stub.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MiscApi extends MediaApi {
    MiscApi() {
        // ---- dreams
        on("/dream/postdream", q -> {
            if (q.s("content", "").trim().isEmpty()) throw new Fail(1, "请输入梦境");
            return dview(add("dreams", "userid", q.me().get("userid"), "content", q.s("content"), "createdDate", now()));
        });
        on("/dream/mydreams", q -> page(q, dviews(newest(where("dreams", "userid", q.me().get("userid"))))));
        on("/dream/mylastdream", q -> {
            List<Map<String, Object>> l = where("dreams", "userid", q.me().get("userid"));
            return l.isEmpty() ? null : dview(l.get(l.size() - 1));
        });
        H others = q -> page(q, dviews(newest(filter(t("dreams"), d -> !eq(d.get("userid"), q.uid())))));
        on("/dream/userdreams", others);
        on("/dream/userdreamsportion", others);
        on("/dream/dreamdetail", q -> dview(need("dreams", q.s("dreamId"), "梦境已删除")));
        on("/dream/deletedream", q -> {
            if (!del("dreams", "id", q.s("dreamId"), "userid", q.me().get("userid"))) throw new Fail(1, "梦境不存在");
            return dviews(newest(where("dreams", "userid", q.uid())));
        });
        on("/dream/comment", q -> {
            need("dreams", q.s("objectId"), "梦境已删除");
            Map<String, Object> c = comment(q, "dream", q.s("objectId")), to = one("comments", "id", c.get("replyToId"));
            // A reply names the comment it answers; its author is the one answered.
            if (c.get("replyToUserid") == null && to != null) c.put("replyToUserid", to.get("userid"));
            return dcomment(q, c);
        });
        on("/dream/loadcomments", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : newest(where("comments", "objectType", "dream", "objectId", q.s("dreamId")))) r.add(dcomment(q, c));
            return page(q, r);
        });
        on("/dream/relatedme", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : newest(where("comments", "objectType", "dream"))) {
                Map<String, Object> d = one("dreams", "id", c.get("objectId"));
                if (d == null || eq(c.get("userid"), q.me().get("userid")) || !eq(d.get("userid"), q.uid()) && !eq(c.get("replyToUserid"), q.uid())) continue;
                Map<String, Object> u = user(c.get("userid"));
                r.add(m("objId", d.get("id"), "objContent", d.get("content"), "commentContent", c.get("content"), "createdDate", c.get("createdDate"),
                    "nickname", u == null ? "" : u.get("nickname"), "avatar", u == null ? "" : u.get("avatar"), "isDreamDivision", u == null ? "0" : u.get("isConsultant")));
            }
            return page(q, r);
        });
        on("/dream/searchdreams", q -> filter(lookList("dreamDict"), d -> !q.s("keyword", "").isEmpty()
            && (str(d.get("title")) + str(d.get("content"))).contains(q.s("keyword"))));
        on("/dream/headImage", q -> m("headImage", url(q, look("dreamHeadImage"))));
        on("/dream/recommendMasters", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : consultants()) r.add(m("userid", c.get("userid"), "nickname", c.get("nickname"), "avatar", c.get("avatar")));
            return r.subList(0, Math.min(4, r.size()));
        });

        // ---- psychology tests
        on("/psychology/loadcatgs", q -> lookList("examCatgs"));
        on("/psychology/hotexams", q -> {
            List<Map<String, Object>> l = xviews(lookList("exams"));
            l.sort((a, b) -> Long.compare(lng(b.get("attendCnt")), lng(a.get("attendCnt"))));
            return page(q, l);
        });
        on("/psychology/recommendExams", q -> q.s("page") == null ? xviews(filter(lookList("exams"), x -> "1".equals(str(x.get("recommend")))))
            : page(q, xviews(filter(lookList("exams"), x -> "1".equals(str(x.get("recommend")))))));
        on("/psychology/examsbycatg", q -> page(q, xviews(filter(lookList("exams"), x -> eq(x.get("catgId"), q.s("catgId"))))));
        on("/psychology/randomExams", q -> {
            List<Map<String, Object>> l = xviews(lookList("exams"));
            Collections.shuffle(l);
            return l.subList(0, Math.min(9, l.size()));
        });
        on("/psychology/examdetail", q -> xview(exam(q.s("examId"))));
        on("/psychology/allquestions", q -> exam(q.s("examId")).get("questions"));
        on("/psychology/dailyExam", q -> {
            List<Map<String, Object>> l = lookList("exams");
            return l.isEmpty() ? null : xview(l.get(LocalDate.now().getDayOfYear() % l.size()));
        });
        on("/psychology/questionsubmit", q -> {
            Map<String, Object> x = exam(q.s("examId"));
            long score = 0;
            for (String a : q.s("options", "").split("-")) {
                String[] p = a.split(",");
                if (p.length == 3) score += lng(p[2]);
            }
            Map<String, Object> res = null;
            for (Object o : (List<?>) x.get("results")) {
                Map<?, ?> r = (Map<?, ?>) o;
                if (score >= lng(r.get("min")) && score <= lng(r.get("max"))) res = m("id", r.get("id"), "title", r.get("title"), "result", r.get("result"));
            }
            if (res == null) throw new Fail(1, "答案不完整");
            add("examhistory", "userid", q.me().get("userid"), "examId", x.get("id"), "resultId", res.get("id"), "score", score, "examDt", now());
            return m("id", str(res.get("id")), "examId", str(x.get("id")), "title", res.get("title"), "icon", x.get("icon"), "result", res.get("result"),
                "percent", pct(x.get("id"), res.get("id")));
        });
        on("/psychology/loadexamhistory", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> h : newest(where("examhistory", "userid", q.me().get("userid")))) {
                Map<String, Object> x = xview(exam(str(h.get("examId"))));
                for (Object o : (List<?>) exam(str(h.get("examId"))).get("results"))
                    if (eq(((Map<?, ?>) o).get("id"), h.get("resultId"))) x.put("result", ((Map<?, ?>) o).get("result"));
                x.putAll(m("examDt", h.get("examDt"), "resultId", h.get("resultId"), "percent", pct(h.get("examId"), h.get("resultId"))));
                r.add(x);
            }
            return page(q, r);
        });

        // ---- mood tests
        on("/psychology/allMoodQuestions", q -> lookList("moodQuestions"));
        on("/psychology/submitMoodQuestion", q -> {
            long score = 0;
            List<?> answers;
            try { answers = GSON.fromJson(q.s("options", "[]"), List.class); } catch (Exception e) { throw new Fail(1, "答案格式错误"); }
            for (Object a : answers)
                for (String opt : split(str(((Map<?, ?>) a).get("optid"))))
                    for (Map<String, Object> qt : lookList("moodQuestions"))
                        for (Object o : (List<?>) qt.get("options")) if (eq(((Map<?, ?>) o).get("id"), opt)) score += lng(((Map<?, ?>) o).get("score"));
            Map<String, Object> res = null;
            for (Map<String, Object> r : lookList("moodResults")) if (score >= lng(r.get("min"))) res = r;
            if (res == null) throw new Fail(1, "请回答问题");
            add("moodtests", "userid", q.me().get("userid"), "score", score, "label", res.get("label"), "result", res.get("result"),
                "imageResult", res.get("imageResult"), "mood_color", res.get("mood_color"), "mood_level", res.get("mood_level"),
                "mood_icon", res.get("mood_icon"), "mood_test_date", LocalDate.now().toString());
            return m("result", res.get("result"), "imageResult", res.get("imageResult"), "mood_icon", res.get("mood_icon"), "score", score);
        });
        on("/psychology/loadUserCurrentMood", q -> {
            List<Map<String, Object>> l = where("moodtests", "userid", q.me().get("userid"));
            Map<String, Object> r = l.isEmpty() ? m("score", 0, "mood_level", 0.5, "mood_test_date", "") : new LinkedHashMap<>(l.get(l.size() - 1));
            r.put("is_daily", flag(l.isEmpty() || !eq(r.get("mood_test_date"), LocalDate.now())));
            return r;
        });
        on("/psychology/loadUserCycleMoodValue", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> t : where("moodtests", "userid", q.me().get("userid"))) r.add(m("date", t.get("mood_test_date"), "score", t.get("score")));
            return r.subList(Math.max(0, r.size() - 7), r.size());
        });

        // ---- encyclopedia
        on("/psychology/loadencycatgs", q -> lookList("encyCatgs"));
        on("/psychology/loadency", q -> page(q, encys(q, newest(filter(lookList("ency"), e -> (q.s("catgId", "").isEmpty() || eq(e.get("catgId"), q.s("catgId")))
            && (q.s("subCatgId", "").isEmpty() || eq(e.get("subCatgId"), q.s("subCatgId"))))))));
        on("/psychology/loadHotEncy", q -> {
            List<Map<String, Object>> l = encys(q, lookList("ency"));
            l.sort((a, b) -> Long.compare(lng(b.get("viewCnt")), lng(a.get("viewCnt"))));
            return l.subList(0, Math.min(5, l.size()));
        });
        on("/psychology/encydetail", q -> {
            for (Map<String, Object> e : lookList("ency")) if (eq(e.get("id"), q.s("id"))) {
                add("encyviews", "encyId", e.get("id"));
                Map<String, Object> r = ency(q, e);
                r.put("createDate", e.get("createdDate"));
                return r;
            }
            throw new Fail(1, "文章不存在");
        });
        on("/psychology/loadencycomments", q -> page(q, comments(q, "ency", q.s("id"))));

        // ---- news
        on("/infos/vendors", q -> lookList("vendors"));
        on("/infos/loadnews", q -> {
            Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
            for (Map<String, Object> n : page(q, newest(filter(lookList("news"), n -> q.s("vendorid", "").isEmpty() || eq(n.get("vendorid"), q.s("vendorid"))))))
                byDay.computeIfAbsent(str(n.get("createdDate")), k -> new ArrayList<>()).add(nview(q, n));
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) r.add(m("datatime", e.getKey(), "news", e.getValue()));
            return r;
        });
        on("/infos/newsdetails", q -> {
            for (Map<String, Object> n : lookList("news")) if (eq(n.get("id"), q.s("newsid"))) return nview(q, n);
            throw new Fail(1, "资讯不存在");
        });
        on("/infos/lastinfos", q -> {
            List<Map<String, Object>> l = newest(new ArrayList<>(lookList("news")));
            return l.isEmpty() ? m() : m("global", m("id", str(l.get(0).get("id")), "title", l.get(0).get("title")));
        });
    }

    // ---- dreams

    List<Map<String, Object>> dviews(List<Map<String, Object>> l) { return each(l, d -> dview(d)); }

    Map<String, Object> dview(Map<String, Object> d) {
        Map<String, Object> r = new LinkedHashMap<>(d);
        List<Map<String, Object>> cs = newest(where("comments", "objectType", "dream", "objectId", d.get("id")));
        r.put("commentCnt", cs.size());
        if (!cs.isEmpty()) r.put("comment", m("content", cs.get(0).get("content"), "avatar", author(m(), cs.get(0).get("userid")).get("avatar")));
        return r;
    }

    Map<String, Object> dcomment(Q q, Map<String, Object> c) {
        Map<String, Object> r = cview(q, c);
        r.put("isDreamDivision", r.getOrDefault("isConsultant", "0"));
        return r;
    }

    // ---- psychology tests

    Map<String, Object> exam(String id) {
        for (Map<String, Object> x : lookList("exams")) if (eq(x.get("id"), id)) return x;
        throw new Fail(1, "测试不存在");
    }

    /** The share of those who took the test that got the same result, e.g. "50%". */
    String pct(Object examId, Object resultId) {
        List<Map<String, Object>> all = where("examhistory", "examId", examId);
        return 100 * filter(all, h -> eq(h.get("resultId"), resultId)).size() / all.size() + "%";
    }

    List<Map<String, Object>> xviews(List<Map<String, Object>> l) { return each(l, x -> xview(x)); }

    /** A test without its questions and results, with how many have taken it. */
    Map<String, Object> xview(Map<String, Object> x) {
        Map<String, Object> r = new LinkedHashMap<>(x);
        r.remove("questions");
        r.remove("results");
        r.put("attendCnt", String.valueOf(lng(x.get("attendCnt")) + count("examhistory", "examId", x.get("id"))));
        for (Map<String, Object> c : lookList("examCatgs")) if (eq(c.get("id"), x.get("catgId"))) r.put("catg", c.get("title"));
        return r;
    }

    // ---- encyclopedia and news

    List<Map<String, Object>> encys(Q q, List<Map<String, Object>> l) { return each(l, e -> ency(q, e)); }

    Map<String, Object> ency(Q q, Map<String, Object> e) {
        Map<String, Object> r = new LinkedHashMap<>(e);
        r.putAll(m("viewCnt", String.valueOf(count("encyviews", "encyId", e.get("id"))), "likeCnt", String.valueOf(count("likes", "objectType", "ency", "objectId", e.get("id"))),
            "isLiked", flag(one("likes", "objectType", "ency", "objectId", e.get("id"), "userid", q.uid()) != null),
            "commentCnt", String.valueOf(count("comments", "objectType", "ency", "objectId", e.get("id")))));
        return r;
    }

    Map<String, Object> nview(Q q, Map<String, Object> n) {
        Map<String, Object> r = new LinkedHashMap<>(n);
        for (Map<String, Object> v : lookList("vendors")) if (eq(v.get("id"), n.get("vendorid"))) r.putAll(m("vendorName", v.get("name"), "vendorIcon", v.get("icon")));
        r.putAll(m("likeCnt", count("likes", "objectType", "news", "objectId", n.get("id")), "commentCnt", count("comments", "objectType", "news", "objectId", n.get("id")),
            "isLiked", flag(one("likes", "objectType", "news", "objectId", n.get("id"), "userid", q.uid()) != null)));
        return r;
    }
}
