/*
 * Shared base for screens that show the box's app list. It builds row holders for AppListAdapter2,
 * hooks one DataChangeListener into the global ListenerRegistry, and maps the presenter's refresh
 * callbacks onto two hooks that subclasses override. Callers pair register with unregister;
 * register also keeps the Handler given to it as dataHandler.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.common.utils.DataChangeListener;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;

public abstract class AppListBase extends AppInstallPresenter {

    /**
     * One listener instance per base, so unregister removes exactly the object that register
     * added.
     */
    private DataChangeListener listener = new AppListDataListener(this);
    Handler dataHandler;

    public AppListBase(Activity activity) {
        super(activity);
    }

    /**
     * Looks up every row view by id once; the adapter keeps the result in the row's tag, so later
     * binds skip these lookups.
     */
    private AppItemViewHolder createHolder(View root) {
        AppItemViewHolder viewHolder = new AppItemViewHolder(this);
        viewHolder.appName = (TextView) root.findViewById(R.id.appName);
        viewHolder.icon = (ImageView) root.findViewById(R.id.appIcon);
        viewHolder.downloadCount = (TextView) root.findViewById(R.id.app_downloadNum);
        viewHolder.size = (TextView) root.findViewById(R.id.app_size);
        viewHolder.description = (TextView) root.findViewById(R.id.app_description);
        viewHolder.installButton = (TextView) root.findViewById(R.id.install);
        viewHolder.verifyStatus = (TextView) root.findViewById(R.id.verify_status);
        return viewHolder;
    }

    /**
     * Static entry the adapter uses to reach the private createHolder.
     */
    static AppItemViewHolder newItemHolder(AppListBase base, View root) {
        return base.createHolder(root);
    }

    public void register(Handler handler) {
        dataHandler = handler;
        ListenerRegistry.getInstance().register(listener);
    }

    public void unregister() {
        ListenerRegistry.getInstance().unregister(listener);
    }

    /**
     * A change of the box's apps or of the install tasks.
     */
    @Override
    public void refreshList() {
        onAppStateChanged();
    }

    /**
     * A change of the connection, after which the presenter's lists were cleared.
     */
    @Override
    public void refreshUi() {
        onTaskStateChanged();
    }

    public void onAppStateChanged() {
    }

    public void onTaskStateChanged() {
    }

    public void onResume() {
    }

    /**
     * Teardown runs onDestroy, then destroy, then release, so a subclass can override destroy to
     * add its own cleanup before release.
     */
    public void onDestroy() {
        destroy();
    }

    public void destroy() {
        release();
    }

}
