/*
 * Runs the storage-cleaning screen for a connected device: asks the device to scan, shows the
 * found files in three groups with a pinned, clickable group header, and sends a delete request
 * for the files the user selected. State moves INIT → SCAN_START → SCAN_COMPLETE → CLEAN;
 * startScan, startClean and finish set it, and updateActionButton and updateSizeText redraw the
 * button and size label from it. Scan results arrive through a local broadcast receiver and
 * request callbacks. Each group's checkbox feeds updateSelectedSize, then updateSelectedTotal,
 * which together keep the per-group and overall selected byte counts in step with the
 * FileInfo.selected flags that startClean reads.
 */
package com.cyvolio.tvassistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvadex.expandable.ui.PinnedHeaderExpandableListView;
import com.talvadex.expandable.ui.PinnedHeaderAdapter;
import com.cyvolio.tvassistant.clean.CleanSuccessPopup;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceEventListener;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.core.httpdprotocol.DeleteFilesRequest;
import com.cyvolio.tvassistant.core.httpdprotocol.ScanRequest;
import com.cyvolio.tvassistant.core.httpdprotocol.StopScanRequest;
import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class CleanActivity extends BaseGuideActivity implements PinnedHeaderAdapter, DeviceEventListener {
    LayoutInflater inflater;
    private View rootView;
    CleanResultAdapter adapter;
    private View tipsView;
    private TextView actionButton;
    private View uninstallButton;
    Device device;
    CleaningDialog cleanDialog;
    PinnedHeaderExpandableListView listView;
    TextView sizeText;
    private TextView spaceLabel;
    /**
     * Group 0 of the list; the three lists are created once in the constructor and also referenced
     * from fileLists.
     */
    List<FileInfo> mediaFiles;
    List<FileInfo> apkFiles;
    List<FileInfo> largeFiles;
    /**
     * Byte counter shown in the big size label by updateSizeText and as the target of the animated
     * count in updateSize.
     */
    long totalSize = 0;
    /**
     * Per-group byte sums recomputed by updateSelectedSize; they only count a group's files while
     * that group is checked, so an unchecked group holds 0.
     */
    long mediaSize = 0;
    long apkSize = 0;
    long largeFileSize = 0;
    /**
     * Sum of the three group sums; it is the figure shown on the clean button in SCAN_COMPLETE.
     */
    long selectedSize = 0;
    
    /**
     * Checkbox state for each group; updateSelectedSize copies it into every file's selected flag.
     */
    boolean mediaChecked;
    boolean apkChecked;
    boolean largeFileChecked;
    
    /**
     * True from startScan until stopScan; finish reads it to decide whether a stop request must be
     * sent.
     */
    boolean scanning = false;
    private BroadcastReceiver receiver;
    /**
     * Never null after onCreate; updateActionButton switches on it, so a call before onCreate sets
     * it would throw.
     */
    CleanActivity.CleanState state;
    Handler handler = new Handler();
    /**
     * Runnable that updateSize configures and posts; stopProgress and onDestroy remove it from the
     * handler.
     */
    ProgressCounter scanRunnable = new ProgressCounter(this);
    /**
     * Indexed by group type (0 media, 1 apk, 2 large files), matching the switch cases in
     * bindGroup and updateSelectedSize.
     */
    @SuppressWarnings("rawtypes")
    List[] fileLists;
    
    private View fakeView;
    private View groupHeaderView;
    private boolean touchStarted;
    CleanSuccessPopup scanManager;
    /**
     * Launches this screen from any context with an explicit intent.
     */
    public static void start(Context fromContext) {
        Intent intent = new Intent();
        intent.setClass(fromContext, CleanActivity.class);
        fromContext.startActivity(intent);
    }

    @SuppressWarnings("rawtypes")
    public CleanActivity() {
        adapter = new CleanResultAdapter(this);
        scanning = false;
        mediaFiles = new ArrayList<FileInfo>();
        apkFiles = new ArrayList<FileInfo>();
        largeFiles = new ArrayList<FileInfo>();
        receiver = new CleanResultReceiver(this);
        fileLists = new List[] {mediaFiles, apkFiles, largeFiles };
    }

    /**
     * Shows the checked or unchecked drawable and stores the same state as a Boolean tag on the
     * view, so the current state can be read back from the view itself.
     */
    void setCheckImage(ImageView imageView, boolean checked) {
        if (checked) {
            imageView.setImageResource(R.drawable.ic_security_checkbox_checked);
        } else {
            imageView.setImageResource(R.drawable.ic_security_checkbox_unchecked);
        }

        imageView.setTag(Boolean.valueOf(checked));
    }

    /**
     * Formats bytes as MB, or as GB once bytes reach 1 GiB, with one decimal digit rounded half up
     * from the second digit. The decimals argument is not read. A remainder of exactly 0 prints no
     * decimal ("0MB" for 0 bytes). Example: 2055209 bytes gives integer 1, first decimal 9 and
     * second decimal 6; 6 ≥ 5 makes the decimal 10, which carries to "2.0MB". Likewise 1610612736
     * bytes gives "1.5GB".
     */
    public static String formatSize(long bytes, int decimals) {
        // 转成MB或GB
        String unitString = "";
        long unit = 1024 * 1024;
        if ((int) (bytes / (1024 * 1024 * 1024)) > 0) {
            unit = 1024 * 1024 * 1024;
            unitString = "GB";
        } else {
            unitString = "MB";
        }

        int integerPart = (int) (bytes / unit);
        // The remainder is multiplied by 10 in long arithmetic; for GB the remainder times 10 can
        // pass the int range.
        long decimalTmp = bytes % unit * 10;
        String size = "";
        if (decimalTmp == 0) {
            size = String.format("%d%s", integerPart, unitString);
        } else {
            int decimalPart = (int) (decimalTmp / unit);
            // Second decimal digit, used only to decide whether the first digit rounds up.
            int remainder = (int) (bytes % unit * 10 % unit * 10 / unit);
            if (remainder >= 5) {
                decimalPart++;
                if (decimalPart == 10) {
                    decimalPart = 0;
                    integerPart++;
                }
            }

            size = String.format("%d.%d%s", integerPart, decimalPart, unitString);
        }

        return size;
    }

    final int identity(int x) {
        return x;
    }

    @Override
    public View getHeaderView() {
        // Inflated once and reused. onHeaderGroupChanged and onHeaderTouch read the
        // GroupViewHolder from its tag, so they rely on this method having run first.
        if (groupHeaderView == null) {
            groupHeaderView = inflater.inflate(R.layout.clean_scanresult_group, null);
            groupHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            GroupViewHolder holder = new GroupViewHolder();
            holder.title = (TextView) groupHeaderView.findViewById(R.id.groupTitle);
            holder.arrow = (TextView) groupHeaderView.findViewById(R.id.arrow);
            holder.check = (ImageView) groupHeaderView.findViewById(R.id.check);
            holder.totalSize = (TextView) groupHeaderView.findViewById(R.id.totalSize);
            groupHeaderView.setTag(holder);
        }

        return groupHeaderView;
    }

    @Override
    public void onHeaderGroupChanged(int groupIndex) {
        // With no groups there is nothing to bind, and the header view may not exist yet.
        if (adapter.getGroupCount() == 0) {
            return;
        }

        GroupViewHolder holder = (GroupViewHolder) groupHeaderView.getTag();
        int type = identity(groupIndex);
        // Rebinds the single pinned header view to whichever group is now at the top. The group
        // index doubles as its type.
        bindGroup(groupHeaderView, true, holder, type, groupIndex);
    }

    @Override
    public void onConnected(int oldState, int newState, Device device2) {
    }

    @Override
    public void onConnecting(int newState, Device device) {
    }

    /**
     * Animates the size label toward size, or sets it at once below 30 MB. Duration is 500 ms plus
     * 500 ms for every started 50 MB above 30 MB, capped at 3000 ms. Example: 100 MB gives
     * ceil(70/50) = 2 steps, so 1500 ms. Exactly 30 MB gives step 0, so 500 ms.
     */
    public void updateSize(long size) {
        // Cancels any counter still pending from an earlier call before its fields are reset.
        stopProgress();
        if (size < 5 * 1024 * 1024 * 6) { // <30M，不加动画
            updateSizeText();
        } else {
            spaceLabel.setVisibility(View.VISIBLE);
            long threshold = 5 * 1024 * 1024 * 6;
            int step = (int) ((size - threshold + (5 * 1024 * 1024 * 10 - 1)) / ((5 * 1024 * 1024 * 10)));
            if (step > 5) {
                step = 5;
            }
            long totalTicks = step * 500 + 500; // 500ms起，每50MB加500ms，最多3000ms
            this.scanRunnable.current = 0;
            this.scanRunnable.elapsedTime = 0;
            this.scanRunnable.target = size;
            this.scanRunnable.totalTicks = totalTicks;
            handler.postDelayed(this.scanRunnable, 50L);
        }
    }

    @SuppressWarnings("static-access")
    @Override
    public void onHeaderTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStarted = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchStarted) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                GroupViewHolder holder = (GroupViewHolder) groupHeaderView.getTag();
                if (x >= holder.check.getLeft() && x <= holder.check.getRight() && y >= holder.check.getTop()
                        && y <= holder.check.getBottom()) {
                    // 点击了checkbox
                    fakeView.performClick();
                    holder.check.performClick();
                } else { // 点击了组
                    int pos = listView.pointToPosition(x, y);
                    long ePos = listView.getExpandableListPosition(pos);
                    int groupIndex = listView.getPackedPositionGroup(ePos);
                    // getPackedPositionGroup returns -1 when the point hit no row, so nothing is
                    // toggled then.
                    if (groupIndex != -1) {
                        fakeView.performClick();
                        // 点组标签展开/收起
                        if (listView.isGroupExpanded(groupIndex)) {
                            listView.collapseGroup(groupIndex);
                        } else {
                            listView.expandGroup(groupIndex);
                        }
                    }
                    touchStarted = false;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchStarted = false;
        }
    }

    /**
     * Fills one group row, either a real list row or the pinned header, from the group's checked
     * flag and selected byte sum. An empty group is drawn grey, with its arrow, checkbox and size
     * hidden but still taking up space.
     */
    public void bindGroup(View view, boolean fake, GroupViewHolder holder, int type, int groupIndex) {
        String title = "大文件";
        boolean checked = false;
        String size = "88KB";
        switch (type) {
        case 0:
            title = "媒体文件";
            checked = mediaChecked;
            size = formatSize(mediaSize, 1);
            break;
        case 1:
            title = "安装包";
            checked = apkChecked;
            size = formatSize(apkSize, 1);
            break;
        case 2:
            checked = largeFileChecked;
            title = "大文件（>10MB）";
            size = formatSize(largeFileSize, 1);
            break;
        }

        holder.title.setText(title);
        holder.check.setOnClickListener(new CleanToggleClickListener(this));
        setCheckImage(holder.check, checked);
        holder.check.setOnClickListener(new CleanOptionToggleListener(this, type));
        // The arrow reflects the list's current expanded state, so the header must be rebound
        // after a group expands or collapses.
        if (listView.isGroupExpanded(groupIndex)) {
            holder.arrow.setBackgroundResource(R.drawable.junk_group_arrow_up);
        } else {
            holder.arrow.setBackgroundResource(R.drawable.junk_group_arrow_down);
        }

        if (fileLists[type].size() == 0) {
            holder.title.setTextColor(Color.LTGRAY);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.check.setVisibility(View.INVISIBLE);
            holder.totalSize.setVisibility(View.INVISIBLE);
        } else {
            holder.title.setTextColor(0xff666666);
            holder.arrow.setVisibility(View.VISIBLE);
            holder.check.setVisibility(View.VISIBLE);
            holder.totalSize.setVisibility(View.VISIBLE);
        }

        holder.totalSize.setText(size);
    }

    @Override
    public void onDisconnected(Device newDevice, int errorCode) {
        finish();
    }

    /**
     * Applies the group checkbox to every file in the group and rebuilds that group's byte sum,
     * which is 0 when unchecked. Call updateSelectedTotal afterwards so selectedSize and the
     * button match.
     */
    void updateSelectedSize(int type) {
        switch (type) {
        case 0:
            mediaSize = 0;
            for (FileInfo fileInfo : mediaFiles) {
                fileInfo.selected = mediaChecked;
                if (mediaChecked) {
                    mediaSize += fileInfo.getSize();
                }
            }
            break;
        case 1:
            apkSize = 0;
            for (FileInfo fileInfo : apkFiles) {
                fileInfo.selected = apkChecked;
                if (apkChecked) {
                    apkSize += fileInfo.getSize();
                }
            }
            break;
        case 2:
            largeFileSize = 0;
            for (FileInfo fileInfo : largeFiles) {
                fileInfo.selected = largeFileChecked;
                if (largeFileChecked) {
                    largeFileSize += fileInfo.getSize();
                }
            }
            break;
        }
    }
    /**
     * Scan and clean results sent as local broadcasts with this action go to CleanResultReceiver;
     * onDestroy unregisters it.
     */
    public void registerResponseReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.cyvolio.socket.responsedata");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, mFilter);
    }

    public void onScanReset() {
    }

    /**
     * Enables the button first, so only the CLEAN state leaves it disabled until the state changes
     * again. SCAN_START changes only the label and leaves the tips and uninstall views as they
     * were.
     */
    public void updateActionButton() {
        actionButton.setEnabled(true);
        switch (state) {
        case INIT:
            uninstallButton.setVisibility(View.INVISIBLE);
            tipsView.setVisibility(View.INVISIBLE);
            actionButton.setText("扫描");
            break;
        case SCAN_START:
            actionButton.setText("停止扫描");
            break;
        case SCAN_COMPLETE:
            uninstallButton.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            actionButton.setText("一键清理（" + formatSize(selectedSize, 1) + "）");
            break;
        case CLEAN:
            uninstallButton.setVisibility(View.INVISIBLE);
            tipsView.setVisibility(View.INVISIBLE);
            actionButton.setText("清理中");
            actionButton.setEnabled(false);
            break;
        }
    }

    public void onReset() {
    }
    
    /**
     * Shows the final size at once and drops any animation step still queued.
     */
    public void stopProgress() {
        updateSizeText();
        handler.removeCallbacks(this.scanRunnable);
    }

    @Override
    public void finish() {

        state = CleanActivity.CleanState.INIT;
        updateActionButton();
        onReset();
        if (scanning) {
            stopScan();
        }
        super.finish();
    }

    /**
     * While scanning or just after, a zero total shows a scanning message or a "space is fine"
     * message and hides the unit label. Otherwise the formatted total is shown.
     */
    public void updateSizeText() {
        if (state == CleanActivity.CleanState.SCAN_START || state == CleanActivity.CleanState.SCAN_COMPLETE) {
            if (totalSize == 0) {
                if (state == CleanActivity.CleanState.SCAN_START) {
                    sizeText.setText("正在扫描...");
                    sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                } else {
                    sizeText.setText("空间状态良好");
                    sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                }
                spaceLabel.setVisibility(View.GONE);
            } else {
                sizeText.setText(formatSize(totalSize, 1));
                sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                spaceLabel.setVisibility(View.VISIBLE);
            }
        } else {
            sizeText.setText(formatSize(totalSize, 1));
            sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
            spaceLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs device to be set, since the request host is built from its IP. The request is
     * dispatched first, and the state then moves to SCAN_START so the button offers stopping.
     */
    public void startScan() {
        ScanRequest request = new ScanRequest();
        request.host = "http://" + device.ip;
        request.port = PortConfig.getPrimaryPort();
        request.callback = new DeepScanCallback(this);
        RequestDispatcher.getInstance().execute(request);
        onScanReset();
        state = CleanActivity.CleanState.SCAN_START;
        updateSizeText();
        updateActionButton();
        scanning = true;
    }

    public void exitPage() {
        finish();
    }

    // 停止扫描
    public void stopScan() {
        // Cleared before the request is sent, so a later finish does not send a second stop.
        scanning = false;
        StopScanRequest request = new StopScanRequest();
        request.host = "http://" + device.ip;
        request.port = PortConfig.getPrimaryPort();

        RequestDispatcher.getInstance().execute(request);
    }

    /* 开始清理 */
    public void startClean() {
        DeleteFilesRequest deleteRequest = new DeleteFilesRequest();
        deleteRequest.host = "http://" + device.ip;
        deleteRequest.port = PortConfig.getPrimaryPort();
        deleteRequest.paths.clear();
        for (FileInfo fileInfo : largeFiles) {
            if (fileInfo.selected) {
                deleteRequest.paths.add(fileInfo.getPath());
            }
        }
        for (FileInfo fileInfo : mediaFiles) {
            if (fileInfo.selected) {
                deleteRequest.paths.add(fileInfo.getPath());
            }
        }
        for (FileInfo fileInfo : apkFiles) {
            if (fileInfo.selected) {
                deleteRequest.paths.add(fileInfo.getPath());
            }
        }

        deleteRequest.callback = new DeleteFileErrorCallback(this);
        // This assignment replaces the callback set on the previous line, so only
        // CleanErrorCallback is attached.
        deleteRequest.callback = new CleanErrorCallback(this);
        RequestDispatcher.getInstance().execute(deleteRequest);
        state = CleanActivity.CleanState.CLEAN;
        updateActionButton();
        showCleanDialog();
    }

    /**
     * Created once and reused. It cannot be cancelled by back or outside touches; key handling
     * goes to CleanKeyListener.
     */
    public void showCleanDialog() {
        // 显示正在清理的对话框
        if (cleanDialog == null) {
            cleanDialog = new CleaningDialog(this, this);
            cleanDialog.setCancelable(false);
            cleanDialog.setOnKeyListener(new CleanKeyListener(this));
        }
        cleanDialog.show();
    }

    /**
     * Expects showCleanDialog to have run, since cleanDialog is created only there.
     */
    public void dismissCleanDialog() {
        cleanDialog.dismiss();
    }

    /**
     * Sums the group sums. The button label is refreshed only in SCAN_COMPLETE, because other
     * states show fixed text.
     */
    void updateSelectedTotal() {
        selectedSize = apkSize + largeFileSize + mediaSize;
        if (state == CleanActivity.CleanState.SCAN_COMPLETE) {
            updateActionButton();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton("");
        setActionBarTitle("空间清理");
        setContentView(R.layout.clean_activity);
        inflater = getLayoutInflater();
        sizeText = (TextView) findViewById(R.id.size);
        spaceLabel = (TextView) this.findViewById(R.id.spaceLabel);
        rootView = findViewById(R.id.root);
        scanManager = new CleanSuccessPopup(this, rootView);
        scanManager.createPopup();

        fakeView = findViewById(R.id.fake);
        fakeView.setOnClickListener(new EmptyClickListener(this));
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.scanResultLv);
        // The same adapter serves the list rows, and the activity itself supplies the pinned
        // header.
        listView.setAdapter(adapter);
        listView.setOnHeaderUpdateListener(this);

        tipsView = this.findViewById(R.id.tips);
        uninstallButton = findViewById(R.id.uninstallBtn);
        uninstallButton.setOnClickListener(new UninstallHintClickListener(this));
        actionButton = (TextView) findViewById(R.id.actionTextView);
        actionButton.setOnClickListener(new CleanStateClickListener(this));

        adapter.notifyDataSetChanged();
        registerResponseReceiver();
        // The state must be set before updateActionButton, which switches on it.
        state = CleanActivity.CleanState.INIT;
        updateActionButton();
        // Queries the current connection state and subscribes to later changes; onDisconnected
        // then closes the screen.
        DeviceConnectManager.getInstance().queryConnectState(new ConnectStateListener(this));
        DeviceConnectManager.getInstance().addStatusListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener, receiver and handler registrations made in onCreate and updateSize,
        // and dismisses a cleaning dialog that is still open.
        DeviceConnectManager.getInstance().removeStatusListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        handler.removeCallbacks(this.scanRunnable);
        if (cleanDialog != null) {
            cleanDialog.dismiss();
        }
        onReset();
    }
    

    public enum CleanState {
        INIT, SCAN_START, SCAN_COMPLETE, CLEAN;
    }
}
