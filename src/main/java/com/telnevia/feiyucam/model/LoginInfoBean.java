/*
 * Pairs a user name with a login flag and prints both on one line.
 */
package com.telnevia.feiyucam.model;

import app.util2.AppUtils;

public class LoginInfoBean {
    public String userName;
    public boolean isLogin;

    public LoginInfoBean(String userName, boolean isLogin) {
        this.userName = userName;
        this.isLogin = isLogin;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.startBuilder("LoginInfoBean{userName='");
        // The user name is wrapped in single quotes, and isLogin follows without quotes as true or
        // false.
        AppUtils.appendWithChar(builder, userName, '\'', ", isLogin=");
        builder.append(isLogin);
        builder.append('}');
        return builder.toString();
    }
}
