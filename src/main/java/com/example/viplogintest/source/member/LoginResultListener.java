/*
 * Callbacks through which LoginHandler reports loading state, error codes, error text and the
 * fetched user profile to the screen. Login holds one in a static field.
 */
package com.example.viplogintest.source.member;

public interface LoginResultListener {

    public void setErrorCode(int code);
    public void setLoading(boolean enabled);
    public void setRememberPassword(boolean enabled);
    public void showError(String title, boolean enabled);
    public void showMessage(String message, boolean enabled);
    public void showUserInfo(com.cyvolio.common.lixian.LoginResult userInfo);
    public void setCanceled(boolean canceled);
    
    
}
