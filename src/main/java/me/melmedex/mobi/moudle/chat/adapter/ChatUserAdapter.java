/*
 * Renders a chat conversation in a ListView, with eight row kinds chosen from each message's type
 * string and message code. getView builds a row only when the list supplies no recycled view, and
 * keeps a holder in the row's tag. Each holder's populateView first runs the shared BaseChatHolder
 * logic (timestamp, left or right side, avatar, send state), then fills in its own content. Taps
 * on rows play audio through the shared XAudioPlayerHolder, confirm or reject consultant sessions
 * over the network, or resend failed messages through RongMessageSend. The adapter holds the
 * current user's id and avatar, a group flag, a long-press flag and two host callbacks that its
 * holders read on every bind.
 */
package me.melmedex.mobi.moudle.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import me.melmedex.audio.AudioPlayer;
import me.melmedex.audio.XAudioPlayer;
import me.melmedex.audio.XAudioPlayerHolder;
import me.melmedex.audio.XAudioPlayerListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.counselor.ui.CounselorCommentActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.rongim.RongMessageSend;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class ChatUserAdapter extends ArrayAdapter<Message> {

	public static final String TAG = "ChatUserAdapter";
	/**
	 * View-type ids returned by getItemViewType. ListView needs them in the range 0 to
	 * getViewTypeCount() - 1, which is 0..7 here, because it uses them to index its recycled-view
	 * pools.
	 */
	private static final int MSG_TYPE_TXT = 0;
	private static final int MSG_TYPE_AUDIO = 1;
	private static final int MSG_TYPE_IMG = 2;
	private static final int MSG_TYPE_WEB = 3;
	private static final int MSG_TYPE_LOCATION = 4;
	private static final int MSG_TYPE_CONSULTANT = 5;
	private static final int MSG_TYPE_GIFT = 6;
	private static final int MSG_TYPE_OTHER = 7;
	/**
	 * Host callback for a long press on a left-side avatar. While it is null, the long press is
	 * not consumed.
	 */
	AddUser addUser;

	private Context context;
	private TextView preAudioView;
	private TextView preAudioPlayer;
	private Message preMsg;
	/**
	 * Read by popLeftView on each bind. When true, incoming rows show the sender's nickname.
	 */
	private boolean isGroup = false;
	/**
	 * In the shown code only its length is read, by getViewTypeCount. getViewByType picks layouts
	 * directly by type, so this array's order does not decide which layout a type gets.
	 */
	int[] layout = { R.layout.chat_list_item_text, R.layout.chat_list_item_audio, R.layout.chat_list_item_image,
			R.layout.chat_list_item_gift, R.layout.chat_list_item_web, R.layout.chat_list_item_loaction,
			R.layout.chat_list_item_consultant, R.layout.chat_list_item_other };
	/**
	 * Filled in lazily by the first ChatAudioHolder that is created, then shared by the later
	 * ones.
	 */
	private AudioPlayer mPlayer;
	/**
	 * Applied to each left avatar on every bind, so a change shows after the rows are redrawn.
	 */
	public boolean isLong = false;
	/**
	 * Compared with each message's sender id to decide whether the row is drawn on the right (own)
	 * or left side.
	 */
	private String userId;
	/**
	 * Shown as the right-side avatar on every own message, rather than the avatar stored in the
	 * message.
	 */
	private String userAvatar;
	/**
	 * Called when a code-10023 system message is tapped. setGiftTool must have been called before
	 * such a tap.
	 */
	private AdapterTool giftTool;
	LayoutInflater inflater;

	/**
	 * Main constructor. It sets up the inflater used by getViewByType and caches the logged-in
	 * user's id and avatar for side selection and right-side avatars.
	 */
	public ChatUserAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.userId = QJAccountUtil.getUserId(context);
		this.userAvatar = QJAccountUtil.getAccount().getAvatar();
	}

	/**
	 * Sets only the context and user id. The inflater and the user's avatar are left unset.
	 */
	public ChatUserAdapter(Context context, int resource) {
		super(context, resource);
		this.context = context;
		this.userId = QJAccountUtil.getUserId(context);
	}

	/**
	 * Read during binding. Rows already on screen change only when they are bound again.
	 */
	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;

	}

	@Override
	public Message getItem(int position) {

		return super.getItem(position);
	}

	@Override
	public int getViewTypeCount() {
		// Returns 8, one per MSG_TYPE constant (0..7), so ListView keeps a separate recycled pool
		// for each row layout.
		return layout.length;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps a message to a row kind. The type string is checked first, and for "text" messages
		// the code refines it. Example: type "text" with code "10015" gives MSG_TYPE_GIFT (6);
		// type "text" with any other code gives MSG_TYPE_TXT (0); an unknown or null type gives
		// MSG_TYPE_OTHER (7). The comparisons call equals on the literals, so a null type or code
		// falls through without throwing. The "loaction" spelling is matched exactly as written.
		Message msg = getItem(position);

		String viewType = msg.getType();
		String code = msg.getMsgCode();

		if ("text".equals(viewType)) {
			if ("10015".equals(code)) {
				return MSG_TYPE_GIFT;
			} else if ("10017".equals(code)) {
				return MSG_TYPE_LOCATION;
			} else if ("10018".equals(code)) {
				return MSG_TYPE_WEB;
			} else {
				return MSG_TYPE_TXT;
			}

		} else if ("audio".equals(viewType)) {
			return MSG_TYPE_AUDIO;
		} else if ("image".equals(viewType)) {
			return MSG_TYPE_IMG;
		} else if ("web".equals(viewType)) {
			return MSG_TYPE_WEB;
		} else if ("loaction".equals(viewType)) {
			return MSG_TYPE_LOCATION;
		} else if ("consultant".equals(viewType)) {
			return MSG_TYPE_CONSULTANT;
		} else if ("gift".equals(viewType)) {
			return MSG_TYPE_GIFT;
		} else {
			return MSG_TYPE_OTHER;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Binds one row. The sender id must be non-null, because equals is called on it. A
		// recycled convertView always comes from the same view-type pool, so its tag holds the
		// matching holder class.
		Message message = getItem(position);
		String viewType = message.getType();
		String sendId = message.getSenderId();

		int type = getItemViewType(position);
		boolean isSendByMe = sendId.equals(userId);

		if (convertView == null) {
			// Only new rows are inflated. Recycled rows keep their holder and are re-bound below,
			// so every populateView must reset any visibility it changes.
			convertView = getViewByType(type, message);
		}

		// The tag was set by getViewByType to the holder built for this view type.
		BaseChatHolder viewHolder = (BaseChatHolder) convertView.getTag();
		viewHolder.populateView(position, message, isSendByMe);

		return convertView;
	}

	/**
	 * Inflates the layout for one row kind and attaches the matching holder as its tag. Each
	 * holder constructor looks up its views and, through BaseChatHolder, hides the shared ones.
	 * Inflating with a null parent means the layout root's layout_* attributes from XML are not
	 * applied.
	 */
	private View getViewByType(int type, Message item) {
		View convertView;
		BaseChatHolder holder;
		switch (type) {
		case MSG_TYPE_AUDIO:
			convertView = inflater.inflate(R.layout.chat_list_item_audio, null);
			holder = new ChatAudioHolder(convertView);
			convertView.setTag(holder);
			break;
		case MSG_TYPE_IMG:
			convertView = inflater.inflate(R.layout.chat_list_item_image, null);
			holder = new ChatImageHolder(convertView);
			convertView.setTag(holder);
			break;
		case MSG_TYPE_GIFT:
			convertView = inflater.inflate(R.layout.chat_list_item_gift, null);
			holder = new ChatGiftHolder(convertView);
			convertView.setTag(holder);
			break;
		case MSG_TYPE_LOCATION:
			convertView = inflater.inflate(R.layout.chat_list_item_loaction, null);
			holder = new ChatLocationHolder(convertView);
			convertView.setTag(holder);
			break;
		case MSG_TYPE_WEB:
			convertView = inflater.inflate(R.layout.chat_list_item_web, null);
			holder = new ChatWebHolder(convertView);
			convertView.setTag(holder);
			break;
		case MSG_TYPE_CONSULTANT:
			convertView = inflater.inflate(R.layout.chat_list_item_consultant, null);
			holder = new ChatConsultantHolder(convertView);
			convertView.setTag(holder);
			break;
		case MSG_TYPE_TXT:
			convertView = inflater.inflate(R.layout.chat_list_item_text, null);
			holder = new ChatTxtHolder(convertView);
			convertView.setTag(holder);
			break;
		// Covers MSG_TYPE_OTHER and any value outside the known constants.
		default:
			convertView = inflater.inflate(R.layout.chat_list_item_other, null);
			holder = new ChatOtherHolder(convertView);
			convertView.setTag(holder);
			break;
		}

		return convertView;
	}

	/**
	 * Implemented by the host. It receives the message whose left avatar was long-pressed.
	 */
	public interface AddUser {
		void addUser(Message user);
	}

	public void setAddUserListion(AddUser addUser) {
		this.addUser = addUser;
	}

	public void setOnLongClick(boolean flag) {
		this.isLong = flag;
	}

	/**
	 * Stops every player held by the shared XAudioPlayerHolder, not only those started from this
	 * list.
	 */
	public void stopAudioPlaying() {
		XAudioPlayerHolder.getInstance(context).stopAll();
	}

	/**
	 * 其他类型消息Holder
	 */
	class ChatOtherHolder extends BaseChatHolder {
		TextView sys_msg;

		/**
		 * Finds sys_msg and hides the shared views again. Binding for this row kind is done
		 * entirely by the base populateView.
		 */
		public ChatOtherHolder(View view) {
			super(view);
			this.sys_msg = (TextView) view.findViewById(R.id.sys_msg);
			hideAllView();
		}

		@Override
		public void populateView(int position, Message item, boolean isSendByme) {
			super.populateView(position, item, isSendByme);
		}

	}

	/**
	 * 图片对应的Holder
	 */
	class ChatImageHolder extends BaseChatHolder {
		RoundedImageView left_image;
		RoundedImageView right_image;

		public ChatImageHolder(View view) {
			super(view);
			left_image = (RoundedImageView) view.findViewById(R.id.left_image);
			right_image = (RoundedImageView) view.findViewById(R.id.right_image);
		}

		@Override
		public void populateView(int position, Message item, boolean isSendByme) {
			// Incoming images load from the URL in the content. Own images use that URL when
			// present; otherwise they decode the local file at filePath. With empty content on an
			// incoming message, no image is loaded, so a recycled view keeps its earlier picture.
			super.populateView(position, item, isSendByme);

			if (!isSendByme) {
				left_image.setVisibility(View.VISIBLE);
				right_image.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(item.getContent())) {
					displayImage(item.getContent(), left_image, R.drawable.loading_pic_small);
				}

			} else {
				right_image.setVisibility(View.VISIBLE);
				left_image.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(item.getContent())) {
					displayImage(item.getContent(), right_image, R.drawable.loading_pic_small);
				} else if (!StringUtils.isEmpty(item.getFilePath())) {
					try {
						// Decodes the whole file on the UI thread. FileNotFoundException is an
						// IOException, so a missing file is only logged. If decoding returns null,
						// the image view is cleared.
						FileInputStream fis = new FileInputStream(item.getFilePath());
						Bitmap bitmap = BitmapFactory.decodeStream(fis);
						right_image.setImageBitmap(bitmap);
						fis.close();
					} catch (IOException e) {
						Log.e(TAG, e.getMessage());
					}

				}
			}
		}

	}

	/**
	 * 文字消息对应的Holder
	 */
	class ChatTxtHolder extends BaseChatHolder {
		TextView left_comments;

		TextView right_comments;

		public ChatTxtHolder(View view) {
			super(view);
			left_comments = (TextView) view.findViewById(R.id.left_comments);
			right_comments = (TextView) view.findViewById(R.id.right_comments);
			// Both bubbles start hidden. populateView shows only the one for the sender's side.
			left_comments.setVisibility(View.GONE);
			right_comments.setVisibility(View.GONE);
		}

		@Override
		public void populateView(int position, Message item, boolean isSendByme) {
			super.populateView(position, item, isSendByme);

			if (isSendByme) {
				right_comments.setVisibility(View.VISIBLE);
				// Content goes through CommonUtils.getIcon before display, the same as other
				// text-bearing rows in this adapter.
				right_comments.setText(CommonUtils.getIcon(context, item.getContent()));
			} else {
				left_comments.setVisibility(View.VISIBLE);
				left_comments.setText(CommonUtils.getIcon(context, item.getContent()));
			}
		}
	}

	/**
	 * 语音消息对应的Holder
	 */
	class ChatAudioHolder extends BaseChatHolder {
		TextView left_audio_length;
		ImageView left_audio_state;
		ViewGroup recorder_length_left;
		TextView right_audio_length;
		ImageView right_audio_state;
		ViewGroup recorder_length_right;
		View recorderAnimLeft;
		View recorderAnimRight;

		public ChatAudioHolder(View view) {
			super(view);
			left_audio_length = (TextView) view.findViewById(R.id.left_audio_length);
			left_audio_state = (ImageView) view.findViewById(R.id.left_audio_state);
			recorder_length_left = (ViewGroup) view.findViewById(R.id.recorder_length_left);

			right_audio_length = (TextView) view.findViewById(R.id.right_audio_length);
			right_audio_state = (ImageView) view.findViewById(R.id.right_audio_state);
			recorder_length_right = (ViewGroup) view.findViewById(R.id.recorder_length_right);
			// AudioPlayer.getInstance is requested once for the whole adapter, by whichever audio
			// holder is created first.
			if (mPlayer == null) {
				mPlayer = AudioPlayer.getInstance();
			}

			recorderAnimLeft = view.findViewById(R.id.recorder_anim_left);
			recorderAnimRight = view.findViewById(R.id.recorder_anim_right);
		}

		@Override
		public void populateView(final int position, final Message item, boolean isSendByme) {
			// Chooses which side's audio bubble to show, then binds length, unread marker and
			// click handling for that side.
			super.populateView(position, item, isSendByme);
			if (!isSendByme) {
				left_comments_container.setVisibility(View.VISIBLE);
				right_comments_container.setVisibility(View.GONE);
				left_audio_length.setText(item.getLength());
				popLeftAudioView(position, item);
			} else {
				left_comments_container.setVisibility(View.GONE);
				right_comments_container.setVisibility(View.VISIBLE);

				right_audio_length.setText(item.getLength());
				popRightAudioView(position, item);
			}
		}

		void popLeftAudioView(final int position, final Message item) {
			// An audioReaded value of 1 hides the unread dot. Any other value shows it.
			if (item.getAudioReaded() == 1) {
				left_audio_state.setVisibility(View.GONE);
			} else {
				left_audio_state.setVisibility(View.VISIBLE);
			}

			left_audio_length.setText(item.getLength() + "''");
			// Bubble width grows with the clip length: the digits times 5 plus 70. Example: a
			// length that yields "12" gives 12 * 5 + 70 = 130 px. Integer.valueOf throws if the
			// helper returns a non-numeric string.
			recorder_length_left.getLayoutParams().width = Integer.valueOf(STextUtils.getNumWithNoEmpty(item
					.getLength())) * 5 + 70;
			left_comments_container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The player is fetched from the shared holder by the remote URL in the
					// content. A second tap on the same bubble therefore finds a playing player
					// and stops it instead of starting another.
					XAudioPlayerHolder audioPlayerHolder = XAudioPlayerHolder.getInstance(context);
					XAudioPlayer player = audioPlayerHolder.getPlayer(context, item.getContent(),
							new XAudioPlayerListener() {

								@Override
								public void onStop() {
									// On stop, the bubble goes back to the static last frame of
									// the playing animation.
									recorderAnimLeft.setBackgroundResource(R.drawable.chatfrom_voice_playing_f3);
								}

								@Override
								public void onPlaying() {

								}

								@Override
								public void onPause() {

								}

								@Override
								public void onDownloadSuccess() {

								}

								@Override
								public void onDownloadFailed(Exception e, File file) {
									ToastUtil.showToast(context, "语音下载失败，请检查网络！");
								}

								@Override
								public void onStartPlay(MediaPlayer player) {
									// Switches the background to the animated drawable, then
									// starts it. The cast requires that drawable resource to be an
									// AnimationDrawable.
									recorderAnimLeft.setBackgroundResource(R.drawable.chatfrom_voice_playing);
									AnimationDrawable animationDrawable = (AnimationDrawable) recorderAnimLeft
											.getBackground();
									animationDrawable.start();
								}
							});

					if (player.isPlaying()) {
						player.stop();
					} else {
						player.play();
					}

					// The first play marks the clip as heard, both in the stored account data and
					// on the in-memory message. notifyDataSetChanged then re-binds rows, so the
					// unread dot disappears.
					if (item.getAudioReaded() != 1) {
						QJAccountUtil.getAccount().updateAudioState(item.get_id());
						item.setAudioReaded(1);

						notifyDataSetChanged();
					}
				}
			});
		}

		/**
		 * Same flow as popLeftAudioView, but playback uses the local file path, because the
		 * sender's own recording is kept on the device.
		 */
		void popRightAudioView(final int position, final Message item) {
			// This plain length is replaced below with the quote-suffixed form whenever the length
			// is non-empty.
			right_audio_length.setText(item.getLength());

			if (item.getAudioReaded() == 1) {

				right_audio_state.setVisibility(View.GONE);
			} else {

				right_audio_state.setVisibility(View.VISIBLE);
			}

			String audio_length = item.getLength();
			if (!TextUtils.isEmpty(audio_length)) {

				right_audio_length.setText(audio_length + "''");
				// Same width rule as the left side. It is skipped for an empty length, so the
				// bubble keeps whatever width it had before.
				recorder_length_right.getLayoutParams().width = Integer.valueOf(STextUtils
						.getNumWithNoEmpty(item.getLength())) * 5 + 70;
			}
			right_comments_container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					XAudioPlayerHolder audioPlayerHolder = XAudioPlayerHolder.getInstance(context);
					XAudioPlayer player = audioPlayerHolder.getPlayer(context, item.getFilePath(),
							new XAudioPlayerListener() {

								@Override
								public void onStop() {
									recorderAnimRight.setBackgroundResource(R.drawable.chatto_voice_playing_f3);
								}

								@Override
								public void onPlaying() {

								}

								@Override
								public void onPause() {

								}

								@Override
								public void onDownloadSuccess() {

								}

								@Override
								public void onDownloadFailed(Exception e, File file) {
									ToastUtil.showToast(context, "语音下载失败，请检查网络！");
								}

								@Override
								public void onStartPlay(MediaPlayer player) {
									recorderAnimRight.setBackgroundResource(R.drawable.chatto_voice_playing);
									AnimationDrawable animationDrawable = (AnimationDrawable) recorderAnimRight
											.getBackground();
									animationDrawable.start();
								}
							});

					if (player.isPlaying()) {
						player.stop();
					} else {
						player.play();
					}

					if (item.getAudioReaded() != 1) {
						QJAccountUtil.getAccount().updateAudioState(item.get_id());
						item.setAudioReaded(1);

						notifyDataSetChanged();
					}
				}
			});
		}

	}

	/**
	 * 礼物消息对应的Holder
	 */
	class ChatGiftHolder extends BaseChatHolder {

		ImageView left_gift_defult_img;
		TextView left_gift_defult_text;

		LinearLayout left_gift_container;
		ImageView left_gift_img;
		TextView left_gift_name;
		TextView left_gift_msg;

		ImageView right_gift_img;
		TextView right_gift_name;
		TextView right_gift_msg;

		public ChatGiftHolder(View view) {
			super(view);
			left_gift_defult_img = (ImageView) view.findViewById(R.id.left_gift_defult_img);
			left_gift_defult_text = (TextView) view.findViewById(R.id.left_gift_defult_text);

			left_gift_img = (ImageView) view.findViewById(R.id.left_gift_img);
			left_gift_name = (TextView) view.findViewById(R.id.left_gift_name);
			left_gift_msg = (TextView) view.findViewById(R.id.left_gift_msg);
			left_gift_container = (LinearLayout) view.findViewById(R.id.left_gift_container);

			right_gift_img = (ImageView) view.findViewById(R.id.right_gift_img);
			right_gift_name = (TextView) view.findViewById(R.id.right_gift_name);
			right_gift_msg = (TextView) view.findViewById(R.id.right_gift_msg);

		}

		@Override
		public void populateView(int position, Message item, boolean isSendByme) {
			super.populateView(position, item, isSendByme);
			// Own gifts use the right-side layout. Received gifts use the left side, which has a
			// separate unopened state.
			if (isSendByme) {
				initRightGifts(item);
			} else {
				initleftGift(item);
			}
		}

		/**
		 * Content is '#'-separated: field 0 is the message, 1 the gift name, 2 the count and 4 the
		 * image URL; field 3 is not read. Example: "Hi#Rose#3#…#url" shows "Rose x3". Exactly five
		 * fields are required, or the bubble is hidden. Because String.split drops trailing empty
		 * strings, a blank image field fails this check. Content without '#' leaves the row as it
		 * was.
		 */
		void initRightGifts(Message item) {
			left_gift_container.setVisibility(View.GONE);
			String con = item.getContent();
			if (con.contains("#")) {
				String[] c = con.split("#");
				if (c != null && c.length == 5) {
					right_gift_msg.setText(c[0]);
					right_gift_name.setText(c[1] + " x" + c[2]);
					this.right_comments_container.setVisibility(View.VISIBLE);

					Net.displayImage(c[4], right_gift_img, R.drawable.default_gift);
				} else {
					this.right_comments_container.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * While audioReaded is 0, only the default gift view with field 0 is shown. Any other
		 * value shows the full card, which reads fields 1, 2 and 4, so the content must then have
		 * at least five '#'-separated fields.
		 */
		void initleftGift(Message item) {
			String con = item.getContent();
			String[] c = null;
			if (con.contains("#")) {
				c = con.split("#");
			}

			if (c != null) {

				if (item.getAudioReaded() == 0) {
					left_comments_container.setVisibility(View.GONE);
					left_gift_container.setVisibility(View.VISIBLE);
					left_gift_defult_text.setText(c[0]);
				} else {
					left_gift_container.setVisibility(View.GONE);
					left_comments_container.setVisibility(View.VISIBLE);

					left_gift_msg.setText(c[0]);
					left_gift_name.setText(c[1] + " x" + c[2]);

					Net.displayImage(c[4], left_gift_img, R.drawable.default_gift);
				}
			}

		}

	}

	class ChatLocationHolder extends BaseChatHolder {
		TextView left_location_text;
		TextView right_location_text;

		public ChatLocationHolder(View view) {
			super(view);
			left_location_text = (TextView) view.findViewById(R.id.left_location_text);
			right_location_text = (TextView) view.findViewById(R.id.right_location_text);
		}

		@Override
		public void populateView(int position, Message item, boolean isSendByme) {
			// Only the first '#'-separated field is shown, on the sender's side. Content without
			// '#' leaves the recycled text unchanged.
			super.populateView(position, item, isSendByme);
			String con;
			String[] c;
			if (!isSendByme) {
				con = item.getContent();
				if (con.contains("#")) {
					c = con.split("#");
					left_location_text.setText(c[0]);
				}
			} else {
				con = item.getContent();
				if (con.contains("#")) {
					c = con.split("#");
					right_location_text.setText(c[0]);
				}

			}
		}
	}

	class ChatWebHolder extends BaseChatHolder {
		TextView left_web_text;
		ImageView left_web_img;

		public ChatWebHolder(View view) {
			super(view);
			left_web_text = (TextView) view.findViewById(R.id.left_web_text);
			left_web_img = (ImageView) view.findViewById(R.id.left_web_img);
		}

		@Override
		public void populateView(int position, Message item, boolean isSendByme) {
			// Only incoming web messages are filled in. Field 0 is the caption and field 1 is an
			// image URL, loaded with the avatar placeholder. Own web messages get only the base
			// binding.
			super.populateView(position, item, isSendByme);
			String con;
			String[] conMsg;
			if (!isSendByme) {
				con = item.getContent();
				if (con.contains("#")) {
					conMsg = con.split("#");

					left_web_text.setText(conMsg[0]);
					Net.displayImage(conMsg[1], left_web_img, R.drawable.default_avatar);
				}
			}
		}
	}

	class ChatConsultantHolder extends BaseChatHolder {
		TextView left_startSession;
		LinearLayout left_endSession_container;
		Button left_refuse;
		Button left_accept;
		TextView left_endSession;
		TextView left_go_comments;
		TextView systemmessage_content;
		RelativeLayout left_relativeLayout;
		RelativeLayout right_relativeLayout;
		/**
		 * Read from the account once, when the holder is created. The field initializer runs after
		 * super(view) and before the constructor body.
		 */
		boolean isCons = "1".equals(QJAccountUtil.getAccount().getIsConsultant());

		public ChatConsultantHolder(View view) {
			super(view);
			systemmessage_content = (TextView) view.findViewById(R.id.systemmessage_content);
			left_startSession = (TextView) view.findViewById(R.id.left_startSession);
			left_refuse = (Button) view.findViewById(R.id.left_refuse);
			left_accept = (Button) view.findViewById(R.id.left_accept);

			left_endSession_container = (LinearLayout) view.findViewById(R.id.left_endSession_container);
			left_endSession = (TextView) view.findViewById(R.id.left_endSession);
			left_go_comments = (TextView) view.findViewById(R.id.left_go_comments);
			left_relativeLayout = (RelativeLayout) view.findViewById(R.id.left_relativeLayout);
			right_relativeLayout = (RelativeLayout) view.findViewById(R.id.right_relativeLayout);

		}

		/**
		 * Sends the session id to the confirm endpoint while a loading dialog is shown. On
		 * success, the message is marked as answered, both in storage and in memory, so later
		 * binds draw the buttons grey. onCompleted, which is passed the exception if there was
		 * one, greys and disables both buttons directly on this holder's views.
		 */
		void confirmSession(String sessionid, final Message message) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("sessionid", sessionid);
			LoadingDialog.getInstance(context).show("请求中...");
			Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/confirmSession", map,
					new TypeToken<QjResult<String>>() {
					}, new QJNetUICallback<QjResult<String>>(context) {

						@Override
						public void onSuccess(QjResult<String> result) {
							String results = result.getResults();
							// 确认成功后修改消息状态
							QJAccountUtil.getAccount().updateAudioState(message.get_id());
							message.setAudioReaded(1);

						}

						@Override
						public void onError(Exception e, QjResult<String> result) {
							super.onError(e, result);
							Log.e("Exception", "" + e.toString());
						}

						@Override
						public void onCompleted(Exception e, QjResult<String> result) {
							super.onCompleted(e, result);
							left_refuse.setBackgroundResource(R.drawable.btn_gray_hollow);
							left_refuse.setTextColor(Color.GRAY);
							left_accept.setBackgroundResource(R.drawable.btn_gray_solid);
							left_refuse.setEnabled(false);
							left_accept.setEnabled(false);

						}
					});

		}

		/**
		 * Mirror of confirmSession, calling the reject endpoint. It leaves the same answered mark
		 * and greys out the same buttons.
		 */
		void rejectSession(String sessionid, final Message message) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("sessionid", sessionid);
			LoadingDialog.getInstance(context).show("请求中...");
			Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/rejectSession", map,
					new TypeToken<QjResult<String>>() {
					}, new QJNetUICallback<QjResult<String>>(context) {

						@Override
						public void onSuccess(QjResult<String> result) {
							String results = result.getResults();
							// 取消成功后修改消息状态
							QJAccountUtil.getAccount().updateAudioState(message.get_id());
							message.setAudioReaded(1);

						}

						@Override
						public void onError(Exception e, QjResult<String> result) {
							super.onError(e, result);
							Log.e("Exception", "" + e.toString());
						}

						@Override
						public void onCompleted(Exception e, QjResult<String> result) {
							super.onCompleted(e, result);
							left_refuse.setBackgroundResource(R.drawable.btn_gray_hollow);
							left_refuse.setTextColor(Color.GRAY);
							left_accept.setBackgroundResource(R.drawable.btn_gray_solid);
							left_refuse.setEnabled(false);
							left_accept.setEnabled(false);
						}
					});

		}

		@Override
		public void populateView(int position, final Message item, boolean isSendByme) {
			super.populateView(position, item, isSendByme);

			// Holders are recycled across different consultant codes, so every optional section is
			// hidden first and only the one for this code is shown again.
			systemmessage_content.setVisibility(View.GONE);
			left_endSession_container.setVisibility(View.GONE);
			this.left_comments_container.setVisibility(View.GONE);

			final String content = item.getContent();
			String code = item.getMsgCode();
			// Session request. The content is "sessionId#text": field 1 is displayed and field 0
			// is sent when Accept or Refuse is tapped. An audioReaded value of 1 means the request
			// was already answered, so both buttons are drawn grey and disabled.
			if ("10019".equals(code)) {
				left_comments_container.setVisibility(View.VISIBLE);
				this.left_relativeLayout.setVisibility(View.VISIBLE);
				this.left_avatar.setVisibility(View.VISIBLE);

				if (content.contains("#")) {
					final String[] contents = content.split("#");
					left_startSession.setText(CommonUtils.getIcon(context, contents[1]));
					if (item.getAudioReaded() == 1) {

						left_refuse.setBackgroundResource(R.drawable.btn_gray_hollow);
						left_refuse.setTextColor(Color.GRAY);
						left_accept.setBackgroundResource(R.drawable.btn_gray_solid);
						left_refuse.setEnabled(false);
						left_accept.setEnabled(false);
					} else {
						left_refuse.setBackgroundResource(R.drawable.btn_orange_hollow);
						left_refuse.setTextColor(context.getResources().getColor(R.color.red_ff986f));
						left_accept.setBackgroundResource(R.drawable.btn_orange_solid);
						left_refuse.setEnabled(true);
						left_accept.setEnabled(true);
					}

					left_refuse.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							rejectSession(contents[0], item);
						}
					});

					left_accept.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							confirmSession(contents[0], item);

						}
					});
				}
			} else if ("10024".equals(code)) {
				left_endSession_container.setVisibility(View.VISIBLE);
				this.left_relativeLayout.setVisibility(View.VISIBLE);
				this.left_avatar.setVisibility(View.VISIBLE);
				left_endSession.setText(CommonUtils.getIcon(context, content));

				// Integer.valueOf(1).equals tolerates a null audioReaded, which counts as not yet
				// rated.
				if (Integer.valueOf(1).equals(item.getAudioReaded())) {
					left_go_comments.setTextColor(Color.GRAY);
					left_go_comments.setBackgroundResource(R.drawable.btn_gray_hollow);
				} else {
					left_go_comments.setTextColor(context.getResources().getColor(R.color.red_ff986f));
					left_go_comments.setBackgroundResource(R.drawable.btn_orange_hollow);
					left_go_comments.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping marks the prompt as used before opening the comment screen
							// for the sending counselor.
							QJAccountUtil.getAccount().updateAudioState(item.get_id());
							item.setAudioReaded(1);

							Bundle b = new Bundle();
							b.putString("counselorId", item.getSenderId());
							IntentHelper.getInstance(context).gotoActivity(CounselorCommentActivity.class, b);

						}
					});
				}

			}
			// 系统消息
			else if ("10020".equals(code)) {
				// Code 10020 is shown only to consultants, using field 1 of the '#'-separated
				// content. For other users the row shows neither bubble nor system text.
				this.left_relativeLayout.setVisibility(View.GONE);
				this.right_relativeLayout.setVisibility(View.GONE);
				if (isCons) {

					systemmessage_content.setVisibility(View.VISIBLE);
					if (content.contains("#")) {
						String[] contens = content.split("#");
						systemmessage_content.setText(CommonUtils.getIcon(context, contens[1]));
					}
				}

			} else if ("10021".equals(code)) {
				// Like 10020, but the whole content is shown, and only to consultants.
				this.left_relativeLayout.setVisibility(View.GONE);
				this.right_relativeLayout.setVisibility(View.GONE);
				if (isCons) {
					systemmessage_content.setVisibility(View.VISIBLE);
					systemmessage_content.setText(CommonUtils.getIcon(context, item.getContent()));

				}
			} else if ("10022".equals(code)) {
				// Codes 10022 and 10025 show their content as system text to every user.
				this.left_relativeLayout.setVisibility(View.GONE);
				this.right_relativeLayout.setVisibility(View.GONE);
				systemmessage_content.setVisibility(View.VISIBLE);
				systemmessage_content.setText(CommonUtils.getIcon(context, item.getContent()));
			} else if ("10023".equals(code)) {
				this.left_relativeLayout.setVisibility(View.GONE);
				this.right_relativeLayout.setVisibility(View.GONE);
				systemmessage_content.setVisibility(View.VISIBLE);

				systemmessage_content.setText(CommonUtils.getIcon(context, item.getContent()));
				// A tap hands off to the host's AdapterTool.goToStore. setGiftTool must have been
				// called first.
				systemmessage_content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						giftTool.goToStore();
					}
				});
			} else if ("10025".equals(code)) {
				this.left_relativeLayout.setVisibility(View.GONE);
				this.right_relativeLayout.setVisibility(View.GONE);
				systemmessage_content.setVisibility(View.VISIBLE);

				systemmessage_content.setText(CommonUtils.getIcon(context, item.getContent()));
			}

		}

	}

	/**
	 * Shared part of every row holder. Every row layout must contain all the ids looked up in
	 * initView, because hideAllView dereferences each of them.
	 */
	class BaseChatHolder extends BaseViewHolder<Message> {

		protected LinearLayout message_state_container;
		protected ProgressBar state_sendding;
		protected ImageView state_resend;
		protected TextView time;
		protected TextView left_msg_nickname;
		protected ImageView left_isconsultant;
		protected RoundedImageView left_avatar;
		protected RoundedImageView right_avatar;
		protected LinearLayout left_comments_container;
		protected LinearLayout right_comments_container;

		public BaseChatHolder(View view) {
			super(view);
			initView(view);
		}

		private void initView(View view) {

			this.time = (TextView) view.findViewById(R.id.time);
			this.left_msg_nickname = (TextView) view.findViewById(R.id.left_msg_nickname);
			this.left_isconsultant = (ImageView) view.findViewById(R.id.left_isconsultant);
			this.left_avatar = (RoundedImageView) view.findViewById(R.id.left_avatar);
			this.right_avatar = (RoundedImageView) view.findViewById(R.id.right_avatar);

			this.left_comments_container = (LinearLayout) view.findViewById(R.id.left_comments_container);
			this.right_comments_container = (LinearLayout) view.findViewById(R.id.right_comments_container);
			this.message_state_container = (LinearLayout) view.findViewById(R.id.message_state_container);
			this.state_sendding = (ProgressBar) view.findViewById(R.id.state_sendding);
			this.state_resend = (ImageView) view.findViewById(R.id.state_resend);

			// Starts each new row with every shared view hidden. Binding then shows only what the
			// message needs.
			hideAllView();
		}

		public void hideAllView() {
			this.time.setVisibility(View.GONE);
			this.left_msg_nickname.setVisibility(View.GONE);
			this.left_isconsultant.setVisibility(View.GONE);
			this.left_avatar.setVisibility(View.GONE);
			this.right_avatar.setVisibility(View.GONE);
			this.left_comments_container.setVisibility(View.GONE);
			this.right_comments_container.setVisibility(View.GONE);
			this.state_sendding.setVisibility(View.GONE);
			this.state_resend.setVisibility(View.GONE);
		}

		/**
		 * Hides the incoming side of a row. It is used when the row is bound to an own message.
		 */
		void hideLeft() {
			this.left_avatar.setVisibility(View.GONE);
			this.left_comments_container.setVisibility(View.GONE);
			this.left_msg_nickname.setVisibility(View.GONE);
			this.left_isconsultant.setVisibility(View.GONE);
		}

		/**
		 * Hides the outgoing side of a row. It is used when the row is bound to someone else's
		 * message.
		 */
		void hideRight() {
			this.right_avatar.setVisibility(View.GONE);
			this.right_comments_container.setVisibility(View.GONE);

		}

		/**
		 * Compares two createdDate strings at minute resolution, in the "MM-dd HH:mm" format.
		 * Example: 10:05:10 and 10:05:50 match, so no time is shown; 10:05:59 and 10:06:01 differ,
		 * so it is shown. The format has no year, so times exactly a year apart to the minute also
		 * match.
		 */
		private boolean needTimeShow(Message msg1, Message msg2) {
			String time1 = TimeUtils.getStrTimewithFormat(Long.valueOf(msg1.getCreatedDate()), "MM-dd HH:mm");
			String time2 = TimeUtils.getStrTimewithFormat(Long.valueOf(msg2.getCreatedDate()), "MM-dd HH:mm");
			if (time1.equals(time2)) {
				return false;
			} else {
				return true;
			}

		}

		/**
		 * Required by BaseViewHolder and left empty. The adapter calls the three-argument overload
		 * instead.
		 */
		@Override
		public void populateView(int position, Message item) {
		}

		/**
		 * Runs before each subclass's own binding. It sets up the avatar long press, the timestamp
		 * and which side of the row is shown.
		 */
		public void populateView(int position, final Message item, boolean isSendByme) {
			this.left_avatar.setLongClickable(isLong);

			// A long press hands the message to the host's AddUser callback. It returns false
			// while no callback is set, so the event is not consumed.
			left_avatar.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (addUser == null) {
						return false;
					} else {
						addUser.addUser(item);
					}
					return true;
				}

			});
			// setOnLongClickListener makes the view long-clickable as a side effect. The isLong
			// flag is applied again so that it is what takes effect.
			this.left_avatar.setLongClickable(isLong);
			String sendId = item.getSenderId();
			// The side is recomputed from the sender id. getView passes the same comparison as
			// isSendByme.
			boolean isSendByMe = sendId.equals(userId);
			// 显示时间
			boolean isShowTime;
			// The first row always shows its time. Later rows show it only when their minute
			// differs from the previous message's.
			if (position == 0) {
				isShowTime = true;
			} else {
				isShowTime = needTimeShow(getItem(position), getItem(position - 1));
			}

			if (isShowTime) {
				time.setVisibility(View.VISIBLE);
				time.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(item.getCreatedDate()), "MM-dd HH:mm"));
			} else {
				time.setVisibility(View.GONE);
			}
			if (isSendByMe) {
				popRightView(item);
				hideLeft();
			} else {
				popLeftView(item);
				hideRight();
			}

		}

		private void popLeftView(final Message item) {
			// The consultant badge is driven by the message's own isConsultant flag, where "1"
			// means consultant.
			if ("1".equals(item.getIsConsultant())) {
				left_isconsultant.setVisibility(View.VISIBLE);
			} else {
				left_isconsultant.setVisibility(View.GONE);
			}

			left_comments_container.setVisibility(View.VISIBLE);
			left_avatar.setVisibility(View.VISIBLE);

			// Outside group mode the nickname is not touched here. It stays hidden from
			// hideAllView, or from hideLeft if the row was last bound to an own message.
			if (isGroup) {
				this.left_msg_nickname.setVisibility(View.VISIBLE);
				this.left_msg_nickname.setText(STextUtils.getStrWithNoEmpty(item.getSenderNickname()));
			}

			displayImage(item.getSenderAvatar(), left_avatar, R.drawable.default_avatar);
			left_avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The sender id is parsed into an int. A result of 0 opens nothing. Example:
					// sender "42" with isConsultant "1" opens the counselor page with
					// "counselorid" set to "42"; otherwise UserDetailNewActivity gets USER_ID set
					// to 42.
					int uid = Integer.valueOf(STextUtils.getNumWithNoEmpty(item.getSenderId()));
					if (uid == 0) {
						return;
					} else if ("1".equals(item.getIsConsultant())) {
						Bundle b = new Bundle();
						b.putString("counselorid", uid + "");
						IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, b);
					} else {
						Bundle b = new Bundle();
						b.putInt(UserDetailActivity.USER_ID, uid);
						IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, b, true);
					}

				}
			});
		}

		private void popRightView(final Message item) {
			this.right_avatar.setVisibility(View.VISIBLE);
			displayImage(userAvatar, right_avatar, R.drawable.default_avatar);
			this.right_comments_container.setVisibility(View.VISIBLE);
			right_avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The right avatar opens the current user's own detail page. Which page
					// depends on whether the logged-in account is a consultant.
					if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
						IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);

					} else {
						IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
					}

				}
			});
			String msgType = item.getType();
			Integer msgState = item.getState();
			// States 0 (sending), 1 (sent) and 2 (failed) set the indicators. A null or other
			// state leaves them as the recycled row had them.
			if (msgState != null) {

				switch (msgState) {
				case 0:
					// 发送中
					state_sendding.setVisibility(View.VISIBLE);
					state_resend.setVisibility(View.GONE);

					break;
				case 1:
					// 发送成功
					state_sendding.setVisibility(View.GONE);
					state_resend.setVisibility(View.GONE);
					break;

				case 2:
					// 发送失败
					state_sendding.setVisibility(View.GONE);
					state_resend.setVisibility(View.VISIBLE);
					state_resend.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Marks the message as sending in memory, then chooses a resend path:
							// text and already-uploaded content are sent again directly, while
							// media with only a local file is uploaded first. After each send
							// attempt, a false result from sendChatMsg sets the state back to 2,
							// both stored and in memory.
							item.setState(0);
							if ("text".equals(item.getType())) {
								QJAccountUtil.getAccount().updateMsgState(item.get_id(), 0);
								notifyDataSetChanged();
								// A clone is sent so that converting createdDate does not change
								// the displayed message. The sent value is createdDate / 1000,
								// e.g. "1500000000123" becomes "1500000000".
								Message msg = item.clone();
								msg.setCreatedDate(Long.valueOf(item.getCreatedDate()) / 1000 + "");
								boolean state = RongMessageSend.getInstance().sendChatMsg(
										QJAccountUtil.getUserId(context) + "", item.getRecId() + "",
										QJMessageUtil.message2Json(msg).toString());
								if (!state) {
									item.setState(2);
									QJAccountUtil.getAccount().updateMsgState(item.get_id(), 2);
									notifyDataSetChanged();
								}
							} else {
								// Non-empty content means the media was already uploaded, so its
								// URL is sent again without another upload.
								if (!StringUtils.isEmpty(item.getContent())) {
									QJAccountUtil.getAccount().updateMsgState(item.get_id(), 0);
									notifyDataSetChanged();
									Message msg = item.clone();
									msg.setCreatedDate(Long.valueOf(item.getCreatedDate()) / 1000 + "");
									boolean state = RongMessageSend.getInstance().sendChatMsg(
											QJAccountUtil.getUserId(context) + "", item.getRecId() + "",
											QJMessageUtil.message2Json(msg).toString());
									if (!state) {
										item.setState(2);
										QJAccountUtil.getAccount().updateMsgState(item.get_id(), 2);
										notifyDataSetChanged();
									}
								} else if (!StringUtils.isEmpty(item.getFilePath())) {
									// 语音和图片再重发
									final File contentFile = new File(item.getFilePath());
									// The upload type is the message type. On success the returned
									// file name is prefixed with the image host for "image"
									// messages and the audio host for anything else.
									UploadUtils utils = new UploadUtils();
									utils.uploadFile(context, contentFile, item.getType(),
											new UploadUtils.OnLoadListener() {
												@Override
												public void onLoadSuccess(String filename) {
													String url;
													if (item.getType().equals("image")) {
														url = SystemConfig.QINIUHOST_IMAGE + filename;
													} else {
														url = SystemConfig.QINIUHOST_AUDIO + filename;
													}

													QJAccountUtil.getAccount().updateMsgState(item.get_id(), 0);
													// The stored message gets the new URL as its
													// content, and the clone carries it in the resend.
													QJAccountUtil.getAccount().updateMsgContent(item.get_id(), url);
													Message msg = item.clone();
													msg.setContent(url);
													msg.setCreatedDate(Long.valueOf(item.getCreatedDate()) / 1000 + "");
													boolean state = RongMessageSend.getInstance().sendChatMsg(
															QJAccountUtil.getUserId(context) + "",
															item.getRecId() + "",
															QJMessageUtil.message2Json(msg).toString());
													if (!state) {

														item.setState(2);
														QJAccountUtil.getAccount().updateMsgState(item.get_id(), 2);

													}
													notifyDataSetChanged();
												}

												// Left empty. This handler acts only on the
												// one-argument success callback.
												@Override
												public void onLoadSuccess(String filename, int index) {
												}

												@Override
												public void onLoadFail(Exception e) {
													// An upload failure is logged and the message marked as failed.
													Log.e(TAG, e.toString());
													item.setState(2);
													QJAccountUtil.getAccount().updateMsgState(item.get_id(), 2);
													notifyDataSetChanged();
												}
											});
								}
							}
						}
					});
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Implemented by the host to open the store. It is used when a code-10023 system message is
	 * tapped.
	 */
	public interface AdapterTool {
		void goToStore();
	}

	/**
	 * Must be set before any code-10023 system message can be tapped.
	 */
	public void setGiftTool(AdapterTool tool) {
		this.giftTool = tool;
	}
}
