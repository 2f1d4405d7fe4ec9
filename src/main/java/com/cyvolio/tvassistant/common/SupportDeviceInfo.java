/*
 * Lists the supported TV devices and boxes. Each entry pairs a lowercase model prefix with a
 * display name, two drawable icons and a help URL. Lookups match a model string against these
 * prefixes in declaration order.
 */
package com.cyvolio.tvassistant.common;

import android.text.TextUtils;

import com.cyvolio.tvassistant.R;

public enum SupportDeviceInfo {
	
	BOX_XIAOMI("mibox", "小米盒子" ,R.drawable.ic_mibox,R.drawable.ic_boxlist_xiaomi,"http://api.tv.example//helper?pageName=withadb"),
	
	TV_XIAOMI("mitv","小米电视",R.drawable.ic_mitv,R.drawable.ic_boxlist_xiaomi_tv,"http://api.tv.example/helper?fromType=android&pageName=nav#"),

	BOX_LETV("amlogic8726mx", "乐视盒子",R.drawable.ic_letv_box,R.drawable.ic_boxlist_letv,"http://api.tv.example/helper?fromType=android&pageName=nav#"),
	
	TV_LETV("android tv on mstar", "乐视TV",R.drawable.ic_letv_tv,R.drawable.ic_boxlist_letv_tv,"http://api.tv.example/helper?fromType=android&pageName=nav#"),

	BOX_HIMEDIA_Q12("histbandroidv5 hi3718cv100", "海美迪盒子",R.drawable.ic_himedia,R.drawable.ic_boxlist_himedia,"http://api.tv.example/helper?fromType=android&pageName=nav#"),

	BOX_HIMEDIA_Q5("hiandroidv5 hi3716cv200es", "海美迪盒子",R.drawable.ic_himedia,R.drawable.ic_boxlist_himedia,"http://api.tv.example/helper?fromType=android&pageName=nav#"),
	
	BOX_HIMEDIA_Q2("himedia_q2ii", "海美迪盒子",R.drawable.ic_himedia,R.drawable.ic_boxlist_himedia,"http://api.tv.example/helper?fromType=android&pageName=nav#"),
	
	BOX_DIYOMATE("diyomate_a20", "迪优美特盒子",R.drawable.ic_diyomate,R.drawable.ic_boxlist_diyomate,"http://api.tv.example/helper?fromType=android&pageName=nav#"),
	
	BOX_KAIBOER("kbe_k610i", "开博尔盒子",R.drawable.ic_kaiboer,R.drawable.ic_boxlist_kaiboer,"http://api.tv.example/helper?fromType=android&pageName=nav#"),
	
	BOX_I71("i71", "创维超清盒子",R.drawable.ic_skyworth,R.drawable.ic_boxlist_skyworth,"http://api.tv.example/helper?fromType=android&pageName=nav#"),
	
	BOX_I71S("i71s", "创维超清盒子",R.drawable.ic_skyworth,R.drawable.ic_boxlist_skyworth,"http://api.tv.example/helper?fromType=android&pageName=nav#"),

	BOX_MAILE("mele-htpc", "迈乐盒子",R.drawable.ic_default_box,R.drawable.ic_boxlist_default,"http://api.tv.example/helper?fromType=android&pageName=nav#"),

	BOX_R1("r1", "杰科R1",R.drawable.ic_default_box,R.drawable.ic_boxlist_default,"http://api.tv.example/helper?fromType=android&pageName=nav#"),

	BOX_SOFTWINEREVB("softwinerevb", "第五元素",R.drawable.ic_default_box,R.drawable.ic_boxlist_default,"http://api.tv.example/helper?fromType=android&pageName=nav#");

	public String deviceNo;

	public String deviceName;
	
	public String helpUrl;

	/**
	 * The same string as the first constant's help URL.
	 */
	public static final String HELP_XIAOMI_URL = "http://api.tv.example//helper?pageName=withadb";
	private int iconID;
	
	private int boxListIconID;


	private SupportDeviceInfo(String deviceNo, String deviceName, int iconId, int boxListIconId, String helpUrl) {
		this.deviceNo = deviceNo;
		this.deviceName = deviceName;
		this.iconID = iconId;
		this.boxListIconID = boxListIconId;
		this.helpUrl = helpUrl;
	}
	
	/**
	 * Returns the name of the first constant whose deviceNo is a prefix of the lowercased input,
	 * or null for null, empty or unmatched input.
	 */
	public static final String getDeviceNameByNo(String deviceNo) {
		String deviceName = null;
		if (!TextUtils.isEmpty(deviceNo)) {
			deviceNo = deviceNo.toLowerCase();
			for (SupportDeviceInfo device : SupportDeviceInfo.values()) {
				// The equals test is covered by startsWith, so the first prefix hit in declaration
				// order wins: "I71S" lowercases to "i71s" and matches BOX_I71 before BOX_I71S,
				// though both names are the same.
				if (deviceNo.equals(device.getDeviceNo())
						|| deviceNo.startsWith(device.getDeviceNo())) {
					deviceName = device.getDeviceName();
					break;
				}
			}
		}
		return deviceName;
	}
	
	public int getBoxListIconID(){
		return boxListIconID;
	}
	
	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceNo() {
		return deviceNo;
	}
	
	public int getIconID() {
		return iconID;
	}
	
	/**
	 * Unlike getDeviceNameByNo, this does not lowercase and does not check for null, so a null who
	 * throws NullPointerException.
	 */
	public boolean isMatch(String who){
		return who.equals(getDeviceNo()) || who.startsWith(getDeviceNo());
	}
}
