package io.rong.notification;

/** Stand-in for Rong IM's push message; the stand-in pushes none. */
public class PushNotificationMessage {
}
