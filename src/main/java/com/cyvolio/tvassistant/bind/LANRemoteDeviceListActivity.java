/*
 * Lists devices found on the local network and lets the user bind one or switch to QR or code
 * binding. The LANRemoteServerProbe singleton calls onProbeStarted, onDevicesUpdated and
 * onProbeStopped on this listener. Those callbacks rewrite the shared devices list in place and
 * refresh the adapter, progress bar and count text. Registration happens in onCreateOptionsMenu,
 * once the progress bar from the action view is found, and onDestroy unregisters.
 */
package com.cyvolio.tvassistant.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.scan.RemoteServer;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.ArrayList;
import java.util.List;

public class LANRemoteDeviceListActivity extends BaseGuideActivity implements ProbeListener {
    private ListView deviceListView;
    private TextView refreshButton;
    private TextView deviceNumTips;
    private ProgressBar progressBar;

    private View footerView;
    private View scanTypeView;
    private View inputTypeView;

    /**
     * The adapter and the item click listener hold this same list, so it is only changed in place,
     * with notifyDataSetChanged after each change.
     */
    List<RemoteServer> devices = new ArrayList<RemoteServer>();
    private RemoteDeviceAdapter adapter;

    View.OnClickListener clickListener = new LanDeviceClickListener(this);

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LANRemoteDeviceListActivity.class));
    }

    /**
     * Shared by every bind from this screen. It reports results and keeps its failure dialog in
     * bindFailedDialog.
     */
    RemoteCallback bindCallback = new LanDeviceBindCallback(this);

    public void bindDevice(String bindCode) {
        RemoteControl.getInstance().bindDevice(null, bindCode, 0, null, bindCallback);
    }
    BindFailedDialog bindFailedDialog;

    @Override
    public void onDevicesUpdated(List<RemoteServer> results) {
        // Replaces the whole list with the latest results; null leaves it empty.
        devices.clear();
        if (results != null)
            devices.addAll(results);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProbeStarted() {
        progressBar.setVisibility(View.VISIBLE);
        // Clears old results when each probe starts, so the list shows only devices from the
        // current probe.
        devices.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProbeStopped() {
        progressBar.setVisibility(View.GONE);
        String tips = getString(R.string.wifi_remote_device_num_tips);
        int num = devices.size();
        // With 3 devices, for example, the count string is formatted with 3; with none, a separate
        // no-device string is used.
        if (num > 0) {
            deviceNumTips.setText(String.format(tips,num));
        } else {
            tips = getString(R.string.wifi_remote_no_device_tips);
            deviceNumTips.setText(tips);
        }
        int bindNum = 0;
        for (RemoteServer device : devices) {
            // Devices with isBindOk equal to 1 count as bound, so 5 found with 2 bound reports 2
            // bound and 3 unbound.
            if (device.sysInfo.isBindOk == 1) {
                bindNum++;
            }
        }
        StatEvents.reportFindDlDevice(this, bindNum, devices.size() - bindNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeButton(null);
        setActionBarTitle("远程设备绑定");
        setContentView(R.layout.activity_lan_remote_device);

        deviceListView = (ListView) findViewById(R.id.device_list);
        LayoutInflater inflater = getLayoutInflater();
        // The footer holds the scan and code-entry options below the device rows; its clicks go to
        // the same click listener.
        footerView = inflater.inflate(R.layout.bind_device_type,null);
        scanTypeView = footerView.findViewById(R.id.type_scan_qrcode);
        inputTypeView = footerView.findViewById(R.id.type_input_devcode);
        // Added before setAdapter, which older platform versions require for footers.
        deviceListView.addFooterView(footerView);
        adapter = new RemoteDeviceAdapter(this, this, devices);
        deviceListView.setAdapter(adapter);
        deviceNumTips = (TextView)findViewById(R.id.device_num_tips);
        refreshButton = (TextView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(clickListener);
        scanTypeView.setOnClickListener(clickListener);
        inputTypeView.setOnClickListener(clickListener);
        deviceListView.setOnItemClickListener(new LanDeviceItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lan_remote_actions, menu);
        View actionView = menu.findItem(R.id.loading).getActionView();
        progressBar = (ProgressBar) actionView.findViewById(R.id.progress_bar);
        // Registered only after progressBar is assigned, because the probe callbacks use it.
        LANRemoteServerProbe.getInstance().addListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LANRemoteServerProbe.getInstance().removeListener(this);
    }
}
