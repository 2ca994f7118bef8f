// Stand-in for Luban's (top.zibin.luban) filter: only paths it accepts are compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
