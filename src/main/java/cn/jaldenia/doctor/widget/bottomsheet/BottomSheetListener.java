package cn.jaldenia.doctor.widget.bottomsheet;

/**
 * 底部弹出层的监听
 */
public interface BottomSheetListener {

    /**
     * 弹出层已收起
     *
     * @param bottomSheet 所在的 BottomSheetLayout
     */
    void onSheetDismissed(BottomSheetLayout bottomSheet);
}
