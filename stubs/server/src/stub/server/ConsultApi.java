// Stand-in backend paths (see StubServer) for counsellors: profiles, search, comments and ratings,
// calendars and reservations, phone calls (web calls), paid chat sessions, voice/video call
// billing, reward questions, quick words, experts (/consultant, and /user's counsellor matching).
// Fees move between balances.
package stub.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class ConsultApi extends SocialApi {
    ConsultApi() {
        // ---- becoming and being a counsellor
        on("/consultant/applyDetails", q -> m("content", look("applyDetails")));
        on("/consultant/verifyCode", q -> m("code", code(q.s("mobile", ""))));
        on("/consultant/apply", q -> {
            checkCode(q.s("mobile", ""), q.s("verifycode"));
            Map<String, Object> u = q.me != null ? q.me : one("users", "username", q.s("mobile", ""));
            if (u == null) throw new Fail(1, "请先用该手机号注册");
            if (q.s("name", "").isEmpty()) throw new Fail(1, "请输入姓名");
            u.putAll(m("isConsultant", "1", "name", q.s("name"), "mobile", q.s("mobile"), "email", q.s("email")));
            settings(u);
            return m("msg", "申请成功，您已成为心理咨询师");
        });
        on("/consultant/updateProfile", q -> {
            Map<String, Object> u = consultant(q.me().get("userid"));
            put(u, q, "name", "gender", "dob", "constellation", "resume", "catgKeys", "fee", "city");
            if (q.s("agency") != null) u.put("clinicName", q.s("agency"));
            if (q.s("qua") != null) u.put("qualification", q.s("qua"));
            if (q.s("quaPhoto") != null) u.put("qualificationPhotos", url(q, q.s("quaPhoto")));
            fill(u);
            return counselor(q, u);
        });
        on("/consultant/consultantProfile", q -> counselor(q, consultant(q.s("userid"))));
        on("/consultant/loadQuaPhotos", q -> urls(q, str(consultant(q.s("userid")).get("qualificationPhotos"))));
        on("/consultant/loadSettings", q -> settings(q.me()));
        // Each switch sends its state; a request without one leaves the setting as it was.
        for (String[] s : new String[][] {{"/consultant/canReceiveAudioCall", "receiveAudioCall"}, {"/consultant/canReceiveVideoCall", "receiveVideoCall"},
            {"/consultant/canShareProfile", "canShare"}})
            on(s[0], q -> { settings(q.me()).put(s[1], q.s("receive_state", str(settings(q.me).get(s[1])))); return null; });
        on("/consultant/changeOnlineState", q -> {
            Map<String, Object> u = q.me();
            u.put("is_online", q.s("state", "0"));
            settings(u).put("isOnline", q.s("state", "0"));
            return q.s("online_token", "");
        });
        on("/consultant/checkOnlineState", q -> m("state", str(consultant(q.s("userid")).getOrDefault("is_online", "0"))));
        on("/consultant/videoProfile", q -> {
            Map<String, Object> c = consultant(q.s("consultantid")), st = settings(c), me = q.me();
            long bal = lng(me.get("balance"));
            return m("canAudioCall", st.get("receiveAudioCall"), "canVideoCall", st.get("receiveVideoCall"), "video", url(q, c.get("video")),
                "explain", look("callExplain"), "balance", bal, "audioCallTime", minutes(bal, st.get("audioCallPrice")),
                "videoCallTime", minutes(bal, st.get("videoCallPrice")), "audioCallExplain", st.get("audioCallPrice") + "元/分钟",
                "videoCallExplain", st.get("videoCallPrice") + "元/分钟");
        });
        on("/consultant/reportTotDuration", q -> {
            String id = q.who("userid");
            List<Map<String, Object>> cs = where("ccomments", "consultantid", id);
            long secs = 0;
            for (Map<String, Object> c : where("calls", "consultantid", id)) secs += lng(c.get("totTime"));
            return m("onlineDuration", secs / 60, "onlineDurationExplain", "累计通话分钟", "consultantTimes", consultations(id),
                "consultantTimesExplain", "累计咨询次数", "rating", rating(cs), "ratingExplain", "平均评分", "commentTimes", cs.size(), "commentTimesExplain", "累计评价");
        });
        on("/consultant/reportWeekDurations", q -> {
            String id = q.who("userid");
            List<Map<String, Object>> r = new ArrayList<>();
            for (int w = 3; w >= 0; w--) {
                long to = now() - w * 7 * 86400L, from = to - 7 * 86400L;
                List<Map<String, Object>> cs = filter(where("ccomments", "consultantid", id), c -> lng(c.get("createdDate")) > from && lng(c.get("createdDate")) <= to);
                long secs = 0;
                for (Map<String, Object> c : where("calls", "consultantid", id)) if (lng(c.get("createdDate")) > from && lng(c.get("createdDate")) <= to) secs += lng(c.get("totTime"));
                int times = filter(where("calls", "consultantid", id), c -> lng(c.get("createdDate")) > from && lng(c.get("createdDate")) <= to).size();
                r.add(m("dateRange", LocalDate.now().minusDays(w * 7L + 6) + "~" + LocalDate.now().minusDays(w * 7L), "onlineDuration", secs / 60,
                    "onlineDurationExplain", secs / 60 + "分钟", "consultantTimes", times, "consultantTimesExplain", times + "次",
                    "rating", rating(cs), "ratingExplain", rating(cs) + "分", "commentTimes", cs.size(), "commentTimesExplain", cs.size() + "条"));
            }
            return r;
        });

        // ---- lists and search
        on("/consultant/loadTags", q -> {
            List<Map<String, Object>> r = new ArrayList<>(lookList("consultTags"));
            r.add(0, m("tag_catg_key", "ALL", "tag_catg_label", "全部", "tag_icon", "", "tag_large_icon", ""));
            return r;
        });
        on("/consultant/loadConsultantTags", q -> lookList("consultantTagGroups"));
        on("/consultant/loadCommentTags", q -> m("tags", look("commentTags")));
        on("/consultant/searchConsultants", q -> page(q, counselors(q, filter(consultants(), c ->
            ("ALL".equals(q.s("catg", "ALL")) || split(str(c.get("catgKeys"))).contains(q.s("catg")))
            && (q.s("keyword", "").isEmpty() || (str(c.get("nickname")) + str(c.get("name")) + str(c.get("slogan"))).contains(q.s("keyword")))
            && (q.s("gender", "").isEmpty() || eq(c.get("gender"), q.s("gender")))
            && (q.s("city", "").isEmpty() || str(c.get("city")).contains(q.s("city")))
            && (q.s("qualification", "").isEmpty() || str(c.get("qualification")).contains(q.s("qualification")))))));
        on("/consultant/loadRecommendedConsultants", q -> {
            List<Map<String, Object>> r = counselors(q, consultants());
            r.sort(Comparator.comparing((Map<String, Object> c) -> lng(c.get("rating"))).reversed());
            for (Map<String, Object> c : r) c.put("title", c.get("qualification"));
            return r.subList(0, Math.min(6, r.size()));
        });
        on("/dream/allMasters", q -> page(q, counselors(q, consultants())));
        on("/consultant/followedconsultants", q -> page(q, counselors(q, followed(q))));
        // MyFollowActivity takes a page of fewer than 60 as the last
        on("/consultant/loadmyfollows", q -> { q.p.putIfAbsent("size", "60"); return page(q, counselors(q, followed(q))); });
        on("/user/matchConsultant", q -> {
            Set<String> keys = new LinkedHashSet<>();
            for (Map<String, Object> p : where("prefs", "userid", q.me().get("userid"))) keys.add(str(p.get("pValue")));
            if (q.me.get("puzzle") != null) keys.add(str(q.me.get("puzzle")));
            List<Map<String, Object>> r = counselors(q, filter(consultants(), c -> {
                for (String k : split(str(c.get("catgKeys")))) if (keys.contains(k)) return true;
                return keys.isEmpty();
            }));
            return r.isEmpty() ? counselors(q, consultants()) : r;
        });
        on("/user/consultantAvatars", q -> {
            List<String> a = new ArrayList<>();
            List<Map<String, Object>> cs = consultants();
            // The matching screen shows seven avatars: fewer counsellors are shown again.
            for (int i = 0; !cs.isEmpty() && i < Math.max(7, cs.size()); i++) a.add(url(q, cs.get(i % cs.size()).get("avatar")));
            return m("avatars", a);
        });
        on("/consultant/savePuzzle", q -> { q.me().put("puzzle", q.s("puzzle", "")); return null; });

        // ---- comments on counsellors
        on("/consultant/comment", q -> rate(q, q.s("consultantId"), q.l("serviceRating"), q.l("effectRating"), q.s("consultantTag", ""), q.s("pendingId")));
        on("/consultant/comment_v2", q -> {
            Object pendingId = null;
            for (Map<String, Object> x : pending(q.me().get("userid"))) if (eq(x.get("consultantid"), q.s("consultantid"))) pendingId = x.get("id");
            return rate(q, q.s("consultantid"), q.l("rating"), q.l("rating"), q.s("tags", ""), pendingId == null ? null : str(pendingId));
        });
        on("/consultant/loadcomments", q -> {
            List<Map<String, Object>> l = filter(newest(where("ccomments", "consultantid", q.s("objectId"))),
                c -> q.s("tags", "").isEmpty() || tagged(c, q.s("tags")));
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : l) r.add(ccomment(c));
            return q.s("page") == null ? r : page(q, r);
        });
        on("/consultant/loadConstCommentHead", q -> {
            List<Map<String, Object>> cs = where("ccomments", "consultantid", q.s("userid"));
            long s = 0, e = 0;
            for (Map<String, Object> c : cs) { s += lng(c.get("serviceRating")); e += lng(c.get("effectRating")); }
            int n = Math.max(1, cs.size());
            return m("commentCnt", cs.size(), "serviceRating", s / n, "effectRating", e / n, "serviceRatingPercent", s * 20 / n,
                "effectRatingPercent", e * 20 / n, "canComment", flag(!pending(q.uid()).isEmpty()));
        });
        on("/consultant/loadmycomments", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : newest(where("ccomments", "userid", q.me().get("userid")))) {
                Map<String, Object> u = user(c.get("consultantid"));
                r.add(m("consultantAvatar", u == null ? null : u.get("avatar"), "consultantNickname", u == null ? null : u.get("nickname"),
                    "consultantTags", c.get("consultantTags"), "content", c.get("content"), "createdDate", c.get("createdDate"), "rating", c.get("rating")));
            }
            return page(q, r);
        });
        on("/consultant/loadMyCommentedList", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : newest(where("ccomments", "userid", q.me().get("userid")))) {
                Map<String, Object> x = ccomment(c);
                Map<String, Object> u = user(c.get("consultantid"));
                if (u != null) x.putAll(m("nickname", u.get("nickname"), "avatar", u.get("avatar")));
                r.add(x);
            }
            return page(q, r);
        });
        on("/consultant/loadPendingComments", q -> page(q, pending(q.me().get("userid"))));
        on("/consultant/loadPendingComments_v2", q -> {
            List<Map<String, Object>> r = pending(q.me().get("userid"));
            for (Map<String, Object> x : r)
                x.putAll(m("createdDate", lng(x.get("createdDate")) * 1000, "msg", "您与" + x.get("nickname") + "的" + x.get("caseType") + "已结束，请评价"));
            return page(q, r);
        });

        // ---- quick words
        on("/consultant/loadTerms", q -> where("terms", "userid", q.me().get("userid")));
        on("/consultant/addTerm", q -> {
            if (q.s("term", "").trim().isEmpty()) throw new Fail(1, "请输入内容");
            return add("terms", "userid", q.me().get("userid"), "term", q.s("term"), "type", q.s("type", "0"));
        });
        on("/consultant/delTerm", q -> {
            if (!del("terms", "id", q.s("id"), "userid", q.me().get("userid"))) throw new Fail(1, "常用语不存在");
            return null;
        });

        // ---- calendar and reservations
        on("/consultant/saveWeekTimes", q -> {
            Map<String, Object> u = consultant(q.me().get("userid"));
            put(u, q, "mobile");
            if (q.s("price") != null) u.put("fee", num(q.s("price")));
            List<?> days;
            try { days = GSON.fromJson(q.s("data", "[]"), List.class); } catch (Exception e) { throw new Fail(1, "时间格式错误"); }
            for (Object d : days) {
                Map<?, ?> day = (Map<?, ?>) d;
                String date = str(day.get("date"));
                t("slots").removeIf(s -> eq(s.get("consultantid"), q.uid()) && eq(s.get("date"), date) && s.get("_booked") == null);
                for (Object time : (List<?>) day.get("time")) {
                    String tm = time instanceof Map ? str(((Map<?, ?>) time).get("time")) : str(time);
                    if (one("slots", "consultantid", q.uid(), "date", date, "time", tm) == null)
                        add("slots", "consultantid", lng(q.uid()), "date", date, "time", tm, "state", "FREE");
                }
            }
            return null;
        });
        on("/consultant/loadWeekDays", q -> {
            Map<String, Object> u = consultant(q.me().get("userid"));
            List<Map<String, Object>> weeks = new ArrayList<>();
            for (Map<String, Object> d : days())
                weeks.add(m("date", d.get("date"), "dateLabel", d.get("label"), "week", d.get("week"),
                    "state", one("slots", "consultantid", q.uid(), "date", d.get("date")) != null ? "FREE" : "NONE"));
            return m("fee", u.getOrDefault("fee", 0L), "mobile", u.get("mobile"), "weeks", weeks);
        });
        on("/consultant/loadWeekTimes", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Object t : (List<?>) look("reserveTimes"))
                r.add(m("time", t, "state", one("slots", "consultantid", q.me().get("userid"), "date", q.s("date"), "time", t) != null));
            return r;
        });
        on("/consultant/reserveDate", q -> days());
        on("/consultant/reserveCalendar", q -> {
            Map<String, Object> c = consultant(q.s("consultantId"));
            if (c.get("_times") != null && one("slots", "consultantid", c.get("userid"), "date", q.s("date")) == null)
                for (Object tm : (List<?>) c.get("_times")) add("slots", "consultantid", c.get("userid"), "date", q.s("date"), "time", tm, "state", "FREE");
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> s : where("slots", "consultantid", q.s("consultantId"), "date", q.s("date")))
                r.add(m("id", s.get("id"), "date", s.get("date"), "time", s.get("time"), "state", s.get("state")));
            return r;
        });
        on("/consultant/getReserveInfo", q -> {
            Map<String, Object> c = consultant(q.s("consultantid")), st = settings(c);
            return m("name", c.get("name"), "avatar", url(q, c.get("avatar")), "address", c.get("city"), "offlineChatPrice", c.getOrDefault("fee", 0L),
                "audioCallPrice", st.get("audioCallPrice"), "videoCallPrice", st.get("videoCallPrice"), "priceUnit", "小时",
                "priceRating", "1", "balace", q.me().get("balance"), "explain", look("reserveExplain"));
        });
        on("/consultant/getReserveInfo_v2", q -> {
            Map<String, Object> c = consultant(q.s("consultantid"));
            return m("fee", str(c.getOrDefault("fee", 0L)), "city", str(c.get("city")), "avatar", url(q, c.get("avatar")), "name", str(c.get("name")));
        });
        on("/consultant/consultantReserve", q -> {
            Map<String, Object> c = consultant(q.s("consultantid")), slot = slot(q.s("calendarId"));
            Map<String, Object> r = reserve(q, c, slot, "PENDING_CONFIRM");
            put(r, q, "tel", "gender", "age", "trouble", "consultingMethod");
            r.put("content", q.s("trouble", ""));
            return m("orderId", str(r.get("id")));
        });
        on("/consultant/consultantReserve_v2", q -> {
            Map<String, Object> c = consultant(q.s("consultantid")), slot = slot(q.s("calendarid"));
            Map<String, Object> r = reserve(q, c, slot, "PENDING_PAYMENT");
            put(r, q, "name", "age", "gender", "mobile", "content");
            r.putAll(m("callType", "reserve", "gender", "男".equals(q.s("gender")) ? "1" : "女".equals(q.s("gender")) ? "0" : r.get("gender")));
            long bal = lng(q.me.get("balance")), fee = lng(r.get("fee"));
            return m("orderId", str(r.get("id")), "consultantId", str(c.get("userid")), "consultantName", str(c.get("name")),
                "fee", str(fee), "balance", str(bal < fee ? bal - fee : bal));
        });
        on("/consultant/consultantReservePayment", q -> {
            Map<String, Object> r = myReserve(q, q.s("orderid"));
            if (!"PENDING_PAYMENT".equals(r.get("state"))) throw new Fail(1, "订单状态已变更");
            score(q.me, "balance", -lng(r.get("fee")), "预约咨询");
            r.putAll(m("state", "PENDING_CONFIRM", "_paid", lng(r.get("fee"))));
            notify(str(r.get("consultantid")), q.me, "向您预约了咨询");
            return null;
        });
        on("/consultant/cancelReserve", q -> { cancel(myReserve(q, q.s("id"))); return null; });
        on("/consultant/cancelReserveOrder", q -> {
            Map<String, Object> r = myReserve(q, q.s("reserveId"));
            cancel(r);
            return rview(q, r);
        });
        on("/consultant/confirmReserve", q -> {
            Map<String, Object> r = hisReserve(q, q.s("id"), "PENDING_CONFIRM");
            r.putAll(m("state", "PENDING_ADVISORY", "confirmDt", q.s("datetime", str(r.get("reserveDate")) + " " + r.get("reserveTime")), "confirmDate", now()));
            notify(str(r.get("userid")), q.me, "接受了您的预约");
            return null;
        });
        on("/consultant/confirmReserveOrder", q -> {
            Map<String, Object> r = hisReserve(q, q.s("reserveId"), "PENDING_CONFIRM");
            r.putAll(m("state", "PENDING_ADVISORY", "confirmDate", now()));
            return rview(q, r);
        });
        on("/consultant/finishOrderCounseling", q -> {
            Map<String, Object> r = hisReserve(q, q.s("reserveId"), "PENDING_ADVISORY");
            r.put("state", "COUNSELING_FINISHED");
            return rview(q, r);
        });
        on("/consultant/finishReserveOrder", q -> {
            Map<String, Object> r = myReserve(q, q.s("reserveId"));
            if (!"COUNSELING_FINISHED".equals(r.get("state")) && !"PENDING_ADVISORY".equals(r.get("state"))) throw new Fail(1, "订单状态已变更");
            finish(r);
            return rview(q, r);
        });
        on("/consultant/loadReserveOrders", q -> page(q, rviews(q, newest(filter(t("reserves"), r -> eq(r.get("userid"), q.me().get("userid"))
            || eq(r.get("consultantid"), q.uid()))))));
        on("/consultant/loadReserveOrders_v2", q -> page(q, rviews(q, newest("1".equals(str(q.me().get("isConsultant")))
            ? where("reserves", "consultantid", q.uid()) : where("reserves", "userid", q.uid())))));
        on("/consultant/reserveOrderDetail", q -> {
            Map<String, Object> r = need("reserves", q.s("id"), "订单不存在");
            return rview(q, r);
        });

        // ---- phone calls (web calls)
        on("/consultant/checkBalance", q -> {
            Map<String, Object> c = consultant(q.s("consultantid")), me = q.me();
            long bal = lng(me.get("balance")), fee = "express".equals(q.s("callType")) ? 0 : lng(q.s("fee", str(c.get("webcallPrice"))));
            return m("avatar", url(q, c.get("avatar")), "name", c.getOrDefault("name", c.get("nickname")), "balance", str(bal < fee ? bal - fee : bal),
                "callNo", me.getOrDefault("mobile", me.get("username")), "receiveNo", look("callCenterNo"), "fee", q.s("fee", str(c.get("webcallPrice"))),
                "callTime", minutes(lng(me.get("balance")), q.s("fee", str(c.get("webcallPrice")))));
        });
        on("/consultant/webcall", q -> {
            Map<String, Object> c = consultant(q.s("consultantid"));
            boolean express = "express".equals(q.s("callType"));
            q.me();
            if ("free".equals(q.s("callType"))) {
                Map<String, Object> f = one("freecalls", "userid", q.me().get("userid"));
                if (f != null) throw new Fail(1, "免费体验次数已用完");
                add("freecalls", "userid", q.uid(), "consultantid", c.get("userid"));
            } else if (!express) score(q.me(), "balance", -q.l("fee"), "电话咨询");
            add("calls", "userid", q.uid(), "consultantid", c.get("userid"), "type", "webcall", "callType", q.s("callType", "talk"),
                "fee", express ? 0L : q.l("fee"), "state", "CALLING", "createdDate", now());
            q.msg = "正在为您接通，请留意来电";
            return null;
        });
        on("/consultant/reserveWebcall", q -> {
            Map<String, Object> r = need("reserves", q.s("id"), "订单不存在");
            add("calls", "userid", r.get("userid"), "consultantid", r.get("consultantid"), "type", "webcall", "callType", "reserve",
                "fee", 0L, "state", "CALLING", "createdDate", now(), "reserveId", r.get("id"));
            q.msg = "正在为您接通，请留意来电";
            return null;
        });
        on("/consultant/endWebcall", q -> {
            // The reservation's call screen sends no counsellor: the counsellor ends the reservation call they placed.
            for (Map<String, Object> c : q.l("consultantid") == 0 ? where("calls", "consultantid", q.me().get("userid"), "callType", "reserve", "state", "CALLING")
                : where("calls", "userid", q.me().get("userid"), "consultantid", q.s("consultantid"), "state", "CALLING")) {
                c.putAll(m("state", "FINISHED", "totTime", now() - lng(c.get("createdDate"))));
                Map<String, Object> cu = user(c.get("consultantid"));
                if (cu != null) credit(cu, "balance", lng(c.get("fee")));
            }
            return null;
        });
        on("/consultant/loadWebcallConsultants", q -> page(q, callItems(q, filter(consultants(),
            c -> "ALL".equals(q.s("catgkey", "ALL")) || split(str(c.get("catgKeys"))).contains(q.s("catgkey"))))));
        on("/consultant/LoadWebcallHistory", q -> {
            List<Map<String, Object>> cs = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> c : newest(where("calls", "userid", q.me().get("userid"), "type", "webcall")))
                if (seen.add(str(c.get("consultantid"))) && user(c.get("consultantid")) != null) cs.add(user(c.get("consultantid")));
            return page(q, callItems(q, cs));
        });
        on("/consultant/loadFreeWebcallConsultants", q -> {
            List<Map<String, Object>> r = callItems(q, filter(consultants(), c -> "1".equals(str(c.get("freeTrial")))));
            for (Map<String, Object> c : r) c.putAll(m("freeId", c.get("userid"), "quota", one("freecalls", "userid", q.uid()) == null ? 1 : 0));
            return r;
        });
        on("/consultant/checkFreeQuota", q -> m("quota", one("freecalls", "userid", q.me().get("userid")) == null ? "1" : "0"));
        on("/consultant/mobileBinding", q -> {
            checkCode(q.s("tel", ""), q.s("verifyCode"));
            q.me().put("mobile", q.s("tel"));
            q.msg = "手机号绑定成功";
            return null;
        });
        on("/consultant/avCallRecords", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : newest(filter(t("calls"), c -> eq(c.get("userid"), q.me().get("userid")) || eq(c.get("consultantid"), q.uid())))) {
                boolean mine = eq(c.get("userid"), q.uid());
                Map<String, Object> x = author(m("userid", mine ? c.get("consultantid") : c.get("userid"), "type", c.get("type"), "state", c.get("state"),
                    "fee", c.get("fee"), "minus", lng(c.get("totTime")) / 60, "consultantTime", lng(c.get("totTime")) / 60 + "分钟",
                    "msg", (mine ? "支出" : "收入") + c.get("fee") + "元"), mine ? c.get("consultantid") : c.get("userid"));
                r.add(x);
            }
            return page(q, r);
        });

        // ---- voice and video calls between a user and a counsellor
        on("/consultant/startAvCall", q -> {
            Map<String, Object> me = q.me(), other = user(q.s("consultantid"));
            if (other == null) throw new Fail(1, "用户不存在");
            boolean paying = "1".equals(other.get("isConsultant")) && !"1".equals(me.get("isConsultant"));
            Object price = paying ? settings(other).get("video".equals(q.s("type")) ? "videoCallPrice" : "audioCallPrice") : 0L;
            if (paying && lng(price) > lng(me.get("balance"))) throw new Fail(57, "余额不足，请先充值");
            String token = UUID.randomUUID().toString();
            add("calls", "userid", me.get("userid"), "consultantid", other.get("userid"), "type", q.s("type", "audio"), "token", token,
                "price", price, "fee", 0L, "state", "CALLING", "createdDate", now());
            return m("token", token, "maxCallTime", paying ? minutes(lng(me.get("balance")), price) : 600);
        });
        on("/consultant/avCallConnected", q -> { call(q).put("state", "CONNECTED"); return m("token", q.s("token")); });
        on("/consultant/rejectAvCall", q -> { call(q).putAll(m("state", "REJECTED", "reject_type", q.s("reject_type"))); return m("token", q.s("token")); });
        on("/consultant/endAvCall", q -> {
            Map<String, Object> c = call(q);
            c.putAll(m("state", "FINISHED", "totTime", q.l("totTime")));
            return m("token", q.s("token"));
        });
        on("/consultant/avCallDeduction", q -> {
            Map<String, Object> c = call(q);
            if (one("deductions", "uuid", q.s("deductUUID", "")) == null) {
                long fee = lng(c.get("price")) * q.l("time");
                Map<String, Object> payer = user(c.get("userid")), payee = user(c.get("consultantid"));
                if (lng(payer.get("balance")) < fee) throw new Fail(57, "对方余额不足，通话结束");
                score(payer, "balance", -fee, "语音视频咨询");
                credit(payee, "balance", fee);
                c.put("fee", lng(c.get("fee")) + fee);
                add("deductions", "uuid", q.s("deductUUID", ""), "token", c.get("token"));
            }
            return m("token", c.get("token"));
        });
        on("/consultant/avCallGC", q -> {
            List<String> done = new ArrayList<>();
            try {
                for (Object o : GSON.fromJson(q.s("data", "[]"), List.class)) {
                    Object t = ((Map<?, ?>) o).get("token");
                    Map<String, Object> c = one("calls", "token", t);
                    if (c == null || "FINISHED".equals(c.get("state")) || "REJECTED".equals(c.get("state"))) done.add(str(t));
                }
            } catch (Exception e) { /* nothing stored on the phone */ }
            return m("success_token", done.toString());
        });

        // ---- paid chat sessions
        on("/consultant/checkSession", q -> {
            Map<String, Object> s = session(q.s("cuserid", q.uid()), q.s("userid"));
            return s == null ? null : sview(s);
        });
        on("/consultant/startSession", q -> {
            Map<String, Object> s = session(q.me().get("userid"), q.s("userid"));
            if (s == null) s = add("sessions", "consultantid", lng(q.uid()), "userid", num(q.s("userid", "0")), "state", "0",
                "requestTime", now(), "requestDuration", 300L, "duration", 3600L, "remindCnt", 0L);
            return sview(s);
        });
        on("/consultant/confirmSession", q -> {
            Map<String, Object> s = need("sessions", q.s("sessionid"), "会话不存在");
            if (!"0".equals(s.get("state"))) throw new Fail(1, "会话已处理");
            s.putAll(m("state", "1", "remindTime", now()));
            return "1";
        });
        on("/consultant/rejectSession", q -> {
            Map<String, Object> s = need("sessions", q.s("sessionid"), "会话不存在");
            s.put("state", "-1");
            return "-1";
        });
        on("/consultant/endSession", q -> {
            Map<String, Object> s = need("sessions", q.s("sessionid"), "会话不存在");
            s.putAll(m("state", "2", "endTime", now(), "attitude", q.s("attitude"), "message", q.s("message")));
            return sview(s);
        });
        on("/consultant/paymentRemind", q -> {
            Map<String, Object> s = need("sessions", q.s("sessionid"), "会话不存在");
            s.put("remindCnt", lng(s.get("remindCnt")) + 1);
            return str(s.get("duration"));
        });
        on("/consultant/getUserCredit", q -> {
            Map<String, Object> u = user(q.s("userid"));
            if (u == null) throw new Fail(1, "用户不存在");
            return m("nickname", u.get("nickname"), "avatar", u.get("avatar"), "consultantCnt", consultedBy(q.s("userid")),
                "giftCnt", where("giftsent", "senderId", q.s("userid")).size(), "attitude", credit(q.s("userid")));
        });
        on("/consultant/getUserCreditPercent", q -> m("percent", String.valueOf(credit(q.s("userid")))));

        // ---- reward questions
        on("/consultant/orderProfile", q -> m("balance", str(q.me().get("balance")), "message", look("rewardExplain")));
        on("/consultant/createOrder_v2", q -> {
            if (q.s("content", "").length() <= 10) throw new Fail(1, "请描述一下您需要咨询的问题（不少于10字）");
            score(q.me(), "balance", -q.l("offer"), "快速咨询");
            Map<String, Object> o = add("orders", "userid", q.me.get("userid"), "content", q.s("content"), "gender", q.s("gender", "1"),
                "offer", q.l("offer"), "state", 0L, "tot_time", 1800L, "createdDate", now());
            return m("orderId", str(o.get("id")));
        });
        on("/consultant/loadMyOrders_v2", q -> page(q, oviews(q, newest(where("orders", "userid", q.me().get("userid"))))));
        on("/consultant/loadAvailableOrder", q -> page(q, oviews(q, newest(filter(where("orders", "state", 0), o -> remaining(o) > 0)))));
        on("/consultant/loadHistoryOrder", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> t : newest(where("takens", "consultantid", q.me().get("userid")))) {
                Map<String, Object> o = one("orders", "id", t.get("orderid"));
                if (o != null) l.add(o);
            }
            return page(q, oviews(q, l));
        });
        on("/consultant/loadOrderDetail_v2", q -> oview(q, need("orders", q.s("orderid"), "订单不存在")));
        on("/consultant/takeOrder_v2", q -> {
            Map<String, Object> o = need("orders", q.s("orderid"), "订单不存在");
            if (!"1".equals(q.me().get("isConsultant"))) throw new Fail(1, "只有心理师可以抢单");
            if (lng(o.get("state")) != 0 || remaining(o) <= 0) throw new Fail(1, "订单已结束");
            if (one("takens", "orderid", o.get("id"), "consultantid", q.uid()) != null) throw new Fail(1, "您已经抢过该单了");
            add("takens", "orderid", o.get("id"), "consultantid", lng(q.uid()), "createdDate", now());
            notify(str(o.get("userid")), q.me, "抢了您的快速咨询");
            return oview(q, o);
        });
        on("/consultant/orderConsultants_v2", q -> {
            Map<String, Object> o = need("orders", q.s("orderid"), "订单不存在");
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> t : where("takens", "orderid", o.get("id"))) {
                Map<String, Object> c = user(t.get("consultantid"));
                if (c == null) continue;
                Map<String, Object> x = m("takenId", t.get("id"), "orderid", o.get("id"), "userid", c.get("userid"), "nickname", c.get("nickname"),
                    "avatar", url(q, c.get("avatar")), "slogan", c.get("slogan"), "honor", c.get("honor"), "checkMe", eq(o.get("takenid"), t.get("id")));
                if (eq(o.get("takenid"), t.get("id"))) r.add(0, x); else r.add(x);
            }
            return r;
        });
        on("/consultant/checkOrderTaken", q -> {
            Map<String, Object> o = need("orders", q.s("orderid"), "订单不存在");
            if (one("takens", "id", q.s("takenid"), "orderid", o.get("id")) == null) throw new Fail(1, "抢单记录不存在");
            if (o.get("takenid") == null) return m("state", lng(o.get("state")) == 0 ? "1" : "0", "msg", "订单已结束");
            return m("state", eq(o.get("takenid"), q.s("takenid")) ? "2" : "0", "msg", "您已选择了其他心理师");
        });
        on("/consultant/chooseOrderTaken", q -> {
            Map<String, Object> o = need("orders", q.s("orderid"), "订单不存在");
            if (!eq(o.get("userid"), q.me().get("userid"))) throw new Fail(1, "只能选择自己订单的心理师");
            if (lng(o.get("state")) != 0) throw new Fail(1, "订单已选择心理师");
            Map<String, Object> t = one("takens", "id", q.s("takenid"), "orderid", o.get("id"));
            if (t == null) throw new Fail(1, "抢单记录不存在");
            o.putAll(m("state", 2L, "takenid", t.get("id")));
            credit(user(t.get("consultantid")), "balance", lng(o.get("offer")));
            notify(str(t.get("consultantid")), q.me, "选择了您为TA咨询");
            return m("takenid", str(t.get("id")));
        });
        on("/consultant/confirmOrder", q -> {
            Map<String, Object> t = one("takens", "id", q.s("takenid"), "consultantid", q.me().get("userid"));
            if (t == null) throw new Fail(1, "抢单记录不存在");
            Map<String, Object> o = need("orders", t.get("orderid"), "订单不存在");
            if (!eq(o.get("takenid"), t.get("id"))) throw new Fail(1, "用户未选择您");
            t.put("confirmed", "1");
            return oview(q, o);
        });

        // ---- experts
        on("/consultant/loadExperts", q -> page(q, eviews2(q, filter(consultants(), c -> "1".equals(str(c.get("isExpert")))
            && ("ALL".equals(q.s("catg", "ALL")) || split(str(c.get("catgKeys"))).contains(q.s("catg")))
            && (q.s("keyword", "").isEmpty() || str(c.get("nickname")).contains(q.s("keyword")))))));
        on("/consultant/getExpertDetail", q -> expert(q, consultant(q.s("expertid"))));
        on("/consultant/loadExpertComments", q -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : newest(where("ccomments", "consultantid", q.s("expertid")))) r.add(ccomment(c));
            return page(q, r);
        });
        on("/consultant/reserve", q -> {
            Map<String, Object> c = consultant(q.s("expertid"));
            put(add("expertorders", "userid", q.me().get("userid"), "consultantid", c.get("userid"), "createdDate", now()), q, "tel", "content");
            return expert(q, c);
        });
        on("/consultant/reserve_v2", q -> {
            Map<String, Object> c = consultant(q.s("consultantid"));
            checkCode(q.s("tel", ""), q.s("verifyCode"));
            put(add("expertorders", "userid", q.me().get("userid"), "consultantid", c.get("userid"), "createdDate", now()),
                q, "name", "age", "gender", "tel", "content", "consultingMethod", "isMarried");
            return expert(q, c);
        });
        on("/consultant/loadFMPrograms", q -> page(q, filter(lookList("fmPrograms"), f -> eq(f.get("_consultant"), q.s("consultantId")))));
    }

    List<Map<String, Object>> consultants() { return where("users", "isConsultant", "1"); }

    Map<String, Object> consultant(Object id) {
        Map<String, Object> u = user(id);
        if (u == null || !"1".equals(str(u.get("isConsultant")))) throw new Fail(1, "心理师不存在");
        return u;
    }

    /** A counsellor's call settings, made on first use. */
    @SuppressWarnings("unchecked")
    Map<String, Object> settings(Map<String, Object> u) {
        return (Map<String, Object>) u.computeIfAbsent("_settings", k -> m("canAudioCall", "1", "receiveAudioCall", "1", "audioCallPrice", 2L,
            "canVideoCall", "1", "receiveVideoCall", "1", "videoCallPrice", 5L, "canShare", "1", "guide", look("callExplain"),
            "isOnline", str(u.getOrDefault("is_online", "0"))));
    }

    static long minutes(long balance, Object price) { return lng(price) <= 0 ? 600 : balance / lng(price); }

    static long rating(List<Map<String, Object>> cs) {
        long s = 0;
        for (Map<String, Object> c : cs) s += lng(c.get("rating"));
        return cs.isEmpty() ? 0 : Math.round((double) s / cs.size());
    }

    long consultations(String id) {
        return count("calls", "consultantid", id) + count("reserves", "consultantid", id, "state", "FINISHED") + count("sessions", "consultantid", id, "state", "2");
    }

    long consultedBy(String id) {
        Set<String> r = new LinkedHashSet<>();
        for (Map<String, Object> s : where("sessions", "userid", id)) r.add(str(s.get("consultantid")));
        for (Map<String, Object> s : where("reserves", "userid", id)) r.add(str(s.get("consultantid")));
        return r.size();
    }

    /** How reliably a user pays: finished sessions out of those started, in percent. */
    long credit(String id) {
        List<Map<String, Object>> s = filter(where("sessions", "userid", id), x -> !"0".equals(x.get("state")) && !"-1".equals(x.get("state")));
        return s.isEmpty() ? 100 : 100L * filter(s, x -> "2".equals(x.get("state"))).size() / s.size();
    }

    List<Map<String, Object>> counselors(Q q, List<Map<String, Object>> l) { return each(l, c -> counselor(q, c)); }

    /** A counsellor as profiles and lists show one: ratings per category, top comment, radio. */
    Map<String, Object> counselor(Q q, Map<String, Object> c) {
        Map<String, Object> r = uview(c, q);
        r.putIfAbsent("honor", c.get("qualification"));
        for (String k : new String[] {"dob", "constellation", "slogan", "clinicName", "resume", "qualification", "honor", "city", "fee"}) r.putIfAbsent(k, "");
        String id = str(c.get("userid"));
        List<Map<String, Object>> cs = newest(where("ccomments", "consultantid", id));
        List<String> labels = new ArrayList<>();
        List<Map<String, Object>> catgs = new ArrayList<>();
        for (String k : split(str(c.get("catgKeys"))))
            for (Map<String, Object> t : lookList("consultTags"))
                if (eq(t.get("tag_catg_key"), k)) labels.add(str(t.get("tag_catg_label")));
        // The comment sections list the comment tags, each with its count of comments.
        for (Map<String, Object> g : lookList("consultantTagGroups"))
            for (Object i : (List<?>) g.get("tag_items"))
                catgs.add(m("key", ((Map<?, ?>) i).get("key"), "label", ((Map<?, ?>) i).get("label"), "rating",
                    String.valueOf(filter(cs, x -> tagged(x, ((Map<?, ?>) i).get("key"))).size())));
        r.putAll(m("catgs", String.join("、", labels), "catgsRating", catgs, "rating", String.valueOf(rating(cs)), "cmtCnt", String.valueOf(cs.size()),
            "giftNum", giftCount(id), "is_online", c.getOrDefault("is_online", "0"), "canShare", settings(c).get("canShare"),
            "isNamePending", "0", "isQuaPending", "0", "shareTitle", c.get("nickname") + "的心理咨询", "shareContent", c.get("slogan"),
            "webcallPrice", c.getOrDefault("webcallPrice", c.getOrDefault("fee", 0L))));
        if (!cs.isEmpty()) {
            r.put("topComment", ccomment(cs.get(0)));
            r.put("consultantTags", cs.get(0).get("consultantTags"));
        }
        List<Map<String, Object>> fm = filter(lookList("fmPrograms"), f -> eq(f.get("_consultant"), id));
        if (!fm.isEmpty()) r.put("topFmRadio", fm.get(0));
        return r;
    }

    List<Map<String, Object>> followed(Q q) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> f : newest(where("follows", "userid", q.me().get("userid")))) {
            Map<String, Object> u = user(f.get("followid"));
            if (u != null && "1".equals(str(u.get("isConsultant")))) r.add(u);
        }
        return r;
    }

    Map<String, Object> rate(Q q, String consultantId, long service, long effect, String tags, String pendingId) {
        Map<String, Object> c = consultant(consultantId);
        if (service < 1 || service > 5) throw new Fail(1, "请评分");
        add("ccomments", "consultantid", c.get("userid"), "userid", q.me().get("userid"), "content", q.s("content", ""), "rating", (service + effect) / 2,
            "serviceRating", service, "effectRating", effect, "consultantTags", tags, "pendingId", pendingId, "createdDate", now());
        return null;
    }

    /** Whether a comment carries the tag: by its key (/consultant/comment) or its label (/consultant/comment_v2). */
    boolean tagged(Map<String, Object> c, Object key) {
        List<String> tags = split(str(c.get("consultantTags")));
        for (Map<String, Object> g : lookList("consultantTagGroups"))
            for (Object i : (List<?>) g.get("tag_items"))
                if (eq(((Map<?, ?>) i).get("key"), key) && tags.contains(str(((Map<?, ?>) i).get("label")))) return true;
        return tags.contains(str(key));
    }

    Map<String, Object> ccomment(Map<String, Object> c) {
        Map<String, Object> r = author(new LinkedHashMap<>(c), c.get("userid"));
        r.put("name", r.get("nickname"));
        r.put("datetime", c.get("createdDate"));
        for (Map<String, Object> g : lookList("consultantTagGroups"))
            for (Object i : (List<?>) g.get("tag_items"))
                if (eq(((Map<?, ?>) i).get("key"), c.get("consultantTags"))) r.putAll(m("consultantTags", ((Map<?, ?>) i).get("label"), "tagLabel", ((Map<?, ?>) i).get("label")));
        return r;
    }

    /** What a user may still comment on: finished consultations without a comment. */
    List<Map<String, Object>> pending(Object uid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : newest(filter(t("reserves"), v -> eq(v.get("userid"), uid) && "FINISHED".equals(v.get("state")))))
            pend(r, x, "预约咨询");
        for (Map<String, Object> x : newest(filter(t("calls"), v -> eq(v.get("userid"), uid) && "FINISHED".equals(v.get("state")))))
            pend(r, x, "电话咨询");
        for (Map<String, Object> x : newest(filter(t("sessions"), v -> eq(v.get("userid"), uid) && "2".equals(v.get("state")))))
            pend(r, x, "文字咨询");
        return r;
    }

    void pend(List<Map<String, Object>> r, Map<String, Object> x, String caseType) {
        if (one("ccomments", "pendingId", x.get("id")) != null) return;
        Map<String, Object> c = user(x.get("consultantid"));
        if (c == null) return;
        r.add(m("id", x.get("id"), "consultantid", c.get("userid"), "userid", c.get("userid"), "nickname", c.get("nickname"), "name", c.get("name"),
            "avatar", c.get("avatar"), "caseType", caseType, "createdDate", x.getOrDefault("createdDate", now()), "datetime", x.getOrDefault("createdDate", now())));
    }

    // ---- reservations

    List<Map<String, Object>> days() {
        List<Map<String, Object>> r = new ArrayList<>();
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < 7; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            r.add(m("date", d.toString(), "week", weeks[d.getDayOfWeek().getValue() - 1], "label", d.getMonthValue() + "月" + d.getDayOfMonth() + "日"));
        }
        return r;
    }

    Map<String, Object> slot(String id) {
        Map<String, Object> s = need("slots", id, "请选择预约时间");
        if (!"FREE".equals(s.get("state"))) throw new Fail(1, "该时间已被预约");
        return s;
    }

    Map<String, Object> reserve(Q q, Map<String, Object> c, Map<String, Object> slot, String state) {
        if (!eq(slot.get("consultantid"), c.get("userid"))) throw new Fail(1, "预约时间不属于该心理师");
        slot.putAll(m("state", "RESERVED", "_booked", "1"));
        return add("reserves", "userid", q.me().get("userid"), "consultantid", c.get("userid"), "calendarId", slot.get("id"),
            "reserveDate", slot.get("date"), "reserveTime", slot.get("time"), "fee", q.l("fee", lng(c.getOrDefault("fee", 0L))),
            "state", state, "orderNo", "R" + (seq + 1), "createdDate", now());
    }

    Map<String, Object> myReserve(Q q, String id) {
        Map<String, Object> r = need("reserves", id, "订单不存在");
        if (!eq(r.get("userid"), q.me().get("userid"))) throw new Fail(1, "只能操作自己的订单");
        return r;
    }

    Map<String, Object> hisReserve(Q q, String id, String state) {
        Map<String, Object> r = need("reserves", id, "订单不存在");
        if (!eq(r.get("consultantid"), q.me().get("userid"))) throw new Fail(1, "只能处理预约您的订单");
        if (!state.equals(r.get("state"))) throw new Fail(1, "订单状态已变更");
        return r;
    }

    void cancel(Map<String, Object> r) {
        if (!"PENDING_PAYMENT".equals(r.get("state")) && !"PENDING_CONFIRM".equals(r.get("state"))) throw new Fail(1, "订单状态已变更，不能取消");
        long paid = lng(r.get("_paid"));
        if (paid > 0) credit(user(r.get("userid")), "balance", paid);
        r.put("state", paid > 0 ? "REFUNDED" : "CANCELLED");
        Map<String, Object> s = one("slots", "id", r.get("calendarId"));
        if (s != null) { s.put("state", "FREE"); s.remove("_booked"); }
    }

    void finish(Map<String, Object> r) {
        r.put("state", "FINISHED");
        Map<String, Object> c = user(r.get("consultantid"));
        if (c != null) credit(c, "balance", lng(r.get("_paid")));
    }

    List<Map<String, Object>> rviews(Q q, List<Map<String, Object>> l) { return each(l, x -> rview(q, x)); }

    /** A reservation as both sides' lists show it. */
    Map<String, Object> rview(Q q, Map<String, Object> x) {
        Map<String, Object> r = new LinkedHashMap<>(x), c = user(x.get("consultantid")), u = user(x.get("userid"));
        boolean consultant = eq(x.get("consultantid"), q.uid());
        Map<String, Object> other = consultant ? u : c;
        r.putAll(m("cuserid", consultant ? x.get("userid") : x.get("consultantid"), "cavatar", c == null ? null : url(q, c.get("avatar")),
            "cnickname", c == null ? null : c.get("nickname"), "consultantCnt", consultations(str(x.get("consultantid"))),
            "reserveDateLabel", x.get("reserveDate"), "reserveTimeLabel", x.get("reserveTime"), "confirmDtLabel", x.getOrDefault("confirmDt", ""),
            "reserveDatetime", x.get("reserveDate") + " " + x.get("reserveTime"), "reserveAge", x.get("age"), "reserveTrouble", x.get("content"),
            "reserveMethod", x.getOrDefault("consultingMethod", x.get("callType")), "explain", look("reserveExplain"),
            "name", other == null ? null : other.get("nickname"), "avatar", other == null ? null : url(q, other.get("avatar")),
            "isConsultant", flag(consultant), "balance", q.me == null ? 0 : q.me.get("balance")));
        if (u != null) { r.putIfAbsent("gender", u.get("gender")); r.putIfAbsent("age", u.get("age")); }
        return r;
    }

    // ---- calls

    List<Map<String, Object>> callItems(Q q, List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : l) {
            Map<String, Object> x = counselor(q, c);
            x.putAll(m("isOnline", x.get("is_online"), "webcallCnt", count("calls", "consultantid", c.get("userid"), "type", "webcall"),
                "webcallState", one("calls", "consultantid", c.get("userid"), "type", "webcall", "state", "CALLING") == null ? "FREE" : "IN_CALL"));
            r.add(x);
        }
        return r;
    }

    Map<String, Object> call(Q q) {
        Map<String, Object> c = one("calls", "token", q.s("token", ""));
        if (c == null) throw new Fail(1, "通话不存在");
        q.me();
        return c;
    }

    Map<String, Object> session(Object consultant, Object userid) {
        List<Map<String, Object>> l = filter(t("sessions"), s -> ("0".equals(s.get("state")) || "1".equals(s.get("state")))
            && (eq(s.get("consultantid"), consultant) && eq(s.get("userid"), userid) || eq(s.get("consultantid"), userid) && eq(s.get("userid"), consultant)));
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    static Map<String, Object> sview(Map<String, Object> s) {
        Map<String, Object> r = m("sessionid", str(s.get("id")), "state", str(s.get("state")), "requestTime", str(s.get("requestTime")),
            "requestDuration", str(s.get("requestDuration")), "remindTime", str(s.getOrDefault("remindTime", "0")), "remindCnt", str(s.get("remindCnt")),
            "currentTime", String.valueOf(now()), "duration", str(s.get("duration")));
        long left = lng(s.get("duration")) - (now() - lng(s.getOrDefault("remindTime", now())));
        r.put("countDown", String.valueOf(Math.max(0, left)));
        return r;
    }

    // ---- reward questions

    static long remaining(Map<String, Object> o) { return lng(o.get("createdDate")) + lng(o.get("tot_time")) - now(); }

    List<Map<String, Object>> oviews(Q q, List<Map<String, Object>> l) { return each(l, o -> oview(q, o)); }

    Map<String, Object> oview(Q q, Map<String, Object> o) {
        Map<String, Object> r = new LinkedHashMap<>(o);
        if (lng(o.get("state")) == 0 && remaining(o) <= 0) r.put("state", 4L);
        int n = count("takens", "orderid", o.get("id"));
        r.putAll(m("dategap", remaining(o), "takenCnt", n, "taken_cnt", n, "owner", author(m(), o.get("userid")).get("nickname"),
            "isTaken", one("takens", "orderid", o.get("id"), "consultantid", q.uid()) != null ? 1 : 0));
        return r;
    }

    // ---- experts

    List<Map<String, Object>> eviews2(Q q, List<Map<String, Object>> l) { return each(l, c -> expert(q, c)); }

    Map<String, Object> expert(Q q, Map<String, Object> c) {
        Map<String, Object> r = counselor(q, c);
        List<Map<String, Object>> cs = newest(where("ccomments", "consultantid", c.get("userid")));
        r.putAll(m("catgLabels", r.get("catgs"), "commentCnt", cs.size(), "followCnt", count("follows", "followid", c.get("userid")),
            "title", c.getOrDefault("title", c.get("qualification")), "expertPhoto", r.get("avatar")));
        if (!cs.isEmpty()) r.put("comment", ccomment(cs.get(0)));
        return r;
    }
}
