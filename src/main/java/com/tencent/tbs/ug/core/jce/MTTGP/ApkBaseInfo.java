/*
 * Holds the description of one app package as a JCE struct and converts it to and from the TAF
 * tagged binary format. readFrom fills every public field from a JceInputStream by numeric tag.
 * writeTo emits the same tags in the same ascending order, so the two methods must stay in step
 * with each other and with the peer's schema. The nested RatingInfo and Video structs and the
 * string lists are decoded using the static cache_ objects as type templates. Tags 0 to 18 are
 * required on read, tags 19 and above are optional, and writeTo leaves out optional strings that
 * are null.
 */
package com.tencent.tbs.ug.core.jce.MTTGP;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ApkBaseInfo extends JceStruct
{

    /**
     * Gives every string an empty value and every number zero, but leaves stRating,
     * stCurrentRating and the three lists null. writeTo hands those five to the stream without a
     * null check, so set them before writing.
     */
    public ApkBaseInfo()
    {
        sPackageName = "";
        sName = "";
        sIconUrl = "";
        sDownloadUrl = "";
        lFileSize = 0L;
        lVersionCode = 0L;
        sVersionName = "";
        lDownloadCount = 0L;
        stRating = null;
        stCurrentRating = null;
        lFlag = 0L;
        uMinSdkVersion = 0L;
        lAppId = 0L;
        sDesc = "";
        sNewFeature = "";
        vecPermissions = null;
        sEditorIntro = "";
        vecSnapshots = null;
        vecVideos = null;
        lNewestAppId = 0L;
        lAuthorId = 0L;
        sAuthorName = "";
        uNewestPublishTime = 0L;
        lCategoryId = 0L;
        sCategoryName = "";
        sEnglishName = "";
        sSignatureMd5 = "";
        sApkMd5 = "";
        lDownloadCountPure = 0L;
        iCheckLevel = 0;
        sSignatureMd5Molo = "";
        sTag = "";
        iParentCategoryID = 0;
        uPublishTime = 0L;
        sChannelId = "";
        sCdnUrl = "";
        sRealName = "";
        sDetailUrl = "";
    }

    /**
     * Assigns each argument straight to its field after the defaults, so the lists and RatingInfo
     * objects are shared with the caller rather than copied. A null string passed for an optional
     * tag (21 onward) is later left out by writeTo, while one for a required tag reaches the
     * stream unchecked.
     */
    public ApkBaseInfo(String packageName, String name, String iconUrl, String downloadUrl, long fileSize, long versionCode, 
            String versionName, long downloadCount, RatingInfo rating, RatingInfo currentRating, long flag, 
            long minSdkVersion, long appId, String desc, String newFeature, ArrayList<String> permissions, 
            String editorIntro, ArrayList<String> snapshots, ArrayList<Video> videos, long newestAppId, 
            long authorId, String authorName, long newestPublishTime, long categoryId, String categoryName, 
            String englishName, String signatureMd5, String apkMd5, long downloadCountPure, int checkLevel, 
            String signatureMd5Molo, String tag, int parentCategoryId, long publishTime, String channelId, 
            String cdnUrl, String realName, String detailUrl)
    {
        sPackageName = "";
        sName = "";
        sIconUrl = "";
        sDownloadUrl = "";
        lFileSize = 0L;
        lVersionCode = 0L;
        sVersionName = "";
        lDownloadCount = 0L;
        stRating = null;
        stCurrentRating = null;
        lFlag = 0L;
        uMinSdkVersion = 0L;
        lAppId = 0L;
        sDesc = "";
        sNewFeature = "";
        vecPermissions = null;
        sEditorIntro = "";
        vecSnapshots = null;
        vecVideos = null;
        lNewestAppId = 0L;
        lAuthorId = 0L;
        sAuthorName = "";
        uNewestPublishTime = 0L;
        lCategoryId = 0L;
        sCategoryName = "";
        sEnglishName = "";
        sSignatureMd5 = "";
        sApkMd5 = "";
        lDownloadCountPure = 0L;
        iCheckLevel = 0;
        sSignatureMd5Molo = "";
        sTag = "";
        iParentCategoryID = 0;
        uPublishTime = 0L;
        sChannelId = "";
        sCdnUrl = "";
        sRealName = "";
        sDetailUrl = "";
        sPackageName = packageName;
        sName = name;
        sIconUrl = iconUrl;
        sDownloadUrl = downloadUrl;
        lFileSize = fileSize;
        lVersionCode = versionCode;
        sVersionName = versionName;
        lDownloadCount = downloadCount;
        stRating = rating;
        stCurrentRating = currentRating;
        lFlag = flag;
        uMinSdkVersion = minSdkVersion;
        lAppId = appId;
        sDesc = desc;
        sNewFeature = newFeature;
        vecPermissions = permissions;
        sEditorIntro = editorIntro;
        vecSnapshots = snapshots;
        vecVideos = videos;
        lNewestAppId = newestAppId;
        lAuthorId = authorId;
        sAuthorName = authorName;
        uNewestPublishTime = newestPublishTime;
        lCategoryId = categoryId;
        sCategoryName = categoryName;
        sEnglishName = englishName;
        sSignatureMd5 = signatureMd5;
        sApkMd5 = apkMd5;
        lDownloadCountPure = downloadCountPure;
        iCheckLevel = checkLevel;
        sSignatureMd5Molo = signatureMd5Molo;
        sTag = tag;
        iParentCategoryID = parentCategoryId;
        uPublishTime = publishTime;
        sChannelId = channelId;
        sCdnUrl = cdnUrl;
        sRealName = realName;
        sDetailUrl = detailUrl;
    }

    /**
     * Reads tags in ascending order, matching writeTo. A missing required tag (0 to 18) is treated
     * by the stream as an error, while for an optional primitive the current field value is handed
     * in as the fallback.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        sPackageName = jceinputstream.readString(0, true);
        sName = jceinputstream.readString(1, true);
        sIconUrl = jceinputstream.readString(2, true);
        sDownloadUrl = jceinputstream.readString(3, true);
        lFileSize = jceinputstream.read(lFileSize, 4, true);
        lVersionCode = jceinputstream.read(lVersionCode, 5, true);
        sVersionName = jceinputstream.readString(6, true);
        lDownloadCount = jceinputstream.read(lDownloadCount, 7, true);
        // The cached RatingInfo is passed only as a template telling the stream which struct type
        // to decode; the decoded result is cast back and stored.
        stRating = (RatingInfo)jceinputstream.read(cache_stRating, 8, true);
        stCurrentRating = (RatingInfo)jceinputstream.read(cache_stCurrentRating, 9, true);
        lFlag = jceinputstream.read(lFlag, 10, true);
        uMinSdkVersion = jceinputstream.read(uMinSdkVersion, 11, true);
        lAppId = jceinputstream.read(lAppId, 12, true);
        sDesc = jceinputstream.readString(13, true);
        sNewFeature = jceinputstream.readString(14, true);
        // The one-element cached list tells the stream that the elements are strings; the decoded
        // list is stored through a raw cast, so the data at tag 15 must really be a string list.
        vecPermissions = (ArrayList)jceinputstream.read(cache_vecPermissions, 15, true);
        sEditorIntro = jceinputstream.readString(16, true);
        vecSnapshots = (ArrayList)jceinputstream.read(cache_vecSnapshots, 17, true);
        vecVideos = (ArrayList)jceinputstream.read(cache_vecVideos, 18, true);
        // From tag 19 on every field is optional: on a fresh object a missing tag 22, for example,
        // leaves uNewestPublishTime at 0 because its current value is passed as the fallback.
        lNewestAppId = jceinputstream.read(lNewestAppId, 19, false);
        lAuthorId = jceinputstream.read(lAuthorId, 20, false);
        sAuthorName = jceinputstream.readString(21, false);
        uNewestPublishTime = jceinputstream.read(uNewestPublishTime, 22, false);
        lCategoryId = jceinputstream.read(lCategoryId, 23, false);
        sCategoryName = jceinputstream.readString(24, false);
        sEnglishName = jceinputstream.readString(25, false);
        sSignatureMd5 = jceinputstream.readString(26, false);
        sApkMd5 = jceinputstream.readString(27, false);
        lDownloadCountPure = jceinputstream.read(lDownloadCountPure, 28, false);
        iCheckLevel = jceinputstream.read(iCheckLevel, 29, false);
        sSignatureMd5Molo = jceinputstream.readString(30, false);
        sTag = jceinputstream.readString(31, false);
        iParentCategoryID = jceinputstream.read(iParentCategoryID, 32, false);
        uPublishTime = jceinputstream.read(uPublishTime, 33, false);
        // Tag 34 is neither read nor written here, and the last three fields jump to tags 60 to
        // 62; tag numbers, not field order, are what must match the peer.
        sChannelId = jceinputstream.readString(35, false);
        sCdnUrl = jceinputstream.readString(60, false);
        sRealName = jceinputstream.readString(61, false);
        sDetailUrl = jceinputstream.readString(62, false);
    }

    /**
     * Emits tags 0 to 33, 35 and 60 to 62 in the same order that readFrom consumes them.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sPackageName, 0);
        jceoutputstream.write(sName, 1);
        jceoutputstream.write(sIconUrl, 2);
        jceoutputstream.write(sDownloadUrl, 3);
        jceoutputstream.write(lFileSize, 4);
        jceoutputstream.write(lVersionCode, 5);
        jceoutputstream.write(sVersionName, 6);
        jceoutputstream.write(lDownloadCount, 7);
        // Required structs and lists (tags 8, 9, 15, 17 and 18) are written without a null check,
        // as are the required strings above.
        jceoutputstream.write(stRating, 8);
        jceoutputstream.write(stCurrentRating, 9);
        jceoutputstream.write(lFlag, 10);
        jceoutputstream.write(uMinSdkVersion, 11);
        jceoutputstream.write(lAppId, 12);
        jceoutputstream.write(sDesc, 13);
        jceoutputstream.write(sNewFeature, 14);
        jceoutputstream.write(vecPermissions, 15);
        jceoutputstream.write(sEditorIntro, 16);
        jceoutputstream.write(vecSnapshots, 17);
        jceoutputstream.write(vecVideos, 18);
        jceoutputstream.write(lNewestAppId, 19);
        jceoutputstream.write(lAuthorId, 20);
        // Optional strings are written only when non-null, so a reader simply finds the tag
        // absent. The optional numbers at tags 19, 20, 22, 23, 28, 29, 32 and 33 are always
        // written.
        if(sAuthorName != null)
            jceoutputstream.write(sAuthorName, 21);
        jceoutputstream.write(uNewestPublishTime, 22);
        jceoutputstream.write(lCategoryId, 23);
        if(sCategoryName != null)
            jceoutputstream.write(sCategoryName, 24);
        if(sEnglishName != null)
            jceoutputstream.write(sEnglishName, 25);
        if(sSignatureMd5 != null)
            jceoutputstream.write(sSignatureMd5, 26);
        if(sApkMd5 != null)
            jceoutputstream.write(sApkMd5, 27);
        jceoutputstream.write(lDownloadCountPure, 28);
        jceoutputstream.write(iCheckLevel, 29);
        if(sSignatureMd5Molo != null)
            jceoutputstream.write(sSignatureMd5Molo, 30);
        if(sTag != null)
            jceoutputstream.write(sTag, 31);
        jceoutputstream.write(iParentCategoryID, 32);
        jceoutputstream.write(uPublishTime, 33);
        if(sChannelId != null)
            jceoutputstream.write(sChannelId, 35);
        if(sCdnUrl != null)
            jceoutputstream.write(sCdnUrl, 60);
        if(sRealName != null)
            jceoutputstream.write(sRealName, 61);
        if(sDetailUrl != null)
            jceoutputstream.write(sDetailUrl, 62);
    }

    public String sPackageName;
    public String sName;
    public String sIconUrl;
    public String sDownloadUrl;
    public long lFileSize;
    public long lVersionCode;
    public String sVersionName;
    public long lDownloadCount;
    public RatingInfo stRating;
    public RatingInfo stCurrentRating;
    public long lFlag;
    public long uMinSdkVersion;
    public long lAppId;
    public String sDesc;
    public String sNewFeature;
    public ArrayList<String> vecPermissions;
    public String sEditorIntro;
    public ArrayList<String> vecSnapshots;
    public ArrayList<Video> vecVideos;
    public long lNewestAppId;
    public long lAuthorId;
    public String sAuthorName;
    public long uNewestPublishTime;
    public long lCategoryId;
    public String sCategoryName;
    public String sEnglishName;
    public String sSignatureMd5;
    public String sApkMd5;
    public long lDownloadCountPure;
    public int iCheckLevel;
    public String sSignatureMd5Molo;
    public String sTag;
    public int iParentCategoryID;
    public long uPublishTime;
    public String sChannelId;
    public String sCdnUrl;
    public String sRealName;
    public String sDetailUrl;
    /**
     * These are static templates shared by all instances and only passed to readFrom's stream
     * calls; altering them changes how every ApkBaseInfo decodes.
     */
    static RatingInfo cache_stRating = new RatingInfo();
    static RatingInfo cache_stCurrentRating = new RatingInfo();
    static ArrayList<String> cache_vecPermissions;
    static ArrayList<String> cache_vecSnapshots;
    static ArrayList<Video> cache_vecVideos;

    /**
     * Each list template needs one element so the stream can learn the element type: an empty
     * string for the two string lists and a default Video for the video list.
     */
    static 
    {
        cache_vecPermissions = new ArrayList<>();
        cache_vecPermissions.add("");
        cache_vecSnapshots = new ArrayList<>();
        cache_vecSnapshots.add("");
        cache_vecVideos = new ArrayList<>();
        Video video = new Video();
        cache_vecVideos.add(video);
    }
}
