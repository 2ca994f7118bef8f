// Stand-in for Luban's (top.zibin.luban) rename callback: gives the output file name.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
