package com.platform.usercenter.account.ams.bean;

/**
 * Stand-in for the vendor account service's extra sign-in parameters (usercenter account ams); the
 * local sign-in needs none.
 */
public class AcLoginParam {
}
