/*
 * Stores nearby posts with their likes and comments in a local SQLite cache and rebuilds them from
 * it. Saving turns each post into a NearTucaoCache row and stamps its comment and like objects
 * with the category and post id. It then hands the three lists to putList. Retrieval reads post
 * rows, optionally filtered by category, and runs two child queries per post to attach likes and
 * comments. Photo lists are stored as one comma-joined string. Saving never removes older rows, so
 * clearing a category is left to delNearTucaoCacheByCatg.
 */
package me.melmedex.mobi.moudle.neardynamic.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.common.QJSQLiteOpenHelper;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucaoCache;

/**
 * Cache of nearby posts in melmedex_cache.db. Rows in NearTucaoCache, NearDynamicLike and
 * NearDynamicComment share catg, and each child row points to its post through tid, which holds
 * the post id.
 */
public class NearTuCaoDao extends QJSQLiteOpenHelper {

    private static final String TAG = "NearTuCaoDao";

    /**
     * Private, so every instance comes through newInstance, which fixes the database file name.
     */
    private NearTuCaoDao(Context context, String name) {
        super(context, name);
    }

    /**
     * Each call creates a new helper for melmedex_cache.db; nothing here keeps or shares an
     * instance.
     */
    public static NearTuCaoDao newInstance(Context context) {
        return new NearTuCaoDao(context, "melmedex_cache.db");
    }


    /**
     * 保存NearTucao
     *
     * @param list 集合
     */
    public void saveNearTucaoCache(String category, List<NearTucao> list) {
        // Nothing is rethrown. A null list or a failure in any step is only printed, so a caller
        // cannot tell that the save failed.
        try {
            ArrayList<NearTucaoCache> nearTucaoCacheArrayList = new ArrayList<>();
            ArrayList<NearDynamicComment> nearDynamicCommentArrayList = new ArrayList<>();
            ArrayList<NearDynamicLike> nearDynamicLikeArrayList = new ArrayList<>();
            // Rows are collected first and written only after the loop. An exception while
            // converting any post therefore writes none of the three lists.
            for (NearTucao nearTucao : list) {
                NearTucaoCache nearTucaoCache = new NearTucaoCache();

                // Every row from this call gets the same category, which retrieveNearTucao and
                // delNearTucaoCacheByCatg later filter on.
                String catg = category;
                String actName = nearTucao.getActName();
                String actId = nearTucao.getActId();
                String id = nearTucao.getId();
                String userid = nearTucao.getUserid();
                String nickname = nearTucao.getNickname();
                String avatar = nearTucao.getAvatar();
                String role = nearTucao.getRole();
                String age = nearTucao.getAge();
                String location = nearTucao.getLocation();
                String gender = nearTucao.getGender();
                String distance = nearTucao.getDistance();
                String content = nearTucao.getContent();
                String label = nearTucao.getLabel();
                String type = nearTucao.getType();
                String photoCnt = nearTucao.getPhotoCnt();
                String labelId = nearTucao.getLabelId();
                long createdDateTime = nearTucao.getCreatedDateTime();
                // Photos are joined into one column; for example, [a.jpg, b.jpg] becomes
                // "a.jpg,b.jpg". fetchNearTucao splits it back into a list.
                String photos = listToString(nearTucao.getPhotos());
                String likeCnt = nearTucao.getLikeCnt();
                String isLiked = nearTucao.getIsLiked();
                String commentCnt = nearTucao.getCommentCnt();
                String isAnon = nearTucao.getIsAnon();
                String isAnonReplyToUser = nearTucao.getIsAnonReplyToUser();
                String isConsultant = nearTucao.getIsConsultant();

                nearTucaoCache.setUserid(userid);
                nearTucaoCache.setDistance(distance);
                nearTucaoCache.setNickname(nickname);
                nearTucaoCache.setActId(actId);
                nearTucaoCache.setActName(actName);
                nearTucaoCache.setAge(age);
                nearTucaoCache.setAvatar(avatar);
                nearTucaoCache.setCommentCnt(commentCnt);
                nearTucaoCache.setContent(content);
                nearTucaoCache.setCreatedDateTime(createdDateTime);
                nearTucaoCache.setGender(gender);
                nearTucaoCache.setId(id);
                nearTucaoCache.setIsAnon(isAnon);
                nearTucaoCache.setIsAnonReplyToUser(isAnonReplyToUser);
                nearTucaoCache.setIsConsultant(isConsultant);
                nearTucaoCache.setIsLiked(isLiked);
                nearTucaoCache.setPhotos(photos);
                nearTucaoCache.setLikeCnt(likeCnt);
                nearTucaoCache.setLabel(label);
                nearTucaoCache.setLabelId(labelId);
                nearTucaoCache.setPhotoCnt(photoCnt);
                nearTucaoCache.setLocation(location);
                nearTucaoCache.setRole(role);
                nearTucaoCache.setType(type);
                nearTucaoCache.setCatg(catg);
                nearTucaoCacheArrayList.add(nearTucaoCache);
                // Child rows are keyed by the post id. Retrieval looks them up by tid and
                // category.
                nearDynamicCommentArrayList.addAll(saveNearDynamicComment(catg, id, nearTucao.getComments()));
                nearDynamicLikeArrayList.addAll(saveNearDynamicLike(catg, id, nearTucao.getLikers()));
            }
            putList(nearTucaoCacheArrayList);
            putList(nearDynamicLikeArrayList);
            putList(nearDynamicCommentArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存评论信息
     */
    public ArrayList<NearDynamicComment> saveNearDynamicComment(String catg, String tid, List<NearDynamicComment> list) {
        // Despite the name, this writes nothing. It sets catg and tid on the caller's own comment
        // objects in place and returns them in a new list, which saveNearTucaoCache then stores. A
        // null list yields an empty list, and an exception partway through keeps the entries added
        // so far.
        ArrayList<NearDynamicComment> nearDynamicCommentArrayList = new ArrayList<>();
        if (list != null) {
            try {
                for (NearDynamicComment entity : list) {
                    entity.setCatg(catg);
                    entity.setTid(tid);
                    nearDynamicCommentArrayList.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nearDynamicCommentArrayList;
    }

    /**
     * 保存喜欢信息
     */
    public ArrayList<NearDynamicLike> saveNearDynamicLike(String catg, String tid, List<NearDynamicLike> list) {
        // Works like saveNearDynamicComment but for likes. The given objects are stamped with tid
        // and catg in place, nothing is written, and a null list gives an empty list.
        ArrayList<NearDynamicLike> nearDynamicLikeArrayList = new ArrayList<>();
        if (list != null) {
            try {
                for (NearDynamicLike entity : list) {
                    entity.setTid(tid);
                    entity.setCatg(catg);
                    nearDynamicLikeArrayList.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nearDynamicLikeArrayList;
    }


    /**
     * 照片集合转化为字符串
     *
     * @param list 集合
     * @return 字符串
     */
    private String listToString(List<String> list) {
        // Null and empty lists both give "", which stringToList turns back into an empty list.
        String photos = "";
        if (list != null && list.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (String item : list) {
                sb.append(item).append(",");
            }
            // Drops the trailing comma: ["a","b"] builds "a,b," and keeps "a,b". A null item is
            // appended as the text "null".
            photos = sb.substring(0, sb.length() - 1).toString();
        }
        return photos;
    }

    /**
     * 字符串转化为集合
     *
     * @param str 字符串
     * @return 集合
     */
    private List<String> stringToList(String str) {
        List<String> list = new ArrayList();
        // Null or "" gives an empty list. Each piece is trimmed, and split drops trailing empty
        // pieces, so "a, b," gives [a, b]. An item that contains a comma comes back as two items.
        if (str != null && str.length() > 0) {
            String[] ss = str.split(",");
            for (String s : ss) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /**
     * 按分类删除缓存数据,分类为空时删除全部
     */
    public void delNearTucaoCacheByCatg(String catg) {
        String where = "";
        // A null or empty category adds no where clause, so all three tables are emptied. Single
        // quotes are doubled so that a category such as o'k stays one SQL string literal.
        if (catg != null && catg.length() > 0) {
            where = " where catg = '" + catg.replace("'", "''") + "'";
        }
        // The same clause is applied to all three tables, since likes and comments carry the
        // category of their post.
        execUpdate("delete from NearTucaoCache" + where);
        execUpdate("delete from NearDynamicLike" + where);
        execUpdate("delete from NearDynamicComment" + where);
    }


    /**
     * 查询
     *
     * @return 集合
     */
    public List<NearTucao> retrieveNearTucao(String flag) {

        // A null or empty flag leaves param null, and every post of every category is read.
        String where = "";
        String[] param = null;
        if (flag != null && flag.length() > 0) {
            where = " where catg = ?";
            param = new String[]{flag};
        }

        String sql = "select * from NearTucaoCache";
        List<NearTucao> list = new ArrayList<>();
        Cursor cursor = null;
        // Each post costs two more queries, one for likes and one for comments. Those match on
        // tid and the post row's catg, so each post gets only the child rows of its category. On
        // an exception the posts read so far are returned, and the cursor is always closed.
        try {
            cursor = querySQL(sql + where, param);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Key values are read from the row before fetchNearTucao, so the child queries
                    // match this post's id and category.
                    String tid = cursor.getString(cursor.getColumnIndex("id"));
                    String catg = cursor.getString(cursor.getColumnIndex("catg"));
                    NearTucao nearTucao = fetchNearTucao(cursor);
                    nearTucao.setLikers(retrieveNearDynamicLike(tid, catg));
                    nearTucao.setComments(retrieveNearDynamicComment(tid, catg));
                    list.add(nearTucao);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * 处理接收过来的数据
     *
     * @param cursor
     * @return
     */
    private NearTucao fetchNearTucao(Cursor cursor) {
        // Maps only the row the cursor points at and never moves the cursor; the caller handles
        // iteration and closing. Likes and comments are left unset for the caller to attach.
        NearTucao nearTucao = new NearTucao();

        String actName = cursor.getString(cursor.getColumnIndex("actName"));
        String actId = cursor.getString(cursor.getColumnIndex("actId"));
        String id = cursor.getString(cursor.getColumnIndex("id"));
        String userid = cursor.getString(cursor.getColumnIndex("userid"));
        String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        String role = cursor.getString(cursor.getColumnIndex("role"));
        String age = cursor.getString(cursor.getColumnIndex("age"));
        String location = cursor.getString(cursor.getColumnIndex("location"));
        String gender = cursor.getString(cursor.getColumnIndex("gender"));
        String distance = cursor.getString(cursor.getColumnIndex("distance"));
        String content = cursor.getString(cursor.getColumnIndex("content"));
        String label = cursor.getString(cursor.getColumnIndex("label"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String photoCnt = cursor.getString(cursor.getColumnIndex("photoCnt"));
        String labelId = cursor.getString(cursor.getColumnIndex("labelId"));
        long createdDateTime = cursor.getLong(cursor.getColumnIndex("createdDateTime"));
        // Reverses listToString: "a.jpg,b.jpg" becomes [a.jpg, b.jpg], and an empty column gives
        // an empty list.
        List<String> photos = stringToList(cursor.getString(cursor.getColumnIndex("photos")));
        String likeCnt = cursor.getString(cursor.getColumnIndex("likeCnt"));
        String isLiked = cursor.getString(cursor.getColumnIndex("isLiked"));
        String commentCnt = cursor.getString(cursor.getColumnIndex("commentCnt"));
        String isAnon = cursor.getString(cursor.getColumnIndex("isAnon"));
        String isAnonReplyToUser = cursor.getString(cursor.getColumnIndex("isAnonReplyToUser"));
        String isConsultant = cursor.getString(cursor.getColumnIndex("isConsultant"));

        nearTucao.setUserid(userid);
        nearTucao.setDistance(distance);
        nearTucao.setNickname(nickname);
        nearTucao.setActId(actId);
        nearTucao.setActName(actName);
        nearTucao.setAge(age);
        nearTucao.setAvatar(avatar);
        nearTucao.setCommentCnt(commentCnt);
        nearTucao.setContent(content);
        nearTucao.setCreatedDateTime(createdDateTime);
        nearTucao.setGender(gender);
        nearTucao.setId(id);
        nearTucao.setIsAnon(isAnon);
        nearTucao.setIsAnonReplyToUser(isAnonReplyToUser);
        nearTucao.setIsConsultant(isConsultant);
        nearTucao.setIsLiked(isLiked);
        nearTucao.setPhotos(photos);
        nearTucao.setLikeCnt(likeCnt);
        nearTucao.setLabel(label);
        nearTucao.setLabelId(labelId);
        nearTucao.setPhotoCnt(photoCnt);
        nearTucao.setLocation(location);
        nearTucao.setRole(role);
        nearTucao.setType(type);

        return nearTucao;
    }

    /**
     * 拿出吐槽的喜欢数据出来
     *
     * @param tid 吐槽id
     * @return 集合
     */
    private List<NearDynamicLike> retrieveNearDynamicLike(String tid, String catg) {
        // Returns an empty list when nothing matches or the query fails; the cursor is closed in
        // both cases.
        String sql = "select * from NearDynamicLike where tid = ?";
        List<NearDynamicLike> nearDynamicLikeArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The two values bind in order to the tid and catg placeholders.
            cursor = querySQL(sql + " and catg = ?", tid, catg);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    NearDynamicLike entity = fetchNearDynamicLike(cursor);
                    nearDynamicLikeArrayList.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nearDynamicLikeArrayList;
    }

    /**
     * Only tid, userid, nickname and isConsultant are read back; catg is not set on the returned
     * object.
     */
    private NearDynamicLike fetchNearDynamicLike(Cursor cursor) {
        NearDynamicLike entity = new NearDynamicLike();

        String tid = cursor.getString(cursor.getColumnIndex("tid"));
        String userid = cursor.getString(cursor.getColumnIndex("userid"));
        String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        String isConsultant = cursor.getString(cursor.getColumnIndex("isConsultant"));

        entity.setTid(tid);
        entity.setUserid(userid);
        entity.setNickname(nickname);
        entity.setIsConsultant(isConsultant);
        return entity;
    }

    /**
     * 拿出吐槽的评论数据出来
     *
     * @param tid 吐槽id
     * @return 集合
     */
    private List<NearDynamicComment> retrieveNearDynamicComment(String tid, String catg) {
        // Works like retrieveNearDynamicLike but for comments, with the same rules: an empty list
        // on failure and the cursor always closed.
        String sql = "select * from NearDynamicComment where tid = ?";
        List<NearDynamicComment> nearDynamicLikeArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = querySQL(sql + " and catg = ?", tid, catg);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    NearDynamicComment entity = fetchNearDynamicComment(cursor);
                    nearDynamicLikeArrayList.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nearDynamicLikeArrayList;
    }

    /**
     * Copies the comment columns back. Neither tid nor catg is set on the returned object,
     * although both are stored.
     */
    private NearDynamicComment fetchNearDynamicComment(Cursor cursor) {
        NearDynamicComment entity = new NearDynamicComment();

        String id = cursor.getString(cursor.getColumnIndex("id"));
        String objectId = cursor.getString(cursor.getColumnIndex("objectId"));
        String userid = cursor.getString(cursor.getColumnIndex("userid"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        String content = cursor.getString(cursor.getColumnIndex("content"));
        String replyToUserid = cursor.getString(cursor.getColumnIndex("replyToUserid"));
        String replyToUserName = cursor.getString(cursor.getColumnIndex("replyToUserName"));
        String replyToContent = cursor.getString(cursor.getColumnIndex("replyToContent"));
        long createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        String isConsultant = cursor.getString(cursor.getColumnIndex("isConsultant"));
        String replyToIsConsultant = cursor.getString(cursor.getColumnIndex("replyToIsConsultant"));

        entity.setId(id);
        entity.setObjectId(objectId);
        entity.setUserid(userid);
        entity.setName(name);
        entity.setAvatar(avatar);
        entity.setContent(content);
        entity.setReplyToUserid(replyToUserid);
        entity.setReplyToUserName(replyToUserName);
        entity.setReplyToContent(replyToContent);
        entity.setCreatedDate(createdDate);
        entity.setIsConsultant(isConsultant);
        entity.setReplyToIsConsultant(replyToIsConsultant);
        return entity;
    }
}
