/*
 * Holds the form data gathered while signing someone up: personal details, address, tags, team and
 * package choices, contact person and a signature snapshot. The whole object is written as one
 * JSON string by save and read back by load. Both go through the same preference key, and
 * removeCache clears that key. Callers fill the object through setters, call save to keep a draft,
 * and later call load to restore it. The setters only store values; load returns either the stored
 * state or a fresh empty instance.
 */
package cn.jaldenia.doctor.bean.cache;

import android.text.TextUtils;

import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.utils.PreferenceHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SignInfoCache {
	/**
	 * The single preference key holding the whole serialized object; renaming it leaves earlier
	 * saved drafts unreachable by load.
	 */
	private static final String SP_SIGN_CACHE = "sp_sign_cache";
	private String name;
	private String phone;
	private String gardenStr;
	private String addressStr; // 地址
	private String detailAddrStr;
	private int[] illnessIds;
	private int[] kindIds;
	private TagGroupBean tagGroupBean;
	private String avatarStr;
	private String idNumber;
	private String avatarClipPath;
	private long familyId;
	private String familyName;
	private long teamId; // 团队·服务包
	private String teamStr; // 团队·服务包
	private long communityId; // 小区id
	private long communityPrecinctId; // 片区id
	private String timeStr;
	/**
	 * Starts as an empty list, so a new instance never returns null here. Gson builds the object
	 * through the no-arg constructor, so the empty list also survives a load when the saved JSON
	 * omits the field. By default Gson omits null fields, so a list set to null before save comes
	 * back as an empty list.
	 */
	private ArrayList<PackageBean> selectPkg = new ArrayList<>();
	/**
	 * Kept separately from selectPkg, and nothing here keeps the two consistent.
	 */
	private long[] packageIds;

	// 联系人信息
	private String cName;
	/**
	 * Starts at -1 rather than 0, so an untouched value can be told apart from a chosen 0. Because
	 * Gson runs the field initializer before filling fields, -1 also survives a load of JSON that
	 * lacks this field.
	 */
	private int relationship = -1;
	private String cPhone;
	// 签约快照
	private String signatureStr;
	private String signaturePath;
	/**
	 * Set only through the second constructor or its setter, and stored exactly as given.
	 */
	private long currentMills;
	// 变更地址标识
	private boolean changeAddressFlag;

	/**
	 * load uses this constructor to build a default instance, and Gson uses it to build each
	 * parsed one.
	 */
	public SignInfoCache() {
	}

	public SignInfoCache(long currentMills) {
		this.currentMills = currentMills;
	}

	/**
	 * Serializes every non-transient field and replaces the whole stored entry; nothing is merged
	 * with an earlier save.
	 */
	public static void save(SignInfoCache signInfoBean) {
		Gson gson = new Gson();
		String json = gson.toJson(signInfoBean);
		PreferenceHelper.INSTANCE.putString2(SP_SIGN_CACHE, json);
	}

	/**
	 * Returns a fresh default instance when nothing is stored or the stored text is empty, so a
	 * caller gets an object in the normal case.
	 */
	public static SignInfoCache load() {
		SignInfoCache signInfoCache = new SignInfoCache();
		String json = PreferenceHelper.INSTANCE.getString(SP_SIGN_CACHE, null);
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			// Malformed stored text makes fromJson throw, and that exception reaches the caller of
			// load instead of producing a default.
			signInfoCache = gson.fromJson(json, new TypeToken<SignInfoCache>() {
			}.getType());
		}
		return signInfoCache;
	}

	/**
	 * After this call, load finds no text and returns a default instance with relationship -1 and
	 * an empty selectPkg.
	 */
	public static void removeCache() {
		PreferenceHelper.INSTANCE.remove2(SP_SIGN_CACHE);
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGardenStr() {
		return gardenStr;
	}

	public void setGardenStr(String gardenStr) {
		this.gardenStr = gardenStr;
	}

	public String getDetailAddrStr() {
		return detailAddrStr;
	}

	public void setDetailAddrStr(String detailAddrStr) {
		this.detailAddrStr = detailAddrStr;
	}

	/**
	 * The array getters return the stored array itself, not a copy.
	 */
	public int[] getIllnessIds() {
		return illnessIds;
	}

	public void setIllnessIds(int[] illnessIds) {
		this.illnessIds = illnessIds;
	}

	public int[] getKindIds() {
		return kindIds;
	}

	public void setKindIds(int[] kindIds) {
		this.kindIds = kindIds;
	}

	public TagGroupBean getTagGroupBean() {
		return tagGroupBean;
	}

	public void setTagGroupBean(TagGroupBean tagGroupBean) {
		this.tagGroupBean = tagGroupBean;
	}

	public String getAvatarStr() {
		return avatarStr;
	}

	public void setAvatarStr(String avatarStr) {
		this.avatarStr = avatarStr;
	}

	public String getAvatarClipPath() {
		return avatarClipPath;
	}

	public void setAvatarClipPath(String avatarClipPath) {
		this.avatarClipPath = avatarClipPath;
	}

	public long getFamilyId() {
		return familyId;
	}

	public void setFamilyId(long familyId) {
		this.familyId = familyId;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public long getTeamId() {
		return teamId;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	public String getTeamStr() {
		return teamStr;
	}

	public void setTeamStr(String teamStr) {
		this.teamStr = teamStr;
	}

	public long[] getPackageIds() {
		return packageIds;
	}

	public void setPackageIds(long[] packageIds) {
		this.packageIds = packageIds;
	}

	public ArrayList<PackageBean> getSelectPkg() {
		return selectPkg;
	}

	public void setSelectPkg(ArrayList<PackageBean> selectPkg) {
		this.selectPkg = selectPkg;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public int getRelationship() {
		return relationship;
	}

	public void setRelationship(int relationship) {
		this.relationship = relationship;
	}

	public String getcPhone() {
		return cPhone;
	}

	public void setcPhone(String cPhone) {
		this.cPhone = cPhone;
	}


	public String getSignatureStr() {
		return signatureStr;
	}

	public void setSignatureStr(String signatureStr) {
		this.signatureStr = signatureStr;
	}

	public String getSignaturePath() {
		return signaturePath;
	}

	public void setSignaturePath(String signaturePath) {
		this.signaturePath = signaturePath;
	}

	public long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(long communityId) {
		this.communityId = communityId;
	}

	public long getCommunityPrecinctId() {
		return communityPrecinctId;
	}

	public void setCommunityPrecinctId(long communityPrecinctId) {
		this.communityPrecinctId = communityPrecinctId;
	}

	public long getCurrentMills() {
		return currentMills;
	}

	public void setCurrentMills(long currentMills) {
		this.currentMills = currentMills;
	}

	public boolean isChangeAddressFlag() {
		return changeAddressFlag;
	}

	public void setChangeAddressFlag(boolean changeAddressFlag) {
		this.changeAddressFlag = changeAddressFlag;
	}

	public String getAddressStr() {
		return addressStr;
	}

	public void setAddressStr(String addressStr) {
		this.addressStr = addressStr;
	}
}
