// Stand-in for Rong IM's push message; the stand-in pushes none.
package io.rong.notification;

public class PushNotificationMessage {
}
