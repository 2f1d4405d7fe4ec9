package com.cyvolio.tvassistant;

import android.app.Activity;

/**
 * The main screen's box tab, as tests need it: the one presenter that acts (binds the install
 * managers to the connected box, installs downloads).
 */
public class BoxTab extends AppInstallPresenter {

    public BoxTab(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isActionAllowed() {
        return true;
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void refreshUi() {
    }
}
