package cn.jaldenia.doctor.widget.refresh.paging;

/**
 * 分页列表的适配器
 *
 * @param <T> 一页数据的类型
 */
public interface PagedAdapter<T> {
    /**
     * 加入一页数据
     *
     * @param data      数据
     * @param isRefresh 是否为第一页 (替换已有的数据)
     */
    void addData(T data, boolean isRefresh);

    boolean isEmpty();

    /** 是否还有下一页 */
    boolean hasMore();
}
