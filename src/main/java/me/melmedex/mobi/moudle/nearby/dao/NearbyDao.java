/*
 * Caches nearby users and nearby groups in the local SQLite database "melmedex_cache.db" and reads
 * them back. Users are copied field by field into QJUserCache objects and written on a background
 * thread while holding the Constants.object lock. Clearing the user table takes the same lock.
 * Groups are copied into NearGroupCache objects and written in one putList call on the caller's
 * thread, optionally after clearing their table. Each retrieve method selects every row of its
 * table, maps each cursor row back to the domain type by column name, and closes the cursor.
 */
package me.melmedex.mobi.moudle.nearby.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJSQLiteOpenHelper;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.group.bean.NearGroupCache;
import me.melmedex.mobi.moudle.nearby.bean.QJUserCache;

public class NearbyDao extends QJSQLiteOpenHelper {
	private static final String TAG = "NearbyDao";

	/**
	 * The constructor is private, so callers obtain instances through newInstance.
	 */
	private NearbyDao(Context context, String databaseName) {
		super(context, databaseName);
	}

	/**
	 * Call this method to create a new instance.
	 */
	public static NearbyDao newInstance(Context context) {
		// Each call builds a new helper on the same database name, so separate instances read and
		// write the same tables.
		return new NearbyDao(context, "melmedex_cache.db");
	}

	/**
	 * 放查到的 附近的人
	 */
	public void saveNearByQJUSerCache(final List<QJUser> list) {
		try {
			// The method returns before any row is written, so a retrieveQJUser call made right
			// afterwards may not yet see the new users.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// delAllQJUSerCache holds this same lock, so a clear and a save of users never
					// run at the same time.
					synchronized (Constants.object) {
						// The caller's list is iterated later on the worker thread, not at the
						// moment of the call.
						for (QJUser u : list) {
							QJUserCache query = new QJUserCache();
							query.setUserid(u.getUserid());
							query.setAge(u.getAge());
							query.setAvatar(u.getAvatar());
							query.setDistance(u.getDistance());
							query.setGender(u.getGender());
							query.setIsConsultant(u.getIsConsultant());
							query.setIsInterView(u.getIsInterView());
							query.setIsLiked(u.getIs_liked());
							query.setLastLoginTime(u.getLastLoginTime());
							query.setLikeCnt(u.getLike_cnt());
							query.setNickname(u.getNickname());
							query.setOccupationIcon(u.getOccupationIcon());
							query.setSlogan(u.getSlogan());
							// Each user is written with its own putObject call.
							putObject(query);
						}
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * delAll 附近的人
	 */
	public void delAllQJUSerCache() {
		synchronized (Constants.object) {
			String sql = "delete from QJUserCache";
			execUpdate(sql);
		}
	}

	/**
	 * 检索保存到库中的 附近的人
	 * 
	 * @return QJUser
	 */
	public List<QJUser> retrieveQJUser() {
		List<QJUser> list = new ArrayList<QJUser>();
		Cursor c = null;
		// There is no ORDER BY, so the row order is left to SQLite.
		String sql = "select * from QJUserCache";
		try {
			c = querySQL(sql);
			if (c != null) {
				while (c.moveToNext()) {
					list.add(fetchQJUser(c));
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller gets the rows read so far, possibly
			// an empty list, but never null.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * Reads only the cursor's current row and does not move the cursor. Columns are looked up by
	 * name, so the table must contain every name listed here.
	 */
	public QJUser fetchQJUser(Cursor c) {
		QJUser user = new QJUser();
		String avatar = c.getString(c.getColumnIndex("avatar"));
		String isConsultant = c.getString(c.getColumnIndex("isConsultant"));
		String nickname = c.getString(c.getColumnIndex("nickname"));
		String distance = c.getString(c.getColumnIndex("distance"));
		String isInterView = c.getString(c.getColumnIndex("isInterView"));
		String lastLoginTime = c.getString(c.getColumnIndex("lastLoginTime"));
		String likeCnt = c.getString(c.getColumnIndex("likeCnt"));
		String isLiked = c.getString(c.getColumnIndex("isLiked"));
		String gender = c.getString(c.getColumnIndex("gender"));
		String age = c.getString(c.getColumnIndex("age"));
		String occupationIcon = c.getString(c.getColumnIndex("occupationIcon"));
		String slogan = c.getString(c.getColumnIndex("slogan"));
		String userid = c.getString(c.getColumnIndex("userid"));
		user.setAvatar(avatar);
		user.setIsConsultant(isConsultant);
		user.setNickname(nickname);
		user.setDistance(distance);
		user.setIsInterView(isInterView);
		user.setLastLoginTime(lastLoginTime);
		user.setLike_cnt(likeCnt);
		user.setIs_liked(isLiked);
		user.setGender(gender);
		user.setAge(age);
		user.setOccupationIcon(occupationIcon);
		user.setSlogan(slogan);
		user.setUserid(userid);
		return user;

	}
	
	/**
	 * With isdelete true, the old groups are removed before the new list is converted, so the
	 * result replaces the cache. With isdelete false, the groups are added to the existing rows.
	 */
	public void saveNearGroupCache(final List<NearGroup> list, boolean isdelete) {
		try {
			ArrayList<NearGroupCache> caches = new ArrayList<NearGroupCache>();
			if (isdelete) {
				delAllNearGroupCache();
			}
			for (NearGroup group : list) {
				NearGroupCache c = new NearGroupCache();
				c.setId(group.getId());
				c.setOwnerId(group.getOwnerId());
				c.setMember(group.getMember());
				c.setName(group.getName());
				c.setIcon(group.getIcon());
				c.setSlogan(group.getSlogan());
				c.setLocation(group.getLocation());
				c.setDistance(group.getDistance());
				caches.add(c);
			}
			// Writes all converted groups in a single putList call, after the loop has finished.
			putList(caches);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * delAll Nearby Group
	 */
	public void delAllNearGroupCache() {
			String sql = "delete from NearGroupCache";
			execUpdate(sql);
	}

	/**
	 * 从缓存中检索Nearby Group
	 *
	 */
	public List<NearGroup> retrieveNearGroup() {
		List<NearGroup> groups = new ArrayList<NearGroup>();
		Cursor c = null;
		String sql = "select * from NearGroupCache";
		try {
			c = querySQL(sql);
			if (c != null) {
				while (c.moveToNext()) {
					NearGroup g = fetchNearGroup(c);
					groups.add(g);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		// Like retrieveQJUser, this returns a possibly partial, non-null list if reading fails
		// part way.
		return groups;
	}

	/**
	 * Reverses the field copy done in saveNearGroupCache, reading each column as a string from the
	 * cursor's current row.
	 */
	private NearGroup fetchNearGroup(Cursor c) {
		NearGroup group = new NearGroup();
		String id = c.getString(c.getColumnIndex("id"));
		String ownerId = c.getString(c.getColumnIndex("ownerId"));
		String member = c.getString(c.getColumnIndex("member"));
		String name = c.getString(c.getColumnIndex("name"));
		String icon = c.getString(c.getColumnIndex("icon"));
		String slogan = c.getString(c.getColumnIndex("slogan"));
		String location = c.getString(c.getColumnIndex("location"));
		String distance = c.getString(c.getColumnIndex("distance"));
		group.setId(id);
		group.setOwnerId(ownerId);
		group.setName(name);
		group.setIcon(icon);
		group.setSlogan(slogan);
		group.setLocation(location);
		group.setMember(member);
		group.setDistance(distance);
		return group;
	}
}
