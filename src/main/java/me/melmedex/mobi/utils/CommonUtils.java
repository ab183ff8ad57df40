/*
 * Sends server requests and formats text for screens. Each network helper builds a fresh parameter
 * map, calls Net.with(context).fetch with a URL under SystemConfig.BASEURL, passes a Gson
 * TypeToken that fixes the QjResult payload type, and passes a QJNetUICallback subclass that hands
 * the outcome to a small listener interface. The text helpers build SpannableStrings with emoji
 * ImageSpans, clickable nickname spans and subject tags, then set LinkMovementMethod so the
 * clickable parts respond to taps. The only shared state is the static emoji table: getEmojMap
 * fills it on first use and getIcon reads it on every call. The last three methods store
 * Java-serialized objects in, and read them from, app-private files.
 */
package me.melmedex.mobi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjColorClickableSpan;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.bean.ActivitiesDynaMicComments;
import me.melmedex.mobi.moudle.dreamworld.bean.DreamComments;
import me.melmedex.mobi.moudle.information.bean.QJComments;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.media.bean.MediaInfoEntity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.bean.Subject;
import me.melmedex.mobi.moudle.neardynamic.bean.SubjectClickableSpan;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

/**
 * Every member is static. The network callbacks are built with the caller's context, so each
 * helper needs a live Context at call time.
 */
public class CommonUtils {
	/**
	 * The Interface LoadListerner.
	 */
	public interface LoadListerner {
		/**
		 * Takes no arguments, so the caller learns only that the request succeeded and never sees
		 * the response body.
		 */
		void loadSuccess();
	}

	/**
	 * Gets the whole QjResult from loadComments unchanged, so the receiver must check whether it
	 * carries results.
	 */
	public interface LoadListernerWithResult {
		void loadSuccess(QjResult<QJComments> result);
	}

	/**
	 * The Interface CommentLoadListener.
	 */
	public interface CommentLoadListener {
		/**
		 * Gets the new comment id, or -1 when the response carried no usable result or the request
		 * failed.
		 */
		void commentSuccess(int commentid);
	}

	/**
	 * The Interface CommentDreanLoadListener.
	 */
	public interface CommentDreanLoadListener {
		/**
		 * Gets the parsed DreamComments, or null when the result had none or the request failed.
		 */
		void commentSuccess(DreamComments comments);
	}

	/**
	 * Sends userid, objectId and objectType to /com/like. Only onSuccess is overridden, so on
	 * failure the listener hears nothing and QJNetUICallback handles the error alone. A null
	 * listener is allowed here.
	 */
	public static void likeOne(final Context context, String userId, String objectId, String objectType, final LoadListerner listerner) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("objectId", objectId);
		map.put("objectType", objectType);
		// The empty anonymous TypeToken subclass keeps the generic type QjResult<Object> at
		// runtime so Gson knows what to parse.
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/like", map, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(context) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				if (listerner != null)
					listerner.loadSuccess();
			}
		});
	}

	/**
	 * Same parameters as likeOne, sent to /com/unlike. onSuccess calls the listener without a null
	 * check, so callers must pass one.
	 */
	public static void unLikeOne(final Context context, String userId, String objectId, String objectType, final LoadListerner listerner) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("objectId", objectId);
		map.put("objectType", objectType);
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/unlike", map, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(context) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				listerner.loadSuccess();
			}
		});
	}

	/**
	 * Sends userid, followid and type to /social/follow. The listener must not be null and is
	 * called only on success.
	 */
	public static void followOne(final Context context, String userId, String followid, String type, final LoadListerner listerner) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("followid", followid);
		map.put("type", type);
		Net.with(context).fetch(SystemConfig.BASEURL + "/social/follow", map, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(context) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				listerner.loadSuccess();
			}
		});
	}

	/**
	 * Same parameters and behaviour as followOne, but the request goes to /consultant/follow.
	 */
	public static void followCounselor(final Context context, String userId, String followid, String type, final LoadListerner listerner) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("followid", followid);
		map.put("type", type);
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/follow", map, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(context) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				listerner.loadSuccess();
			}
		});
	}

	/**
	 * 发送评论.
	 *
	 * @param context
	 *            the context
	 * @param userId
	 *            the user id
	 * @param objectId
	 *            the object id
	 * @param objectType
	 *            the object type
	 * @param replyToUserid
	 *            the reply to userid
	 * @param content
	 *            the content
	 * @param replyToId
	 *            the reply to id
	 * @param isAnon
	 *            the is anon
	 * @param listerner
	 *            the listerner
	 */
	public static void replyOne(final Context context, String userId, String objectId, String objectType, String replyToUserid,
			String content, String replyToId, String isAnon, final CommentLoadListener listerner) {
		// Shows the shared loading dialog before the request is built. Among the reply helpers,
		// only this overload also sends isAnon.
		LoadingDialog.getInstance(context).show("发送中...");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("objectId", objectId);
		map.put("objectType", objectType);
		map.put("replyToUserid", replyToUserid);
		map.put("content", content);
		map.put("replyToId", replyToId);
		map.put("isAnon", isAnon);
		// The response is parsed as a plain map so that commentId can be read by key.
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/comment", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {
			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result) {
				// The commentId branch runs when isResultEmpty(result) returns true. The value is
				// turned into text with String.valueOf, passed through
				// STextUtils.getNumWithNoEmpty and parsed with Integer.valueOf. Any other outcome
				// reports -1.
				if (isResultEmpty(result)) {
					listerner.commentSuccess(Integer.valueOf(STextUtils.getNumWithNoEmpty(String.valueOf(result.getResults().get("commentId")))));
				} else {
					listerner.commentSuccess(-1);
				}
			}

			@Override
			public void onError(Exception e, QjResult<HashMap<String, Object>> result) {
				// super.onError runs first so the base callback's error handling still happens.
				// The listener then gets -1, which tells the caller the comment was not created.
				super.onError(e, result);
				listerner.commentSuccess(-1);
			}

		});

	}

	/**
	 * 发送评论.
	 *
	 * @param context
	 *            the context
	 * @param userId
	 *            the user id
	 * @param objectId
	 *            the object id
	 * @param objectType
	 *            the object type
	 * @param replyToUserid
	 *            the reply to userid
	 * @param content
	 *            the content
	 * @param replyToId
	 *            the reply to id
	 * @param listerner
	 *            the listerner
	 */
	public static void replyOne(final Context context, String userId, String objectId, String objectType, String replyToUserid,
			String content, String replyToId, final CommentLoadListener listerner) {
		// Same endpoint and id parsing as the overload above, but without a loading dialog and
		// without isAnon. replyOneOfInformation, replyNews and replyEncy all go through this
		// version.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("objectId", objectId);
		map.put("objectType", objectType);
		map.put("replyToUserid", replyToUserid);
		map.put("content", content);
		map.put("replyToId", replyToId);
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/comment", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {
			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result) {
				if (isResultEmpty(result)) {
					listerner.commentSuccess(Integer.valueOf(STextUtils.getNumWithNoEmpty(String.valueOf(result.getResults().get("commentId")))));
				} else {
					listerner.commentSuccess(-1);
				}
			}

			@Override
			public void onError(Exception e, QjResult<HashMap<String, Object>> result) {
				super.onError(e, result);
				listerner.commentSuccess(-1);
			}

		});

	}

	/**
	 * Sends a comment to /dream/comment and parses the reply straight into DreamComments instead
	 * of a map.
	 */
	public static void replyDream(final Context context, String userId, String objectId, String objectType, String replyToUserid,
			String content, String replyToId, final CommentDreanLoadListener listerner) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("objectId", objectId);
		map.put("objectType", objectType);
		// The reply-target keys are added only when non-empty, so a top-level dream comment sends
		// only userid, objectId, objectType and content. replyOne, by contrast, always puts both
		// keys, even as "".
		if (!StringUtils.isEmpty(replyToUserid))
			map.put("replyToUserid", replyToUserid);
		if (!StringUtils.isEmpty(replyToId))
			map.put("replyToId", replyToId);
		map.put("content", content);
		Net.with(context).fetch(SystemConfig.BASEURL + "/dream/comment", map, new TypeToken<QjResult<DreamComments>>() {
		}, new QJNetUICallback<QjResult<DreamComments>>(context) {
			@Override
			public void onSuccess(QjResult<DreamComments> result) {
				// The listener gets the parsed comment, or null when the result carries none.
				DreamComments comments = result.getResults();
				if (comments != null) {
					listerner.commentSuccess(result.getResults());
				} else {
					listerner.commentSuccess(null);
				}
			}
			@Override
			public void onError(Exception e, QjResult<DreamComments> result) {
				// The error path also reports null, so one null check in the caller covers both
				// empty results and failures.
				super.onError(e, result);
				listerner.commentSuccess(null);
			}
		});

	}

	/**
	 * Reply one of information.
	 *
	 * @param context
	 *            the context
	 * @param userId
	 *            the user id
	 * @param objectId
	 *            the object id
	 * @param replyToUserid
	 *            the reply to userid
	 * @param content
	 *            the content
	 * @param replyToId
	 *            the reply to id
	 * @param listerner
	 *            the listerner
	 */
	public static void replyOneOfInformation(Context context, String userId, String objectId, String replyToUserid,
			String content, String replyToId, CommentLoadListener listerner) {
		// Sets objectType to "news" and keeps the caller's reply target, so this can answer a
		// specific comment.
		replyOne(context, userId, objectId, "news", replyToUserid, content, replyToId, listerner);
	}

	/**
	 * Reply news.
	 *
	 * @param context
	 *            the context
	 * @param userId
	 *            the user id
	 * @param objectId
	 *            the object id
	 * @param content
	 *            the content
	 * @param listerner
	 *            the listerner
	 */
	public static void replyNews(Context context, String userId, String objectId, String content, CommentLoadListener listerner) {
		// A top-level news comment: the reply user and reply id are sent as empty strings.
		replyOne(context, userId, objectId, "news", "", content, "", listerner);
	}

	/**
	 * Reply ency.
	 *
	 * @param context
	 *            the context
	 * @param userId
	 *            the user id
	 * @param objectId
	 *            the object id
	 * @param content
	 *            the content
	 * @param listerner
	 *            the listerner
	 */
	public static void replyEncy(Context context, String userId, String objectId, String content, CommentLoadListener listerner) {
		// Same as replyNews, but with objectType "ency".
		replyOne(context, userId, objectId, "ency", "", content, "", listerner);
	}

	/**
	 * 删除评论.
	 *
	 * @param context
	 *            the context
	 * @param commentid
	 *            the commentid
	 * @param listerner
	 *            the listerner
	 */
	public static void delReply(Context context, String commentid, final LoadListerner listerner) {
		// Sends only commentid. The listener must not be null and is called on success only.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("commentid", commentid);
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/delcomment", map, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(context) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				listerner.loadSuccess();
			}
		});
	}

	/**
	 * 评论列表.
	 *
	 * @param context
	 *            the context
	 * @param objectId
	 *            the object id
	 * @param page
	 *            the page
	 * @param objectType
	 *            the object type
	 * @param listerner
	 *            the listerner
	 */
	public static void loadComments(final Context context, String objectId, int page, String objectType,
			final LoadListernerWithResult listerner) {
		// The userid comes from QJAccountUtil for the current account, not from a parameter. The
		// page size is fixed at 20, and page is sent exactly as given.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("objectId", objectId);
		map.put("objectType", objectType);
		map.put("page", page);
		map.put("size", 20);
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/loadcomments", map, new TypeToken<QjResult<QJComments>>() {
		}, new QJNetUICallback<QjResult<QJComments>>(context) {
			@Override
			public void onSuccess(QjResult<QJComments> result) {
				listerner.loadSuccess(result);
			}
		});
	}

	/**
	 * 评论列表.
	 *
	 * @param context
	 *            the context
	 * @param objectId
	 *            the object id
	 * @param page
	 *            the page
	 * @param listerner
	 *            the listerner
	 */

	public static void loadNewsComments(final Context context, String objectId, int page, final LoadListernerWithResult listerner) {
		// Loads comments with objectType fixed to "news".
		loadComments(context, objectId, page, "news", listerner);
	}

	/**
	 * 表情.
	 *
	 * @param context
	 *            the context
	 * @param content
	 *            the content
	 * @return the icon
	 */
	public static SpannableString getIcon(Context context, String content) {
		// Uses the global_string_smiley width and height dimens as the emoji size. getIconSession
		// below uses the second pair of dimens.
		return getIcon(context, content, context.getResources().getDimensionPixelSize(R.dimen.global_string_smiley_width),
				context.getResources().getDimensionPixelSize(R.dimen.global_string_smiley_heigth));
	}

	/**
	 * Gets the icon session.
	 *
	 * @param context
	 *            the context
	 * @param content
	 *            the content
	 * @return the icon session
	 */
	public static SpannableString getIconSession(Context context, String content) {
		return getIcon(context, content, context.getResources().getDimensionPixelSize(R.dimen.global_string_smiley_width2),
				context.getResources().getDimensionPixelSize(R.dimen.global_string_smiley_heigth2));
	}

	/** The is intiSmily_V0. */
	private static boolean isIntiSmily_V0 = false;
	/** The map. */
	private static HashMap<String, String> map;

	/**
	 * 获取表情.
	 *
	 * @param context
	 *            the context
	 * @param content
	 *            the content
	 * @param resW
	 *            the res w
	 * @param resH
	 *            the res h
	 * @return the icon
	 */
	public static SpannableString getIcon(Context context, String content, int resW, int resH) {
		// Scans content left to right for "[key]" tokens. Each key found in getEmojMap is replaced
		// with an ImageSpan whose drawable is located by reflecting on R.drawable under the mapped
		// name.
		SpannableString ss;
		if (!StringUtils.isEmpty(content)) {
			ss = new SpannableString(content);
		} else {
			// When StringUtils.isEmpty reports the content empty, a fixed notice is returned in
			// place of the content, with no spans.
			ss = new SpannableString("当前版本不支持此类信息");
			return ss;
		}
		// 将[表情名]替换为对应的表情图片
		int i = 0;
		// Trace for "a[微笑]b[x]": i=1 and end=4, so "微笑" gets a span over [1,5) and i becomes 5.
		// The next "[" is at 6, but "x" is not in the map, so the method returns with only the
		// first span.
		while (i < content.length()) {
			i = content.indexOf("[", i);
			if (i != -1) {
				int end = content.indexOf("]", i + "[".length());
				if (end != -1) {
					String key = content.substring(i + "[".length(), end);
					// 过滤掉语音和图片
					if (key.equals("语音") || key.equals("图片")) {
						return ss;
					}
					String name = null;
					// getEmojMap builds the table on its first call, so both branches perform the
					// same lookup.
					if (isIntiSmily_V0) {
						name = getEmojMap().get(key);
					} else {
						name = getEmojMap().get(key);
					}
					// An unknown key ends the whole scan, so any later tokens stay plain text even
					// when they are valid.
					if (TextUtils.isEmpty(name)) {
						return ss;
					} else {
						try {
							// getDeclaredField finds the static int field in R.drawable named by
							// the map value, such as "qj_smile_1". getInt reads its value; the
							// receiver argument is ignored for static fields.
							Field field = R.drawable.class.getDeclaredField(name);
							int resId = field.getInt(R.drawable.class);
							Drawable drawable = context.getResources().getDrawable(resId);
							if (drawable != null) {
								// A positive resW or resH overrides that axis; zero or a negative
								// value keeps the drawable's intrinsic width or height.
								drawable.setBounds(0, 0, resW > 0 ? resW : drawable.getIntrinsicWidth(), resH > 0 ? resH
										: drawable.getIntrinsicHeight());
								ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
								// The span covers the bracket, the key and the closing bracket.
								// For "hi[微笑]", i is 2 and end is 5, so the span is [2, 6).
								ss.setSpan(span, i, end + "]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
						} catch (SecurityException e1) {
							// Reflection failures are only printed. The loop then continues after
							// this token, so the text stays visible without an image.
							e1.printStackTrace();
						} catch (NoSuchFieldException e2) {
							e2.printStackTrace();
						} catch (IllegalArgumentException e3) {
							e3.printStackTrace();
						} catch (IllegalAccessException e4) {
						}
					}

					// The search resumes just after the closing bracket, so the next token is
					// found from there.
					i = end + 1;
				} else {
					// A "[" with no later "]" ends the scan and leaves the rest of the text as it
					// is.
					i = content.length();
				}
			} else {
				// No further "[" was found, so the loop exits.
				i = content.length();
			}
		}
		return ss;
	}

	/**
	 * 构建评论回复内容
	 * @param textView
	 * @param firstContent
	 * @param replyerNickName
	 * @param replayerContent
	 * @param replyerId
	 * @param replyerIsCounstant
	 */
	public static void buildReplyContent(TextView textView, String firstContent, String replyerNickName, String replayerContent,
										 String replyerId, String replyerIsCounstant) {

		// An empty firstContent leaves the TextView untouched. When the nickname or the reply text
		// is missing, only firstContent is shown, in black.
		if (!TextUtils.isEmpty(firstContent)) {
			if (TextUtils.isEmpty(replyerNickName) || TextUtils.isEmpty(replayerContent)) {
				textView.setTextColor(Color.parseColor("#000000"));
				textView.setText(firstContent);
			} else {
				SpannableStringBuilder sb = new SpannableStringBuilder();
				sb.append(firstContent);
				// The clickable span covers the whole inserted segment, separators included.
				// Nickname "ab" gives " ||ab ", which is 6 characters, so the span is [0,6).
				SpannableString nickNameSpan = new SpannableString(" ||" + replyerNickName + " ");
				nickNameSpan.setSpan(new QjColorClickableSpan(replyerId, replyerIsCounstant), 0, nickNameSpan.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.append(nickNameSpan);
				sb.append(replayerContent);
				// ClickableSpans receive taps only with LinkMovementMethod. This branch does not
				// set a text colour, so a reused view keeps the colour it had before.
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setText(sb);
			}
		}
	}

	/**
	 * 梦境回复
	 * @param textView
	 * @param firstContent
	 * @param replyerNickName
	 * @param replayerContent
	 * @param replyerId
	 * @param replyerIsCounstant
     */
	public static void buildReplyDreamContent(TextView textView, String firstContent, String replyerNickName, String replayerContent,
										 String replyerId, String replyerIsCounstant) {

		// Same composition as buildReplyContent; only the colour of the plain branch, #292929,
		// differs.
		if (!TextUtils.isEmpty(firstContent)) {
			if (TextUtils.isEmpty(replyerNickName) || TextUtils.isEmpty(replayerContent)) {
				textView.setTextColor(Color.parseColor("#292929"));
				textView.setText(firstContent);
			} else {
				SpannableStringBuilder sb = new SpannableStringBuilder();
				sb.append(firstContent);
				SpannableString nickNameSpan = new SpannableString(" ||" + replyerNickName + " ");
				nickNameSpan.setSpan(new QjColorClickableSpan(replyerId, replyerIsCounstant), 0, nickNameSpan.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.append(nickNameSpan);
				sb.append(replayerContent);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setText(sb);
			}
		}
	}
	/**
	 * 赞
	 *
	 * @param textView
	 *            the text view
	 * @param likes
	 *            the likes
	 */
	public static void buildPhraiseContent(TextView textView, List<NearDynamicLike> likes) {

		// A null list leaves the view untouched and an empty list sets it to GONE. The non-empty
		// branch does not change visibility.
		if (likes != null) {
			if (!likes.isEmpty()) {
				SpannableStringBuilder sb = new SpannableStringBuilder();
				for (int i = 0; i < likes.size(); i++) {

					SpannableString nickNameSpan = new SpannableString(likes.get(i).getNickname());

					nickNameSpan.setSpan(new QjColorClickableSpan(likes.get(i).getUserid(), likes.get(i).getIsConsultant()), 0,
							nickNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.append(nickNameSpan);
					// The separator is skipped only after the list's final element. With 12 likes,
					// the tenth name is still followed by " , " before the loop breaks, and the
					// summary comes right after it.
					if (i != likes.size() - 1) {
						sb.append(" , ");
					}
					// Breaking after index 9 limits the output to ten nicknames, indices 0 through
					// 9.
					if (i == 9) {
						break;
					}

				}
				// With exactly 10 likes, every name is shown with no trailing separator, and the
				// summary still follows with the count 10.
				if (likes.size() > 9) {
					sb.append(String.format("等%d个人觉得很赞", likes.size()));
				}
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setText(sb);
			} else {
				textView.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * For each Subject, builds "#title#" and marks only its first occurrence, found by indexOf.
	 * For content "go #run# now" and title "run", start is 3 and end is 8.
	 */
	public static void setColorByChar(final Context context, TextView textView, List<Subject> subjectList, String content) {
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		SpannableString contentSpan = new SpannableString(content);
		// With a null subjectList the content is set as plain text and the movement method is left
		// unchanged.
		if (subjectList != null) {
			for (int i = 0; i < subjectList.size(); i++) {
				String subjectTag = "#" + subjectList.get(i).getTitle() + "#";
				if (content.contains(subjectTag)) {
					int start = content.indexOf(subjectTag);
					int end = start + subjectTag.length();
					Log.e("getSubText", start + "   " + end);
					SubjectClickableSpan subClick = new SubjectClickableSpan(subjectList.get(i).getId());

					// The colour span and the SubjectClickableSpan cover the same range, so the
					// tag both looks like a link and acts as one.
					contentSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.global_color16)), start,
							end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentSpan.setSpan(subClick, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
			// Spans go on contentSpan before it is appended, so the builder copies them with the
			// text.
			stringBuilder.append(contentSpan);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(stringBuilder);
		} else {
			textView.setText(content);
		}
	}


	/**
	 * 赞
	 *
	 * @param textView
	 *            the text view
	 * @param likes
	 *            the likes
	 */
	public static void buildPhraiseContentByNear(TextView textView, List<NearDynamicLike> likes) {
		// Null and empty lists are handled as in buildPhraiseContent: a null list leaves the view
		// untouched and an empty list sets it to GONE.
		if (likes != null) {
			if (!likes.isEmpty()) {
				SpannableStringBuilder sb = new SpannableStringBuilder();
				for (int i = 0; i < likes.size(); i++) {

					SpannableString nickNameSpan = new SpannableString(likes.get(i).getNickname());

					nickNameSpan.setSpan(new QjColorClickableSpan(likes.get(i).getUserid(), likes.get(i).getIsConsultant()), 0,
							nickNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.append(nickNameSpan);
					if (i != likes.size() - 1) {
						sb.append(" , ");
					}
					// Same ten-name cap as buildPhraiseContent: at most indices 0..9 are rendered,
					// and the summary count is likes.size().
					if (i == 9) {
						break;
					}

				}
				if (likes.size() > 9) {
					sb.append(String.format("等%d个人觉得很赞", likes.size()));
				}
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setText(sb);

			} else {
				textView.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * 评论
	 *
	 * @param textView
	 *            the text view
	 * @param comment
	 *            the comment
	 */
	public static void buildCommentByNear(TextView textView, NearDynamicComment comment) {
		// Builds "name:content", or "name回复 replyName:content" when there is a reply target. A
		// null comment leaves the view unchanged.
		if (comment != null) {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			SpannableString nameSpan = new SpannableString(comment.getName());
			// The three-argument span also carries the commenter's anonymity flag, along with the
			// user id and consultant flag.
			nameSpan.setSpan(new QjColorClickableSpan(comment.getUserid(), comment.getIsConsultant(), comment.getIsAnon()), 0,
					nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append(nameSpan);
			// The reply branch runs unless the reply user id is exactly "". A null id also takes
			// it, because "".equals(null) is false.
			if (!"".equals(comment.getReplyToUserid())) {
				sb.append("回复 ");
				SpannableString replyToNameSpan = new SpannableString(comment.getReplyToUserName());
				// The reply target's span takes the commenter's getIsConsultant value together
				// with the target's own anonymity flag.
				replyToNameSpan.setSpan(new QjColorClickableSpan(comment.getReplyToUserid(), comment.getIsConsultant(), comment
						.getIsAnonReplyToUser()), 0, replyToNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.append(replyToNameSpan);
				// For name "A", reply target "B" and content "hi", the text is "A回复 B:hi".
				sb.append(":" + comment.getContent());
			} else {
				sb.append(":" + comment.getContent());
			}
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(sb);
		}

	}

	/**
	 * 评论
	 *
	 * @param textView
	 *            the text view
	 * @param comment
	 *            the comment
	 */
	public static void buildComment(TextView textView, ActivitiesDynaMicComments comment) {
		// Same layout and rules as buildCommentByNear, applied to an ActivitiesDynaMicComments.
		if (comment != null) {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			SpannableString nameSpan = new SpannableString(comment.getName());
			nameSpan.setSpan(new QjColorClickableSpan(comment.getUserid(), comment.getIsConsultant(), comment.getIsAnon()), 0,
					nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append(nameSpan);
			if (!"".equals(comment.getReplyToUserid())) {
				sb.append("回复 ");
				SpannableString replyToNameSpan = new SpannableString(comment.getReplyToUserName());
				replyToNameSpan.setSpan(new QjColorClickableSpan(comment.getReplyToUserid(), comment.getIsConsultant(), comment
						.getIsAnonReplyToUser()), 0, replyToNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.append(replyToNameSpan);
				sb.append(":" + comment.getContent());
			} else {
				sb.append(":" + comment.getContent());
			}
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(sb);
		}

	}

	/**
	 * Builds the commentadapter.
	 *
	 * @param tvUserCom
	 *            the tv user com
	 * @param tvContentCom
	 *            the tv content com
	 * @param comment
	 *            the comment
	 */
	public static void buildCommentadapter(TextView tvUserCom, TextView tvContentCom, ActivitiesDynaMicComments comment) {

		// Splits the comment across two views: tvUserCom gets the clickable name header ending in
		// ":", and tvContentCom gets the raw content without spans.
		if (comment != null) {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			SpannableString nameSpan = new SpannableString(comment.getName());
			nameSpan.setSpan(new QjColorClickableSpan(comment.getUserid(), comment.getIsConsultant(), comment.getIsAnon()), 0,
					nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append(nameSpan);
			if (!"".equals(comment.getReplyToUserid())) {
				// The gray span starts at sb.length() - 2 because "回复" is exactly two characters.
				// Changing this label means changing that offset too.
				sb.append("回复");
				sb.setSpan(new ForegroundColorSpan(Color.GRAY), sb.length() - 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				SpannableString replyToNameSpan = new SpannableString(comment.getReplyToUserName());
				replyToNameSpan.setSpan(new QjColorClickableSpan(comment.getReplyToUserid(), comment.getIsConsultant(), comment
						.getIsAnonReplyToUser()), 0, replyToNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				sb.append(replyToNameSpan);

			}
			// The colon is appended in both cases, giving "name:" or "name回复replyName:".
			sb.append(":");

			tvContentCom.setText(comment.getContent());
			tvUserCom.setMovementMethod(LinkMovementMethod.getInstance());
			tvUserCom.setText(sb);
		}

	}

	/**
	 * Gets the navigation bar height.
	 *
	 * @param context
	 *            the context
	 * @return the navigation bar height
	 */
	public static int getNavigationBarHeight(Context context) {
		// Calls a static hasSmartBar method on android.os.Build by reflection. Where it doesn't
		// exist, getMethod throws, the empty catch absorbs the exception, and the result is 0.
		try {
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			// invoke(null) suits a static method. The height is looked up only when the call
			// returns true, and a resource id of 0 means the dimen was not found, which also gives
			// 0.
			if ((Boolean) method.invoke(null)) {
				Resources resources = context.getResources();
				int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
				if (resourceId > 0) {
					return resources.getDimensionPixelSize(resourceId);
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Gets the view with by dimen.
	 *
	 * @param context
	 *            the context
	 * @param id
	 *            the id
	 * @return the view with by dimen
	 */
	public static String getViewWithByDimen(Context context, int id) {
		// The method returns a String, so the + is string concatenation: the text of
		// SystemConfig.WidthX followed by the dimen's pixel size in decimal.
		return SystemConfig.WidthX + context.getResources().getDimensionPixelSize(id);
	}

	/**
	 * Gets the view with y by dimen.
	 *
	 * @param context
	 *            the context
	 * @param id
	 *            the id
	 * @return the view with y by dimen
	 */
	public static String getViewWith_Y_ByDimen(Context context, int id) {
		// Same concatenation as getViewWithByDimen, using SystemConfig.WidthX_Y as the prefix.
		return SystemConfig.WidthX_Y + context.getResources().getDimensionPixelSize(id);
	}


	/**
	 * 表情.
	 *
	 * @return the emoj map
	 */
	public static HashMap<String, String> getEmojMap() {
		// Builds the table lazily on the first call and keeps it for the life of the process. Keys
		// are the text found between brackets in messages; values are field names in R.drawable
		// that getIcon resolves by reflection. It holds 74 entries, qj_smile_1 to qj_smile_74, and
		// a renamed drawable needs its value changed here.
		if (null == map) {
			map = new HashMap<String, String>();
			map.put("微笑", "qj_smile_1");
			map.put("害羞", "qj_smile_2");
			map.put("吐舌头", "qj_smile_3");
			map.put("偷笑", "qj_smile_4");
			map.put("爱慕", "qj_smile_5");
			map.put("大笑", "qj_smile_6");
			map.put("欠扁", "qj_smile_7");
			map.put("飞吻", "qj_smile_8");
			map.put("安慰", "qj_smile_9");
			map.put("抱抱", "qj_smile_10");
			map.put("加油", "qj_smile_11");
			map.put("胜利", "qj_smile_12");
			map.put("强", "qj_smile_13");
			map.put("亲亲", "qj_smile_14");
			map.put("花痴", "qj_smile_15");
			map.put("露齿笑", "qj_smile_16");
			map.put("背", "qj_smile_17");
			map.put("老大", "qj_smile_18");
			map.put("算账", "qj_smile_19");
			map.put("迷惑", "qj_smile_20");
			map.put("单挑", "qj_smile_21");
			map.put("邪恶", "qj_smile_22");
			map.put("天使", "qj_smile_23");
			map.put("再见", "qj_smile_24");
			map.put("恭喜", "qj_smile_25");
			map.put("学习", "qj_smile_26");
			map.put("色情狂", "qj_smile_27");
			map.put("大怒", "qj_smile_28");
			map.put("鄙视", "qj_smile_29");
			map.put("再见伤心", "qj_smile_30");
			map.put("疑问", "qj_smile_31");
			map.put("痛哭", "qj_smile_32");
			map.put("无聊", "qj_smile_33");
			map.put("悲泣", "qj_smile_34");
			map.put("困了", "qj_smile_35");
			map.put("小样", "qj_smile_36");
			map.put("摇头", "qj_smile_37");
			map.put("流汗", "qj_smile_38");
			map.put("不会吧", "qj_smile_39");
			map.put("傻笑", "qj_smile_40");
			map.put("呼叫", "qj_smile_41");
			map.put("无所谓", "qj_smile_42");
			map.put("大哭", "qj_smile_43");
			map.put("生气", "qj_smile_44");
			map.put("炸弹", "qj_smile_45");
			map.put("好累", "qj_smile_46");
			map.put("晕了", "qj_smile_47");
			map.put("剪刀手", "qj_smile_48");
			map.put("查找", "qj_smile_49");
			map.put("呆", "qj_smile_50");
			map.put("生病", "qj_smile_51");
			map.put("享受", "qj_smile_52");
			map.put("无奈", "qj_smile_53");
			map.put("思考", "qj_smile_54");
			map.put("鬼脸", "qj_smile_55");
			map.put("闭嘴", "qj_smile_56");
			map.put("忧伤", "qj_smile_57");
			map.put("服了U", "qj_smile_58");
			map.put("吐", "qj_smile_59");
			map.put("感冒", "qj_smile_60");
			map.put("对不起", "qj_smile_61");
			map.put("委屈", "qj_smile_62");
			map.put("爱心", "qj_smile_63");
			map.put("玫瑰", "qj_smile_64");
			map.put("残花", "qj_smile_65");
			map.put("握手", "qj_smile_66");
			map.put("成交", "qj_smile_67");
			map.put("鼓掌", "qj_smile_68");
			map.put("红唇", "qj_smile_69");
			map.put("鬼", "qj_smile_70");
			map.put("招财猫", "qj_smile_71");
			map.put("干杯", "qj_smile_72");
			map.put("月亮", "qj_smile_73");
			map.put("礼物", "qj_smile_74");
			// The flag is set only after every entry is in place. getIcon reads it, but calls
			// getEmojMap in either case.
			isIntiSmily_V0 = true;
		}
		return map;
	}

	/**
	 * Inits the refresh state.
	 */
	public static void initRefreshState() {
		// Sets seven flags in Constants.DataRefresh to true. Nothing else is reset here.
		Constants.DataRefresh.MENU2_COUNSELOR_ISREFRESH = true;
		Constants.DataRefresh.MENU3_NEAER_GROUP_ISREFRESH = true;
		Constants.DataRefresh.MENU3_NEAER_USER_ISREFRESH = true;
		Constants.DataRefresh.MENU4_TUCAO_HOT_ISREFRESH = true;
		Constants.DataRefresh.MENU4_TUCAO_NEWS_ISREFRESH = true;
		Constants.DataRefresh.MENU4_TUCAO_ESSENCE_ISREFRESH = true;
		Constants.DataRefresh.MENU2_PSYCHTEST_ISREFRESH = true;
	}

	/**
	 * 显示登录弹出框
	 *
	 * @param context
	 */

	public static void showDialogLoginFirst(final Activity context) {
		// The button labels are set before showAlertDialog. Only the confirm listener is given,
		// and it opens LoginActivity through IntentHelper.
		AlertDialogs alertDialog = AlertDialogs.getAlertDialog(context);
		alertDialog.setCancel(R.string.scal);
		alertDialog.setOk(R.string.go_login);
		alertDialog.showAlertDialog(context.getString(R.string.to_login), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
			}
		});
	}

	/**
	 * All parameters come from mediaInfoEntity; "time" is taken from getMin(). Only onSuccess is
	 * forwarded, so this method never calls the listener's onError or onCompleted.
	 */
	public static void avCallDeduction(final Context context, final MediaInfoEntity mediaInfoEntity,
									   final IMediaPayListener listener) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", mediaInfoEntity.getUserid());
		map.put("consultantid", mediaInfoEntity.getConsultantid());
		map.put("type", mediaInfoEntity.getType());
		map.put("token", mediaInfoEntity.getToken());
		map.put("time", mediaInfoEntity.getMin());
		map.put("deductUUID", mediaInfoEntity.getUuid());
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/avCallDeduction", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {
			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result, String url) {
				super.onSuccess(result, url);
				listener.onSuccess(result, url);
			}

			@Override
			protected String getRequestFlag() {
				// The request flag is the entity's uuid, the same value sent as deductUUID, which
				// ties the callback to this particular deduction.
				return mediaInfoEntity.getUuid();
			}

			@Override
			public void onError(Exception e, QjResult<HashMap<String, Object>> result, String requestFlag) {
				super.onError(e, result, requestFlag);
			}
		});
	}
	/**
	 * The request flag is methodName, so one listener shared by several requests can tell which
	 * one answered. All three listener methods are forwarded, each after its super call.
	 */
	public static void startAvCall(final Context context, String userid, String consultantid, String type,final String methodName,
								   final IMediaPayListener listener) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("consultantid", consultantid);
		map.put("type", type);
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/startAvCall", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {

			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result, String url) {
				super.onSuccess(result, url);
				listener.onSuccess(result, url);
			}
			@Override
			protected String getRequestFlag() {
				return methodName;
			}
			@Override
			public void onError(Exception e, QjResult<HashMap<String, Object>> result, String requestFlag) {
				super.onError(e, result, requestFlag);
				listener.onError(e,result,requestFlag);
			}
			@Override
			public void onCompleted(Exception e, QjResult<HashMap<String, Object>> result) {
				super.onCompleted(e, result);
				listener.onCompleted(e, result);
			}
		});
	}

	/**
	 * The total call time is sent under the key "totTime". onSuccess and onError are forwarded,
	 * but onCompleted is not.
	 */
	public static void endAvCall(final Context context, String userid, String consultantid, String type, String token,
								 String totalTime, final String methodName ,final IMediaPayListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("consultantid", consultantid);
		map.put("type", type);
		map.put("token", token);
		map.put("totTime", totalTime);
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/endAvCall", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {

			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result, String url) {
				super.onSuccess(result, url);
				listener.onSuccess(result, url);
			}
			@Override
			protected String getRequestFlag() {
				return methodName;
			}
			@Override
			public void onError(Exception e, QjResult<HashMap<String, Object>> result, String requestFlag) {
				super.onError(e, result, requestFlag);
				listener.onError(e,result,requestFlag);
			}
		});
	}

	/**
	 * Shared by the call and user-info helpers. The requestFlag that QJNetUICallback passes to
	 * onError is forwarded unchanged, and each helper chooses what getRequestFlag returns.
	 */
	public interface IMediaPayListener {
		void onSuccess(QjResult<HashMap<String, Object>> result, String url);

		void onError(Exception e, QjResult<HashMap<String, Object>> result, String requestFlag);

		void onCompleted(Exception e, QjResult<HashMap<String, Object>> mResult);

	}

	/**
	 * Sends state "0" for the account from QJAccountUtil.getAccount(), together with the stored
	 * online token. The result goes only to the base onSuccess.
	 */
	public static void changeOnlineState(final Context context) {
		String urlMethod = "/consultant/changeOnlineState";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("state", "0");
		map.put("online_token", QJAccountUtil.getOnlineToken(context));
		Net.with(context).fetch(SystemConfig.BASEURL + urlMethod, map, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(context) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				super.onSuccess(result);
			}
		});
	}

	/**
	 * The callback overrides nothing, so the response is handled entirely by the base
	 * QJNetUICallback and no listener is involved.
	 */
	public static void avCallConnected(final Context context, String userid, String consultantid, String type, String token){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("consultantid", consultantid);
		map.put("type", type);
		map.put("token", token);
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/avCallConnected", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {
		});
	}
	/**
	 * Same as avCallConnected, with an added reject_type parameter.
	 */
	public static void rejectAvCall(final Context context, String userid, String consultantid, String type, String token,String reject_type){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("consultantid", consultantid);
		map.put("type", type);
		map.put("token", token);
		map.put("reject_type", reject_type);
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/rejectAvCall", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {
		});
	}

	/**
	 * Only onSuccess reaches the listener, tagged with methodName as the request flag.
	 */
	public static void getUserInfo(final Context context,String userid,final String methodName,final IMediaPayListener listener){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		Net.with(context).fetch(SystemConfig.BASEURL + "/user/userinfo", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {

			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result, String url) {
				super.onSuccess(result, url);
				listener.onSuccess(result, url);
			}
			@Override
			protected String getRequestFlag() {
				return methodName;
			}
		});
	}
	/**
	 * With a null json nothing is sent and the listener is never called. Otherwise the whole
	 * string goes in one "data" parameter.
	 */
	public static void avCallGC(final Context context, String json,final String methodName,final IMediaPayListener listener) {
		Log.e("======", "avCallGC");
		if (json != null) {
			Log.e("======", "avCallGC start");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("data", json);
			Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/avCallGC", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
			}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {

				@Override
				public void onSuccess(QjResult<HashMap<String, Object>> result, String url) {
					super.onSuccess(result, url);
					listener.onSuccess(result,url);
				}

					@Override
					protected String getRequestFlag() {
						return methodName;
					}
				});
		}
	}
	/**
	 * Sends an empty parameter map; only onSuccess is forwarded, tagged with methodName.
	 */
	public static void getAgoraKey(final Context context,final String methodName,final IMediaPayListener listener) {
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/getAgoraKey",new HashMap(), new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {

			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result, String url) {
				super.onSuccess(result, url);
				listener.onSuccess(result,url);
			}

			@Override
			protected String getRequestFlag() {
				return methodName;
			}
		});
	}

	/**
	 * Writes obj with Java serialization to an app-private file. path must be a bare file name
	 * because openFileOutput rejects path separators, and MODE_PRIVATE replaces any existing file.
	 */
	public static void saveObj(Context context, Object obj, String path) {
		FileOutputStream fos = null;

		try {
			fos = context.openFileOutput(path, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			fos.close();
		} catch (FileNotFoundException e) {
			// Errors are logged and swallowed, so the caller gets no signal that the save failed.
			e.printStackTrace();
			Log.i("error", "文件文找到");
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("error", "文件存储错误");
		} finally {
			// The finally block closes fos on the failure paths as well. After a successful close
			// it runs again, which has no effect on a closed stream.
			closeQuietly(fos);
		}
	}

	/**
	 * Returns null when the file is missing, unreadable or names an unknown class. A stored null
	 * also reads back as null, so callers must null-check and cast.
	 */
	public static Object readObj(Context context, String path) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object obj = null;
		try {
			fis = context.openFileInput(path);
			ois = new ObjectInputStream(fis);
			obj = ois.readObject();
		} catch (FileNotFoundException e) {
			Log.i("error", "文件文找到");
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("error", "文件读取错误");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// ois is closed first, which also closes fis. fis is closed as well because when the
			// ObjectInputStream constructor throws, ois stays null and only fis is open.
			closeQuietly(ois);
			closeQuietly(fis);
		}
		return obj;
	}

	/**
	 * Accepts null. A failure on close is printed and not rethrown, so it cannot hide an exception
	 * from the try block that called it.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
