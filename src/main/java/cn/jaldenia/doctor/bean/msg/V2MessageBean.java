/*
 * Carries one message as a flat record. It has ids for the message, sender, receiver and creator,
 * type and app-type codes, a title, content and link, an external id kept as text, and a send time
 * kept as an unparsed string. Two parallel sets of name, avatar, age and sex follow, one for the
 * sender and one marked for display. Each accessor only reads or writes its own field, with no
 * checks or conversion, so the meaning of the codes lives with the callers.
 */
package cn.jaldenia.doctor.bean.msg;

public class V2MessageBean {

	/**
	 * Ids and codes are primitive longs, so an unset value reads 0 rather than null.
	 */
	private long Id;
	private long Type;
	private String Title;
	private String Content;
	private long SendId;
	private String SendName;
	private long ReceiveId;
	/**
	 * Backs isDelete() and setDelete(), so tools that follow JavaBeans getter and setter naming
	 * see this property as delete rather than isDelete.
	 */
	private boolean isDelete;
	private String Url;
	private long AppType;
	/**
	 * Kept as a String while the other ids are longs, so it can also hold non-numeric values.
	 */
	private String OuterId;
	private long CreatorId;
	private String SendTime;
	private String SenderAvatar;
	/**
	 * Ages and sex codes are ints that read 0 until set; the code gives no mapping for the sex
	 * values.
	 */
	private int SenderAge;
	private int SenderSex;
	private boolean HasUnfinishedTask;
	private String DisplayName;
	private String DisplayAvatar;
	private int DisplayAge;
	private int DisplaySex;
	/**
	 * An int code with no range check, 0 until set.
	 */
	private int BedStatus;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public long getType() {
		return Type;
	}

	public void setType(long type) {
		Type = type;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public long getSendId() {
		return SendId;
	}

	public void setSendId(long sendId) {
		SendId = sendId;
	}

	public String getSendName() {
		return SendName;
	}

	public void setSendName(String sendName) {
		SendName = sendName;
	}

	public long getReceiveId() {
		return ReceiveId;
	}

	public void setReceiveId(long receiveId) {
		ReceiveId = receiveId;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public long getAppType() {
		return AppType;
	}

	public void setAppType(long appType) {
		AppType = appType;
	}

	public String getOuterId() {
		return OuterId;
	}

	public void setOuterId(String outerId) {
		OuterId = outerId;
	}

	public long getCreatorId() {
		return CreatorId;
	}

	public void setCreatorId(long creatorId) {
		CreatorId = creatorId;
	}

	public String getSendTime() {
		return SendTime;
	}

	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}

	public String getSenderAvatar() {
		return SenderAvatar;
	}

	public void setSenderAvatar(String senderAvatar) {
		SenderAvatar = senderAvatar;
	}

	public int getSenderAge() {
		return SenderAge;
	}

	public void setSenderAge(int senderAge) {
		SenderAge = senderAge;
	}

	public int getSenderSex() {
		return SenderSex;
	}

	public void setSenderSex(int senderSex) {
		SenderSex = senderSex;
	}

	public boolean isHasUnfinishedTask() {
		return HasUnfinishedTask;
	}

	public void setHasUnfinishedTask(boolean hasUnfinishedTask) {
		HasUnfinishedTask = hasUnfinishedTask;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public String getDisplayAvatar() {
		return DisplayAvatar;
	}

	public void setDisplayAvatar(String displayAvatar) {
		DisplayAvatar = displayAvatar;
	}

	public int getDisplayAge() {
		return DisplayAge;
	}

	public void setDisplayAge(int displayAge) {
		DisplayAge = displayAge;
	}

	public int getDisplaySex() {
		return DisplaySex;
	}

	public void setDisplaySex(int displaySex) {
		DisplaySex = displaySex;
	}

	public int getBedStatus() {
		return BedStatus;
	}

	public void setBedStatus(int bedStatus) {
		BedStatus = bedStatus;
	}

}
