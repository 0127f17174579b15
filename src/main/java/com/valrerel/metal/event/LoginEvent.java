package com.valrerel.metal.event;

public enum LoginEvent {
    CACHE,      //本地缓存
    SUCCESS,    //登录成功
    LOGOUT,     //退出登录
    TOKENINVALID,//token过期
    UPDATEINFO, //更新用户信息
    LOGINING,    //登录IM成功
    LOGIN_IM_SERVER,    //登录Im服务
    LOGIN_INVALID,      //登出失效
    REFRESH,
    REFRESH_COIN;  //变更金币
}
