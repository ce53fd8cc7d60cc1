package reader.app.one.ad;

/**
 * 广告对话框关闭事件
 * 当插屏广告无法加载时发布此事件
 */
public class AdDialogCloseEvent {
}
