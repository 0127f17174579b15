/*
 * Serializable record for one economic-calendar entry. It holds indicator identity and titles, and
 * the published and previous values in both numeric and raw text form. It also holds the affected
 * goods, a direction code, an importance level, a country and a publish time. Getters and setters
 * copy values in and out unchanged, so keeping a raw string and its double counterpart in step is
 * up to the code that fills the object.
 */
package com.valrerel.metal.entity;

import java.io.Serializable;

/**
 * 财经日历项目bean
 */
public class CalendarBean implements Serializable {

    /**
     * Fixed version id so serialized instances stay readable after this class is recompiled;
     * changing it makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 2476717546111106220L;

    /**
     * _id : 51a7f269fc2b637ab20528f5
     * index_name : 美国至5月10日当周除油气钻井后平均周工时---------
     * rawpublish : 38.5---
     */

    private double publish;
    private String _id;
    private String index_name;
    private String rawpublish;


    private String effect_goods; //美元,原油 影响的商品
    private String effect_direction;  //利多利空，2为利多，1为利空, 0, -1 ,-2 分别代表中性，略微利空，利空
    private String title; // 除油气钻井后周工时 经济数据的主标题


    private String rawlast; // 38.5%
    /**
     * An unset double reads 0.0, so an entry with no previous value looks the same as one whose
     * value was zero.
     */
    private double last; // 38.5

    /**
     * The star count follows as 1 minus this value: 0 gives 1 star, -2 gives 3 stars, and -3 gives
     * 4 stars. An unset field reads 0, which means 1 star.
     */
    private int important; // 0，-1,-2,-3 分别代表 1,2,3,4 星
    private String publishTime; // 时间
    private String country; // 国家 US

    public int getImportant() {
        return important;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRawpublish() {
        return rawpublish;
    }

    public void setRawpublish(String rawpublish) {
        this.rawpublish = rawpublish;
    }

    public String getEffect_goods() {
        return effect_goods;
    }

    public void setEffect_goods(String effect_goods) {
        this.effect_goods = effect_goods;
    }

    public double getLast() {
        return last;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public String getRawlast() {
        return rawlast;
    }

    public void setRawlast(String rawlast) {
        this.rawlast = rawlast;
    }

    public double getPublish() {
        return publish;
    }

    public void setPublish(double publish) {
        this.publish = publish;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEffect_direction() {
        return effect_direction;
    }

    public void setEffect_direction(String effect_direction) {
        this.effect_direction = effect_direction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndex_name() {
        return index_name;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

}
