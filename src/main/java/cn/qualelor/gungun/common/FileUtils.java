/*
 * Takes the extension from a path string, using '/' as the only separator.
 */
package cn.qualelor.gungun.common;

/**
 * 文件名工具。
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 扩展名 (不含点)，如 "a/b.png" 得到 "png"；没有扩展名时返回空串
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // Empty in three cases: no dot after the last slash (dot is -1), a dot that starts the
        // name ("a/.x": dot 2, slash 1), or a trailing dot ("a.").
        if (dot <= slash + 1 || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
