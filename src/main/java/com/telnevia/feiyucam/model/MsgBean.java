package com.telnevia.feiyucam.model;

/**
 * Reply of the login-code and login requests: 200 means done, 1013 means log in.
 */
public class MsgBean extends BaseBean {
}
