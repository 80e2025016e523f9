package com.MelvaLor.model;

/**
 * One online hint of the box computing model (36) for the text typed in the address bar.
 */
public class BoxComputingInfo {
    private String mTitle;
    private String mUrl;
    private String mContent;
    private int mType;
    private String mButtonName;
    private String mButtonUrl;

    public BoxComputingInfo(String title, String url, String content, int type,
            String buttonName, String buttonUrl) {
        mTitle = title;
        mUrl = url;
        mContent = content;
        mType = type;
        mButtonName = buttonName;
        mButtonUrl = buttonUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getContent() {
        return mContent;
    }

    public int getType() {
        return mType;
    }

    public String getButtonName() {
        return mButtonName;
    }

    public String getButtonUrl() {
        return mButtonUrl;
    }
}
