package reader.app.one.ad;

/**
 * 广告关闭事件
 * 当广告播放完成或被关闭时发布此事件
 */
public class AdCloseEvent {
}
