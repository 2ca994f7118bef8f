// Stand-in for JPush's (cn.jpush.android) command result message (never sent here: there is no push connection).
package cn.jpush.android.api;

public class CmdMessage {
}
