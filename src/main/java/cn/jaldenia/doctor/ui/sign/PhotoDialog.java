package cn.jaldenia.doctor.ui.sign;

/**
 * 签到照片的来源: 拍照或从相册选择, 结果回到宿主 Activity (请求 1 / 0), 与 {@link AvatarDialog} 相同。
 */
public class PhotoDialog extends AvatarDialog {

    /** A check-in photo may come from the camera or the gallery. */
    public void prepare() {
        setup();
    }
}
