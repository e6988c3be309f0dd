/*
 * Holds paging numbers as protected boxed Integers, which subclasses can read and write directly.
 */
package cn.jaldenia.doctor.bean;

/**
 * 用途：基础分页模型，用于接口返回包含分页的情况，其他需要分页的自行继承
 */
public class BasePageModel
{

    /**
     * All four counters are Integer, so each is null until set, and unboxing a null into an int
     * throws NullPointerException.
     */
    protected Integer CurrentPage;//当前页码
    
    protected Integer PageSize;//每页行数
    
    protected Integer TotalPages;//总页数
    
    protected Integer TotalRecords;//记录总条数
    
    protected String StartId;

    public Integer getCurrentPage()
    {
        return CurrentPage;
    }

    public void setCurrentPage(Integer currentPage)
    {
        CurrentPage = currentPage;
    }

    public Integer getPageSize()
    {
        return PageSize;
    }

    public void setPageSize(Integer pageSize)
    {
        PageSize = pageSize;
    }
    
    /**
     * getTotalCount and setTotalCount read and write TotalRecords, the same field that
     * getTotalRecords and setTotalRecords use, so a change through either pair shows through both.
     */
    public Integer getTotalCount() {
		return TotalRecords;
	}

	public void setTotalCount(Integer totalCount) {
		TotalRecords = totalCount;
	}

    public Integer getTotalPages()
    {
        return TotalPages;
    }

    public void setTotalPages(Integer totalPages)
    {
        TotalPages = totalPages;
    }

    public Integer getTotalRecords()
    {
        return TotalRecords;
    }

    public void setTotalRecords(Integer totalRecords)
    {
        TotalRecords = totalRecords;
    }

	public String getStartId() {
		return StartId;
	}

	public void setStartId(String startId) {
		StartId = startId;
	}
    
}
