// Stand-in for the JPush client (cn.jpush.android): told the result of JPushUPSManager.registerToken.
package cn.jpush.android.ups;

public interface UPSRegisterCallBack {
    void onResult(TokenResult tokenResult);
}
