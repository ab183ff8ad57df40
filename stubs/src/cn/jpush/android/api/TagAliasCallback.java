// Stand-in for the JPush SDK's tag/alias result callback.
package cn.jpush.android.api;

public interface TagAliasCallback {
}
