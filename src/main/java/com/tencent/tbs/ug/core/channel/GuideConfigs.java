/*
 * Holds five fixed JSON strings and maps a source id string to one of them. Each string describes
 * a footer that asks the user to install another app and shows one or two feature buttons. Callers
 * pass the id to getGuideConfig and get back the whole JSON text or null. The class keeps no
 * mutable state and needs no setup, since every field is a compile-time constant. All five configs
 * share identical infoBar, progressBar, restainUser and stat sections and differ only in the
 * iconButton data array: button icons, labels, prompt texts and direct_menu_function_key values.
 */
package com.tencent.tbs.ug.core.channel;

/**
 * Static holder only: no code here creates instances or writes the fields. Each config is one
 * complete JSON document split over concatenated literals, so an edit must keep every inner quote
 * escaped and the braces and brackets balanced across the pieces.
 */
public class GuideConfigs {
    /**
     * Footer with two buttons labelled 导出 (export) and 编辑 (edit), returned for source ids 10096
     * and 10097. The export button's direct_menu_function_key is an empty string, while the edit
     * button's is the number 4020, so that key's JSON type differs between the two entries.
     */
    public static final String exportEditConfig = "{\"fileFooter\":{\"getNewUser\":{\"infoBar\":{\"style\":{\"color\":\"#666666\",\"fontSize\":\"0.9rem\",\"textAlign\":\"center\",\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\"}," +
            "\"isShow\":{\"upposition\":{\"data\":true},\"downposition\":{\"data\":false}}," +
            "\"downloadText\":{\"data\":\"完成安装即可使用\"}," +
            "\"text\":{\"data\":\"点击安装QQ浏览器即可使用下方功能\"}," +
            "\"installedText\":{\"data\":\"打开QQ浏览器即可使用下方功能\"}," +
            "\"back\":{\"backgroundColor\":\"#F7F7F7\"}}," +
            "\"iconButton\":{\"style\":{\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\",\"border\":\"1px solid red\",\"borderColor\":\"#F7F7F7\",\"height\":\"3rem\"}," +
            "\"data\":[" +
            "{\"iconUrl\":\"https://icons.example/smpreal/SMP_20200710_2770328.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器使用【导出】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  导出\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":\"\"}}," +
            "{\"iconUrl\":\"https://icons.example/smpreal/SMP_20200710_2325054.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器即可使用【编辑】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  编辑\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":4020}}" +
            "]}}," +
            "\"progressBar\":{\"loadingText\":{\"style\":{\"fontSize\":\"1.125rem\"}},\"loadingGif\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574760448297.gif\"}}," +
            "\"restainUser\":{\"isShowRestainOriginal\":{\"data\":true},\"text\":{\"style\":{\"fontSize\":\"1rem\"}},\"button\":{\"data\":\"去安装\",\"style\":{\"background\":\"#00C553\",\"fontSize\":\"1.125rem\"}},\"close\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574417615777.png\",\"style\":{\"width\":\"2rem\",\"height\":\"2rem\"}}}}," +
            "\"stat\":\"https://metrics.example/stat?st=BgoyMDIwMDcxMDEwFgo5LjIyLjU1LjI0JgA2AEYAVgYxNDI2NTlmAzE0OXYEMjQ3NIYAlh17Imd1aWQiOiIiLCJpbWVpIjoiIiwicXEiOiIifaYBMA==\"}";


    /**
     * Footer with an export button whose direct_menu_function_key is 4023 and a 全屏 (full screen)
     * button with 4012, returned only for source id 10098. Unlike exportEditConfig, the export
     * button's key here is numeric.
     */
    public static final String exportFullScreenConfig = "{\"fileFooter\":{\"getNewUser\":{\"infoBar\":{\"style\":{\"color\":\"#666666\",\"fontSize\":\"0.9rem\",\"textAlign\":\"center\",\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\"}," +
            "\"isShow\":{\"upposition\":{\"data\":true},\"downposition\":{\"data\":false}}," +
            "\"downloadText\":{\"data\":\"完成安装即可使用\"}," +
            "\"text\":{\"data\":\"点击安装QQ浏览器即可使用下方功能\"}," +
            "\"installedText\":{\"data\":\"打开QQ浏览器即可使用下方功能\"}," +
            "\"back\":{\"backgroundColor\":\"#F7F7F7\"}}," +
            "\"iconButton\":{\"style\":{\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\",\"border\":\"1px solid red\",\"borderColor\":\"#F7F7F7\",\"height\":\"3rem\"}," +
            "\"data\":[" +
            "{\"iconUrl\":\"https://icons.example/smpreal/SMP_20200710_2770328.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器即可使用【导出】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  导出\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":4023}}," +
            "{\"iconUrl\":\"https://icons.example/smpreal/SMP_20200710_9493042.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器即可使用【全屏】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  全屏\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":4012}}" +
            "]}}," +
            "\"progressBar\":{\"loadingText\":{\"style\":{\"fontSize\":\"1.125rem\"}},\"loadingGif\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574760448297.gif\"}}," +
            "\"restainUser\":{\"isShowRestainOriginal\":{\"data\":true},\"text\":{\"style\":{\"fontSize\":\"1rem\"}},\"button\":{\"data\":\"去安装\",\"style\":{\"background\":\"#00C553\",\"fontSize\":\"1.125rem\"}},\"close\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574417615777.png\",\"style\":{\"width\":\"2rem\",\"height\":\"2rem\"}}}}," +
            "\"stat\":\"https://metrics.example/stat?st=BgoyMDIwMDcxMDEwFgo5LjIyLjU1LjI0JgA2AEYAVgYxNDI2NTlmAzE0OXYEMjQ3NIYAlh17Imd1aWQiOiIiLCJpbWVpIjoiIiwicXEiOiIifaYBMA==\"}";

    /**
     * Footer with a 字体放大 (enlarge font) button using key 4022 and an edit button identical to the
     * one in exportEditConfig, same icon and key 4020. Returned for source ids 10094 and 10095.
     */
    public static final String fontZoomEditConfig = "{\"fileFooter\":{\"getNewUser\":{\"infoBar\":{\"style\":{\"color\":\"#666666\",\"fontSize\":\"0.9rem\",\"textAlign\":\"center\",\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\"}," +
            "\"isShow\":{\"upposition\":{\"data\":true},\"downposition\":{\"data\":false}}," +
            "\"downloadText\":{\"data\":\"完成安装即可使用\"}," +
            "\"text\":{\"data\":\"点击安装QQ浏览器即可使用下方功能\"}," +
            "\"installedText\":{\"data\":\"打开QQ浏览器即可使用下方功能\"}," +
            "\"back\":{\"backgroundColor\":\"#F7F7F7\"}}," +
            "\"iconButton\":{\"style\":{\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\",\"border\":\"1px solid red\",\"borderColor\":\"#F7F7F7\",\"height\":\"3rem\"}," +
            "\"data\":[" +
            "{\"iconUrl\":\"https://icons.example/smpreal/SMP_20200710_2590432.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器使用【字体放大】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  字体放大\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":4022}}," +
            "{\"iconUrl\":\"https://icons.example/smpreal/SMP_20200710_2325054.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器即可使用【编辑】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  编辑\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":4020}}" +
            "]}}," +
            "\"progressBar\":{\"loadingText\":{\"style\":{\"fontSize\":\"1.125rem\"}},\"loadingGif\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574760448297.gif\"}}," +
            "\"restainUser\":{\"isShowRestainOriginal\":{\"data\":true},\"text\":{\"style\":{\"fontSize\":\"1rem\"}},\"button\":{\"data\":\"去安装\",\"style\":{\"background\":\"#00C553\",\"fontSize\":\"1.125rem\"}},\"close\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574417615777.png\",\"style\":{\"width\":\"2rem\",\"height\":\"2rem\"}}}}," +
            "\"stat\":\"https://metrics.example/stat?st=BgoyMDIwMDcxMDEwFgo5LjIyLjU1LjI0JgA2AEYAVgYxNDI2NTlmAzE0OXYEMjQ3NIYAlh17Imd1aWQiOiIiLCJpbWVpIjoiIiwicXEiOiIifaYBMA==\"}";

    /**
     * Returns the footer guide config JSON for the given source id, or null if the id is not known.
     */
    public static String getGuideConfig(String source) {
        // Each test is a plain String.equals, so matching is exact and sensitive to whitespace and
        // leading zeros: "10094 " or "010094" falls through to null. A null source throws
        // NullPointerException at this first call before any branch is tried. Branches run top to
        // bottom, but no id appears in two branches, so reordering them would not change any
        // result.
        if (source.equals("10094") || source.equals("10095")) {
            // Returns the shared constant itself rather than building a new string; String is
            // immutable, so no caller can alter what later callers receive.
            return fontZoomEditConfig;
        } else if (source.equals("10096") || source.equals("10097")) {
            // Trace for "10096": the first test fails on both comparisons, this one matches, and
            // exportEditConfig is returned.
            return exportEditConfig;
        } else if (source.equals("10098")) {
            // 10098 is the only id mapped on its own; the neighbouring 10099 goes to
            // novelModeConfig further down, not here.
            return exportFullScreenConfig;
        } else if (source.equals("10100") || source.equals("10102")) {
            // Trace for "10100": the three tests above all fail, this one matches, and
            // exportFullScreenPlayConfig is returned. Note that 10101 is matched by no branch and
            // ends at null.
            return exportFullScreenPlayConfig;
        } else if (source.equals("10099") || source.equals("10116")) {
            // 10116 is the only id outside the 10094 to 10102 span that yields a config. It shares
            // novelModeConfig with 10099.
            return novelModeConfig;
        }
        // Reached for every id not listed above, including an empty string, since no default
        // config is supplied; callers must handle the null.
        return null;
    }

    /**
     * Footer returned for source ids 10100 and 10102. Its export button matches the one in
     * exportEditConfig, with an empty-string key. Its second button, 全屏播放 (full-screen play), uses
     * key 4012, like the full-screen button in exportFullScreenConfig but with a different icon.
     */
    public static final String exportFullScreenPlayConfig = "{\"fileFooter\":{\"getNewUser\":{\"infoBar\":{\"style\":{\"color\":\"#666666\",\"fontSize\":\"0.9rem\",\"textAlign\":\"center\",\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\"}," +
            "\"isShow\":{\"upposition\":{\"data\":true},\"downposition\":{\"data\":false}}," +
            "\"downloadText\":{\"data\":\"完成安装即可使用\"}," +
            "\"text\":{\"data\":\"点击安装QQ浏览器即可使用下方功能\"}," +
            "\"installedText\":{\"data\":\"打开QQ浏览器即可使用下方功能\"}," +
            "\"back\":{\"backgroundColor\":\"#F7F7F7\"}}," +
            "\"iconButton\":{\"style\":{\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\",\"border\":\"1px solid red\",\"borderColor\":\"#F7F7F7\",\"height\":\"3rem\"}," +
            "\"data\":[" +
            "{\"iconUrl\":\"https://icons.example/smpreal/SMP_20200710_2770328.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器即可使用【导出】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  导出\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":\"\"}}," +
            "{\"iconUrl\":\"https://icons.example/smpreal/SMP_20200710_7193984.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器使用【全屏播放】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  全屏播放\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":4012}}" +
            "]}}," +
            "\"progressBar\":{\"loadingText\":{\"style\":{\"fontSize\":\"1.125rem\"}},\"loadingGif\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574760448297.gif\"}}," +
            "\"restainUser\":{\"isShowRestainOriginal\":{\"data\":true},\"text\":{\"style\":{\"fontSize\":\"1rem\"}},\"button\":{\"data\":\"去安装\",\"style\":{\"background\":\"#00C553\",\"fontSize\":\"1.125rem\"}},\"close\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574417615777.png\",\"style\":{\"width\":\"2rem\",\"height\":\"2rem\"}}}}," +
            "\"stat\":\"https://metrics.example/stat?st=BgoyMDIwMDcxMDEwFgo5LjIyLjU1LjI0JgA2AEYAVgYxNDI2NTlmAzE0OXYEMjQ3NIYAlh17Imd1aWQiOiIiLCJpbWVpIjoiIiwicXEiOiIifaYBMA==\"}";


    /**
     * The only config whose data array holds a single button, 小说模式 (novel mode), with
     * direct_menu_function_key 4013, so code reading this array sees one element instead of two.
     * Its icon URL also uses a different host and path from the other buttons. Returned for source
     * ids 10099 and 10116.
     */
    public static final String novelModeConfig = "{\"fileFooter\":{\"getNewUser\":{\"infoBar\":{\"style\":{\"color\":\"#666666\",\"fontSize\":\"0.9rem\",\"textAlign\":\"center\",\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\"}," +
            "\"isShow\":{\"upposition\":{\"data\":true},\"downposition\":{\"data\":false}}," +
            "\"downloadText\":{\"data\":\"完成安装即可使用\"}," +
            "\"text\":{\"data\":\"点击安装QQ浏览器即可使用下方功能\"}," +
            "\"installedText\":{\"data\":\"打开QQ浏览器即可使用下方功能\"}," +
            "\"back\":{\"backgroundColor\":\"#F7F7F7\"}}," +
            "\"iconButton\":{\"style\":{\"paddingLeft\":\"1.5rem\",\"paddingRight\":\"1.5rem\",\"backgroundColor\":\"#F7F7F7\",\"border\":\"1px solid red\",\"borderColor\":\"#F7F7F7\",\"height\":\"3rem\"}," +
            "\"data\":[" +
            "{\"iconUrl\":\"http://assets.example/res_mtt/qbmoney/smpreal/SMP_1575467181417.png\",\"appKey\":\"\",\"appStore\":\"\",\"downloadUrl\":\"https://downloads.example/download?channelid=206007120\",\"scheme\":\"\",\"appName\":\"微视\",\"loadingText\":\"下载中...\",\"restainText\":\"安装QQ浏览器即可使用【小说模式】功能\",\"packageName\":\"\",\"fileName\":\"\",\"desc\":\"  小说模式\",\"descFontSize\":\"1.2rem\",\"isHorizontal\":\"true\",\"iconSize\":\"1rem\",\"extra\":{\"direct_menu_function_key\":4013}}" +
            "]}}," +
            "\"progressBar\":{\"loadingText\":{\"style\":{\"fontSize\":\"1.125rem\"}},\"loadingGif\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574760448297.gif\"}}," +
            "\"restainUser\":{\"isShowRestainOriginal\":{\"data\":true},\"text\":{\"style\":{\"fontSize\":\"1rem\"}},\"button\":{\"data\":\"去安装\",\"style\":{\"background\":\"#00C553\",\"fontSize\":\"1.125rem\"}},\"close\":{\"data\":\"http://assets.example/res_mtt/qbmoney/smptest/SMP_1574417615777.png\",\"style\":{\"width\":\"2rem\",\"height\":\"2rem\"}}}}," +
            "\"stat\":\"https://metrics.example/stat?st=BgoyMDIwMDcxMDEwFgo5LjIyLjU1LjI0JgA2AEYAVgYxNDI2NTlmAzE0OXYEMjQ3NIYAlh17Imd1aWQiOiIiLCJpbWVpIjoiIiwicXEiOiIifaYBMA==\"}";

}
