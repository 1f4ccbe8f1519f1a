/*
 * Shared file suffixes, plus the intent extra key that carries an image path to another screen.
 */
package app.strings;

/**
 * 常量
 */
public class StringConstants {
    public static final String mp4Suffix = ".mp4";
    public static final String imagePathKey = "image_path";
    public static final String gifSuffix = ".gif";
    public static final String pngSuffix = ".png";
}
