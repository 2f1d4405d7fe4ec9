/*
 * Stand-in for the sign-in SDK: hands one answer of the service d, on the main thread, to the
 * request's callback and then to the service's listeners.
 */
package com.cyvolio.common.member;

class MemberReply implements Runnable {

    final MemberRequest request;
    final int code;
    final XLUserInfo info;
    final String message;

    MemberReply(MemberRequest request, int code, XLUserInfo info, String message) {
        this.request = request;
        this.code = code;
        this.info = info;
        this.message = message;
    }

    @Override
    public void run() {
        if (request.callback != null) {
            answer(request.callback);
        }
        for (UserInfoListener listener : request.owner.listeners) {
            if (listener != request.callback) {
                answer(listener);
            }
        }
    }

    private void answer(UserInfoListener listener) {
        switch (request.kind) {
        case d.LOGIN:
            listener.a(code, info, request.data, message);
            break;
        case d.INFO:
            listener.a(code, request.keys, info, request.data);
            break;
        case d.LOGOUT:
            listener.a(code, info, request.data);
            break;
        default:
            listener.b(code, info, request.data, message);
            break;
        }
    }
}
