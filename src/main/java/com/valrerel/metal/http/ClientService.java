/*
 * Declares five Retrofit GET endpoints for home-screen content, all under "/api/v1/inc": a pop-up
 * ad for an account, hot goods, paged news articles, paged live items, and a finance calendar
 * bounded by start and end strings. Each returns an unexecuted Call of a ResultDO that wraps the
 * payload.
 */
package com.valrerel.metal.http;

import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.entity.Goods;
import com.valrerel.metal.entity.IndexNews;
import com.valrerel.metal.entity.PopAds;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * indexNews, liveNews and finaceCalandar all return List<IndexNews>, so one list adapter can
 * render any of them; page and limit, or start and end, travel as query parameters.
 */
public interface ClientService {

    /**
     * 弹窗广告
     *
     * @return
     */
    @GET("/api/v1/inc/chaos/popadv")
    Call< ResultDO<PopAds>> popAds(@Query("account") String account);


    /**
     * 热门商品
     *
     * @return
     */
    @GET("/api/v1/inc/market/hots")
    Call< ResultDO<List<Goods>>> indexHotGoods();

    /**
     * 资讯
     *
     * @return
     */
    @GET("/api/v1/inc/news/arts")
    Call< ResultDO<List<IndexNews>>> indexNews(@Query("page") int page, @Query("limit") int limit);

    /**
     * 直播
     *
     * @return
     */
    @GET("/api/v1/inc/news/lives")
    Call< ResultDO<List<IndexNews>>> liveNews(@Query("page") int page, @Query("limit") int limit);

    /**
     * 财经日历
     *
     * @return
     */
    @GET("/api/v1/inc/news/calendars")
    Call< ResultDO<List<IndexNews>>> finaceCalandar(@Query("start") String start, @Query("end") String end);
}
