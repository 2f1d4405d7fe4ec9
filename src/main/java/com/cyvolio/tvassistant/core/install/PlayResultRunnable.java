/*
 * Turns a play request's result into feedback on the PlayManager's activity. A successful
 * PlayVideoResponse is mapped by its returnCode either to a toast or, for -1, to a check of the
 * player installation.
 */
package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.httpdprotocol.PlayVideoResponse;

class PlayResultRunnable implements Runnable {

    final PlayResponseCallback callback;
    final int code;
    final Object response;

    PlayResultRunnable(PlayResponseCallback callback, int code, Object response) {
        this.callback = callback;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        // Any nonzero error code, a null response or another response type is ignored and gives no
        // feedback.
        if (this.code == 0 && this.response != null
                && this.response instanceof PlayVideoResponse) {

            int returnCode = ((PlayVideoResponse) this.response).returnCode;
            String toastText = "";

            switch (returnCode) {
                case -3:
                    toastText = this.callback.controller.activity.getString(R.string.fail_path_not_exist);
                    break;
                case -2:
                    toastText = this.callback.controller.activity.getString(R.string.xl_player_verion_low);
                    break;
                case -1:
                    // -1 shows no toast here; checkPlayerInstalled decides what follows.
                    this.callback.controller.checkPlayerInstalled();
                    break;
                case 0:
                    ToastUtil.show(this.callback.controller.activity, "即将在电视上进行播放影片");
                    break;
                default:
                    break;
            }
            // Codes -3 and -2 set toastText above and are shown here; 0 already showed its own
            // toast and -1 shows none.
            if (returnCode <= -2) {
                ToastUtil.show(this.callback.controller.activity, toastText);
            }

        }

    }
}
