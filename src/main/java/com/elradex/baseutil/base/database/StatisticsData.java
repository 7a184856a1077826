/*
 * Holds one statistics record as ten string fields that match StatisticsDao's table columns one
 * for one. The six-argument constructor builds a new event: it generates a random UUID as the row
 * key, reads the country and app version code through SdkUtils from the application context, and
 * sets the SDK version to a fixed string. The one-argument constructor takes a stored key and
 * leaves every other field null, so the DAO can fill them through setters when it reads rows back.
 */
package com.elradex.baseutil.base.database;

import com.elradex.baseutil.ContextUtils;
import com.elradex.baseutil.base.util.SdkUtils;

import java.io.Serializable;
import java.util.UUID;

public class StatisticsData implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6072888744109824791L;

    private String mCountry;
    private String mAction;
    private String mTapId;
    private String mMg_Id;
    //data_id
    private String mId;
    private String mNetWork;
    private String mType;
    //广告ID
    private String mAdId;
    //SDK版本
    private String mSDK_Ver;
    //应用版本
    private String mAPP_Ver;

    /**
     * There is no setter for the id, so the key given here stays fixed for the life of the object.
     */
    public StatisticsData(String id) {
        mId = id;
    }

    public StatisticsData(String type, String action, String tapId, String mgId, String netWork, String ad_id) {
        // A fresh random UUID gives each new event its own primary key, so StatisticsDao.insert
        // adds a row instead of overwriting an existing one.
        this.mId = UUID.randomUUID().toString();
        this.mType = type;
        mCountry = SdkUtils.getCountry(ContextUtils.application);
        this.mAction = action;
        this.mTapId = tapId;
        this.mMg_Id = mgId;
        this.mNetWork = netWork;
        this.mAdId = ad_id;
        // Fixed text rather than a value read at runtime; records read back from the table keep
        // whatever value was stored.
        this.mSDK_Ver = "55";
        // The numeric version code is joined with an empty string to store it as text, so a code
        // of 12 becomes "12".
        this.mAPP_Ver = SdkUtils.getAppVerCode(ContextUtils.application) + "";
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public String getTapId() {
        return mTapId;
    }

    public void setTapId(String tapId) {
        this.mTapId = tapId;
    }

    public String getMg_Id() {
        return mMg_Id;
    }

    public void setMg_Id(String mg_Id) {
        this.mMg_Id = mg_Id;
    }

    public String getId() {
        return mId;
    }

    public String getNetWork() {
        return mNetWork;
    }

    public void setNetWork(String netWork) {
        this.mNetWork = netWork;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String adId) {
        this.mAdId = adId;
    }

    public String getSDK_Ver() {
        return mSDK_Ver;
    }

    public void setSDK_Ver(String mSdk_ver) {
        this.mSDK_Ver = mSdk_ver;
    }

    public String getAPP_Ver() {
        return mAPP_Ver;
    }

    public void setAPP_Ver(String mApp_ver) {
        this.mAPP_Ver = mApp_ver;
    }

    @Override
    public String toString() {
        return "StatisticsData{" +
                "mId='" + mId + '\'' +
                ", mType='" + mType + '\'' +
                ", mCountry='" + mCountry + '\'' +
                ", mAction='" + mAction + '\'' +
                ", mTapId='" + mTapId + '\'' +
                ", mMg_Id='" + mMg_Id + '\'' +
                ", mNetWork='" + mNetWork + '\'' +
                ", mAdId='" + mAdId + '\'' +
                ", mSDK_Ver='" + mSDK_Ver + '\'' +
                ", mAPP_Ver='" + mAPP_Ver + '\'' +
                '}';
    }
}
