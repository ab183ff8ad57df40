/*
 * A process-wide singleton that passes typed events to registered listeners. addListener ignores
 * null and duplicates, and notifyUpdate calls every listener in registration order on the caller's
 * thread.
 */
package me.melmedex.mobi.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QJUpdateListenerManager {
	/**
	 * The event kinds sent with notifyUpdate; the meaning of the object argument depends on the
	 * sender.
	 */
	public static enum NotifyType {
		TYPE_RECHARGE_WEIXIN_SUCCESS,
		TYPE_RECHARGE_ALIPAY_SUCCESS, TYPE_REGISTER_SUCCESS,
		TYPE_LOGIN_SUCCESS,
		TYPE_SCORE_UPDATED,//分币更新
		TYPE_NEED_LOGIN,
	}

	public interface IUpdateListener {
		void onUpdate(QJUpdateListenerManager.NotifyType type, Object object);
	}

	private List<IUpdateListener> updateListenerList;

	private QJUpdateListenerManager() {
		// CopyOnWriteArrayList lets notifyUpdate iterate a snapshot, so a listener can add or
		// remove listeners during a callback without a ConcurrentModificationException.
		updateListenerList = new CopyOnWriteArrayList<IUpdateListener>();
	}

	/**
	 * The holder class creates the instance on the first getInstance call, and class loading makes
	 * that creation thread-safe.
	 */
	private static class SingletonHolder {
		private static final QJUpdateListenerManager INSTANCE = new QJUpdateListenerManager();
	}

	public static QJUpdateListenerManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 添加更新实例
	 */
	public void addListener(IUpdateListener updateListener) {
		// Equality is by equals, so registering the same listener twice keeps one entry and it is
		// called once per event.
		if (updateListener != null && updateListenerList.indexOf(updateListener) < 0) {
			updateListenerList.add(updateListener);
		}
	}

	/**
	 * 移除更新实例
	 */
	public void removeListener(IUpdateListener updateListener) {
		updateListenerList.remove(updateListener);
	}

	/**
	 * 移除所有更新实例
	 */
	public void removeAllListener() {
		updateListenerList.clear();
	}

	/**
	 * 更新
	 */
	public void notifyUpdate(final QJUpdateListenerManager.NotifyType type, final Object object) {
		// Iterates a snapshot, so a listener removed during this loop is still called for the
		// current event.
		for (IUpdateListener updateListener : updateListenerList) {
			updateListener.onUpdate(type, object);
		}
	}
}
