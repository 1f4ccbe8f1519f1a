package app.strings;

/**
 * 常量
 */
public class StringConstants {
    /**
     * 录制视频的后缀
     */
    public static final String primaryString = ".mp4";
    /**
     * 输入图片路径的 extras 键
     */
    public static final String secondaryString = "image_path";
    public static final String tertiaryString = ".gif";
    /**
     * 画中画图片的后缀
     */
    public static final String quaternaryString = ".png";
}
