/*
 * Holds one parsed server response: the code and message, the whole JSON result, and the data
 * field split by shape into dataObj or dataArr, plus mFile for upload results. It is a plain
 * holder and fills none of these fields itself, so any of them may be null, and readers should
 * check the data field that matches the shape they expect.
 */
package com.base.utils.net;

import com.base.model.MFile;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 网络返回信息
 */
public class NetResponseInfo {
    /**
     * 返回码
     */
    private int code;
    /**
     * 返回消息
     */
    private String message;
    /**
     * 完整返回结果
     */
    private JSONObject resultObj;
    /**
     * data 为对象时
     */
    private JSONObject dataObj;
    /**
     * data 为数组时
     */
    private JSONArray dataArr;
    /**
     * 上传文件结果
     */
    private MFile mFile;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getResultObj() {
        return resultObj;
    }

    public void setResultObj(JSONObject resultObj) {
        this.resultObj = resultObj;
    }

    public JSONObject getDataObj() {
        return dataObj;
    }

    public void setDataObj(JSONObject dataObj) {
        this.dataObj = dataObj;
    }

    public JSONArray getDataArr() {
        return dataArr;
    }

    public void setDataArr(JSONArray dataArr) {
        this.dataArr = dataArr;
    }

    public MFile getmFile() {
        return mFile;
    }

    public void setmFile(MFile mFile) {
        this.mFile = mFile;
    }
}
