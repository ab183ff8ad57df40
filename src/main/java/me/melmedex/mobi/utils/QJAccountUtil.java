/*
 * Keeps the signed-in user's profile in SharedPreferences through SharePrefenceUitl and mirrors it
 * into one static Account held in memory. cacheUserInfo writes a UserBean's fields under fixed
 * keys, then fillAccount reads those keys back into the Account, so the stored preferences are the
 * source and the Account is a copy refreshed after each write. A user id of "0" marks the
 * logged-out state in both places: getUserId maps a missing or empty id to "0", and getAccount and
 * destroyAccount create accounts with that id. Mood colour, level and icon are stored per user
 * under keys suffixed with the current user id.
 */
package me.melmedex.mobi.utils;

import android.content.Context;
import android.graphics.Color;

import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.moudle.loginandregister.bean.Account;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;

import org.rentatra.framework.utils.STextUtils;

/**
 * 本地账号相关信息存储以及读取
 */
public class QJAccountUtil {

	private static final String TAG = "QJAccountUtil";

	/**
	 * Shared in-memory copy of the logged-in profile; null until getAccount, or a fillAccount call
	 * with a real user id, creates it, and replaced by a new object in destroyAccount.
	 */
	private static Account account;

	/**
	 * 判断是否登录了(userid是否为0)
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean checkLogin(Context ctx) {

		// Reads the stored id rather than the in-memory Account, so it reflects preferences even
		// before fillAccount has run; getUserId has already turned a missing or empty id into "0".
		if ("0".equals(getUserId(ctx))) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 将本地资料信息填充到用户账户信息当中
	 * 
	 * @param context
	 */
	public static void resumeUserInfo(Context context) {
		// Refreshes the static Account from the values currently in preferences.
		fillAccount(context);
		UserBean model = new UserBean();
		model.setUserid(getUserId(context));
	}

	/**
	 * 用本地保存的资料填充用户信息
	 * 
	 * @param ctx .
	 */
	private static void fillAccount(Context ctx) {
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		// Each value passes through String.valueOf, so a null returned by get becomes the text
		// "null" rather than a null reference.
		String userid = String.valueOf(preference.get("userid"));
		String accessToken = String.valueOf(preference.get("accessToken"));
		String qjCode = String.valueOf(preference.get("qjCode"));
		String nickname = String.valueOf(preference.get("nickname"));
		String password = String.valueOf(preference.get("password"));
		String latitude = String.valueOf(preference.get("lastLoginLatitude"));
		String longitude = String.valueOf(preference.get("lastLoginLongitude"));
		String avatar = String.valueOf(preference.get("avatar"));
		String age = String.valueOf(preference.get("age"));
		String height = String.valueOf(preference.get("height"));
		String weight = String.valueOf(preference.get("weight"));
		String city = String.valueOf(preference.get("city"));
		String role = String.valueOf(preference.get("role"));
		String slogan = String.valueOf(preference.get("Slogan"));
		String constellation = String
				.valueOf(preference.get("constellation"));
		String score = String.valueOf(preference.get("score"));
		String balance = String.valueOf(preference.get("balance"));
		String emotion = String.valueOf(preference.get("emotion"));
		String hobby = String.valueOf(preference.get("hobby"));
		String hate = String.valueOf(preference.get("hate"));
		String lable = String.valueOf(preference.get("label"));
		String occupation = String.valueOf(preference.get("occupation"));
		String birthyear = String.valueOf(preference.get("birthyear"));
		String isConsultant = String.valueOf(preference.get("isConsultant"));
		String dob = String.valueOf(preference.get("dob"));
		String bloodType = String.valueOf(preference.get("bloodType"));
		String onlineToken = String.valueOf(preference.get("online_token"));
		String rongToken = String.valueOf(preference.get("rongcloud_token"));
		// Returns without touching the Account when no user is stored, for example after logout
		// when the id is "0", so the in-memory Account keeps whatever it already held.
		if (userid == null || "0".equals(userid) || "".equals(userid)) {
			return;
		}
		// Reuses the existing Account object, so references callers got earlier from getAccount
		// see the new values.
		if (account == null) {
			account = new Account();
		}
		// Takes the id through getUserId, which maps an empty value to "0", instead of using the
		// raw value read above.
		account.setUserid(getUserId(ctx));
		account.setAccessToken(accessToken);
		account.setQjCode(qjCode);
		account.setNickname(nickname);
		account.setPassword(password);
		account.setLastLoginLatitude(latitude);
		account.setLastLoginLongitude(longitude);
		account.setAvatar(avatar);
		account.setAge(age);
		account.setHeight(height);
		account.setWeight(weight);
		account.setCity(city);
		account.setRole(role);
		account.setIsConsultant(isConsultant);
		account.setSlogan(slogan);
		account.setConstellation(constellation);
		account.setScore(score);
		account.setBalance(balance);
		account.setEmotion(emotion);
		account.setHobby(hobby);
		account.setLabel(lable);
		account.setOccupationId(occupation);
		account.setBirthyear(birthyear);
		account.setDob(dob);
		account.setBloodType(bloodType);
		account.setOnline_token(onlineToken);
		account.setRongcloud_token(rongToken);

		account.init(ctx);
	}

	/**
	 * 获取用户登陆方式
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getLoginWay(Context ctx) {
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		String loginWay = String.valueOf(preference.get("loginway"));
		return STextUtils.getStrWithNoEmpty(loginWay);
	}

	/**
	 * 设置用户登录方式
	 * 
	 * @param ctx
	 * @param loginWay
	 *            登陆方式
	 */
	public static void setLoginWay(Context ctx, String loginWay) {
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		preference.save("loginway", loginWay);
	}

	/**
	 * 将QJUser对象转换为UserBean对象
	 * 
	 * @param ctx
	 *            上下文
	 * @param user
	 *            QJUser对象
	 * @return UserBean对象
	 */
	public static UserBean convert2UserBean(Context ctx, QJUser user) {
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		UserBean loginBean = new UserBean();

		// The token and password come from preferences rather than from the QJUser, so they
		// reflect the last cached login; every other field is copied from user.
		loginBean.setAccessToken(getAccessToken(ctx));
		loginBean.setUserid(user.getUserid());
		// The QJUser's qjCode is stored in the bean's code field.
		loginBean.setCode(user.getQjCode());
		loginBean.setNickname(user.getNickname());
		loginBean.setPassword(preference.get("password").toString());
		loginBean.setLastLoginLatitude(user.getLastLoginLatitude());
		loginBean.setLastLoginLongitude(user.getLastLoginLongitude());
		loginBean.setAvatar(user.getAvatar());
		loginBean.setAge(user.getAge());
		loginBean.setHeight(user.getHeight());
		loginBean.setWeight(user.getWeight());
		loginBean.setCity(user.getCity());
		loginBean.setRole(user.getRole());
		loginBean.setSlogan(user.getSlogan());
		loginBean.setConstellation(user.getConstellation());
		loginBean.setScore(user.getScore());
		loginBean.setBalance(user.getBlance());
		loginBean.setEmotion(user.getEmotion());
		loginBean.setHobby(user.getHobby());
		loginBean.setHate(user.getHate());
		loginBean.setLabel(user.getLabel());
		loginBean.setOccupationId(user.getOccupationId());
		loginBean.setDob(user.getDob());
		loginBean.setIsConsultant(user.getIsConsultant());
		loginBean.setBloodType(user.getBloodType());

		return loginBean;
	}

	/**
	 * 将一个UserBean对象的所有属性都存入到SharedPreferences中
	 * 
	 * @param model
	 *            UserBean对象
	 */
	public static void cacheUserInfo(Context ctx, UserBean model) {
		SharePrefenceUitl pre = SharePrefenceUitl.getInstance(ctx);
		String userid = model.getUserid();
		String accessToken = model.getAccessToken();
		String qjCode = model.getQjCode();
		String nickname = model.getNickname();
		String password = model.getPassword();
		String latitude = model.getLastLoginLatitude();
		String longitude = model.getLastLoginLongitude();

		String avatar = model.getAvatar();
		String age = model.getAge();
		String height = model.getHeight();
		String weight = model.getWeight();

		String city = model.getCity();
		String role = model.getRole();
		String slogan = model.getSlogan();

		String constellation = model.getConstellation();
		String score = model.getScore();

		String balance = model.getBalance();
		String emotion = model.getEmotion();
		String hobby = model.getHobby();
		String hate = model.getHate();
		String label = model.getLabel();
		String occupation = model.getOccupationId();
		String birthyear = model.getBirthyear();
		String dob = model.getDob();
		String isConsultant = model.getIsConsultant();
		String bloodType = model.getBloodType();
		String onlineToken = model.getOnline_token();
		String rongToken = model.getRongcloud_token();
		//记录心情
		String mood_color = model.getMood_color();
		String mood_level = model.getMood_level();
		String mood_value = model.getMood_value();
		String mood_icon = model.getMood_icon();
		
		// The user id is saved first so the later steps that call getUserId, namely resumeUserInfo
		// and the mood setters, see the new user.
		pre.save("userid", userid);
		pre.save("accessToken", accessToken);
		pre.save("qjCode", qjCode);
		pre.save("nickname", nickname);
		pre.save("password", password);
		pre.save("lastLoginLatitude", latitude);
		pre.save("lastLoginLongitude", longitude);
		pre.save("avatar", avatar);
		pre.save("age", age);
		pre.save("height", height);
		pre.save("weight", weight);
		pre.save("city", city);
		pre.save("role", role);
		pre.save("Slogan", slogan);
		pre.save("isConsultant", isConsultant);
		pre.save("constellation", constellation);
		pre.save("score", score);
		pre.save("balance", balance);
		pre.save("emotion", emotion);
		pre.save("hobby", hobby);
		pre.save("hate", hate);
		pre.save("label", label);
		pre.save("occupation", occupation);
		pre.save("birthyear", birthyear);
		pre.save("dob", dob);
		pre.save("bloodType", bloodType);
		pre.save("online_token", onlineToken);
		pre.save("rongcloud_token", rongToken);
		// Runs only after every key is written, so the Account is rebuilt from the complete new
		// profile.
		resumeUserInfo(ctx);
		//设置心情
		setCurrentMoodColor(ctx, mood_color);
		// The mood setters build their keys from the id saved above, e.g. user "42" gets
		// "mood_level_42", so they must come after the userid save.
		setCurrentMoodLevel(ctx, mood_level);
		setCurrentMoodIcon(ctx, mood_icon);
	}

	/**
	 * 缓存用户信息(使用键值对操作)
	 * 
	 * @param ctx
	 *            上下文
	 * @param key
	 *            用户信息key
	 * @param value
	 *            用户信息value
	 */
	public static void cacheUserProperty(Context ctx, String key, String value) {
		SharePrefenceUitl pre = SharePrefenceUitl.getInstance(ctx);
		pre.save(key, value);
		// Rebuilds the Account after the write so the in-memory copy matches the new stored value;
		// a key that fillAccount does not read only changes preferences.
		fillAccount(ctx);
	}

	/**
	 * 获取Account对象
	 * 
	 * @return Account对象
	 */
	public static Account getAccount() {
		// Lazily creates a logged-out Account with id "0", so callers never receive null.
		if (account == null) {
			account = new Account();
			account.setUserid("0");
		}
		return account;
	}

	/**
	 * 销毁Account对象
	 */
	public static void destroyAccount(Context ctx) {
		// Reads the static field directly, so an Account must already exist, e.g. from getAccount;
		// an empty or "0" id means the user is already logged out and nothing is cleared.
		if (StringUtils.isEmpty(account.getUserid())
				|| "0".equals(account.getUserid())) {
			return;
		}
		// A fresh logged-out Account replaces the old object instead of resetting it, so
		// references already held elsewhere keep the old values.
		account = new Account();
		account.setUserid("0");
		SharePrefenceUitl pre = SharePrefenceUitl.getInstance(ctx);
		pre.clearUser();
		Utils.JPushRemoveTags(ctx);
	}

	/**
	 * <p>
	 * 通过SharedPreferences获取本地存在的userid
	 * </p>
	 * 
	 * @return userid
	 */
	public static String getUserId(Context ctx) {
		SharePrefenceUitl pre = SharePrefenceUitl.getInstance(ctx);
		Object obj = pre.get("userid");
		// Defaults to "0" for a missing key, and an empty stored string is mapped to "0" too, so
		// callers can test login with a single comparison.
		String userid = "0";
		if (obj != null) {
			userid = String.valueOf(obj);
			if ("".equals(userid))
				userid = "0";
		}
		return userid;
	}

	/**
	 * 检验当前登录状态
	 * 
	 * @return 是否登陆
	 */
	public static boolean checkAuth() {
		// Unlike checkLogin this looks at the in-memory Account, which getAccount creates with id
		// "0" when absent, so it reports false until fillAccount has loaded a user.
		if ("0".equals(getAccount().getUserid())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取用户在线状态的Token
	 * 
	 * @param ctx
	 *            上下文
	 * @return 用户在线Token
	 */
	public static String getOnlineToken(Context ctx) {
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		Object obj = preference.get("online_token");
		// A missing key gives an empty string instead of null; the access and Rong token getters
		// below follow the same rule.
		return obj == null ? "" : String.valueOf(obj);
	}

	/**
	 * 获取系统权限Token
	 * 
	 * @param ctx
	 *            上下文
	 * @return 用户权限Token
	 */
	public static String getAccessToken(Context ctx) {
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		Object obj = preference.get("accessToken");
		return obj == null ? "" : String.valueOf(obj);
	}

	/**
	 * 获取融云通信的Token
	 * 
	 * @param ctx
	 *            上下文
	 * @return 融云通信Token
	 */
	public static String getRongToken(Context ctx) {
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		Object obj = preference.get("rongcloud_token");
		return obj == null ? "" : String.valueOf(obj);
	}

	/**
	 * 将融云通信的Token保存到本地
	 * 
	 * @param ctx
	 *            上下文
	 * @param token
	 *            token
	 */
	public static void setRongToken(Context ctx, String token) {
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		preference.save("rongcloud_token", token);
	}
	
	/**
	 * 获取用户当前心情颜色
	 * @param ctx
	 * @return
	 */
	public static int getCurrentMoodColor(Context ctx){
		String userid=getUserId(ctx);
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		// The key is per user, e.g. "mood_color_42"; with no stored user it becomes
		// "mood_color_0".
		String key = "mood_color_"+userid;
		Object obj = preference.get(key);
		// A missing or empty value falls back to white; any other stored text goes to
		// Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
		return obj == null || "".equals(obj) ? Color.parseColor("#ffffff"):Color.parseColor(String.valueOf(obj));
	}
	
	/**
	 * 设置用户心情颜色
	 * @param ctx
	 * @param moodColor
	 */
	public static void setCurrentMoodColor(Context ctx,String moodColor){
		// Uses the user id at call time, so the colour is filed under whichever user is stored
		// when this runs.
		String userid=getUserId(ctx);
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		String key = "mood_color_"+userid;
		preference.save(key, moodColor);
	}
	
	/**
	 * 获取当前心情等级
	 * @param ctx
	 * @return
	 */
	public static float getCurrentMoodLevel(Context ctx){
		String userid=getUserId(ctx);
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		String key = "mood_level_"+userid;
		Object obj = preference.get(key);
		// Defaults to 0.5 when unset or empty; a stored value that is not a number makes
		// Float.parseFloat throw NumberFormatException.
		return obj == null || "".equals(obj) ? 0.5f:Float.parseFloat(String.valueOf(obj));
	}
	
	/**
	 * 设置当前心情等级
	 * @param ctx
	 * @param level
	 */
	public static void setCurrentMoodLevel(Context ctx,String level){
		String userid=getUserId(ctx);
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		String key = "mood_level_"+userid;
		preference.save(key,level );
	}
	
	/**
	 * 获取当前心情的图标类型
	 * @param ctx
	 * @return
	 */
	public static String getCurrentMoodIcon(Context ctx){
		String userid=getUserId(ctx);
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		String key = "mood_icon_"+userid;
		Object obj = preference.get(key);
		// Unlike the colour and level getters, an empty stored value is returned as it is.
		return obj == null?"":obj.toString();
	}
	
	/**
	 * 设置当前心情图标类型
	 * @param ctx
	 * @param icon
	 */
	public static void setCurrentMoodIcon(Context ctx,String icon){
		String userid=getUserId(ctx);
		SharePrefenceUitl preference = SharePrefenceUitl.getInstance(ctx);
		String key = "mood_icon_"+userid;
		preference.save(key,icon);
	}
}
