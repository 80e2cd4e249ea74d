/*
 * Data holder returned by the getQRcode and qrcodeInfo calls, with a getter and setter for each
 * field. Its numeric fields are boxed Integers, so they read null when unset, and unboxing them
 * then throws.
 */
package com.zenrofen.etcar.network.bean;

public class QRcodeData {
    /**
     * qrcodeInfo sends this value back as its uuid_key query.
     */
    private String uuid_key;
    private Integer expire_time;
    //TOKEN
    private String token;
    //用户信息
    private UserBean user_info;
    //登录状态
    private Integer status;

    public String getUuid_key() {
        return uuid_key;
    }

    public void setUuid_key(String uuid_key) {
        this.uuid_key = uuid_key;
    }

    public Integer getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(Integer expire_time) {
        this.expire_time = expire_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
