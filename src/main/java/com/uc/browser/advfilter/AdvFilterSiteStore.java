/*
 * Keeps a per-host list of filter counts in an encrypted XML file in the app's files directory,
 * capped at 150 sites. Every operation goes through the file: recordSite loads the whole list,
 * changes one entry and writes the whole list back, and clearSites cuts the file to zero bytes.
 * Reading and writing use the same key through CommonUtils, so parseSites reads what saveSites
 * writes. Read failures of any kind give an empty list instead of an exception.
 */
package com.uc.browser.advfilter;

import android.content.Context;
import android.util.Xml;

import com.MelvaLor.context.AppContext;
import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class AdvFilterSiteStore {
    /**
     * Created once from the application context; getInstance holds the class lock, so two threads
     * cannot both create it.
     */
    private static AdvFilterSiteStore instance = null;
    private String filePath;

    public static synchronized AdvFilterSiteStore getInstance() {
        AdvFilterSiteStore advFilterSiteStore;
        synchronized (AdvFilterSiteStore.class) {
            if (instance == null) {
                instance = new AdvFilterSiteStore(AppContext.getContext().getApplicationContext());
            }
            advFilterSiteStore = instance;
        }
        return advFilterSiteStore;
    }

    private AdvFilterSiteStore(Context context) {
        this.filePath = context.getFilesDir().getAbsolutePath() + File.separator + "advfiltersiteinfo.xml";
    }

    /**
     * Creates the file if it is missing. Any exception while reading, decrypting or parsing,
     * including one malformed number in a single row, returns an empty list, which callers treat
     * as no sites.
     */
    public final List loadSites() {
        List parseSites;
        FileInputStream fileInputStream = null;
        try {
            ensureFileExists(this.filePath);
            fileInputStream = new FileInputStream(this.filePath);
            parseSites = parseSites(fileInputStream);
        } catch (Exception e) {
            parseSites = new ArrayList();
        } finally {
            closeQuietly(fileInputStream);
        }
        return parseSites;
    }

    /**
     * Merges one site into the stored list in one of three ways. A host already listed adds its
     * count to that row and fills an empty title. A new host is appended with the current time
     * while fewer than 150 rows exist. At 150 rows or more, the row with the lowest count is
     * overwritten, and among ties the smallest createAt is chosen.
     */
    public final void recordSite(AdvFilterSiteInfo advFilterSiteInfo) {
        int minCount;
        List subList;
        List loadSites = loadSites();
        String str = advFilterSiteInfo.host;
        Iterator it = loadSites.iterator();
        AdvFilterSiteInfo existing = null;
        while (it.hasNext()) {
            AdvFilterSiteInfo candidate = (AdvFilterSiteInfo) it.next();
            // Hosts are compared null-safely, and only the first matching row is updated.
            if (StringUtils.isEqualNullSafe(str, candidate.host)) {
                existing = candidate;
                break;
            }
        }
        if (existing != null) {
            existing.filterCount += advFilterSiteInfo.filterCount;
            if (StringUtils.isEmpty(existing.title)) {
                existing.title = advFilterSiteInfo.title;
            }
            // Saves at most the first 150 rows.
            if (loadSites.size() >= 150) {
                subList = loadSites.subList(0, 150);
            } else {
                subList = loadSites;
            }
            saveSites(subList);
        } else if (loadSites.size() >= 150) {
            // The list is full: replace the oldest of the sites with the lowest filter count
            List arrayList = new ArrayList();
            Iterator it2 = loadSites.iterator();
            // The first pass collects every row that shares the lowest filter count; a minCount of
            // zero is treated as not yet set.
            minCount = 0;
            while (it2.hasNext()) {
                AdvFilterSiteInfo advFilterSiteInfo2 = (AdvFilterSiteInfo) it2.next();
                if (minCount == 0) {
                    minCount = advFilterSiteInfo2.filterCount;
                    arrayList.add(advFilterSiteInfo2);
                } else if (minCount > advFilterSiteInfo2.filterCount) {
                    arrayList.clear();
                    minCount = advFilterSiteInfo2.filterCount;
                    arrayList.add(advFilterSiteInfo2);
                } else if (minCount == advFilterSiteInfo2.filterCount) {
                    arrayList.add(advFilterSiteInfo2);
                }
            }
            // The second pass picks the earliest createAt among those rows, e.g. tied rows with
            // createAt 200 and 100 give the one at 100. On equal times the first one found stays.
            Iterator it3 = arrayList.iterator();
            AdvFilterSiteInfo oldest = null;
            long minCreateAt = 0;
            while (it3.hasNext()) {
                AdvFilterSiteInfo advFilterSiteInfo2 = (AdvFilterSiteInfo) it3.next();
                if (0 == minCreateAt) {
                    oldest = advFilterSiteInfo2;
                    minCreateAt = oldest.createAt;
                } else if (minCreateAt > advFilterSiteInfo2.createAt) {
                    oldest = advFilterSiteInfo2;
                    minCreateAt = oldest.createAt;
                } else {
                    long createAt = advFilterSiteInfo2.createAt;
                }
            }
            // The chosen row is reused in place for the new host, so the list keeps its length and
            // order.
            oldest.createAt = System.currentTimeMillis();
            oldest.filterCount = advFilterSiteInfo.filterCount;
            oldest.title = advFilterSiteInfo.title;
            oldest.host = advFilterSiteInfo.host;
            saveSites(loadSites.subList(0, 150));
        } else {
            // Below 150 rows, the new site is appended with the current time.
            advFilterSiteInfo.createAt = System.currentTimeMillis();
            loadSites.add(advFilterSiteInfo);
            saveSites(loadSites);
        }
    }

    /**
     * Serializes to memory, encrypts with CommonUtils.DATA_KEY and writes once. The file is
     * truncated when opened, after serializing and encrypting. Returns false on any exception.
     */
    private boolean saveSites(List list) {
        boolean success = true;
        OutputStream outputStream = null;
        try {
            XmlSerializer newSerializer = Xml.newSerializer();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            newSerializer.setOutput(byteArrayOutputStream, "UTF-8");
            newSerializer.startDocument("UTF-8", true);
            newSerializer.startTag(null, "sites");
            for (AdvFilterSiteInfo advFilterSiteInfo : (List<AdvFilterSiteInfo>) list) {
                newSerializer.startTag(null, "site");
                // A zero createAt is written as the current time, so the row has a real timestamp
                // the next time it is loaded.
                if (advFilterSiteInfo.createAt == 0) {
                    newSerializer.attribute(null, "createAt", String.valueOf(System.currentTimeMillis()));
                } else {
                    newSerializer.attribute(null, "createAt", String.valueOf(advFilterSiteInfo.createAt));
                }
                newSerializer.attribute(null, "filterCount", String.valueOf(advFilterSiteInfo.filterCount));
                // A null host or title is stored as an empty attribute.
                newSerializer.attribute(null, "host", advFilterSiteInfo.host == null ? "" : advFilterSiteInfo.host);
                newSerializer.attribute(null, "title", advFilterSiteInfo.title == null ? "" : advFilterSiteInfo.title);
                newSerializer.endTag(null, "site");
            }
            newSerializer.endTag(null, "sites");
            newSerializer.endDocument();
            byte[] encrypted = CommonUtils.encrypt(byteArrayOutputStream.toByteArray(), CommonUtils.DATA_KEY);
            // An exception before this line leaves the previous file contents untouched.
            outputStream = openOutputStream();
            outputStream.write(encrypted);
        } catch (Exception e) {
            success = false;
        } finally {
            closeQuietly(outputStream);
        }
        return success;
    }

    /**
     * Cuts the file to zero bytes and ignores any error.
     */
    public final void clearSites() {
        OutputStream outputStream = null;
        byte[] emptyData = new byte[0];
        try {
            outputStream = openOutputStream();
            outputStream.write(emptyData);
        } catch (Exception e) {
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * A FileOutputStream opened without append cuts the file to zero length, so each write
     * replaces the whole contents.
     */
    private OutputStream openOutputStream() throws IOException {
        ensureFileExists(this.filePath);
        return new FileOutputStream(this.filePath);
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks, decrypts it, then pull-parses the
     * XML. In XmlPullParser, event type 2 is START_TAG and 1 is END_DOCUMENT, so each site start
     * tag becomes one AdvFilterSiteInfo and other tags are skipped. Missing attributes keep their
     * defaults of zero or null.
     */
    private static List parseSites(InputStream inputStream) throws IOException, XmlPullParserException {
        List arrayList = new ArrayList();
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        InputStream byteArrayInputStream = new ByteArrayInputStream(CommonUtils.decrypt(byteArrayOutputStream.toByteArray(), CommonUtils.DATA_KEY));
        XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
        newPullParser.setInput(byteArrayInputStream, null);
        for (int eventType = newPullParser.getEventType(); 1 != eventType; eventType = newPullParser.next()) {
            String name;
            switch (eventType) {
                case 2:
                    name = newPullParser.getName();
                    if (!"site".equals(name)) {
                        break;
                    }
                    AdvFilterSiteInfo advFilterSiteInfo = new AdvFilterSiteInfo();
                    int attributeCount = newPullParser.getAttributeCount();
                    for (int i = 0; i < attributeCount; i++) {
                        String attributeName = newPullParser.getAttributeName(i);
                        name = newPullParser.getAttributeValue(i);
                        if ("createAt".equals(attributeName)) {
                            // Long.valueOf and Integer.valueOf throw on malformed text, which ends
                            // the whole parse.
                            advFilterSiteInfo.createAt = Long.valueOf(name).longValue();
                        }
                        if ("title".equals(attributeName)) {
                            advFilterSiteInfo.title = name;
                        }
                        if ("filterCount".equals(attributeName)) {
                            advFilterSiteInfo.filterCount = Integer.valueOf(name).intValue();
                        }
                        if ("host".equals(attributeName)) {
                            advFilterSiteInfo.host = name;
                        }
                    }
                    arrayList.add(advFilterSiteInfo);
                    break;
            }
        }
        return arrayList;
    }

    /**
     * Close errors are swallowed so they cannot replace the caller's result or exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Throws IllegalArgumentException for an empty path. A missing path is created as an empty
     * file. If a directory sits at the path, a delete is attempted and a file is then created. An
     * existing regular file is left as it is.
     */
    private static void ensureFileExists(String path) throws IOException {
        if (StringUtils.isEmpty(path)) {
            throw new IllegalArgumentException("ensureFileExist path can't not be null");
        }
        File file = new File(path);
        boolean exists = file.exists();
        // Holds 1 when the path is not a directory, so the branch below runs when the path is
        // missing or is a directory.
        int isFile = !file.isDirectory() ? 1 : 0;
        if (!exists || isFile == 0) {
            if (exists) {
                file.delete();
            }
            file.createNewFile();
        }
    }
}
