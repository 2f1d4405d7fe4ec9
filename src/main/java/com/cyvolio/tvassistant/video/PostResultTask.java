/*
 * Runnable posted by AppListCallback that, when run on the handler's thread, forwards the stored
 * result code and object to the controller's handleAppList.
 */
package com.cyvolio.tvassistant.video;

class PostResultTask implements Runnable {
    
    final AppListCallback callback;
    final int what;
    final Object obj;
    
    PostResultTask(AppListCallback callback, int what, Object obj){
        this.callback = callback;
        this.what = what;
        this.obj = obj;
    }
    
    @Override
    public void run() {
        callback.controller.handleAppList(what, obj);
    }
    
}
