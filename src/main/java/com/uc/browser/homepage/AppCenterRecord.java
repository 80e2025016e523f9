/*
 * Describes one app-center item and keeps it in step with its views and its stored text. Most
 * setters compare with the current value and call notifyDataChanged, which calls refresh on weakly
 * held Refreshable observers once per dirty period. writeString clears that dirty flag and writes
 * the fields as length-prefixed "len:value" pieces ending in '$'. valueOf reads them back in the
 * same order, so both methods must change together. copyFrom copies fields from another record
 * without notifying anyone.
 */
package com.uc.browser.homepage;

import android.graphics.Bitmap;

import com.uc.util.StringUtils;
import com.uc.data.service.ServiceActionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录应用中心内的每一个项目的信息
 */
public class AppCenterRecord {
    /**
     * 应用中心内应用类型
     */
    public static final byte TYPE_PRESET = 0;// 预设的app类型

    public static final byte TYPE_COMMON = 1;// 普通用户自定义的app类型

    public static final byte TYPE_ADD = -1;// app中心的加号项,即添加app的入口

    /**
     * saveString writes this for a null or empty string and getString turns it back into null, so
     * an empty string read back comes out as null.
     */
    private static final String NULL_STRING = "]";// 序列化时表示空字符串的字样

    /**
     * writeString appends this after the last field, and valueOf tests for it at field boundaries
     * so a body that holds fewer fields can stop early.
     */
    private static final char END_CHAR = '$';// 区分项目结束的标识

    public int getId() {
        return this.mId;
    }

    public byte getType() {
        return this.mType;
    }

    public boolean canDelete() {
        return this.mCanDelete;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public String getTitle() {
        return this.mTitle;
    }

    /**
     * 得到app对应的icon的图片数据
     */
    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public String getCategory() {
        return this.mCategory;
    }

    public String getFolderName() {
        return this.mFolder;
    }

    public int getPosition() {
        return this.mPosition;
    }

    public int getMsgNum() {
        return this.mMsgNum;
    }

    public MsgDisplayType getMsgDisplayType() {
        return this.mMsgDisplayType;
    }

    public int getWidgetId() {
        return this.mWidgetId;
    }

    public String getIconId() {
        return this.mIconId;
    }

    public String getClientVersionLow() {
        return this.mClientVersionLow;
    }

    public String getClientVersionHigh() {
        return this.mClientVersionHigh;
    }

    public boolean isReceiveImgNull() {
        return this.mIsReceiveImgNull;
    }

    public String getSingleUseUrl() {
        return this.mSingleUseUrl;
    }

    public boolean isNeedSaveBitmap() {
        return this.mNeedSaveBitmap;
    }

    /**
     * Each setter below compares with the current value (strDiff for strings) and notifies only on
     * a change, except that setBitmap never notifies and setIsReceiveImgNull notifies on every
     * call.
     */
    public void setId(int id) {
        if (this.mId != id) {
            this.mId = id;
            notifyDataChanged();
        }
    }

    public void setType(byte type) {
        if (this.mType != type) {
            this.mType = type;
            notifyDataChanged();
        }
    }

    public void setCanDelete(boolean canDelete) {
        if (this.mCanDelete != canDelete) {
            this.mCanDelete = canDelete;
            notifyDataChanged();
        }
    }

    public void setUrl(String url) {
        if (strDiff(this.mUrl, url)) {
            this.mUrl = url;
            notifyDataChanged();
        }
    }

    public void setTitle(String title) {
        if (strDiff(this.mTitle, title)) {
            this.mTitle = title;
            notifyDataChanged();
        }
    }

    /**
     * 设置app对应的icon的图片数据
     */
    public void setBitmap(Bitmap bitmap) {
        // No comparison and no notifyDataChanged call here, so replacing the icon alone does not
        // set the dirty flag or refresh observers.
        this.mBitmap = bitmap;
    }

    public void setCategory(String category) {
        if (strDiff(this.mCategory, category)) {
            this.mCategory = category;
            notifyDataChanged();
        }
    }

    public void setFolderName(String folderName) {
        if (strDiff(this.mFolder, folderName)) {
            this.mFolder = folderName;
            notifyDataChanged();
        }
    }

    public void setPosition(int position) {
        if (this.mPosition != position) {
            this.mPosition = position;
            notifyDataChanged();
        }
    }

    public void setMsgNum(int msgNum) {
        if (this.mMsgNum != msgNum) {
            this.mMsgNum = msgNum;
            notifyDataChanged();
        }
    }

    public void setMsgDisplayType(MsgDisplayType msgDisplayType) {
        if (this.mMsgDisplayType != msgDisplayType) {
            this.mMsgDisplayType = msgDisplayType;
            notifyDataChanged();
        }
    }

    public void setWidgetId(int widgetId) {
        if (this.mWidgetId != widgetId) {
            this.mWidgetId = widgetId;
            notifyDataChanged();
        }
    }

    public void setIconId(String iconId) {
        if (strDiff(this.mIconId, iconId)) {
            this.mIconId = iconId;
            notifyDataChanged();
        }
    }

    public void setIsReceiveImgNull(boolean receiveImgNull) {
        this.mIsReceiveImgNull = receiveImgNull;
        notifyDataChanged();
    }

    public void setSingleUseUrl(String singleUseUrl) {
        if (strDiff(this.mSingleUseUrl, singleUseUrl)) {
            this.mSingleUseUrl = singleUseUrl;
            notifyDataChanged();
        }
    }

    public void setNeedSaveBitmap(boolean needSaveBitmap) {
        if (this.mNeedSaveBitmap != needSaveBitmap) {
            this.mNeedSaveBitmap = needSaveBitmap;
            notifyDataChanged();
        }
    }

    /**
     * True when value differs from current: null and null gives false, null and "a" gives true,
     * "a" and "a" gives false.
     */
    private static final boolean strDiff(String current, String value) {
        return value == null ? current != null : !value.equals(current);
    }

    /**
     * -1 means no id yet; copyFrom copies the source id only while this is still -1.
     */
    private int mId = -1;
    private byte mType = (byte)TYPE_PRESET;
    private boolean mCanDelete = false;
    private String mUrl = null;
    private String mTitle = null;
    private Bitmap mBitmap = null;// app对应的icon的图片数据
    private String mCategory = null;
    private String mFolder = null;
    private int mPosition = -1;
    @Deprecated
    private String mPositions = null;
    private String mClientVersionLow = null;
    private String mClientVersionHigh = null;
    private int mMsgNum = 0;
    private int mWidgetId = -1;
    /**
     * Stored and read back by ordinal, so the order of MsgDisplayType constants decides how saved
     * records are read.
     */
    private MsgDisplayType mMsgDisplayType = MsgDisplayType.NONE;
    private String mIconId;// icon对应的Id
    private boolean mIsReceiveImgNull = false;// 收到的icon图片是否为空
    private String mSingleUseUrl = null;
    private boolean mNeedSaveBitmap = false;// 当前记录的icon是否需要从新保存到本地

    /**
     * Created on the first setDataObserver call and holds WeakReference entries, so this record
     * does not keep its observers alive; entries whose referent is gone are skipped when
     * notifying.
     */
    private List mObservers = null;

    /**
     * Set by the first change after a write and cleared only by writeString; while it is set,
     * further changes notify no one.
     */
    private boolean mIsDataChanged = false; // check if data changed

    /**
     * Notifies only when observers exist and the flag is clear, then sets the flag so later
     * changes stay silent until the next writeString. With no observer list the flag is never set.
     */
    private void notifyDataChanged() {
        if (this.mObservers != null && !this.mIsDataChanged) {
            this.mIsDataChanged = true;
            for (WeakReference weakReference : (List<WeakReference>) this.mObservers) {
                Refreshable refreshable = (Refreshable) weakReference.get();
                if (refreshable != null) {
                    refreshable.refresh();
                }
            }
        }
    }

    /**
     * findRecordDataObserver compares by identity, so registering the same object twice leaves one
     * entry.
     */
    public void setDataObserver(Refreshable informer) {
        if (this.mObservers == null) {
            this.mObservers = new ArrayList(1);
        }
        if (findRecordDataObserver(informer) == null) {
            this.mObservers.add(new WeakReference(informer));
        }
    }

    /**
     * Removes the entry whose live referent is this exact object; nothing happens if it was never
     * added or has been collected.
     */
    public void removeDataObserver(Refreshable refreshable) {
        if (this.mObservers != null) {
            WeakReference findRecordDataObserver = findRecordDataObserver(refreshable);
            if (findRecordDataObserver != null) {
                this.mObservers.remove(findRecordDataObserver);
            }
        }
    }

    /**
     * Linear scan comparing referents by identity; returns null for a null argument or when
     * nothing matches.
     */
    private WeakReference findRecordDataObserver(Refreshable refreshable) {
        if (this.mObservers != null && refreshable != null) {
            for (WeakReference weakReference : (List<WeakReference>) this.mObservers) {
                Refreshable refreshable2 = (Refreshable) weakReference.get();
                if (refreshable2 != null && refreshable2 == refreshable) {
                    return weakReference;
                }
            }
        }
        return null;
    }

    public static AppCenterRecord getAppCenterRecordObject() {
        return new AppCenterRecord();
    }

    public AppCenterRecord() {
    }

    /**
     * Builds debug text such as "id[5],type[1],..." ending in a newline; msgDisplayType is shown
     * as its ordinal and the icon bitmap is not included.
     */
    public String toString() {
        return new StringBuilder(128).append("id[").append(new StringBuilder().append(
                this.mId).append("]").append(",").toString())
                .append(
                        new StringBuilder().append("type[").append(
                                this.mType).append("]").append(",")
                                .toString()).append(
                        new StringBuilder().append("canDelete[").append(
                                this.mCanDelete).append("]").append(",")
                                .toString())
                .append(
                        new StringBuilder().append("url[").append(this.mUrl)
                                .append("]").append(",").toString()).append(
                        new StringBuilder().append("title[").append(
                                this.mTitle).append("]").append(",").toString())
                .append(
                        new StringBuilder().append("category[").append(
                                this.mCategory).append("]").toString())
                .append(
                        new StringBuilder().append("folder[").append(
                                this.mFolder).append("]").append(",").toString())
                .append(
                        new StringBuilder().append("position[").append(
                                this.mPosition).append("]").append(",")
                                .toString()).append(
                        new StringBuilder().append("msgNum[").append(
                                this.mMsgNum).append("]").append(",")
                                .toString()).append(
                        new StringBuilder().append("widgetId[").append(
                                this.mWidgetId).append("]").append(",")
                                .toString())
                .append(
                        new StringBuilder().append("isReceiveImgNull[")
                                .append(this.mIsReceiveImgNull).append("]")
                                .append(",").toString())
                .append(
                        new StringBuilder().append("singleUseUrl[").append(
                                this.mSingleUseUrl).append("]").append(",")
                                .toString())
                .append(
                        new StringBuilder().append("msgDisplayType[").append(
                                this.mMsgDisplayType.ordinal()).append("]")
                                .append(",").toString()).append(
                        new StringBuilder().append("iconId[")
                                .append(this.mIconId).append("]").append(",")
                                .toString())
                .append(
                        new StringBuilder().append("verLow[").append(
                                this.mClientVersionLow).append("]").append(",")
                                .toString()).append(
                        new StringBuilder().append("verHigh[").append(
                                this.mClientVersionHigh).append("]").append("\n")
                                .toString())
                .toString();
    }

    /**
     * 复制另一个appcenter的项目对象
     *
     * @param appcenterRrecord 源appcenter项目对象
     * @param isAddButton 是否是加号项
     */
    public void copyFrom(AppCenterRecord appcenterRrecord, boolean isAddButton) {
        // An id already held here is kept; a record still at -1 takes the source id.
        if (mId == -1) {
            this.mId = appcenterRrecord.mId;
        }
        // When isAddButton is true this record keeps its current type.
        if (!isAddButton) {
            this.mType = appcenterRrecord.mType;
        }
        // Fields are assigned directly rather than through setters, so no observer is notified and
        // the dirty flag does not change.
        this.mCanDelete = appcenterRrecord.mCanDelete;
        this.mUrl = appcenterRrecord.mUrl;
        this.mTitle = appcenterRrecord.mTitle;
        // A null source icon leaves the icon already held here in place.
        if (appcenterRrecord.mBitmap != null) {
            this.mBitmap = appcenterRrecord.mBitmap;
        }
        this.mCategory = appcenterRrecord.mCategory;
        this.mFolder = appcenterRrecord.mFolder;
        this.mPosition = appcenterRrecord.mPosition;
        this.mMsgNum = appcenterRrecord.mMsgNum;
        appcenterRrecord.mWidgetId = mWidgetId;
        this.mIsReceiveImgNull = appcenterRrecord.mIsReceiveImgNull;
        this.mSingleUseUrl = appcenterRrecord.mSingleUseUrl;

        this.mClientVersionLow = appcenterRrecord.mClientVersionLow;
        this.mClientVersionHigh = appcenterRrecord.mClientVersionHigh;
    }

    /**
     * Appends "<bodyLength>:<body>", where the body is a run of "<len>:<value>" fields ending in
     * '$'. For example, id 5 writes "1:5" and a null url writes "1:]". The order of fields must
     * match valueOf. Clearing the dirty flag first means the next real change notifies observers
     * again. A null sb writes nothing.
     */
    public void writeString(StringBuilder sb) {
        if (sb != null) {
            this.mIsDataChanged = false; // 重置数据变更标志
            try {
                StringBuilder body = new StringBuilder();
                intToString(this.mId, body);
                intToString(this.mType, body);
                // Booleans are stored as 1 or 0, and valueOf treats only 1 as true.
                intToString(this.mCanDelete ? 1 : 0, body);
                saveString(this.mUrl, body);
                saveString(this.mTitle, body);
                saveString(this.mCategory, body);
                saveString(this.mFolder, body);
                intToString(this.mPosition, body);
                intToString(this.mMsgNum, body);
                intToString(this.mWidgetId, body);
                intToString(!this.mIsReceiveImgNull ? 0 : 1, body);
                saveString(this.mSingleUseUrl, body);
                // valueOf uses this number as an index into MsgDisplayType.values().
                intToString(this.mMsgDisplayType.ordinal(), body);
                saveString(this.mIconId, body);
                saveString(this.mClientVersionLow, body);
                saveString(this.mClientVersionHigh, body);

                // Gives valueOf its end marker after the receive-image flag, singleUseUrl or
                // iconId.
                body.append(END_CHAR);
                // The outer length counts every body char including '$': a 40-char body is written
                // as "40:" followed by the body.
                sb
                        .append(Integer.toString(body.length())
                                + ":");
                sb.append(body);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills this record from one record written by writeString and returns this. start must
     * point at the first field, past the outer "len:" prefix. end is the end bound used for
     * the '$' checks. Fields are read in the order writeString wrote them. On a parse error the
     * fields read so far are kept, and the rest keep their previous values.
     */
    public AppCenterRecord valueOf(String data, int start, int end) {
        // With a null string or a bad range nothing is parsed and the record is returned
        // unchanged.
        if ((data != null) && (start >= 0) && (end > start)
                && (end <= data.length())) {
            try {
                // Each field is read the same way: find the ':' after the length digits, parse the
                // length k, read k chars after the colon, then move i past them. For "1:5" at
                // start, the colon is at start+1, k is 1, the value is "5", and the next field
                // begins at start+3.
                int i = data.indexOf(':', start);
                int j = parseInt(data, start, i - start);
                this.mId = parseInt(data, 1 + i, j);
                i = j + (1 + i);
                j = data.indexOf(':', i);
                int k = parseInt(data, i, j - i);
                this.mType = ((byte) parseInt(data, j + 1, k));
                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                // Any stored value other than exactly 1 gives false.
                this.mCanDelete = (1 == parseInt(data, j + 1, k));
                i = k + (1 + j);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mUrl = getString(data, j + 1, k);
                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mTitle = getString(data, j + 1, k);
                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mCategory = getString(data, j + 1, k);
                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mFolder = getString(data, j + 1, k);
                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mPosition = parseInt(data, j + 1, k);
                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mMsgNum = parseInt(data, j + 1, k);
                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mWidgetId = parseInt(data, j + 1, k);
                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                boolean receiveImgNull;
                if (1 == parseInt(data, j + 1, k)) {
                    receiveImgNull = true;
                } else {
                    receiveImgNull = false;
                }
                this.mIsReceiveImgNull = receiveImgNull;
                i = k + (j + 1);

                // First early stop: a body ending after the receive-image flag leaves singleUseUrl
                // and every later field as it was.
                if ((i < end) && (END_CHAR == data.charAt(i))) {
                    return this;
                }
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mSingleUseUrl = getString(data, j + 1, k);
                i = k + (j + 1);

                // Second early stop; after it msgDisplayType and iconId are read as a pair with no
                // '$' test between them.
                if ((i < end) && (END_CHAR == data.charAt(i))) {
                    return this;
                }
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                int ordinal = parseInt(data, j + 1, k);
                // An ordinal outside the enum throws, and the catch below swallows it, leaving
                // this field and the later ones unchanged.
                this.mMsgDisplayType = MsgDisplayType.values()[ordinal];
                i = k + (j + 1);

                // parse icon id
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mIconId = getString(data, j + 1, k);
                i = k + (j + 1);

                // Third early stop, before the two client-version strings.
                if ((i < end) && (END_CHAR == data.charAt(i))) {
                    return this;
                }
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mClientVersionLow = getString(data, j + 1, k);

                i = k + (j + 1);
                j = data.indexOf(':', i);
                k = parseInt(data, i, j - i);
                this.mClientVersionHigh = getString(data, j + 1, k);
                i = k + (j + 1);

                if ((i < end) && (END_CHAR == data.charAt(i))) {
                }
                return this;
            } catch (Exception e) {
            }
        }
        return this;
    }

    /**
     * Parses length chars starting at start without checking that they are digits. A bad
     * range gives 0. The value is accumulated as a negative and the sign is flipped at the end, so
     * "-2147483648" does not overflow. Example: for "42", value is -4, then -42, and multiplying by -1
     * gives 42.
     */
    private static int parseInt(String text, int start, int length) {
        int value = 0;
        if ((text != null) && (start >= 0) && (length > 0)
                && (start + length <= text.length())) {
            int end = start + length;
            char c = text.charAt(start);
            int sign;
            // A leading '-' adds no digit and sets sign to 1, so the negative total keeps its
            // sign. For "-7", value starts at 0, becomes -7 in the loop, and times 1 stays -7.
            if (c == '-') {
                sign = 1;
            } else {
                value = '0' - c;
                sign = -1;
            }

            // Reads positions start+1 to end-1, since the first char was handled above.
            while (start++ + 1 < end) {
                value = value * 10 + '0' - text.charAt(start);
            }

            value *= sign;
        }
        return value;
    }

    /**
     * Writes the digit count, a ':' and the digits, so -12 becomes "3:-12" because the minus sign
     * is counted.
     */
    private static void intToString(int value, StringBuilder sb) {
        if (sb != null) {
            String str = Integer.toString(value);
            sb.append(Integer.toString(str.length())).append(
                    ':').append(str);
        }
    }

    /**
     * Writes "<len>:<text>", with null or empty written as "1:]", so "abc" becomes "3:abc".
     * Because the length counts chars, the text may itself contain ':' or '$' without breaking the
     * reader.
     */
    private static void saveString(String value,
                                   StringBuilder sb) {
        String str = value;
        if ((str == null) || (str.length() == 0))
            str = NULL_STRING;
        sb.append(Integer.toString(str.length())).append(':')
                .append(str);
    }

    /**
     * Reverses saveString: returns the length chars from start, or null when they are "]" or the
     * range is out of bounds.
     */
    private static String getString(String text, int start,
                                    int length) {
        String str = null;
        if ((text != null) && (start >= 0) && (length > 0)
                && (start + length <= text.length())) {
            str = text.substring(start, start + length);
            if (str.equals(NULL_STRING))
                str = null;
        }
        return str;
    }

    /**
     * Returns the single-use url when StringUtils.isEmpty says it has content, and mUrl otherwise.
     */
    public String getSuggestURL() {
        if (StringUtils.isEmpty(mSingleUseUrl)) {
            return mUrl;
        }
        return mSingleUseUrl;
    }

    /**
     * Only positive ids are checked. The id is set as "msgcenter_appid" on the "service_msgcenter"
     * service before the check action runs, and the action's result is returned. The result is
     * false if the id is not positive or prepareAction fails.
     */
    public boolean checkAppMsgValid() {
        if (mId > 0 && ServiceActionManager.getInstance().prepareAction("service_msgcenter")) {
            ServiceActionManager.getInstance().setIntAttribute("service_msgcenter",
                    "msgcenter_appid", mId);
            return ServiceActionManager.getInstance().handleAction("service_msgcenter",
                    "msgcenter_act_check_appmsg");
        }

        return false;
    }

}
