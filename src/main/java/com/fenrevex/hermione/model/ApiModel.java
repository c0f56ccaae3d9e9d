/*
 * Carries the fields shared by API responses: error code and message, server time, flight values,
 * and paging numbers.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Api公共字段
 */
@SuppressWarnings("unused")
public class ApiModel extends BaseModel {

    @Expose
    public String flight;

    public JSONObject infoJo;

    public String info;

    public JSONArray listJa;

    public String list;

    @Expose
    public int aid;

    @Expose
    public int errorCode;

    @Expose
    public String errorMsg;

    @Expose
    public String serverTime;

    @Expose
    public long flightTime;

    @Expose
    public int pageNum;

    @Expose
    public int pageIdx;

}
