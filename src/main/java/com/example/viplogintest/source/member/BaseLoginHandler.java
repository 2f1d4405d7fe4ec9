/*
 * Stores the member state, service and extras given at construction and, as an Android Handler,
 * passes each message plus those values to an overridable dispatch method. mode is private and
 * only ever set to -1, so handleMessage always takes its default branch into dispatchMessage. The
 * callback field stays null.
 */
package com.example.viplogintest.source.member;

import android.os.Handler;
import android.os.Message;

public class BaseLoginHandler extends Handler
{
    private MemberApi state;
    private com.cyvolio.common.member.d service;
    private ActionSink actionSink;
    private Extras ext;

    private com.cyvolio.common.member.c callback;
    private int mode;

    public BaseLoginHandler(MemberApi state, com.cyvolio.common.member.d service, ActionSink actionSink, Extras ext) {
        this.state = null;
        this.service = null;
        this.actionSink = null;
        this.ext = null;
        callback = null;
        mode = -1;
        this.state = state;
        this.service = service;
        this.actionSink = actionSink;
        this.ext = ext;
    }


    /**
     * Does nothing here, and LoginHandler overrides it to act on message codes. The arguments are
     * this handler's own fields passed back in.
     */
    public void dispatchMessage(Message msg, MemberApi state, com.cyvolio.common.member.d service, ActionSink actionSink, Extras ext) {
    }

    public void dispatchWithCallback(Message msg, MemberApi state, com.cyvolio.common.member.d service, ActionSink actionSink, Extras ext, com.cyvolio.common.member.c callback) {
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(mode) {
            default:
                dispatchMessage(msg, state, service, actionSink, ext);
                break;
            case 0:
                dispatchMessage(msg, state, service, actionSink, ext);
                break;
            case 1:
                dispatchWithCallback(msg, state, service, actionSink, ext, callback);
                break;
        }
    }
}
