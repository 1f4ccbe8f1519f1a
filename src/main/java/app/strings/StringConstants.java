package app.strings;

/**
 * 常量
 */
public class StringConstants {
    public static final String primaryString = ".mp4";
    public static final String secondaryString = "image_path";
    public static final String tertiaryString = ".gif";
    public static final String quaternaryString = ".png";
}
