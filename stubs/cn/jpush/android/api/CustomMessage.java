// Stand-in for JPush's (cn.jpush.android) custom (pass-through) message.
package cn.jpush.android.api;

/**
 * Just message and extra; JPush's has more.
 */
public class CustomMessage {
    public String message;
    public String extra;

    public CustomMessage() {
    }

    public CustomMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
