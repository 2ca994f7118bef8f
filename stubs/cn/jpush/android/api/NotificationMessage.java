// Stand-in for JPush's (cn.jpush.android) notification message.
package cn.jpush.android.api;

/**
 * Just notificationExtras; JPush's class has more fields.
 */
public class NotificationMessage {
    public String notificationExtras;

    public NotificationMessage() {
    }

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
