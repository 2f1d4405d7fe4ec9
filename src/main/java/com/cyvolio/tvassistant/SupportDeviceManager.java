/*
 * Process-wide holder of the supported-device list, used to name devices and choose their icons.
 * fetchSupportDeviceList tries the response cache first. SupportDeviceListCallback falls back to
 * requestSupportDeviceList, and both routes store the list here and notify the listeners. Until a
 * list arrives, lookups fall back to the local SupportDeviceInfo table and then to default
 * drawables.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.SupportDeviceInfo;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.protocol.DeviceInfo;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;
import com.cyvolio.tvassistant.protocol.SupportDeviceRequest;
import com.cyvolio.tvassistant.protocol.SupportDeviceResponse;

import java.util.ArrayList;
import java.util.List;

public class SupportDeviceManager {
	/**
	 * Null until the first non-empty list is loaded from the cache or the network.
	 */
	List<DeviceInfo> supportDeviceList;
	Context context = null;
	List<SupportDeviceListObserver> listeners = new ArrayList<SupportDeviceListObserver>();

	/**
	 * Created on the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static SupportDeviceManager instance;
	DisplayImageOptions boxIconOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_default_box)
			// 设置图片加载/解码过程中错误时候显示的图片
			.showImageOnFail(R.drawable.ic_default_box)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageForEmptyUri(R.drawable.ic_default_box).cacheInMemory(true)
			.cacheOnDisc(true).build();

	DisplayImageOptions boxListIconOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_boxlist_default)
			// 设置图片加载/解码过程中错误时候显示的图片
			.showImageOnFail(R.drawable.ic_boxlist_default)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageForEmptyUri(R.drawable.ic_boxlist_default)
			.cacheInMemory(true).cacheOnDisc(true).build();

	private SupportDeviceManager(Context context) {
		this.context = context;
	}

	public static SupportDeviceManager getInstance(Context context) {
		if (instance == null) {
			instance = new SupportDeviceManager(context);
		}

		return instance;
	}

	final void requestSupportDeviceList() {
		SupportDeviceRequest request = new SupportDeviceRequest();
		request.callback = new SupportDeviceListListener(this);

		RequestDispatcher.getInstance().send(request);
	}

	/**
	 * Type 1 picks the box-list icon and type 2 the plain icon. Any other type, or a resource id
	 * of 0, returns false and leaves the view untouched.
	 */
	private boolean setLocalIcon(String deviceTitle, ImageView imageView,
			int type) {
		boolean result = false;
		SupportDeviceInfo deviceInfo = findSupportDeviceInfo(deviceTitle);
		if (deviceInfo != null) {
			int resId = 0;
			switch (type) {
			case 1:
				resId = deviceInfo.getBoxListIconID();
				break;
			case 2:
				resId = deviceInfo.getIconID();
				break;
			}

			if (resId > 0) {
				imageView.setImageResource(resId);
				result = true;
			}
		}

		return result;
	}

	/**
	 * 获取本地第一个匹配的机顶盒
	 */
	public SupportDeviceInfo findSupportDeviceInfo(String deviceTitle) {
		// Entries are checked in the order values() returns them, and the first match wins. Null
		// is returned when nothing matches.
		SupportDeviceInfo lastMatchedDevice = null;
		for (SupportDeviceInfo deviceInfo : SupportDeviceInfo.values()) {
			if (deviceInfo.isMatch(deviceTitle)) {
				return deviceInfo;
			}
		}
		return lastMatchedDevice;
	}

	/**
	 * 获取设备DisplayName的方法
	 */
	public String getDeviceDisplayName(Device device) {
		// A non-empty friendlyName wins. Otherwise the raw title is matched against the server
		// list, and getDeviceName() is used when there is no list or no match.
		if (device.friendlyName != null && !device.friendlyName.equals("")) {
			return device.friendlyName;
		} else {
			String deviceTitle = device.title;
            if (!TextUtils.isEmpty(deviceTitle) && supportDeviceList != null
					&& supportDeviceList.size() > 0) {
                for (DeviceInfo deviceInfo : supportDeviceList) {
                    if (deviceInfo.matches(deviceTitle)) {
                        return deviceInfo.deviceName;
                    }
                }
            }
            
            return device.getDeviceName();
		}
	}

	public void fetchSupportDeviceList(final Handler handler) {
		// The handler passed in here is where a fresh cached list is delivered to the observers.
		ResponseCacheManager.getInstance(this.context).getAsync("support_device_list", SupportDeviceResponse.class,
				new SupportDeviceListCallback(this, handler));
	}

	public void addListener(SupportDeviceListObserver listener) {
		if (listener != null)
			this.listeners.add(listener);
	}

	public void removeListener(SupportDeviceListObserver listener) {
		if (listener != null)
			this.listeners.remove(listener);
	}

	/**
	 * 显示机顶盒图标
	 * 
	 * @param deviceTitle
	 *            机顶盒标识
	 * @param imageView
	 *            显示图标的控件
	 * @param type
	 *            如果type =1 机顶盒List图标
	 *            如果type =2 机顶盒图标
	 */
	public void displayBoxIcon(String deviceTitle, ImageView imageView,
			int type) {

		// The title is lowercased before any matching. The fallback order is the server icon URL,
		// then a local resource, then a default drawable chosen by type.
		if (!TextUtils.isEmpty(deviceTitle)) {
			deviceTitle = deviceTitle.toLowerCase();

			if (supportDeviceList != null && supportDeviceList.size() > 0) {
				DeviceInfo deviceInfo = findSupportDevice(deviceTitle);
				if (deviceInfo != null) {
					switch (type) {
					case 1:
						ImageLoader.getInstance().displayImage(
								deviceInfo.bigIcon, imageView,
								boxListIconOptions);
						return;
					case 2:
						ImageLoader.getInstance().displayImage(
								deviceInfo.smallIcon, imageView, boxIconOptions);
						return;
					// When a server entry matches but the type is neither 1 nor 2, the method
					// returns without setting any image.
					default:
						return;
					}
				}else{
                    if (setLocalIcon(deviceTitle, imageView, type)) 
                        return;
                }
			}else{
                if (setLocalIcon(deviceTitle, imageView, type)) 
                    return;
            }
		}

		if (type == 1) {
			imageView.setImageResource(R.drawable.ic_boxlist_default);
		} else {
			imageView.setImageResource(R.drawable.ic_default_box);
		}
	}

	/**
	 * Matches the title as given, so callers decide the case. Returns null when no list is loaded
	 * or no entry matches.
	 */
	public DeviceInfo findSupportDevice(String deviceTitle) {
		if (supportDeviceList != null) {
			for (DeviceInfo deviceInfo : supportDeviceList) {
				if (deviceInfo.matches(deviceTitle)) {
					return deviceInfo;
				}
			}
		}
		return null;
	}
}
