/*
 * Declares the app's HTTP endpoints as Retrofit methods, each bound to one relative path, so a
 * Retrofit instance can turn this interface into working request calls. GET methods put their
 * arguments in the query string or in {name}-style path segments. FormUrlEncoded POST methods send
 * theirs as form fields named by each @Field annotation. Every method returns an unexecuted Call
 * of a ResultDO, sometimes raw and sometimes typed, which the caller must execute or enqueue and
 * then unwrap. The paths fall into "/v1/inc" and "/api/v1/inc" for user, push, market and news
 * data, "/v1/guoli" for account, order, holding and K-line queries, and "/api/v1/south" for bank
 * binding, transfers, passwords and delegated trades. Many south calls pair a traderid with a
 * token string, and getToken, initPwd, applyBank and bindBankConfirm are the calls here whose
 * payload is a Token.
 */
package com.valrerel.metal.http;

import com.alibaba.fastjson.JSONObject;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.entity.AllTicket;
import com.valrerel.metal.entity.Assets;
import com.valrerel.metal.entity.Bank;
import com.valrerel.metal.entity.CalendarBean;
import com.valrerel.metal.entity.Chat;
import com.valrerel.metal.entity.ExchangeHoldListBean;
import com.valrerel.metal.entity.Flow;
import com.valrerel.metal.entity.GoodBean;
import com.valrerel.metal.entity.Goods;
import com.valrerel.metal.entity.GoodsDetail;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.HomeModel;
import com.valrerel.metal.entity.HomePopAds;
import com.valrerel.metal.entity.HotActivity;
import com.valrerel.metal.entity.IndexAds;
import com.valrerel.metal.entity.IndexNews;
import com.valrerel.metal.entity.KLineResult;
import com.valrerel.metal.entity.KeepBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.entity.LiveLineData;
import com.valrerel.metal.entity.Member;
import com.valrerel.metal.entity.MoneyDetail;
import com.valrerel.metal.entity.OpenStatsInfo;
import com.valrerel.metal.entity.PositionAndDelegate;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.entity.ProfileReportBean;
import com.valrerel.metal.entity.ProfitLimit;
import com.valrerel.metal.entity.PushResult;
import com.valrerel.metal.entity.PushSet;
import com.valrerel.metal.entity.SignInBean;
import com.valrerel.metal.entity.TicketPercentBean;
import com.valrerel.metal.entity.TimeResultDO;
import com.valrerel.metal.entity.Token;
import com.valrerel.metal.entity.VersionBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Desc: 接口操作
 */

public interface ApiService {

    /**
     * 获取用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/user/touch")
    Call<ResultDO<Member>> touch(@Field("tel") String tel, @Field("token") String token, @Field("deviceToken") String deviceToken, @Field("os") Integer os);

    /**
     * 查询行情
     *
     * @return
     * @param name 产品简称
     */
    @GET("/api/v1/inc/market/min/{name}")
    Call< ResultDO<TimeResultDO>> getTimeData(@Path("name") String name);


    /**
     * 实时行情，5档行情
     *
     * @param name
     * @return
     */
    @GET("/api/v1/inc/market/live/{name}")
    Call< ResultDO<GoodsDetail>> getLiveMarket(@Path("name") String name);

    /**
     * TODO<上传推送Id>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/inc/push/regist")
    Call<ResultDO> pushRegist(@Field("uuid") String tel, @Field("os") int os, @Field("deviceToken") String deviceToken, @Field("bdid") String bdid);

    /**
     * TODO<获取信息>
     *
     * @return
     * @param tel
     * @param page
     * @param limit
     */
    @GET("/api/v1/inc/push/get")
    Call<ResultDO<PushResult>> getInforList(@Query("uuid") String tel, @Query("page") int page, @Query("limit") int limit);

    /**
     * TODO<标记消息已读>
     *
     * @return
     * @param guid
     */
    @FormUrlEncoded
    @POST("/api/v1/inc/push/markread")
    Call<ResultDO<Boolean>> markRead(@Field("guid") String guid);

    /**
     * TODO<查询消息未读>
     *
     * @return
     * @param tel
     */
    @FormUrlEncoded
    @POST("/api/v1/inc/push/count4unread")
    Call<ResultDO<HashMap<String, Integer>>> count4unread(@Field("uuid") String tel);

    /**
     * TODO<查询状态>
     *
     * @return
     * @param tel
     */
    @GET("/api/v1/inc/push/status")
    Call<ResultDO<PushSet>> getServerPushStats(@Query("id") String tel);

    /**
     * TODO<设置情况>
     *
     * @return
     * @param tel
     * @param deviceToken
     * @param type
     * @param on
     */
    @FormUrlEncoded
    @POST("/api/v1/inc/push/switch")
    Call<ResultDO> pushSet(@Field("uuid") String tel, @Field("deviceToken") String deviceToken,
                           @Field("type") String type, @Field("on") int on);

    /**
     * 升级
     *
     * @param packageName
     * @param platform
     * @param version
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/update/getUpdateInfo")
    Call<ResultDO<VersionBean>> getUpdateInfo(@Field("packageName") String packageName, @Field("platform") String platform, @Field("version") String version);

    /**
     * 商品行情刷新接口
     *
     * @return
     */
    @POST("/v1/inc/market/getProductList")
    Call<ResultDO<List<Product>>> getProductList();

    /**
     * 实时行情
     *
     * @param symbolId
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/market/realtime")
    Call<ResultDO<List<ProductsBean>>> realtime(@Field("symbolId") String symbolId);

    /**
     * 滚动新闻接口
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/news/getNewsByPage")
    Call<ResultDO<IndexNews>> getNewsByPage(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 头部广告获取接口
     *
     * @param adSite
     */
    @FormUrlEncoded
    @POST("/v1/inc/adv/siteAdv")
    Call<ResultDO<List<IndexAds>>> siteAdv(@Field("adSite") String adSite);

    /**
     * 请求弹出资讯框信息
     *
     * @param account
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/common/getPopUpInfo")
    Call<ResultDO<HomePopAds>> getPopUpInfo(@Field("account") String account);

    /**
     * 账户登录接口
     *
     * @param tel
     * @param sms
     * @param vcode
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/user/login")
    Call<ResultDO<JSONObject>> loginUser(@Field("tel") String tel, @Field("sms") String sms, @Field("vcode") String vcode);

    /**
     * 签到已登录接口
     *
     * @param tel
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/user/signUp")
    Call<ResultDO<SignInBean>> signUp(@Field("tel") String tel);

    /**
     * 登出
     *
     * @param tel
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/user/logout")
    Call<ResultDO> logout(@Field("tel") String tel);

    /**
     * 登录短信验证码
     *
     * @param tel
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/sms/sendVCode")
    Call<ResultDO> loginValidateCode(@Field("tel") String tel);

    /**
     * 获取登录图片校验码
     *
     * @param tel
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/common/getLoginImageVCode")
    Call<ResultDO<JSONObject>> getLoginImageVCode(@Field("tel") String tel);

    /**
     * 获取用户的开户状态
     *
     * @return
     */
    @POST("/v1/inc/common/getCheckStatus")
    Call<ResultDO<String>> getCheckStatus();


    /**
     * 修改密码的短信验证码
     *
     * @param tel
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/inc/sms/sendModifyExPwd")
    Call<ResultDO> sendModifyExPwd(@Field("tel") String tel, @Field("exId") String exId);

    /**
     * 启动初始化
     *
     * @return
     */
    @POST("/v1/inc/common/initBoot")
    Call<ResultDO> initBoot();

    @FormUrlEncoded
    @POST("/v1/inc/common/getPackageConfig")
    Call<ResultDO<JSONObject>> getPackageConfig(@Field("packageName") String packageName, @Field("platfrom") String platform);

    /**
     * 首页功能入口
     *
     * @return
     */
    @POST("/v1/inc/func/appFuncInfo")
    Call<ResultDO<List<HomeModel>>> appFuncInfo();

    /**
     * 交易接口 ======================================================================================================
     */

    /**
     * 品种请求 =================================================================
     */
    @GET("/api/v1/inc/market/kind")
    Call<ResultDO<List<Goods>>> marketList();

    /**
     * 注册 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/user/regist")
    Call<ResultDO<GuoLiUserBean>> registGuoLi(@Field("tel") String tel, @Field("pwd") String pwd, @Field("exId") String exId);

    /**
     * 登录 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/user/login")
    Call<ResultDO<GuoLiUserBean>> loginGuoLi(@Field("tel") String tel, @Field("pwd") String pwd, @Field("exId") String exId);

    /**
     * 获取账户信息 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/user/qryAccount")
    Call<ResultDO<GuoLiUserBean>> qryAccount(@Field("tel") String tel, @Field("exId") String exId);

    /**
     * 查询全部券 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/user/qryAllTicket")
    Call<ResultDO<List<AllTicket>>> qryAllTicket(@Field("tel") String tel);

    /**
     * 查询行情的K线 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/getMinKData")
    Call<ResultDO<List<Chat>>> getMinKData(@Field("qtecode") String qtecode);

    /**
     * Posts the commodity code as the qtecode form field to the hourly K-line path and returns a
     * list of Chat bars. getMinKData, get5MinKData, get15MinKData, get30MinKData and getDayKData
     * take the same single qtecode field and return the same List<Chat>, and differ only in path.
     * A chart that switches period can therefore swap which method it calls and keep one response
     * handler for all six.
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/getHourKData")
    Call<ResultDO<List<Chat>>> getHourKData(@Field("qtecode") String qtecode);

    /**
     * Daily bars from the guoli group: qtecode goes out as a form field and the reply is a
     * List<Chat>. It differs from getDay further down, which GETs "/api/v1/inc/market/kday/{name}"
     * with the product short name as a path segment and returns a single KLineResult. The two
     * daily sources take different identifiers and give different payload types, so one cannot
     * stand in for the other without changing the caller's parsing.
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/getDayKData")
    Call<ResultDO<List<Chat>>> getDayKData(@Field("qtecode") String qtecode);

    /**
     * 修改交易密码 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/user/modifyExPwd")
    Call<ResultDO> modifyExPwd(@Field("tel") String tel, @Field("newPwd") String newPwd, @Field("sms") String sms, @Field("exId") String exId);

    /**
     * 查询商品 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/qryStock")
    Call<ResultDO<List<GoodBean>>> qryStock(@Field("qtecode") String qtecode);

    /**
     * 开仓 ==================================================================
     */

    /**
     * @param qtecode    商品代码
     * @param stkcode    委托合约代码
     * @param bsflag     买卖标志，0――买入；1――卖出。
     * @param orderqty   委托数量
     * @param losspoints 止损点数
     * @param exId       所属交易所ID
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/guoli/assets/open")
    Call<ResultDO<KeepGoodBean>> open(
            @Field("exId") String exId,
            @Field("tel") String tel,
            @Field("qtecode") String qtecode,
            @Field("stkcode") String stkcode,
            @Field("bsflag") String bsflag,
            @Field("orderqty") String orderqty,
            @Field("losspoints") String losspoints,
            @Field("profitpoints") String profitpoints,
            @Field("ticketflag") String ticketflag,
            @Field("orderfrom") String orderfrom);

    /**
     * 查询委托每日汇总 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/assets/qryOrderH")
    Call<ResultDO<List<KeepGoodBean>>> qryOrderH(@Field("tel") String tel, @Field("indexDate") String indexDate, @Field("indexOrderNo") String indexOrderNo, @Field("exId") String exId);

    /**
     * 查询当日资金每日汇总 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/assets/qryCapitalIOH")
    Call<ResultDO<List<MoneyDetail>>> qryCapitalIO(@Field("tel") String tel, @Field("indexDate") String indexDate, @Field("indexOrderNo") String indexOrderNo, @Field("exId") String exId);

    /**
     * 查询当日资金每日明细 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/assets/qryCapitalIODetail")
    Call<ResultDO<KeepGoodBean>> qryCapitalIODetail(@Field("tel") String tel, @Field("orderno") String orderno, @Field("indexDate") String indexDate, @Field("exId") String exId);

    /**
     * 平仓 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/assets/close")
    Call<ResultDO<KeepGoodBean>> close(@Field("tel") String tel, @Field("orderno") String orderno, @Field("exId") String exId);

    /**
     * 获取开仓统计信息 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/getOpenStatsInfo")
    Call<ResultDO<OpenStatsInfo>> getOpenStatsInfo(@Field("stkcode") String stkcode);


    /**
     * 获取热门活动接口 ==================================================================
     */
    @POST("/v1/inc/news/getHotActivity")
    Call<ResultDO<List<HotActivity>>> getHotActivity();

    /**
     * 查询持仓列表 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/assets/qryHoldList")
    Call<ResultDO<KeepBean>> qryHoldList(@Field("tel") String tel, @Field("qtecode") String qtecode, @Field("exId") String exId);

    /**
     * 查询持仓详情 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/assets/qryHoldDetail")
    Call<ResultDO<KeepGoodBean>> qryHoldDetail(@Field("tel") String tel, @Field("holdno") String holdno,
                                               @Field("indexDate") String indexDate, @Field("exId") String exId);
    /**
     * 查询全部持仓列表 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/inc/user/getAllHoldList")
    Call<ResultDO<List<ExchangeHoldListBean>>> getAllHoldList(@Field("tel") String tel);

    /**
     * 查询全部平仓列表 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/inc/user/getAllCloseList")
    Call<ResultDO<List<KeepGoodBean>>> getAllCloseList(@Field("tel") String tel, @Field("indexDate") String indexDate);


    /**
     * 查询行情的多档行情接口 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/getFreeline")
    Call<ResultDO<List<LiveLineData>>> getFreeline(@Field("orderno") String orderno, @Field("exId") String exId);


    /**
     * 查询行情的K线 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/get5MinKData")
    Call<ResultDO<List<Chat>>> get5MinKData(@Field("qtecode") String qtecode);

    /**
     * 查询行情的K线 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/get15MinKData")
    Call<ResultDO<List<Chat>>> get15MinKData(@Field("qtecode") String qtecode);

    /**
     * 查询行情的K线 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/goods/get30MinKData")
    Call<ResultDO<List<Chat>>> get30MinKData(@Field("qtecode") String qtecode);

    /**
     * 查询日历 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/inc/finance/calendar")
    Call<ResultDO<List<CalendarBean>>> calendar(@Field("date") String date);

    /**
     * 查询兑换积分 ==================================================================
     */
    @POST("/v1/inc/user/getCoinNum")
    Call<ResultDO<Integer>> getCoinNum();

    /**
     * 快速注册 ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/guoli/user/fastRegist")
    Call<ResultDO<List<JSONObject>>> fastRegist(@Field("tel") String tel, @Field("pwd") String pwd);

    /**
     * 获取实盘风险控制信息(手续费等) ==================================================================
     */
    @FormUrlEncoded
    @POST("/v1/inc/common/getTicketPercentSet")
    Call<ResultDO<TicketPercentBean>> getTicketPercentSet(@Field("qtecode") String qtecode);


    /**
     * 查询当日的最新快报 ==================================================================
     */
    @POST("/v1/inc/news/getLastestFlashNews")
    Call<ResultDO<JSONObject>> getLastestFlashNews();


    /**
     * 查询涨跌数据接口 ==================================================================
     */
    @POST("/v1/inc/news/profileReport")
    Call<ResultDO<List<ProfileReportBean>>> profileReport();


    // ===========================================================================================
    // south interface
    // ===========================================================================================

    /**
     * 银行列表
     *
     * @return
     */
    @GET("/api/v1/south/bank/supports")
    Call<ResultDO<List<Bank>>> bankList();

    /**
     * 转出短信验证码
     *
     * @param mobile
     * @return
     */
    @GET("/api/v1/inc/sms/s4om/{mobile}")
    Call<ResultDO> transfomOutValidateCode(@Path("mobile") String mobile);

    /**
     * 查询身份证号
     *
     * @param idCard
     * @return
     */
    @GET("/api/v1/south/user/used/id/{idCard}")
    Call<ResultDO<HashMap<String, Boolean>>> checkIdCard(@Path("idCard") String idCard);

    /**
     * 获取出入金流水
     *
     * @param traderid
     * @return
     */
    @GET("/api/v1/south/assets/inoutflow")
    Call<ResultDO<List<Flow>>> getFlowList(@Query("traderid") String traderid, @Query("token") String token, @Query("page") int page, @Query("limit") int limit);

    /**
     * 转出短信验证码核对
     *
     * @param tel
     * @param code
     * @return
     */
    @GET("/api/v1/inc/sms/v4om/{mobile}/{code}")
    Call<ResultDO> transfomOutValidateCodeCheck(@Path("mobile") String tel, @Path("code") String code);

    /**
     * 查询银行卡号是否存在
     *
     * @param bankNo
     * @return
     */
    @GET("/api/v1/south/user/used/bank/{bankNo}")
    Call<ResultDO<HashMap<String, Boolean>>> validateBankNo(@Path("bankNo") String bankNo);

    /**
     * 绑定短信
     *
     * @param tel
     * @param telbank
     * @param token
     */
    @FormUrlEncoded
    @POST("/api/v1/south/bank/apply")
    Call<ResultDO<Token>> applyBank(@Field("traderid") String tel, @Field("telbank") String telbank, @Field("token") String token);

    /**
     * 绑定短信核对
     *
     * @param traderid
     * @param telbank
     * @param token
     * @param verifycode
     * @param bindreqcode
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/south/bank/verify")
    Call<ResultDO<Token>> bindBankConfirm(@Field("traderid") String traderid,
                                          @Field("telbank") String telbank,
                                          @Field("token") String token,
                                          @Field("verifycode") String verifycode,
                                          @Field("bindreqcode") String bindreqcode);

    /**
     * 开通，绑定
     *
     * @param tel
     * @param bankcode
     * @param bankno
     * @param firmid
     */
    @FormUrlEncoded
    @POST("/api/v1/south/user/reg")
    Call<ResultDO<HashMap<String, String>>> openAccount(@Field("tel") String tel,
                                                        @Field("bankcode") String bankcode,
                                                        @Field("bankno") String bankno,
                                                        @Field("firmid") String firmid,
                                                        @Field("name") String name,
                                                        @Field("banktel") String banktel);

    /**
     * 初始化
     *
     * @param traderid
     * @param tradepwd
     * @param token
     * @param bankpwd
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/south/user/initpwd")
    Call<ResultDO<Token>> initPwd(@Field("traderid") String traderid,
                                  @Field("tradepwd") String tradepwd,
                                  @Field("token") String token,
                                  @Field("bankpwd") String bankpwd);

    /**
     * 获取token
     *
     * @param traderid
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/south/user/token")
    Call<ResultDO<Token>> getToken(@Field("traderid") String traderid, @Field("pwd") String pwd);

    /**
     * 查询委托
     *
     * @param traderid 交易账户，即用户Id
     * @return
     */
    @GET("/api/v1/south/assets/orders/dlg")
    Call<ResultDO> dlg(@Query("traderid") Long traderid);

    /**
     * 查询资金
     *
     * @param traderid 交易账户，即用户Id
     * @return
     */
    @GET("/api/v1/south/assets/fund")
    Call<ResultDO> personFund(@Query("traderid") Long traderid);

    /**
     * 当日委托列表查询,包括持仓
     *
     * @param traderid 用户id
     * @param token
     * @return
     */
    @GET("/api/v1/south/assets/position_dlg")
    Call<ResultDO<PositionAndDelegate>> positionDelegate(@Query("traderid") String traderid,
                                                         @Query("token") String token);

    /**
     * TODO<获取KDAY>
     *
     * @return
     * @param name
     */
    @GET("/api/v1/inc/market/kday/{name}")
    Call< ResultDO<KLineResult>> getDay(@Path("name") String name);

    /**
     * TODO<获取KMON>
     *
     * @return
     * @param name
     */
    @GET("/api/v1/inc/market/kmon/{name}")
    Call< ResultDO<KLineResult>> getMonth(@Path("name") String name);

    /**
     * TODO<获取KWEEK>
     *
     * @return
     * @param name
     */
    @GET("/api/v1/inc/market/kweek/{name}")
    Call<ResultDO<KLineResult>> getWeek(@Path("name") String name);

    /**
     * TODO<浮动止盈>
     *
     * @return
     * @param traderid
     * @param symbol
     * @param hands
     * @param token
     */
    @FormUrlEncoded
    @POST("/api/v1/south/trade/delegate/float")
    Call<ResultDO> floatDelegate(@Field("flag") String flag, @Field("traderid") String traderid, @Field("symbol") String symbol, @Field("hands") Integer hands, @Field("token") String token);

    /**
     * TODO<限价>
     *
     * @return
     * @param traderid
     * @param symbol
     * @param hands
     * @param token
     * @param price
     */
    @FormUrlEncoded
    @POST("/api/v1/south/trade/delegate/limit")
    Call<ResultDO> limitPriceDelegate(@Field("flag") String flag, @Field("traderid") String traderid, @Field("symbol") String symbol, @Field("hands") int hands, @Field("token") String token, @Field("price") String price);

    /**
     * TODO<撤单>
     *
     * @return
     * @param traderid
     * @param token
     * @param serialno
     * @param symbol
     */
    @FormUrlEncoded
    @POST("/api/v1/south/trade/delegate/dismiss")
    Call<ResultDO> dismisspost(@Field("traderid") String traderid, @Field("token") String token, @Field("serialno") String serialno, @Field("symbol") String symbol);

    /**
     * 判断的当前时间是否交易时间
     *
     * @return
     */
    @GET("/api/v1/inc/chaos/trading")
    Call<ResultDO<HashMap<String, Boolean>>> isTrade();

    /**
     * TODO<银行划入>
     *
     * @return
     * @param traderid
     * @param bankpwd
     * @param amount
     * @param token
     */
    @FormUrlEncoded
    @POST("/api/v1/south/bank/b2m")
    Call<ResultDO<HashMap<String, String>>> transfomAmounIn(@Field("traderid") String traderid, @Field("bankpwd") String bankpwd, @Field("amount") String amount, @Field("token") String token);

    /**
     * TODO<银行划出>
     *
     * @return
     * @param traderid
     * @param bankpwd
     * @param amount
     * @param token
     * @param sms
     */
    @FormUrlEncoded
    @POST("/api/v1/south/bank/m2b")
    Call<ResultDO<HashMap<String, String>>> transfomAmounOut(@Field("traderid") String traderid, @Field("bankpwd") String bankpwd, @Field("amount") String amount, @Field("token") String token, @Field("sms") String sms);

    /**
     * TODO<查询账户资金>
     *
     * @return
     * @param traderid
     * @param token
     */
    @GET("api/v1/south/assets/profile")
    Call<ResultDO<Assets>> personAssets(@Query("traderid") String traderid, @Query("token") String token);

    /**
     * TODO<获取验证码>
     *
     * @return
     * @param mobile
     */
    @GET("/api/v1/inc/sms/s4ftp/{mobile}")
    Call<ResultDO> findTradePwdValidateCode(@Path("mobile") String mobile);

    /**
     * TODO<验证码校验>
     *
     * @return
     * @param mobile
     * @param code
     */
    @GET("/api/v1/inc/sms/v4ftp/{mobile}/{code}")
    Call<ResultDO> findTradePwdValidateCodeCheck(@Path("mobile") String mobile, @Path("code") String code);

    /**
     * TODO<更新交易密码>
     *
     * @return
     * @param traderid
     * @param oldpwd
     * @param newpwd
     */
    @FormUrlEncoded
    @POST("/api/v1/south/user/resettradepwd")
    Call<ResultDO> updateTradePwd(@Field("traderid") String traderid, @Field("oldpwd") String oldpwd, @Field("newpwd") String newpwd);

    /**
     * TODO<获取验证码>
     *
     * @return
     */
    @GET("/api/v1/inc/sms/s4fbp/{mobile}")
    Call<ResultDO> findAmountValidateCode(@Path("mobile") String mobile);

    /**
     * TODO<验证码校验>
     *
     * @return
     * @param mobile
     * @param code
     */
    @GET("/api/v1/inc/sms/v4fbp/{mobile}/{code}")
    Call<ResultDO> findAmountValidateCodeCheck(@Path("mobile") String mobile, @Path("code") String code);

    /**
     * TODO<找回密码>
     *
     * @return
     * @param tel
     * @param id
     * @param tradepwd
     * @param bankpwd
     * @param smscode
     */
    @FormUrlEncoded
    @POST("/api/v1/south/user/findpwd")
    Call<ResultDO> findPwd(@Field("tel") String tel, @Field("id") String id, @Field("tradepwd") String tradepwd, @Field("bankpwd") String bankpwd, @Field("smscode") String smscode);

    /**
     * TODO<更新银行密码>
     *
     * @return
     * @param traderid
     * @param oldpwd
     * @param newpwd
     * @param token
     */
    @FormUrlEncoded
    @POST("/api/v1/south/user/resetbankpwd")
    Call<ResultDO> resetBankPwd(@Field("traderid") String traderid, @Field("oldpwd") String oldpwd, @Field("newpwd") String newpwd, @Field("token") String token);

    /**
     * TODO<验证是否登录>
     *
     * @return
     */
    @GET("/api/v1/south/user/token/verify")
    Call<ResultDO<Boolean>> verify(@Query("traderid") Long traderid);

    /**
     * 查看全部止盈止损
     *
     * @param traderid 交易账户，即用户Id
     * @return
     */
    @GET("/api/v1/south/assets/orders/profit")
    Call<ResultDO<List<ProfitLimit>>> profitList(@Query("traderid") String traderid,
                                                 @Query("token") String token,
                                                 @Query("symbol") String symbol);

    /**
     * 设置止盈止损
     *
     * @param traderid
     * @param token
     * @param symbol
     * @param down
     * @param hands
     * @param up
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/south/trade/profit")
    Call<ResultDO> profit(@Field("traderid") String traderid, @Field("token") String token,
                          @Field("symbol") String symbol, @Field("down") String down, @Field("hands") String hands, @Field("up") String up);

    /**
     * 撤销
     *
     * @param traderid
     * @param token
     * @param serialno
     * @param symbol
     * @param fdate
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/south/trade/profit/dismiss")
    Call<ResultDO> profitDismiss(@Field("traderid") String traderid, @Field("token") String token,
                                 @Field("serialno") String serialno, @Field("symbol") String symbol, @Field("fdate") String fdate);

}
